package com.braviza.finance.activity.property;

import android.view.View;

import com.braviza.finance.api.TradeApi;

/**
 * Fetches the loan request so its details can be shown read-only.
 */
class LoanInvestRequestListener implements View.OnClickListener {

    final LoanInvestActivity activity;

    LoanInvestRequestListener(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new request; the form opens only when the reply has data.
        TradeApi.getLoanInfo(activity, new LoanInvestRequestCallback(activity));
    }

}
