/*
 * Puts the current and the new deal password into the inherited params under the keys the server
 * reads.
 */
package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Changes the deal password.
 */
public class ModifyDealPasswordReq extends BaseRequest {

    public ModifyDealPasswordReq(String oldPayPwd, String newPayPwd) {
        params.put("oldPayPwd", oldPayPwd);
        params.put("newPayPwd", newPayPwd);
    }
}
