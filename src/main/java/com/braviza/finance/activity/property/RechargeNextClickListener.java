/*
 * Drives the two-step recharge button. The first click with an amount reveals the code input,
 * relabels the button and sets pending. Later clicks send the serial number and typed code to fast
 * pay, and RechargeCheckCodeCallback closes the screen on success.
 */
package com.braviza.finance.activity.property;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.util.LoadingHelper;

class RechargeNextClickListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeNextClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pending is set only below and is never cleared in this listener, so once the code step
        // shows, every click goes to the code branch.
        if (activity.pending) {
            String code = activity.checkCodeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                LoadingHelper.showToast(activity, R.string.deal_check_code_empty);
            } else {
                // serialNo comes from RechargeTokenCallback. The code is checked only for being
                // non-empty before it is sent.
                CardPayApi.fastPay(activity, activity.serialNo, code, new RechargeCheckCodeCallback(this));
            }
        } else {
            String money = activity.amountInput.getText().toString();
            if (TextUtils.isEmpty(money)) {
                LoadingHelper.showToast(activity, R.string.property_money_empty);
            } else {
                // The first step only changes the UI. No request is made here.
                activity.checkCodeLayout.setVisibility(View.VISIBLE);
                activity.submitButton.setText(R.string.recharge_confirm);
                activity.pending = true;
            }
        }
    }

}
