package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * Rate history for the chart, one item per day, oldest first; ts is in milliseconds. getKLine
 * returns null when nothing was sent.
 */
public class KLineResp extends BaseResponse {
    public Data data;

    public List<Item> getKLine() {
        return data != null ? data.list : null;
    }

    public class Data {
        public List<Item> list;
    }

    /**
     * One point per day; rate is a float, so chart values carry float precision.
     */
    public class Item {
        public long ts;
        public float rate;
    }
}
