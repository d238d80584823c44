package com.braviza.finance.data.response.cardpay;

import com.braviza.finance.data.CardPayItem;
import com.braviza.finance.data.response.BaseResponse;

import java.util.List;

/**
 * One page of the card-pay log; getItems returns null when nothing was sent.
 */
public class CardPayLogResp extends BaseResponse {
    public Data data;

    /**
     * Null, not an empty list, when data is absent, so check before iterating.
     */
    public List<CardPayItem> getItems() {
        return data != null ? data.list : null;
    }

    public class Data {
        public List<CardPayItem> list;
    }
}
