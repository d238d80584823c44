/*
 * Serves the verify code image download, forwarding success and failure to the wrapped callback
 * through BaseApi; it does not read or store the image itself.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class VerifyCodeCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    VerifyCodeCallback(ResponseCallback callback) {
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
