/*
 * When the invest request succeeds, shows the server's message as a toast and then closes
 * LoanInvestActivity.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.net.ResponseCallback;

class LoanInvestDoneCallback extends ResponseCallback {

    final LoanInvestActivity activity;

    LoanInvestDoneCallback(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The toast is queued before finish(), and a toast stays on screen after its activity
        // closes.
        LoadingHelper.showToast(activity, response.msg);
        activity.finish();
    }

}
