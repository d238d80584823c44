/*
 * Confirm button of the order history cancel dialog: it closes the dialog, then sends the cancel
 * request for the order it was built with.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.view.ConfirmDialog;

class CancelOrderClickListener implements View.OnClickListener {

	final OrderListActivity activity;
	final ConfirmDialog dialog;
	final OrderListResp.Order order;

	CancelOrderClickListener(OrderListActivity activity, ConfirmDialog dialog, OrderListResp.Order order) {
		this.activity = activity;
		this.dialog = dialog;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The order's opt_type and order_id identify what to cancel; CancelOrderCallback reaches
		// the activity back through this listener.
		TradeApi.cancelOrder(activity, order.opt_type, order.order_id,
				new CancelOrderCallback(this));
	}
}
