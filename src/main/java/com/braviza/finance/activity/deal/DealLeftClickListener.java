/*
 * Closes the limit-order screen when its action bar's left button is tapped.
 */
package com.braviza.finance.activity.deal;

import android.view.View;

class DealLeftClickListener implements View.OnClickListener {

    final DealActivity activity;

    DealLeftClickListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
