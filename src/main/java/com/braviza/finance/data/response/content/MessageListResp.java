/*
 * Holds a message list reply with a timestamp and message, banner and offline lists; only the
 * banners have an accessor.
 */
package com.braviza.finance.data.response.content;

import com.braviza.finance.data.Banner;
import com.braviza.finance.data.Message;
import com.braviza.finance.data.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class MessageListResp extends BaseResponse {
    public Data data;

    public class Data {
        public long ts;
        public List<Message> msg_list;
        public List<Banner> banner_list;
        public List<Long> offline_list;
    }

    /**
     * Sorts the payload's banner list in place by Banner's natural order, so later reads see it
     * sorted. Returns null, not an empty list, when nothing came back.
     */
    public List<Banner> getBannerList() {
        List<Banner> list = data != null ? data.banner_list : null;
        if (list != null) {
            Collections.sort(list);
        }
        return list;
    }

}
