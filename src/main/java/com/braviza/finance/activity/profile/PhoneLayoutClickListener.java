/*
 * Click listener that ProfileActivity attaches to its phone row; it holds the activity, and its
 * onClick takes no action.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class PhoneLayoutClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    PhoneLayoutClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
