/*
 * Handles the result of setting the profile header: on success the new header from SetHeaderResp
 * is stored through AccountResp.setHeaderS with the held context, then the response is forwarded
 * through BaseApi; failures are only forwarded.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.account.SetHeaderResp;
import com.braviza.finance.net.ResponseCallback;

final class SetHeaderCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    SetHeaderCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        SetHeaderResp setHeaderResp = (SetHeaderResp) baseResponse;
        // The header is stored before the listener runs.
        AccountResp.setHeaderS(context, setHeaderResp.getHeader());
        BaseApi.dispatchSuccess(baseResponse, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
