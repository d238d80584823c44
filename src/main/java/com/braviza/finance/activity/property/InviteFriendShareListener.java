/*
 * On click, requests the invitation script from the server. InviteScriptCallback then opens the
 * invite screen with the result.
 */
package com.braviza.finance.activity.property;

import android.view.View;

import com.braviza.finance.api.AccountApi;

class InviteFriendShareListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    InviteFriendShareListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountApi.getInvitationScript(activity, new InviteScriptCallback(this));
    }

}
