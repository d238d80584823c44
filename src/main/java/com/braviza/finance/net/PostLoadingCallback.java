/*
 * Wraps the caller's callback for sendPost, keeping the loading display sendPost may have shown in
 * step with the request's outcome.
 */
package com.braviza.finance.net;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;

/**
 * POST wrapper. Its logic matches GetLoadingCallback: dismiss only if shown, then dispatch.
 */
class PostLoadingCallback extends ResponseCallback {

    final HttpHandler httpHandler;
    /**
     * The same value sendPost used to decide whether to show loading.
     */
    final boolean showLoading;
    final ResponseCallback callback;
    final Context context;

    PostLoadingCallback(HttpHandler httpHandler, boolean showLoading, ResponseCallback callback, Context context) {
        this.httpHandler = httpHandler;
        this.showLoading = showLoading;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse rsp) {
        if (showLoading) {
            LoadingHelper.dismissLoading();
        }
        httpHandler.dispatchSuccess(rsp, callback);
    }

    @Override
    public void onError(String code, String desc) {
        if (showLoading) {
            LoadingHelper.dismissLoading();
        }
        // handle_exception from doPost arrives here with an empty description, so handleError
        // shows no toast but still calls the caller's onError.
        httpHandler.handleError(context, code, desc, callback);
    }

}
