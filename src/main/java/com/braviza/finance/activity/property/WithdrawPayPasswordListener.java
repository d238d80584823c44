/*
 * Runs once the payment password is entered. It converts the amount in yuan to whole fen and sends
 * it, with the password, to the withdraw API.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.view.PasswordPopupWindow;

class WithdrawPayPasswordListener implements PasswordPopupWindow.PasswordListener {

    final WithdrawClickListener parent;

    WithdrawPayPasswordListener(WithdrawClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPasswordEntered(String password) {
        // The amount is read again from the input at this moment, not taken from the value
        // WithdrawClickListener checked.
        float withdrawFloatAmount = Float.valueOf(parent.activity.amountInput.getText().toString());
        // Yuan to fen, rounded to the nearest fen: 0.29 * 100 is just under 29 as a float.
        int withdrawIntegerAmount = Math.round(withdrawFloatAmount * 100); // 输入金额以元为单位，转换为分
        // The fen value is sent as a decimal string. For example, 12.5 yuan becomes 1250 and is
        // sent as "1250".
        CardPayApi.withdraw(parent.activity, withdrawIntegerAmount + "", password, new WithdrawResultCallback(this));
    }

}
