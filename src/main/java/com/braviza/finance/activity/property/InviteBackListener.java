package com.braviza.finance.activity.property;

import android.view.View;

/**
 * Back button on the invite friends screen; just closes it.
 */
class InviteBackListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    InviteBackListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set before closing, so nothing is passed back.
        activity.finish();
    }

}
