package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.OrderListResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * page is the page this reply answers. After a success it points to the next one, so a failed load
 * retries the same page.
 */
class ExpressOrderListCallback extends ResponseCallback {

	final ExpressOrderListActivity activity;

	ExpressOrderListCallback(ExpressOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);

		// The spinner stops on both success and failure.
		activity.scrollView.onRefreshComplete();
		if (activity.page == 1) {
			// A fresh first page replaces the rows; later pages are appended.
			activity.clearOrderRows();
		}
		activity.showOrders((OrderListResp) resp);

		// Advances only after a successful load.
		activity.page += 1;
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		super.onFailure(errCode, errMsg);
		activity.scrollView.onRefreshComplete();
	}
}
