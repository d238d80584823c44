/*
 * Carries the amount captured at click time and, once the password is entered, starts the express
 * buy with both values.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.view.PasswordPopupWindow;

class BuyExpressPasswordCallback implements PasswordPopupWindow.PasswordListener {

	final BuyExpressClickListener parent;
	final String money;

	BuyExpressPasswordCallback(BuyExpressClickListener l, String money) {
		parent = l;
		this.money = money;
	}

	@Override
	public void onPasswordEntered(String password) {
		// The activity is reached through the click listener that created this callback.
		parent.activity.buy(money, password);
	}
}
