/*
 * Picks the screen for a tap on the profile bank card row from the cached account: AddCardActivity
 * when no card is bound, MyCardActivity otherwise.
 */
package com.braviza.finance.activity.profile;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;

class BankCardClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    BankCardClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the locally stored AccountResp instead of making a request, so the choice reflects
        // the last saved account.
        AccountResp resp = BaseResponse.load(activity, AccountResp.class);
        boolean available = (resp != null && !resp.isEmpty());
        // A missing or empty cached account makes the tap do nothing.
        if (available) {
            if (resp.isBankEmpty()) {
                Intent intent = new Intent(activity, AddCardActivity.class);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, MyCardActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
