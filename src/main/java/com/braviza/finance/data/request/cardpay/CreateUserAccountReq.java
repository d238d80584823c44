/*
 * Request that puts cardNo, cardName, payPwd and verifyCode into the inherited params; the
 * constructor takes cardName before cardNo, unlike the put order.
 */
package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

public class CreateUserAccountReq extends BaseRequest {

    public CreateUserAccountReq(String cardName, String cardNo, String payPwd, String verifyCode) {
        params.put("cardNo", cardNo);
        params.put("cardName", cardName);
        params.put("payPwd", payPwd);
        params.put("verifyCode", verifyCode);
    }
}
