package com.braviza.finance.activity.profile;

import android.view.View;

/**
 * Back button of the auth screen; closes it with the RESULT_CANCELED set at start.
 */
class AuthBackClickListener implements View.OnClickListener {
    final AuthActivity activity;

    AuthBackClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No setResult here, so the caller receives whatever result was already set.
        activity.finish();
    }
}
