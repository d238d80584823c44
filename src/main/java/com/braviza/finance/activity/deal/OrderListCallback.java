/*
 * Applies one page of order history results to OrderListActivity and ends the pull-to-refresh
 * state on success and on failure.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.net.ResponseCallback;

class OrderListCallback extends ResponseCallback {

	final OrderListActivity activity;

	OrderListCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);

		activity.scrollView.onRefreshComplete();
		// Page 1 means a fresh load, so the old rows are cleared before the new ones are added.
		if (activity.page == 1) {
			activity.clearRows();
		}
		activity.showOrders((OrderListResp) resp);

		// Advanced only on success, so a failed load leaves page unchanged and the next pull-up
		// asks for the same page; after pages 1 and 2 load, page is 3.
		activity.page += 1;
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		super.onFailure(errCode, errMsg);
		activity.scrollView.onRefreshComplete();
	}
}
