/*
 * Handles the reply to a bind request: it stores the returned serial number on the activity and
 * starts the check-code sender. BindCardSubmitClickListener refuses the confirm path until
 * serialNo is set.
 */
package com.braviza.finance.activity.profile;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.BindCardRequestResp;
import com.braviza.finance.net.ResponseCallback;

class BindCardRequestCallback extends ResponseCallback {
    final BindCardActivity activity;

    BindCardRequestCallback(BindCardActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        BindCardRequestResp cardResp = (BindCardRequestResp) response;
        activity.serialNo = cardResp.getSerialNo();
        activity.checkCodeSender.start();
    }
}
