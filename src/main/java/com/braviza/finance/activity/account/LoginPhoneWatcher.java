/*
 * Watches the login phone field and toggles LoginActivity's clear button after every edit,
 * including edits made by code.
 */
package com.braviza.finance.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the login phone field has text.
 */
class LoginPhoneWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPhoneWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space reserved, so nothing around it moves
		// when it appears.
		activity.phoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
