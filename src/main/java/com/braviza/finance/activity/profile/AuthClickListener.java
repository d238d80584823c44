/*
 * Handles a tap on the profile authentication row: if the row already shows text, it only shows a
 * toast, otherwise it opens AuthActivity for a result.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.util.LoadingHelper;

class AuthClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    AuthClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Non-empty auth text counts as authentication already done; ProfileActivity fills that
        // text from the cached account or from the AuthActivity result.
        boolean given = !TextUtils.isEmpty(activity.authText.getText().toString());
        if (given) {
            LoadingHelper.showToast(activity, R.string.profile_auth_already);
            return;
        }
        Intent intent = new Intent(activity, AuthActivity.class);
        // Request code 300 must match the check in ProfileActivity.onActivityResult.
        activity.startActivityForResult(intent, 300);
    }
}
