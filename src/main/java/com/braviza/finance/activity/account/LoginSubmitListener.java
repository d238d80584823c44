/*
 * Login button handler. It reads the phone and password from LoginActivity and stops with a toast
 * at the first empty field. Otherwise it calls the mobile login API with a callback that closes
 * the screen on success.
 */
package com.braviza.finance.activity.account;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.util.LoadingHelper;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		String mobile = activity.phoneInput.getText().toString();
		if(TextUtils.isEmpty(mobile)) {
			LoadingHelper.showToast(activity, R.string.login_reg_phone_empty);
			return;
		}

		String password = activity.passwordInput.getText().toString();
		if(TextUtils.isEmpty(password)) {
			LoadingHelper.showToast(activity, R.string.login_reg_password_empty);
			return;
		}

		// The callback keeps this listener and reaches the activity through owner.activity.
		AccountApi.loginByMobile(activity, mobile, password, true, new LoginSuccessCallback(this));
	}
}
