package com.braviza.finance.activity.profile;

import android.view.View;

/**
 * Back button of the add card screen; closes it.
 */
class AddCardBackClickListener implements View.OnClickListener {
    final AddCardActivity activity;

    AddCardBackClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing drops the typed card number; nothing is saved here.
        activity.finish();
    }
}
