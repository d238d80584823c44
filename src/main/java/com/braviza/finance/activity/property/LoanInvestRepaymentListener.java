package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Repays the loan; the button shows only when the server offers a second action.
 */
class LoanInvestRepaymentListener implements View.OnClickListener {

    final LoanInvestActivity activity;

    LoanInvestRepaymentListener(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One tap calls loadRepayment directly, with no confirmation step here.
        activity.loadRepayment();
    }

}
