/*
 * When run, reads the locally stored expert message and then requests a fresh one, handing the
 * stored copy to the callback for comparison.
 */
package com.braviza.finance.activity;

import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.ExpertMessageResp;

class ExpertMessageLoader implements Runnable {

	final HomeActivity activity;

	ExpertMessageLoader(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ExpertMessageResp cachedMessage = BaseResponse.load(activity, ExpertMessageResp.class);
		TradeApi.getExpertMessage(activity, new ExpertMessageCallback(this, cachedMessage));
	}

}
