/*
 * Handles the result of setting an invite code: on success it records the invited flag with the
 * held context, forwards the response through BaseApi and shows a success toast; failures are only
 * forwarded.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

final class InviteCodeCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    InviteCodeCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        AccountResp.setInvitedS(context, true);
        BaseApi.dispatchSuccess(baseResponse, listener);
        // The toast comes after the listener is dispatched and is never shown on failure.
        LoadingHelper.showToast(context, context.getString(R.string.invite_code_set_success));
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
