package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SakTickerResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * Saves each ticker reply with the context, then forwards it to the caller, while failures are
 * forwarded untouched. The cast assumes the request was typed SakTickerResp. Saving comes first,
 * so it has already run by the time the caller's onSuccess runs.
 */
final class SakTickerCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    SakTickerCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        ((SakTickerResp) resp).save(context);
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
