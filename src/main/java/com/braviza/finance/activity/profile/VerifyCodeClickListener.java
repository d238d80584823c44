/*
 * Fetches a new verification image each time the user taps the code image on AuthActivity.
 */
package com.braviza.finance.activity.profile;

import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {
    final AuthActivity activity;

    VerifyCodeClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerifyCode();
    }
}
