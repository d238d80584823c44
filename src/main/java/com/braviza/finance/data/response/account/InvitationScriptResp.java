/*
 * Response wrapping one InvitationData, the parcelable invitation content.
 */
package com.braviza.finance.data.response.account;

import com.braviza.finance.data.InvitationData;
import com.braviza.finance.data.response.BaseResponse;

public class InvitationScriptResp extends BaseResponse {

    public InvitationData data;
}
