/*
 * Reset submit reply. Success sets the result to OK and closes the screen, which makes
 * LoginActivity close too. Failure loads a fresh image captcha before the user tries again.
 */
package com.braviza.finance.activity.account;

import android.app.Activity;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

//重置密码结果回调
class ResetSubmitCallback extends ResponseCallback {
	final NextStepListener owner;

	ResetSubmitCallback(NextStepListener nextStepListener) {
		owner = nextStepListener;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);

		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}

	@Override
	public void onFailure(String code, String message) {
		super.onFailure(code, message);

		owner.activity.refreshCaptcha();
	}
}
