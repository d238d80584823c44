/*
 * Submits the invite code typed on the invite screen. An empty field only shows a toast; any other
 * text goes to the server, and InviteBindCallback handles the reply.
 */
package com.braviza.finance.activity.property;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.util.LoadingHelper;

class InviteCodeListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    InviteCodeListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.inviteCodeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            LoadingHelper.showToast(activity, R.string.invite_code_empty);
        } else {
            // Passing this listener lets the callback reach the same activity through its activity
            // field.
            AccountApi.setInvitationCode(activity, code, new InviteBindCallback(this));
        }
    }

}
