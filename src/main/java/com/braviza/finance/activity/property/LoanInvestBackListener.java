package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Back button on the loan investment screen; just closes it.
 */
class LoanInvestBackListener implements View.OnClickListener {

    final LoanInvestActivity activity;

    LoanInvestBackListener(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set, and nothing on the screen is saved first.
        activity.finish();
    }

}
