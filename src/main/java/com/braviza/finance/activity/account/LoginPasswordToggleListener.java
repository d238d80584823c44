/*
 * Switches the login password between masked and plain text, using the eye view's Boolean tag as
 * the current masked state.
 */
package com.braviza.finance.activity.account;

import android.text.InputType;
import android.view.View;

class LoginPasswordToggleListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginPasswordToggleListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		// hidden is the new state. With tag true (masked) it becomes false, so the field turns to
		// plain text and the tag flips to false; the next click masks it again.
		boolean hidden = !(Boolean)v.getTag();
		if(hidden) {
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		v.setTag(hidden);
	}
}
