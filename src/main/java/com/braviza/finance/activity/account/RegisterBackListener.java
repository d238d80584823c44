/*
 * Back arrow on the register screen. It stops the code sender and then finishes, leaving the
 * RESULT_CANCELED set in initData.
 */
package com.braviza.finance.activity.account;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.codeSender.stop();
		activity.finish();
	}
}
