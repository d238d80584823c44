/*
 * Routes the user by loan status once TradeApi.checkLoanStatus has fetched loan info: statuses
 * none and reject open the loan form filled from the response, new shows the server message in a
 * dialog, and approved opens the loan invest screen. Any other status, or a missing response or
 * data, does nothing.
 */
package com.braviza.finance.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braviza.finance.activity.property.LoanActivity;
import com.braviza.finance.activity.property.LoanInvestActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.LoanInfoResp;
import com.braviza.finance.net.ResponseCallback;

final class LoanStatusCallback extends ResponseCallback {
    final Context context;

    LoanStatusCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The base class handling runs first, before any screen or dialog is started.
        super.onSuccess(baseResponse);
        LoanInfoResp resp = (LoanInfoResp) baseResponse;
        if (resp == null || resp.data == null) {
            return;
        }

        // For none or reject the form receives the photos, amount, status and server message
        // carried in the response.
        if (TextUtils.equals(resp.data.status, "none")
                || TextUtils.equals(resp.data.status, "reject")) {
            Intent intent = new Intent(context, LoanActivity.class);
            intent.putExtra("idCardCover", resp.data.idCardCover);
            intent.putExtra("idCardBack", resp.data.idCardBack);
            intent.putExtra("generalPhoto", resp.data.generalPhoto);
            intent.putExtra("money", resp.data.amount);
            intent.putExtra("status", resp.data.status);
            intent.putExtra("msg", resp.msg);
            context.startActivity(intent);
        } else if (TextUtils.equals(resp.data.status, "new")) {
            TradeApi.showMessageDialog(context, resp.msg);
        } else if (TextUtils.equals(resp.data.status, "approved")) {
            Intent intent = new Intent(context, LoanInvestActivity.class);
            context.startActivity(intent);
        }
    }
}
