/*
 * Same two parameters as RegAuthSmsReq, mobile and verifyCode, added to the inherited params in
 * that order.
 */
package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

public class ResetAuthSmsReq extends BaseRequest {

    public ResetAuthSmsReq(String mobile, String verifyCode) {
        params.add("mobile", mobile);
        params.add("verifyCode", verifyCode);
    }
}
