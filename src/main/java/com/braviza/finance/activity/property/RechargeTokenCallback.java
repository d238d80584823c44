/*
 * Handles a successful fast-pay token request. It saves the serial number, starts the code
 * countdown and freezes the amount field, so the amount cannot change once a code is on its way.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.FastPayTokenResp;
import com.braviza.finance.net.ResponseCallback;

class RechargeTokenCallback extends ResponseCallback {

    final RechargeActivity activity;

    RechargeTokenCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        FastPayTokenResp tokenResp = (FastPayTokenResp) response;
        // 保存快捷支付流水号
        activity.serialNo = tokenResp.getSerialNo();
        // Starting the timer here begins the countdown for resending a code.
        activity.codeTimer.start();
        // 锁定金额输入
        activity.amountInput.setKeyListener(null);
        // The hint color makes the locked field look inactive, to match the removed key listener.
        activity.amountInput.setTextColor(activity.getResources().getColor(R.color.common_hint_color));
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // The failure path only defers to the base handler. serialNo stays empty, so the next
        // send-code tap submits the recharge again.
        super.onFailure(errorCode, message);
    }

}
