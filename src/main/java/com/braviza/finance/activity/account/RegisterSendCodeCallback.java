/*
 * Reply to a registration SMS request. Only on success does it start the code sender on the
 * get-code button; failure handling is inherited unchanged.
 */
package com.braviza.finance.activity.account;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class RegisterSendCodeCallback extends ResponseCallback {
	final RegisterActivity activity;

	RegisterSendCodeCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.codeSender.start();
	}
}
