package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Sets a new deal password with the SMS code and the captcha.
 */
public class ResetDealPasswordReq extends BaseRequest {

    public ResetDealPasswordReq(String code, String verifyCode, String payPwd, String payPwd2) {
        params.put("code", code);
        params.put("verifyCode", verifyCode);
        // Both passwords are sent; this class does not check that they match.
        params.put("payPwd", payPwd);
        params.put("payPwd2", payPwd2);
    }
}
