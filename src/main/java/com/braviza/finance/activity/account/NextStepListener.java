/*
 * Submit handler for the register and reset-password screen. It checks the fields in order and
 * stops at the first failure with a toast. It then sends either a reset request or a registration
 * request, depending on the activity's type.
 */
package com.braviza.finance.activity.account;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.util.LoadingHelper;

class NextStepListener implements View.OnClickListener {
	final RegisterActivity activity;

	NextStepListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		String mobile = activity.phoneInput.getText().toString();
		if(TextUtils.isEmpty(mobile)) {
			LoadingHelper.showToast(activity, R.string.login_reg_phone_empty);
			return;
		}

		String verifyCode = activity.verifyCodeInput.getText().toString();
		if(TextUtils.isEmpty(verifyCode)) {
			LoadingHelper.showToast(activity, R.string.auth_verify_code_empty);
			return;
		}

		String password = activity.passwordInput.getText().toString();
		if(TextUtils.isEmpty(password)) {
			LoadingHelper.showToast(activity, R.string.login_reg_password_empty);
			return;
		}
		// Length is counted in characters, so a 7-character password fails here and an 8-character
		// one passes.
		if(password.length()<8){
			LoadingHelper.showToast(activity, R.string.setting_login_password_length);
			return;
		}

		String code = activity.checkCodeInput.getText().toString();
		if(TextUtils.isEmpty(code)) {
			LoadingHelper.showToast(activity, R.string.login_reg_check_code_empty);
			return;
		}

		// type 1 means reset and any other value registers. The image verify code is only checked
		// for presence above and is not passed to either request.
		if (activity.type == 1) {
			AccountApi.resetByMobile(activity, mobile, code, password, new ResetSubmitCallback(this));
		} else {
			AccountApi.registerByMobile(activity, mobile, code, password, new RegisterSubmitCallback(this));
		}
	}
}
