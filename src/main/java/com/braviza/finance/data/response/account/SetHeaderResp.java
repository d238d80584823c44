package com.braviza.finance.data.response.account;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Reply to an avatar upload: the URL of the new avatar, or an empty string when data is absent.
 */
public class SetHeaderResp extends BaseResponse {
    public Data data;

    /**
     * Falls back only when data is missing; a data without header still returns null.
     */
    public String getHeader() {
        return data != null ? data.header : "";
    }

    public class Data {
        public String header;
    }
}
