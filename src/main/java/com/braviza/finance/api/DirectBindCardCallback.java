/*
 * Wraps a caller's callback for the bind-card request: on success it first writes the bound bank
 * into the stored account, if one is logged in, then passes the response on; failures pass
 * straight through.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.cardpay.BindCardResp;
import com.braviza.finance.net.ResponseCallback;

final class DirectBindCardCallback extends ResponseCallback {

    final Context mContext;
    final ResponseCallback mCallback;

    DirectBindCardCallback(Context context, ResponseCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        final BindCardResp bindCardResp = (BindCardResp) resp;
        AccountResp acct = BaseResponse.load(mContext, AccountResp.class);
        if (acct != null && !acct.isEmpty()) { // if not empty, updates local stored data.
            acct.setBankInfo(mContext, bindCardResp.getBank());
        }
        // Dispatched after the local update, so the caller's success handler already sees the new
        // bank on the stored account.
        BaseApi.dispatchSuccess(resp, mCallback);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }

}
