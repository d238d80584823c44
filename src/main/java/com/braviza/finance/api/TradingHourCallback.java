/*
 * Forwards the trading hour check result unchanged to the caller's callback, success through
 * BaseApi.dispatchSuccess and the failure code and message through BaseApi.dispatchError.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class TradingHourCallback extends ResponseCallback {
    final ResponseCallback listener;

    TradingHourCallback(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
