/*
 * Cancel button of the order history cancel dialog; it only dismisses the dialog and leaves the
 * order as it is.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

import com.braviza.finance.view.ConfirmDialog;

class OrderListDismissListener implements View.OnClickListener {

	final OrderListActivity activity;
	final ConfirmDialog dialog;

	OrderListDismissListener(OrderListActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
