package com.braviza.finance.activity.account;

import android.view.View;

/**
 * Action bar back button; closes the login screen.
 */
class LoginBackListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		// Plain finish; no result is set before closing.
		activity.finish();
	}
}
