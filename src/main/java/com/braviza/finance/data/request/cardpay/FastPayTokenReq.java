package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Starts a fast payment of the amount in fen; the reply holds its serial number.
 */
public class FastPayTokenReq extends BaseRequest {

    public FastPayTokenReq(String amount) {
        // amount is fen as text, e.g. 12.34 yuan is sent as 1234.
        params.put("amount", amount);
    }
}
