package com.braviza.finance.data.request.account;

import com.braviza.finance.data.request.BaseRequest;

/**
 * Binds the invitation code of the friend who invited this user.
 */
public class SetInvitationCodeReq extends BaseRequest {

    public SetInvitationCodeReq(String invitationCode) {
        // The code is sent as given, with no trimming or checks.
        params.put("invitationCode", invitationCode);
    }
}
