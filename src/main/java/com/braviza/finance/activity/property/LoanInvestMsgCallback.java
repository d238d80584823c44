/*
 * When the request succeeds, shows the server's message as a toast and closes LoanInvestActivity.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.net.ResponseCallback;

class LoanInvestMsgCallback extends ResponseCallback {

    final LoanInvestActivity activity;

    LoanInvestMsgCallback(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The message comes straight from the response's msg field. The toast is queued before the
        // screen finishes.
        LoadingHelper.showToast(activity, response.msg);
        activity.finish();
    }

}
