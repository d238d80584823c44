/*
 * Passes a fast pay resend reply on without change, success through BaseApi.dispatchSuccess and
 * failure through BaseApi.dispatchError, each with the wrapped callback.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class FastPayResendCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    FastPayResendCallback(ResponseCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        BaseApi.dispatchSuccess(resp, mCallback);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }

}
