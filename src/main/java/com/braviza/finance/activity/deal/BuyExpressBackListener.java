/*
 * Closes the express-buy screen when its action bar's back button is tapped.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

class BuyExpressBackListener implements View.OnClickListener {

    final BuyExpressActivity activity;

    BuyExpressBackListener(BuyExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
