/*
 * Turns the loan-info response into extras for LoanActivity, which shows the stored ID photos,
 * amount and status.
 */
package com.braviza.finance.activity.property;

import android.content.Intent;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.LoanInfoResp;
import com.braviza.finance.net.ResponseCallback;

/**
 * Opens the loan form with the request's photos, amount and status; an approved request leaves
 * it read-only.
 */
class LoanInvestRequestCallback extends ResponseCallback {

    final LoanInvestActivity activity;

    LoanInvestRequestCallback(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The base handling runs before the loan screen is opened.
        super.onSuccess(response);
        LoanInfoResp resp = (LoanInfoResp) response;
        // A response without data opens nothing, so the tap leaves the user on the investment
        // screen.
        if (resp.data != null) {
            Intent intent = new Intent(activity, LoanActivity.class);
            intent.putExtra("idCardCover", resp.data.idCardCover);
            intent.putExtra("idCardBack", resp.data.idCardBack);
            intent.putExtra("generalPhoto", resp.data.generalPhoto);
            intent.putExtra("money", resp.data.amount);
            intent.putExtra("status", resp.data.status);
            // The message comes from the response itself, not from its data, and is passed along
            // with the loan fields.
            intent.putExtra("msg", resp.msg);
            activity.startActivity(intent);
        }
    }

}
