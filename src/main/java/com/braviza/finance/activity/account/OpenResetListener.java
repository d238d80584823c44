/*
 * Forgot-password handler on the login screen. It starts RegisterActivity in reset mode (type 1)
 * and carries over any phone number already typed. It uses request code 101, which
 * LoginActivity.onActivityResult checks.
 */
package com.braviza.finance.activity.account;

import android.content.Intent;
import android.view.View;

class OpenResetListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenResetListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("phone", activity.phoneInput.getText().toString());
		activity.startActivityForResult(intent, 101);
	}
}
