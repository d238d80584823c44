package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;

/**
 * Shows the server message for the sent loan request, then closes the loan screen.
 */
class LoanSubmitCallback extends ResponseCallback {

    final LoanActivity activity;

    LoanSubmitCallback(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        LoadingHelper.showToast(activity, response.msg);
        // Closing only on success leaves the form and its photos in place after a failed send.
        activity.finish();
    }

}
