/*
 * Clears the register phone field; RegisterPhoneWatcher sees this like any other edit.
 */
package com.braviza.finance.activity.account;

import android.view.View;

class RegisterPhoneClearListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterPhoneClearListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneInput.setText("");
	}
}
