/*
 * After a sell order is placed, clears the price and quantity fields, reloads the sell list and
 * shows the server message.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

class DealSellSuccessCallback extends ResponseCallback {

	final DealActivity activity;

	DealSellSuccessCallback(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse resp) {
		super.onSuccess(resp);

		// 重置文本框
		activity.unitPriceInput.setText("");
		// Both fields are emptied so the next order starts from a blank form.
		activity.countInput.setText("");

		// 刷新卖单列表
		activity.loadOrders(false, true);

		// The toast shows the message text the server sent with the success reply.
		LoadingHelper.showToast(activity, resp.msg);
	}
}
