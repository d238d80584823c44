/*
 * Wrapper that hands success and failure straight to the wrapped callback with no local side
 * effects; if the wrapped callback is null, both become no-ops through BaseApi's null checks.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class ForwardCallback extends ResponseCallback {

    final ResponseCallback callback;

    ForwardCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        BaseApi.dispatchSuccess(resp, callback);
    }

    @Override
    public void onFailure(String resultCode, String resultMsg) {
        BaseApi.dispatchError(resultCode, resultMsg, callback);
    }

}
