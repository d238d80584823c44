/*
 * Completes the recharge once the fast-pay call with the verification code succeeds. It shows the
 * server's message and closes the screen.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.net.ResponseCallback;

class RechargeCheckCodeCallback extends ResponseCallback {

    final RechargeNextClickListener parent;

    RechargeCheckCodeCallback(RechargeNextClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        LoadingHelper.showToast(parent.activity, response.msg);
        // parent is the RechargeNextClickListener that made the fast-pay call, and the activity is
        // reached through it.
        parent.activity.finish();
    }

}
