/*
 * Maps the SAK log reply onto plain public fields; data, its list and each item have no null-safe
 * getters, so callers must check them.
 */
package com.braviza.finance.data.response.sak;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * SAK log reply: the user's transfers, newest first.
 */
public class PayLogResp extends BaseResponse {
    public Data data;

    public class Data {
        public List<Item> list;
    }

    public class Item {
        public String from;
        public String to;
        public String amount;
        public String remark;
        public long created;
    }
}
