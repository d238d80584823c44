/*
 * Reply to a reset SMS request. Only on success does it start the code sender; failure handling is
 * inherited unchanged.
 */
package com.braviza.finance.activity.account;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class ResetSendCodeCallback extends ResponseCallback {
	final RegisterActivity activity;

	ResetSendCodeCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.codeSender.start();
	}
}
