/*
 * After a successful card lookup, moves from AddCardActivity to BindCardActivity and passes the
 * bank details as intent extras.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.QueryCardResp;
import com.braviza.finance.net.ResponseCallback;

class QueryCardCallback extends ResponseCallback {
    final CardNumberSubmitListener parent;
    final String cardNumber;

    QueryCardCallback(CardNumberSubmitListener parent, String cardNumber) {
        this.parent = parent;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The cast expects the queryCardBin request made by CardNumberSubmitListener to produce a
        // QueryCardResp.
        QueryCardResp resp = (QueryCardResp) response;
        String bankLogo = resp.getBankLogo();
        String bankName = resp.getBankName();
        String bankCardTypeName = resp.getBankCardTypeName();
        String bankCode = resp.getBankCode();
        int authType = resp.getAuthType();
        Intent intent = new Intent(parent.activity, BindCardActivity.class);
        intent.putExtra("bankLogo", bankLogo);
        intent.putExtra("bankName", bankName);
        // The number passed on is the user's cleaned input, not a value from the response.
        intent.putExtra("bankNumber", cardNumber);
        intent.putExtra("bankCardTypeName", bankCardTypeName);
        intent.putExtra("bankCode", bankCode);
        // The extra keys must match those read in BindCardActivity.loadIntentData, where authType
        // decides whether the check code row appears.
        intent.putExtra("authType", authType);
        parent.activity.startActivity(intent);
        // Because AddCardActivity is finished here, backing out of BindCardActivity does not
        // return to the number entry screen.
        parent.activity.finish();
    }
}
