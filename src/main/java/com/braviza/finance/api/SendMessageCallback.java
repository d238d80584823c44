/*
 * Forwards the reply to the message request without change: success goes to
 * BaseApi.dispatchSuccess, failure to BaseApi.dispatchError, each with the wrapped callback.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class SendMessageCallback extends ResponseCallback {

    final ResponseCallback mCallback;

    SendMessageCallback(ResponseCallback callback) {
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
