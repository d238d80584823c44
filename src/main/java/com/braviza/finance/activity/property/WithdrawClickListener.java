/*
 * Checks a withdrawal before asking for the payment password. An empty amount, or one above the
 * CNY balance, shows a toast. Otherwise the keyboard is hidden and a PasswordPopupWindow opens
 * with WithdrawPayPasswordListener.
 */
package com.braviza.finance.activity.property;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.util.AmountParser;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.view.PasswordPopupWindow;

class WithdrawClickListener implements View.OnClickListener {

    final WithdrawActivity activity;

    WithdrawClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String withdrawValue = activity.amountInput.getText().toString();
        if (TextUtils.isEmpty(withdrawValue)) {
            LoadingHelper.showToast(activity, R.string.property_money_empty);
        } else if (AmountParser.parse(activity, withdrawValue) > AmountParser.parse(activity, activity.cnyBalance)) {
            LoadingHelper.showToast(activity, R.string.withdraw_money_larger_than_balance);
        } else {
            activity.hideKeyboard();
            // The keyboard is hidden before the popup opens.
            new PasswordPopupWindow(activity, new WithdrawPayPasswordListener(this)).show();
        }
    }

}
