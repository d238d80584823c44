/*
 * Relays a file download result to the caller's callback through BaseApi, success and failure
 * alike.
 */
package com.braviza.finance.api;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.DownloadFileResp;
import com.braviza.finance.net.ResponseCallback;

final class DownloadFileCallback extends ResponseCallback {
    final ResponseCallback listener;

    DownloadFileCallback(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The cast requires a DownloadFileResp; any other response type throws ClassCastException
        // before the listener is reached.
        DownloadFileResp downloadFileResp = (DownloadFileResp) baseResponse;
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
