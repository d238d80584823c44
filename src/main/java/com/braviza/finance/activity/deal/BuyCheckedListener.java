/*
 * Switches the deal screen to buy mode when the buy tab becomes checked.
 */
package com.braviza.finance.activity.deal;

import android.widget.CompoundButton;

class BuyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DealActivity activity;

    BuyCheckedListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts; the false event when this tab loses its check does nothing.
        if (isChecked) {// 买入单
            activity.switchMode(true);
        }
    }
}
