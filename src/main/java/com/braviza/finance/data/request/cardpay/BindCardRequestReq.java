/*
 * Request that puts mobile, accNo, bankCode and bankName into the inherited params, under keys
 * that match the constructor arguments.
 */
package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

public class BindCardRequestReq extends BaseRequest {

    public BindCardRequestReq(String mobile, String accNo, String bankCode, String bankName) {
        params.put("mobile", mobile);
        params.put("accNo", accNo);
        params.put("bankCode", bankCode);
        params.put("bankName", bankName);
    }
}
