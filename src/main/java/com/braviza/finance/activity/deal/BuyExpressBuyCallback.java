package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

/**
 * Reply to an express buy. Only success clears the amount; a failure leaves it for another try.
 */
class BuyExpressBuyCallback extends ResponseCallback {

	final BuyExpressActivity activity;

	BuyExpressBuyCallback(BuyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);

		// Clearing the amount fires the watcher, which resets the estimate.
		activity.moneyInput.setText("");
		// Reloads the orders, and after them the balance.
		activity.loadOrders();

		LoadingHelper.showToast(activity, resp.msg);
	}
}
