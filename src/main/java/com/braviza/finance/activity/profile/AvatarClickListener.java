/*
 * Opens ProfileActivity's avatar picker popup when the header row is tapped.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    AvatarClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request type 0 is the only type AvatarSelectListener acts on, so the two must stay in
        // step.
        activity.avatarPicker.show(0, true);
    }
}
