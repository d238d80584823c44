/*
 * Handles the reply to an image captcha request. On success it looks up where the captcha image
 * was stored and, if that file really exists, asks the register screen to show it in its captcha
 * view.
 */
package com.braviza.finance.activity.account;

import android.text.TextUtils;

import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

import java.io.File;

class CaptchaCacheCallback extends ResponseCallback {
	final RegisterActivity activity;

	CaptchaCacheCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);

		String verifyCodePath = CardPayApi.getVerifyCodePath(activity);
		// If there is no stored path, or the path is not an existing regular file, the method
		// returns here and the current captcha image stays in place.
		if(TextUtils.isEmpty(verifyCodePath)) {
			return;
		}

		File file = new File(verifyCodePath);
		if (!file.exists() || !file.isFile()) {
			return;
		}

		activity.showCaptchaImage(verifyCodePath, activity.verifyCodeImage);
	}
}
