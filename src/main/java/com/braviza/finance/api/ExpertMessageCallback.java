/*
 * Relays the expert message response: on success it is cast to ExpertMessageResp and saved with
 * the held context, then forwarded through BaseApi; failures are forwarded as they arrive.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.ExpertMessageResp;
import com.braviza.finance.net.ResponseCallback;

final class ExpertMessageCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    ExpertMessageCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ((ExpertMessageResp) baseResponse).save(context);
        // Dispatch follows the save, so the listener runs only after save returns.
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
