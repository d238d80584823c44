package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

/**
 * Used by SakApi.getWalletFromMobile; it forwards the lookup reply or the failure to the wrapped
 * callback unchanged, and a null wrapped callback makes both no-ops.
 */
final class WalletFromMobileCallback extends ResponseCallback {

    final ResponseCallback callback;

    WalletFromMobileCallback(ResponseCallback callback) {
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
