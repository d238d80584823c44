package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.SettingResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * Saves each general-settings reply with the context, then forwards it, while failures pass
 * through unchanged. The cast expects a SettingResp, and the save has finished before the caller's
 * onSuccess runs.
 */
final class SettingCallback extends ResponseCallback {

    final Context context;
    final ResponseCallback callback;

    SettingCallback(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        ((SettingResp) resp).save(context);
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
