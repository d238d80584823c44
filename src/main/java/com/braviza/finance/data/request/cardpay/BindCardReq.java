package com.braviza.finance.data.request.cardpay;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Binds a card in one step, for cards whose bank needs no SMS code.
 */
public class BindCardReq extends BaseRequest {

    public BindCardReq(String mobile, String accNo, String bankCode, String bankName, String province, String city) {
        // All six values go in one call; none is left out here.
        params.put("mobile", mobile);
        params.put("accNo", accNo);
        params.put("bankCode", bankCode);
        params.put("bankName", bankName);
        params.put("province", province);
        params.put("city", city);
    }
}
