/*
 * Cancel button for the card-binding screen: it stops the check-code sender before closing, so the
 * sender is not left running after finish.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class BindCancelClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    BindCancelClickListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkCodeSender.stop();
        activity.finish();
    }
}
