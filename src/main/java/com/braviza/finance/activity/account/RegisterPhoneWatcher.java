/*
 * Watches the registration phone field and toggles RegisterActivity's clear button after every
 * edit, including edits made by code.
 */
package com.braviza.finance.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the registration phone field has text.
 */
class RegisterPhoneWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's layout space, so the row does not shift as
		// text comes and goes.
		activity.phoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
