/*
 * Completes a login: the response is cast to AccountResp and saved with the held context,
 * forwarded to the caller's listener, then announced by broadcasting the login action and showing
 * a success toast. Failures are only forwarded, with no broadcast or toast.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.content.Intent;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

final class LoginCallback extends ResponseCallback {
    final Context context;
    final ResponseCallback listener;

    LoginCallback(Context context, ResponseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse account) {
        ((AccountResp) account).save(context);
        BaseApi.dispatchSuccess(account, listener);
        // Sent after the save and the listener call, so receivers run after the account is stored.
        context.sendBroadcast(new Intent("com.braviza.finance.login"));
        LoadingHelper.showToast(context, context.getString(R.string.login_success));
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
