/*
 * Wraps the caller's callback for sendGet. The loading display sendGet showed is dismissed before
 * either outcome, and success goes straight to the caller. Errors pass through handleError, which
 * toasts a message unless the code is bad_data or handle_exception with no description.
 */
package com.braviza.finance.net;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;

class GetLoadingCallback extends ResponseCallback {

    final HttpHandler httpHandler;
    final boolean showLoading;
    final ResponseCallback callback;
    final Context context;

    GetLoadingCallback(HttpHandler httpHandler, boolean showLoading, ResponseCallback callback, Context context) {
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
        // Error codes raised by doGet itself, such as no_network for a null URL, arrive here too.
        httpHandler.handleError(context, code, desc, callback);
    }

}
