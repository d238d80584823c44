/*
 * Handles the buy-order list reply for the deal screen, then chains the balance request, so the
 * balance reloads whether or not the order query succeeded.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.net.ResponseCallback;

class BuyOrderQueryCallback extends ResponseCallback {

	final DealActivity activity;

	BuyOrderQueryCallback(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse resp) {
		super.onSuccess(resp);

		// The reply is kept in buyOrders, which the refresh button sets back to null before
		// reloading.
		activity.buyOrders = (OrderListResp) resp;
		activity.showOrders(activity.buyOrders);
		// 余额
		activity.loadBalance();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		// A failed query still shows its error through the base class before the balance is
		// loaded.
		super.onFailure(errCode, errMsg);
		// 余额
		activity.loadBalance();
	}
}
