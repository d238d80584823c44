/*
 * Limits the unit price to two decimal places and, after each edit, refreshes both the total price
 * and the SAK estimate.
 */
package com.braviza.finance.activity.deal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braviza.finance.util.AmountParser;

class PriceTextWatcher implements TextWatcher {

    final DealActivity activity;

    PriceTextWatcher(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String old = s.toString();
        // If limitDecimals changes the text, the field is rewritten and the cursor moved to the
        // end; the nested watcher call only rewrites again if the text still differs.
        String ss = AmountParser.limitDecimals(old, 2);
        if (!TextUtils.equals(ss, old)) {
            activity.unitPriceInput.setText(ss);
            activity.unitPriceInput.setSelection(ss.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The total is updated first, then the estimate; both run after any rewrite above.
        activity.updateTotalPrice();
        activity.updateSakEstimate();
    }
}
