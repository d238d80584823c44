/*
 * Restarts the verification-code countdown on RechargeActivity when a code resend succeeds.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class RechargeResendCallback extends ResponseCallback {

    final RechargeActivity activity;

    RechargeResendCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The timer starts only on success, so a failed resend leaves it as it was.
        activity.codeTimer.start();
    }

}
