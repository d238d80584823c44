/*
 * Click listener that ProfileActivity attaches to its ID row; it holds the activity, and its
 * onClick takes no action.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class IdLayoutClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    IdLayoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
