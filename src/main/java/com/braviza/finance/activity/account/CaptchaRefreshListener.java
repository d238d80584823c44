/*
 * Click handler on the captcha image that asks the register screen for a fresh image captcha
 * through refreshCaptcha.
 */
package com.braviza.finance.activity.account;

import android.view.View;

class CaptchaRefreshListener implements View.OnClickListener {
	final RegisterActivity activity;

	CaptchaRefreshListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshCaptcha();
	}
}
