/*
 * Builds the login body by putting both credentials into the inherited params.
 */
package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Mobile and password login.
 */
public class LoginByMobileReq extends BaseRequest {

    public LoginByMobileReq(String mobile, String password) {
        params.put("mobile", mobile);
        params.put("password", password);
    }
}
