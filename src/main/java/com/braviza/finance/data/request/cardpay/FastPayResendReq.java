package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Sends the SMS code of a started fast payment again.
 */
public class FastPayResendReq extends BaseRequest {

    public FastPayResendReq(String serialNo) {
        // Same serialNo as before, so no new payment is started.
        params.put("serialNo", serialNo);
    }
}
