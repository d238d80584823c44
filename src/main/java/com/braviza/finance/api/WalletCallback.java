/*
 * Saves each wallet reply with the context, then forwards it, while failures pass through
 * unchanged. The cast expects a WalletResp, and the save has finished before the caller's
 * onSuccess runs.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.WalletResp;
import com.braviza.finance.net.ResponseCallback;

final class WalletCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    WalletCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        ((WalletResp) resp).save(context);
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
