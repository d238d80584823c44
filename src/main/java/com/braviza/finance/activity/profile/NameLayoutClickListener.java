/*
 * Click listener that ProfileActivity attaches to its name row; it holds the activity, and its
 * onClick takes no action.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class NameLayoutClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    NameLayoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
