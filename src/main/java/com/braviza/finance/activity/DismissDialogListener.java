/*
 * Dismisses the ConfirmDialog given at construction when its view is clicked, and does nothing
 * else to the home activity.
 */
package com.braviza.finance.activity;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {

	private final HomeActivity activity;
	private final ConfirmDialog dialog;

	DismissDialogListener(HomeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
