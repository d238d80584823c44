/*
 * After an order on the deal screen is canceled, shows the server message and reloads the order
 * list.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class DealCancelCallback extends ResponseCallback {

	final DealCancelClickListener parent;

	DealCancelCallback(DealCancelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(final BaseResponse resp) {
		super.onSuccess(resp);

		LoadingHelper.showToast(parent.activity, resp.msg);

		// 刷新列表
		boolean isBuy = parent.activity.buyTab.isChecked();
		// The list reloaded follows the tab checked when the reply arrives, not necessarily the
		// tab the canceled order came from.
		parent.activity.loadOrders(isBuy, true);
	}
}
