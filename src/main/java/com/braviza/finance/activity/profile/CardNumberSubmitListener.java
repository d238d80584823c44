/*
 * First step of adding a card: takes the number typed in AddCardActivity and looks it up through
 * CardPayApi.queryCardBin.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.util.LoadingHelper;

class CardNumberSubmitListener implements View.OnClickListener {
    final AddCardActivity activity;

    CardNumberSubmitListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.cardNumberInput.getText().toString();
        if (!TextUtils.isEmpty(number)) {
            // Removes only spaces, so "6222 0212 3456" becomes "622202123456". This cleaned number
            // also goes to QueryCardCallback for the next screen. Input made only of spaces passes
            // the empty check and is sent as an empty string.
            String clean = number.replace(" ", "");
            CardPayApi.queryCardBin(activity, clean, new QueryCardCallback(this, clean));
        } else {
            LoadingHelper.showToast(activity, R.string.bind_bank_card_number_empty);
        }
    }
}
