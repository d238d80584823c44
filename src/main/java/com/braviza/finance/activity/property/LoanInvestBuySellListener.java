package com.braviza.finance.activity.property;

import android.text.TextUtils;
import android.view.View;

/**
 * Requests the action named by the button's tag: "buy" is sent as 1 and "sell" as 2, the same
 * side codes as orders. Without a tag the tap does nothing.
 */
class LoanInvestBuySellListener implements View.OnClickListener {

    final LoanInvestActivity activity;

    LoanInvestBuySellListener(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null, since the cast fails on any other type. The comparison
        // is case-sensitive.
        if (TextUtils.equals((String) v.getTag(), "buy")) {
            activity.loadBuySell(1);
        } else if (TextUtils.equals((String) v.getTag(), "sell")) {
            activity.loadBuySell(2);
        }
    }

}
