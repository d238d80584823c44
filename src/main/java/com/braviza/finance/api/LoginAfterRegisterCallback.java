/*
 * Chains registration into login: when the first request succeeds, its response is dropped and
 * AccountApi.loginByMobile is started with the held mobile and password, handing the caller's
 * listener to that call; a failure goes to the listener directly.
 */
package com.braviza.finance.api;

import android.content.Context;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

final class LoginAfterRegisterCallback extends ResponseCallback {
    final Context context;
    final String mobile;
    final String password;
    final ResponseCallback listener;

    LoginAfterRegisterCallback(Context context, String mobile, String password, ResponseCallback listener) {
        this.context = context;
        this.mobile = mobile;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        AccountApi.loginByMobile(context, mobile, password, true, listener);
    }

    @Override
    public void onFailure(String err, String msg) {
        BaseApi.dispatchError(err, msg, listener);
    }
}
