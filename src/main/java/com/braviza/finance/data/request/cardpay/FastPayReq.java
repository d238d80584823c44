package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Completes a fast payment with its serial number and the SMS code.
 */
public class FastPayReq extends BaseRequest {

    public FastPayReq(String serialNo, String code) {
        // serialNo comes from the FastPayTokenReq reply for the same payment.
        params.put("serialNo", serialNo);
        params.put("code", code);
    }
}
