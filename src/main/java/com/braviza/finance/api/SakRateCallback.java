package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

/**
 * Used by SakApi.getSakRate; it relays the rate reply or the failure to the wrapped callback
 * untouched, and does nothing when that callback is null.
 */
final class SakRateCallback extends ResponseCallback {

    final ResponseCallback callback;

    SakRateCallback(ResponseCallback callback) {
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
