package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Password reset with the SMS code sent to the mobile.
 */
public class ResetByMobileReq extends BaseRequest {

    public ResetByMobileReq(String mobile, String code, String password) {
        params.put("mobile", mobile);
        params.put("code", code);
        // password is the new login password set by this reset.
        params.put("password", password);
    }
}
