/*
 * Relays a fast pay token reply as it arrives: success via BaseApi.dispatchSuccess, failure via
 * BaseApi.dispatchError, both to the wrapped callback, storing nothing.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class FastPayTokenCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    FastPayTokenCallback(ResponseCallback callback) {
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
