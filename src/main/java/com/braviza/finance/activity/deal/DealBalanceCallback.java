/*
 * Parses both balances from the balance reply into the deal screen's limits: CNY into cnyLimit and
 * the SAK balance into sakLimit.
 */
package com.braviza.finance.activity.deal;

import android.text.TextUtils;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.AmountParser;

class DealBalanceCallback extends ResponseCallback {

	final DealActivity activity;

	DealBalanceCallback(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);

		BalanceResp balanceResp = (BalanceResp) resp;
		String balanceStr = balanceResp.getCnyBalance();
		// An empty string stores -1 as the unknown value; each balance is handled on its own, so
		// one limit can be -1 while the other is parsed.
		if (!TextUtils.isEmpty(balanceStr)) {
			activity.cnyLimit = AmountParser.parse(activity, balanceStr);
		} else {
			activity.cnyLimit = -1;
		}
		// balanceStr is reused for the second balance.
		balanceStr = balanceResp.getSakBalance();
		if (!TextUtils.isEmpty(balanceStr)) {
			activity.sakLimit = AmountParser.parse(activity, balanceStr);
		} else {
			activity.sakLimit = -1;
		}
	}
}
