/*
 * Fills the inherited params with both wallet addresses, the amount, a free-text remark and the
 * deal password.
 */
package com.braviza.finance.data.request.sak;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Transfers SAK between wallets.
 */
public class TransferReq extends BaseRequest {

    public TransferReq(String fromWallet, String toWallet, long amount, String customRemark, String payPwd) {
        params.put("fromWallet", fromWallet);
        params.put("toWallet", toWallet);
        // The amount is put as a long, so it can carry no fractional part.
        params.put("amount", amount);
        params.put("customRemark", customRemark);
        params.put("payPwd", payPwd);
    }
}
