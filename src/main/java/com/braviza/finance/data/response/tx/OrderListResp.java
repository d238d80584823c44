package com.braviza.finance.data.response.tx;

import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * One page of the user's orders. No getters; callers read data.list directly. created is in
 * seconds.
 */
public class OrderListResp extends BaseResponse {
    public Data data;

    public class Data {
        public List<Order> list;
    }

    public class Order {
        public int opt_type;
        public String order_id;
        /**
         * is_cancelled is the order's state; can_cancel says whether a cancel may still be asked
         * for.
         */
        public boolean is_cancelled;
        public boolean can_cancel;
        public String status;
        public String sak_lock;
        public String cny_lock;
        public String price;
        public String sak_number;
        public String cny_jine;
        /**
         * Seconds, not milliseconds: multiply by 1000 before handing it to Date or DateUtils.
         */
        public long created;
    }
}
