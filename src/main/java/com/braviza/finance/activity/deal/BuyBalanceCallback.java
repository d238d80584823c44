/*
 * Parses the CNY balance from the balance reply into the express-buy screen's balance field and
 * shows it in the balance label.
 */
package com.braviza.finance.activity.deal;

import android.text.TextUtils;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.BalanceResp;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.AmountParser;

class BuyBalanceCallback extends ResponseCallback {

	final BuyExpressActivity activity;

	BuyBalanceCallback(BuyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse resp) {
		super.onSuccess(resp);
		// The cast assumes this callback is only given to a balance request.
		BalanceResp balanceResp = (BalanceResp) resp;
		String balanceStr = balanceResp.getCnyBalance();
		// An empty balance string stores -1 as the unknown value, while the label below shows the
		// raw string plus the currency suffix in both cases.
		if (!TextUtils.isEmpty(balanceStr)) {
			activity.balance = AmountParser.parse(activity, balanceStr);
		} else {
			activity.balance = -1;
		}
		activity.balanceView.setText(balanceStr + "CNY");
	}
}
