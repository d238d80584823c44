/*
 * Switches the deal screen to sell mode when the sell tab becomes checked.
 */
package com.braviza.finance.activity.deal;

import android.widget.CompoundButton;

class SellCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DealActivity activity;

    SellCheckedListener(DealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts; the false event when this tab loses its check does nothing.
        if (isChecked) {// 卖出单
            activity.switchMode(false);
        }
    }
}
