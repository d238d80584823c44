/*
 * Confirm button of the deal screen's cancel dialog: it dismisses the dialog, then sends the
 * cancel request for the bound order, with the reply going to DealCancelCallback.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.view.ConfirmDialog;

class DealCancelClickListener implements View.OnClickListener {

	final DealActivity activity;
	final ConfirmDialog dialog;
	final OrderListResp.Order order;

	DealCancelClickListener(DealActivity activity, ConfirmDialog dialog, OrderListResp.Order order) {
		this.activity = activity;
		this.dialog = dialog;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The opt_type and order_id of the order captured when the dialog was built decide what is
		// canceled.
		TradeApi.cancelOrder(activity, order.opt_type, order.order_id,
				new DealCancelCallback(this));
	}
}
