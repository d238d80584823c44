/*
 * Opens the express order history from the express-buy screen; unlike the limit-order history, it
 * passes no extras and waits for no result.
 */
package com.braviza.finance.activity.deal;

import android.content.Intent;
import android.view.View;

class BuyExpressMoreListener implements View.OnClickListener {

    final BuyExpressActivity activity;

    BuyExpressMoreListener(BuyExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ExpressOrderListActivity.class));
    }
}
