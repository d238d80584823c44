/*
 * Relays the balance response to a caller's callback: success casts the response to BalanceResp
 * and saves it with the held context, then forwards it through BaseApi; failures pass straight
 * through.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.net.ResponseCallback;

final class BalanceCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    BalanceCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ((BalanceResp) baseResponse).save(context);
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
