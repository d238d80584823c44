/*
 * Merges identity fields from an account creation reply into the stored account, then hands the
 * reply to the wrapped callback; failures are only forwarded.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.cardpay.CreateUserAccountResp;
import com.braviza.finance.net.ResponseCallback;

final class CreateUserAccountCallback extends ResponseCallback {

    final Context mContext;
    final ResponseCallback mCallback;

    CreateUserAccountCallback(Context context, ResponseCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        final CreateUserAccountResp createResp = (CreateUserAccountResp) resp;
        // With no stored account, or an empty one, no field is written but the caller still gets
        // the success; each setter is given the context along with its value.
        AccountResp account = BaseResponse.load(mContext, AccountResp.class);
        if (null != account && !account.isEmpty()) {
            account.setNameAuth(mContext, createResp.getNameAuth());
            account.setIdName(mContext, createResp.getIdName());
            account.setIdNumber(mContext, createResp.getIdNumber());
        }
        BaseApi.dispatchSuccess(resp, mCallback);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }

}
