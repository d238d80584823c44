/*
 * Closes ProfileActivity when the left button of its action bar is tapped.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    BackClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
