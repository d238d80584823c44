/*
 * Request whose constructor adds mobile and verifyCode to the inherited params, using add rather
 * than put.
 */
package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

public class RegAuthSmsReq extends BaseRequest {

    public RegAuthSmsReq(String mobile, String verifyCode) {
        params.add("mobile", mobile);
        params.add("verifyCode", verifyCode);
    }
}
