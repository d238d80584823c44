package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Looks up the bank of a card number.
 */
public class QueryCardReq extends BaseRequest {

    public QueryCardReq(String accNo) {
        // Only the card number is sent; the bank comes back in the reply.
        params.put("accNo", accNo);
    }
}
