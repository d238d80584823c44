/*
 * After a successful cancel on the order history screen, shows the server message, marks the
 * result OK and reloads the list from the first page.
 */
package com.braviza.finance.activity.deal;

import android.app.Activity;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class CancelOrderCallback extends ResponseCallback {

	final CancelOrderClickListener parent;

	CancelOrderCallback(CancelOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(final BaseResponse resp) {
		super.onSuccess(resp);

		LoadingHelper.showToast(parent.activity, resp.msg);

		// Replaces the RESULT_CANCELED set in initData, so the caller can tell that at least one
		// order was canceled.
		parent.activity.setResult(Activity.RESULT_OK);

		// With page at 1, OrderListCallback clears the old rows before adding the reloaded ones.
		parent.activity.page = 1;
		parent.activity.loadOrders(true);
	}
}
