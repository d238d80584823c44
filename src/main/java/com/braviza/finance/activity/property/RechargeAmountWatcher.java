/*
 * Watches the recharge amount field and rewrites it whenever AmountParser.limitDecimals returns
 * something different from what was typed.
 */
package com.braviza.finance.activity.property;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braviza.finance.util.AmountParser;

/**
 * Keeps the recharge amount to 2 decimals, as yuan and fen.
 */
class RechargeAmountWatcher implements TextWatcher {

    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String old = s.toString();
        String ss = AmountParser.limitDecimals(old, 2);
        // Rewriting only on a difference stops the loop: setText fires this watcher again, and the
        // second pass sees an unchanged string.
        if (!TextUtils.equals(ss, old)) {
            activity.amountInput.setText(ss);
            // Puts the cursor after the last character, because setText replaces the whole text.
            activity.amountInput.setSelection(ss.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
