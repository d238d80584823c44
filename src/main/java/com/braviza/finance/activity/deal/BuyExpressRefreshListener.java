/*
 * Refresh button of the express-buy screen: starts the action bar spinner, reloads the rate and
 * the orders, which then chain to the balance, and stops the spinner after a fixed delay whether
 * or not the loads have finished.
 */
package com.braviza.finance.activity.deal;

import android.os.Handler;
import android.view.View;

class BuyExpressRefreshListener implements View.OnClickListener {

    final BuyExpressActivity activity;

    BuyExpressRefreshListener(BuyExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionBar.startRightRefresh();
        activity.loadRate();
        activity.loadOrders();

        // The icon stops after a fixed 3 s, as on the limit-order screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                activity.actionBar.stopRightRefresh();
            }
        }, 3000);
    }
}
