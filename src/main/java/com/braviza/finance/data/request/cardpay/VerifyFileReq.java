/*
 * Request carrying one parameter, action, put into the inherited params.
 */
package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

public class VerifyFileReq extends BaseRequest {

    public VerifyFileReq(String action) {
        params.put("action", action);
    }
}
