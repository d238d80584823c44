package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

/**
 * Used by SakApi.sendSakActSms; it relays the BaseResponse or the failure to the wrapped callback,
 * and does nothing when that callback is null.
 */
final class SakSmsCallback extends ResponseCallback {

    final ResponseCallback callback;

    SakSmsCallback(ResponseCallback callback) {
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
