/*
 * Runs when CheckCodeSender's get-code button is pressed. It checks that the phone number is
 * present and exactly 11 characters, and that the image verify code is filled in. It then asks
 * RegisterActivity to request the SMS for its current mode.
 */
package com.braviza.finance.activity.account;

import android.text.TextUtils;

import com.braviza.finance.R;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.util.LoadingHelper;

class SendCodeClickHandler implements CheckCodeSender.CodeSendListener {
	final RegisterActivity activity;

	SendCodeClickHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onSendCode() {
		String mobile = activity.phoneInput.getText().toString();
		if(TextUtils.isEmpty(mobile)) {
			LoadingHelper.showToast(activity, "请输入手机号码");
			return;
		}

		// The length is counted in characters, so a 10- or 12-character entry stops here with a
		// toast.
		if(mobile.length() != 11) {
			LoadingHelper.showToast(activity, "手机号码长度不正确");
			return;
		}

		String code = activity.verifyCodeInput.getText().toString();
		if(TextUtils.isEmpty(code)) {
			LoadingHelper.showToast(activity, R.string.auth_verify_code_empty);
			return;
		}

		activity.requestSmsCode(activity, mobile, code);
	}
}
