/*
 * Forwards a pay log reply to the caller: success goes through BaseApi.dispatchSuccess and failure
 * through BaseApi.dispatchError, each with the wrapped callback, and nothing is stored.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class CardPayLogCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    CardPayLogCallback(ResponseCallback callback) {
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
