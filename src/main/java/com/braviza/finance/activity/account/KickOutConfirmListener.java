/*
 * Confirm action of the kick-out dialog: it closes the dialog, sends the app's logout broadcast to
 * any receivers for that action, and then finishes KickOutActivity.
 */
package com.braviza.finance.activity.account;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class KickOutConfirmListener implements View.OnClickListener {
	final KickOutActivity activity;
	final ConfirmDialog dialog;

	KickOutConfirmListener(KickOutActivity kickOutActivity, ConfirmDialog confirmDialog) {
		activity = kickOutActivity;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finishing, so it is no longer attached when the activity
		// window goes away.
		dialog.dismiss();
		activity.sendBroadcast(new Intent("com.braviza.finance.logout"));
		activity.finish();
	}
}
