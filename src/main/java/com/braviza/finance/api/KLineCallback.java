/*
 * Relays the K-line response to the caller's callback, first casting it to KLineResp and saving it
 * with the held context; failures skip the save and go straight to BaseApi.dispatchError.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.net.ResponseCallback;

final class KLineCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    KLineCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ((KLineResp) baseResponse).save(context);
        // Forwarded only after save returns.
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
