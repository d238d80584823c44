package com.braviza.finance.activity.property;

import android.view.View;

import com.braviza.finance.api.TradeApi;

/**
 * Sends the loan request with the server names of the three uploaded ID photos.
 */
class LoanSubmitClickListener implements View.OnClickListener {

    final LoanActivity activity;

    LoanSubmitClickListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time; the head photo is uploaded separately and is not sent
        // here.
        TradeApi.requestLoan(activity, activity.idCardCoverUrl, activity.idCardBackUrl,
                activity.generalPhotoUrl, new LoanSubmitCallback(activity));
    }

}
