/*
 * Checks the four AuthActivity inputs on submit and, when all are filled, sends them to
 * CardPayApi.createUserAccount with an AuthSubmitCallback that holds this listener.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.util.LoadingHelper;

class AuthSubmitListener implements View.OnClickListener {
    final AuthActivity activity;

    AuthSubmitListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in screen order: name, number, code, then password. Only the first
        // empty one gets a toast, and nothing is sent. Whitespace-only input counts as filled,
        // because TextUtils.isEmpty tests only for null or zero length.
        String name = activity.realName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            LoadingHelper.showToast(activity, R.string.auth_real_name_empty);
            return;
        }
        String number = activity.credNumber.getText().toString();
        if (TextUtils.isEmpty(number)) {
            LoadingHelper.showToast(activity, R.string.auth_cred_number_empty);
            return;
        }
        String code = activity.verifyCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            LoadingHelper.showToast(activity, R.string.auth_verify_code_empty);
            return;
        }
        String password = activity.dealPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LoadingHelper.showToast(activity, R.string.auth_deal_password_empty);
            return;
        }
        // The argument order differs from the check order, with password before code, so keep it
        // in step with createUserAccount's parameters when editing either.
        CardPayApi.createUserAccount(activity, name, number, password, code, new AuthSubmitCallback(this));
    }
}
