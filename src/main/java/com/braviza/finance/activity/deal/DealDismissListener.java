/*
 * Cancel button of the deal screen's confirm dialog; it only dismisses the dialog and sends no
 * request.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class DealDismissListener implements View.OnClickListener {

	final DealActivity activity;
	final ConfirmDialog dialog;

	DealDismissListener(DealActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
