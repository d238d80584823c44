package com.braviza.finance.activity.deal;

import com.braviza.finance.view.PasswordPopupWindow;

class BuyExpressPasswordCallback implements PasswordPopupWindow.PasswordListener {

	final BuyExpressClickListener parent;
	final String price;

	BuyExpressPasswordCallback(BuyExpressClickListener l, String price) {
		parent = l;
		this.price = price;
	}

	@Override
	public void onPasswordEntered(String password) {
		// Sends the amount captured at click time with the entered password.
		parent.activity.buy(price, password);
	}
}
