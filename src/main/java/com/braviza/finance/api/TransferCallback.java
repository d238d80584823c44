package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

/**
 * Used by SakApi.transfer; it relays the transfer reply or its error code and message to the
 * wrapped callback with no local side effects.
 */
final class TransferCallback extends ResponseCallback {

    final ResponseCallback callback;

    TransferCallback(ResponseCallback callback) {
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
