/*
 * Handles a successful invite-code bind. It first marks the invite as bound on
 * InviteFriendActivity, then asks the activity to reload its invite data.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class InviteBindCallback extends ResponseCallback {

    final InviteCodeListener parent;

    InviteBindCallback(InviteCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // parent is the InviteCodeListener that sent the request, and the activity is reached
        // through it.
        parent.activity.updateInviteState(true);
        parent.activity.loadInviteData();
    }

}
