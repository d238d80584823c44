/*
 * Once the wallet request succeeds, casts the response to WalletResp and passes it to
 * MyQrActivity.showWallet for display.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.WalletResp;
import com.braviza.finance.net.ResponseCallback;

class MyQrWalletCallback extends ResponseCallback {

    final MyQrActivity activity;

    MyQrWalletCallback(MyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The cast expects the request made with this callback to return a WalletResp.
        WalletResp walletResp = (WalletResp) response;
        activity.showWallet(walletResp);
    }

}
