/*
 * Cancels a recharge by stopping the verification-code countdown and then closing the screen.
 */
package com.braviza.finance.activity.property;

import android.view.View;

class RechargeCancelListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeCancelListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The timer is stopped before finish() so it does not keep counting for a screen that is
        // gone.
        activity.codeTimer.stop();
        activity.finish();
    }

}
