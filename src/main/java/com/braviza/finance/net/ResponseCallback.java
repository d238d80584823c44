package com.braviza.finance.net;

import com.braviza.finance.data.response.BaseResponse;

/**
 * Result of a request. HttpHandler reports failures through onError, which hands them to
 * onFailure where the api wrappers and screens take them.
 */
public class ResponseCallback {

    public void onSuccess(BaseResponse rsp) {
    }

    public void onFailure(String code, String msg) {
    }

    /**
     * Override onFailure to see every failure; an onError override that skips super never reaches
     * onFailure.
     */
    public void onError(String code, String msg) {
        onFailure(code, msg);
    }
}
