/*
 * Checks the deal form on submit and asks for the trade password before placing a buy or sell
 * order. The tab is read first, then price and count are checked in that order, and the first
 * empty field stops the submit with a hint toast for the current side. The values are handed to
 * SubmitPasswordCallback, which places the order once the password is entered.
 */
package com.braviza.finance.activity.deal;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.PasswordPopupWindow;

class SubmitClickListener implements View.OnClickListener {

    final DealActivity activity;

    SubmitClickListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The side is read once, at click time, so switching tabs while the popup is open does not
        // change the order type.
        final boolean isBuy = activity.buyTab.isChecked();
        String price = activity.unitPriceInput.getText().toString();
        // Only emptiness is checked; price and count go on as the typed strings, and an empty
        // price is reported before an empty count.
        if (TextUtils.isEmpty(price)) {
            LoadingHelper.showToast(activity, isBuy ? R.string.deal_buy_unit_price_hint
                    : R.string.deal_sell_unit_price_hint);
            return;
        }
        String count = activity.countInput.getText().toString();
        if (TextUtils.isEmpty(count)) {
            LoadingHelper.showToast(activity, isBuy ? R.string.deal_buy_count_hint
                    : R.string.deal_sell_count_hint);
            return;
        }
        activity.hideKeyboard();
        // Nothing is sent until the password is entered in the popup.
        new PasswordPopupWindow(activity,
                new SubmitPasswordCallback(this, isBuy, count, price))
                .show();
    }
}
