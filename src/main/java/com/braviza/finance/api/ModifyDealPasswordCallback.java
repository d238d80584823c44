/*
 * Forwards a deal password change reply and, only on success, shows a toast with the
 * deal_password_set_succ string.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

final class ModifyDealPasswordCallback extends ResponseCallback {

    final ResponseCallback mCallback;
    final Context mContext;

    ModifyDealPasswordCallback(ResponseCallback callback, Context context) {
        mCallback = callback;
        mContext = context;
    }

    @Override
    public void onSuccess(BaseResponse resp) {
        // The caller is told first and the toast follows; a failure produces no toast.
        BaseApi.dispatchSuccess(resp, mCallback);
        LoadingHelper.showToast(mContext, mContext.getString(R.string.deal_password_set_succ));
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        BaseApi.dispatchError(errorCode, errorMsg, mCallback);
    }

}
