/*
 * Relays a deal password reset reply unchanged, success via BaseApi.dispatchSuccess and failure
 * via BaseApi.dispatchError, both to the wrapped callback, with no toast or storage.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class ResetDealPasswordCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    ResetDealPasswordCallback(ResponseCallback callback) {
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
