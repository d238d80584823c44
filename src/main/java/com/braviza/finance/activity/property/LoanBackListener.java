/*
 * Closes the loan screen by finishing LoanActivity when its back control is clicked.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class LoanBackListener implements View.OnClickListener {

    final LoanActivity activity;

    LoanBackListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
