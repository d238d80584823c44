package com.braviza.finance.net;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Takes the parsed reply of a GET request back to HttpHandler, which routes it by its state.
 */
class GetResponseHandler extends ResponseCallback {

    final HttpHandler handler;
    final Context context;
    final ResponseCallback callback;

    /**
     * One instance per request, holding that request's context and final callback.
     */
    GetResponseHandler(HttpHandler handler, Context context, ResponseCallback callback) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse rsp) {
        handler.dispatchResponse(context, rsp, callback);
    }

    @Override
    public void onError(String code, String desc) {
        // Errors skip routing by state and go straight to dispatchError.
        handler.dispatchError(code, desc, callback);
    }
}
