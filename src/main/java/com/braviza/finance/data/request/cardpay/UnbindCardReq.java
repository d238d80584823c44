package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Unbinds the card with the given number.
 */
public class UnbindCardReq extends BaseRequest {

    public UnbindCardReq(String accNo) {
        // accNo names which card is unbound.
        params.put("accNo", accNo);
    }
}
