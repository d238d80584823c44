/*
 * Holds the side, quantity and price captured at submit and, once the password is entered, places
 * a buy or a sell with them.
 */
package com.braviza.finance.activity.deal;

import com.braviza.finance.view.PasswordPopupWindow;

class SubmitPasswordCallback implements PasswordPopupWindow.PasswordListener {

    final SubmitClickListener owner;

    /**
     * The side was fixed when the form was submitted and does not follow later tab changes.
     */
    final boolean isBuy;
    final String count;
    final String price;

    SubmitPasswordCallback(SubmitClickListener l, boolean isBuy, String count, String price) {
        owner = l;
        this.isBuy = isBuy;
        this.count = count;
        this.price = price;
    }

    @Override
    public void onPasswordEntered(String password) {
        // Both calls take the count before the price, the same order in which the constructor
        // receives them.
        if (isBuy) {
            owner.activity.buy(count, price, password);
        } else {
            owner.activity.sell(count, price, password);
        }
    }
}
