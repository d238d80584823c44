/*
 * Opens the recharge agreement page in WebShowActivity, passing its fixed web address under the
 * "url" extra.
 */
package com.braviza.finance.activity.property;

import android.content.Intent;
import android.view.View;

import com.braviza.finance.activity.WebShowActivity;

class RechargeAgreementListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeAgreementListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent agreementIntent = new Intent(activity, WebShowActivity.class);
        // The address is written inline here, so pointing the agreement elsewhere means editing
        // this string.
        agreementIntent.putExtra("url", "http://lc.wallet.example/content/agreement.do?id=3");
        activity.startActivity(agreementIntent);
    }

}
