/*
 * On click, checks that an express-buy amount was typed, then asks for the trade password before
 * the buy is sent.
 */
package com.braviza.finance.activity.deal;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.PasswordPopupWindow;

class BuyExpressClickListener implements View.OnClickListener {

	final BuyExpressActivity activity;

	BuyExpressClickListener(BuyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String money = activity.moneyInput.getText().toString();
		// Only emptiness is checked here; the amount is passed on as typed, without parsing.
		if (TextUtils.isEmpty(money)) {
			LoadingHelper.showToast(activity, R.string.deal_buy_money_empty);
			return;
		}

		activity.hideKeyboard();
		// The amount is read at click time, so edits made while the popup is open are not used for
		// this buy.
		new PasswordPopupWindow(activity,
				new BuyExpressPasswordCallback(this, money))
				.show();
	}
}
