/*
 * Wraps the caller's callback for downloadFile. It hides the loading display only when
 * downloadFile showed it, then forwards success straight through and sends errors to
 * HttpHandler.handleError, which may show a toast before calling the caller back.
 */
package com.braviza.finance.net;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;

class FileLoadingCallback extends ResponseCallback {

    final HttpHandler httpHandler;
    final boolean showLoading;
    final ResponseCallback callback;
    final Context context;

    FileLoadingCallback(HttpHandler httpHandler, boolean showLoading, ResponseCallback callback, Context context) {
        this.httpHandler = httpHandler;
        this.showLoading = showLoading;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse rsp) {
        // Must follow the same showLoading value as downloadFile so each dismissal matches a show.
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
        httpHandler.handleError(context, code, desc, callback);
    }

}
