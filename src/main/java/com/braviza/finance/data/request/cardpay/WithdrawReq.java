package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Withdraws the amount in fen to the bound card.
 */
public class WithdrawReq extends BaseRequest {

    public WithdrawReq(String amount, String payPwd) {
        params.put("amount", amount);
        params.put("payPwd", payPwd);
    }
}
