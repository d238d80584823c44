package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Registration with the SMS code sent to the mobile.
 */
public class RegisterByMobileReq extends BaseRequest {

    public RegisterByMobileReq(String mobile, String code, String password) {
        params.put("mobile", mobile);
        // Code and password go in the same call; the code is the SMS one.
        params.put("code", code);
        params.put("password", password);
    }
}
