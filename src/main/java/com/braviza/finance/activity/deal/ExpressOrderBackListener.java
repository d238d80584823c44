/*
 * Closes the express order history screen when its back button is tapped.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

class ExpressOrderBackListener implements View.OnClickListener {

    final ExpressOrderListActivity activity;

    ExpressOrderBackListener(ExpressOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
