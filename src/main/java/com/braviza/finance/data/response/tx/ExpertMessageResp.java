/*
 * Holds one expert message reply with a tag, title, content and detail link. Each getter returns
 * "" when the payload is absent, and getUrl reads detail_url.
 */
package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

public class ExpertMessageResp extends BaseResponse {
    public Data data;

    public String getTag() {
        return data != null ? data.tag : "";
    }

    public String getTitle() {
        return data != null ? data.title : "";
    }

    public String getContent() {
        return data != null ? data.content : "";
    }

    public String getUrl() {
        return data != null ? data.detail_url : "";
    }

    public class Data {
        public String tag;
        public String title;
        public String content;
        public String detail_url;
    }
}
