/*
 * Keeps BuyExpressActivity's SAK estimate in step with the amount field; this also covers the
 * clear that BuyExpressBuyCallback makes after a purchase.
 */
package com.braviza.finance.activity.deal;

import android.text.Editable;
import android.text.TextWatcher;

class BuyExpressMoneyWatcher implements TextWatcher {

    final BuyExpressActivity activity;

    BuyExpressMoneyWatcher(BuyExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The SAK estimate follows every change of the amount.
        activity.updateSakNumber();
    }
}
