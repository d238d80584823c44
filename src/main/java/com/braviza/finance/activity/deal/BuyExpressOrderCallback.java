package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * Order list reply. Both outcomes go on to the balance load, so a failed list never blocks the
 * balance.
 */
class BuyExpressOrderCallback extends ResponseCallback {

	final BuyExpressActivity activity;

	BuyExpressOrderCallback(BuyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);
		activity.showOrders((OrderListResp) resp);
		// The balance loads after the orders in both paths, as on the limit-order screen.
		activity.loadBalance();
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		super.onFailure(errCode, errMsg);
		activity.loadBalance();
	}
}
