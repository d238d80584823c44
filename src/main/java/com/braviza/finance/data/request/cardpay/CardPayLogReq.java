package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * One page of the card-pay log. pageAmount carries the tab picked in the screen, 0 at first.
 */
public class CardPayLogReq extends BaseRequest {

    public CardPayLogReq(int curPage, int pageAmount) {
        // RequestParams sends both ints as their decimal text.
        params.put("curPage", curPage);
        params.put("pageAmount", pageAmount);
    }
}
