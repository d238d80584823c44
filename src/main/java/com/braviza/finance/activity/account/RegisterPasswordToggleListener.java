/*
 * Switches the register password between masked and plain text, using the eye view's Boolean tag
 * as the current masked state.
 */
package com.braviza.finance.activity.account;

import android.text.InputType;
import android.view.View;

class RegisterPasswordToggleListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterPasswordToggleListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		// Starting from tag true, the first click gives hidden false and shows plain text. The
		// next click gives true and masks the field again.
		boolean hidden = !(Boolean)v.getTag();
		if(hidden) {
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		v.setTag(hidden);
	}
}
