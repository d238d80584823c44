/*
 * Register button handler on the login screen. It starts RegisterActivity in register mode (type
 * 0) and carries over any phone number already typed. It uses request code 100, which
 * LoginActivity.onActivityResult checks.
 */
package com.braviza.finance.activity.account;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenRegisterListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("phone", activity.phoneInput.getText().toString());
		activity.startActivityForResult(intent, 100);
	}
}
