/*
 * Wrapper used by downloadImage, which always shows the loading display. Both outcomes therefore
 * dismiss it unconditionally, then success is forwarded to the caller and errors go through
 * handleError for a possible toast.
 */
package com.braviza.finance.net;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;

class LoadingCallback extends ResponseCallback {

    final HttpHandler httpHandler;
    final ResponseCallback callback;
    final Context context;

    LoadingCallback(HttpHandler httpHandler, ResponseCallback callback, Context context) {
        this.httpHandler = httpHandler;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse rsp) {
        LoadingHelper.dismissLoading();
        httpHandler.dispatchSuccess(rsp, callback);
    }

    @Override
    public void onError(String code, String desc) {
        LoadingHelper.dismissLoading();
        httpHandler.handleError(context, code, desc, callback);
    }

}
