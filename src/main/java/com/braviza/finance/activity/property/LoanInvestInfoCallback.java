/*
 * Fills LoanInvestActivity with the loan's CNY, SAK and profit figures from the info response, and
 * sets up its action buttons from the action list. The first action picks the buy or sell label.
 * The same word is stored as the view's tag, so later code can read the mode from the view itself.
 * A second list entry reveals the repayment button.
 */
package com.braviza.finance.activity.property;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.tx.LoanInvestInfoResp;
import com.braviza.finance.net.ResponseCallback;

import java.util.List;

class LoanInvestInfoCallback extends ResponseCallback {

    final LoanInvestActivity activity;

    LoanInvestInfoCallback(LoanInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        LoanInvestInfoResp investInfoResp = (LoanInvestInfoResp) response;
        activity.rmbView.setText(investInfoResp.data.loan_cny);
        activity.sakView.setText(investInfoResp.data.loan_sak);
        activity.profitView.setText(investInfoResp.data.loan_profit);
        List<String> actions = investInfoResp.data.action;
        // A null or empty action list leaves both buttons exactly as they were, including their
        // visibility.
        if (actions != null && !actions.isEmpty()) {
            if (TextUtils.equals(actions.get(0), "buy")) {
                activity.buySellView.setText(R.string.my_borrow_buy_express);
                activity.buySellView.setTag("buy");
            } else if (TextUtils.equals(actions.get(0), "sell")) {
                activity.buySellView.setText(R.string.my_borrow_sell_express);
                activity.buySellView.setTag("sell");
            }
            // Only the count matters here, not the second value. For example, ["buy"] hides
            // repayment, and ["sell", "x"] shows it.
            if (actions.size() > 1) {
                activity.repaymentView.setVisibility(View.VISIBLE);
                activity.repaymentView.setText(R.string.my_borrow_repayment);
            } else {
                activity.repaymentView.setVisibility(View.GONE);
            }
        }
    }

}
