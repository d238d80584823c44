/*
 * After the invitation script loads, opens MyInviteActivity. The script data and the current bonus
 * from InviteFriendActivity are passed as intent extras.
 */
package com.braviza.finance.activity.property;

import android.content.Intent;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.InvitationScriptResp;
import com.braviza.finance.net.ResponseCallback;

class InviteScriptCallback extends ResponseCallback {

    final InviteFriendShareListener parent;

    InviteScriptCallback(InviteFriendShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        InvitationScriptResp scriptResp = (InvitationScriptResp) response;
        Intent inviteIntent = new Intent(parent.activity, MyInviteActivity.class);
        // Intent extras are looked up by key, so the strings "invitation" and "bonus" must match
        // what the started activity reads.
        inviteIntent.putExtra("invitation", scriptResp.data);
        inviteIntent.putExtra("bonus", parent.activity.bonus);
        // parent.activity is used both as the intent's context and to start it, so the new screen
        // stacks on the invite friend screen.
        parent.activity.startActivity(inviteIntent);
    }

}
