/*
 * Clears the login phone field; the field's text watcher sees this like any other edit.
 */
package com.braviza.finance.activity.account;

import android.view.View;

class PhoneClearListener implements View.OnClickListener {
	final LoginActivity activity;

	PhoneClearListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneInput.setText("");
	}
}
