/*
 * Closes the withdraw screen by finishing WithdrawActivity when its back control is clicked.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class WithdrawBackListener implements View.OnClickListener {

    final WithdrawActivity activity;

    WithdrawBackListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
