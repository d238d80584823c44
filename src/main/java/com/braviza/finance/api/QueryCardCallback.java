/*
 * Passes a card lookup reply to the caller as is: success through BaseApi.dispatchSuccess, failure
 * through BaseApi.dispatchError, each with the wrapped callback.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class QueryCardCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    QueryCardCallback(ResponseCallback callback) {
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
