/*
 * Limits the quantity field to four decimal places and refreshes the total price after every edit.
 */
package com.braviza.finance.activity.deal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braviza.finance.util.AmountParser;

class CountTextWatcher implements TextWatcher {

    final DealActivity activity;

    CountTextWatcher(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String old = s.toString();
        // If limitDecimals changes the text, the field is rewritten and the cursor moved to the
        // end; setText fires this watcher again, and the nested call only rewrites when the text
        // still differs.
        String ss = AmountParser.limitDecimals(old, 4);
        if (!TextUtils.equals(ss, old)) {
            activity.countInput.setText(ss);
            activity.countInput.setSelection(ss.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, including the rewrite above, so the total uses the limited
        // quantity.
        activity.updateTotalPrice();
    }
}
