/*
 * Login reply callback. After the inherited success handling, it finishes the login screen,
 * reaching it through the submitting listener.
 */
package com.braviza.finance.activity.account;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class LoginSuccessCallback extends ResponseCallback {
	final LoginSubmitListener owner;

	LoginSuccessCallback(LoginSubmitListener loginSubmitListener) {
		owner = loginSubmitListener;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		owner.activity.finish();
	}
}
