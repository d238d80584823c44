/*
 * Handles a send-code request from CheckCodeSender. With no amount entered, it warns. With no
 * serialNo yet, it submits the recharge. Otherwise it asks for the code again on the existing
 * serial number.
 */
package com.braviza.finance.activity.property;

import android.text.TextUtils;

import com.braviza.finance.R;
import com.braviza.finance.util.CheckCodeSender;
import com.braviza.finance.util.LoadingHelper;

class RechargeCodeSendListener implements CheckCodeSender.CodeSendListener {

    final RechargeActivity activity;

    RechargeCodeSendListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendCode() {
        String money = activity.amountInput.getText().toString();
        if (TextUtils.isEmpty(money)) {
            LoadingHelper.showToast(activity, R.string.property_money_empty);
        } else if (TextUtils.isEmpty(activity.serialNo)) {
            activity.submitRecharge(activity, money);
        } else {
            activity.resendRechargeCode(activity, activity.serialNo);
        }
    }

}
