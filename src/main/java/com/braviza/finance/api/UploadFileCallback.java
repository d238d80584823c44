/*
 * Relays an upload result from TradeApi.uploadFile to the caller's callback through BaseApi,
 * success and failure alike.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.UploadFileResp;
import com.braviza.finance.net.ResponseCallback;

final class UploadFileCallback extends ResponseCallback {
    final ResponseCallback listener;

    UploadFileCallback(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The cast requires an UploadFileResp; another type throws ClassCastException and the
        // listener is never called.
        UploadFileResp uploadFileResp = (UploadFileResp) baseResponse;
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
