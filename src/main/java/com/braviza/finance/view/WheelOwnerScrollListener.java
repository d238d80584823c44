/*
 * Keeps an OptionPickerDialog's scrolling flag in step with the wheel: true from the start of a
 * scroll until it finishes, as WheelOwnerChangeListener checks.
 */
package com.braviza.finance.view;

import com.xthird.wheelview.OnWheelScrollListener;
import com.xthird.wheelview.WheelView;

class WheelOwnerScrollListener implements OnWheelScrollListener {

    final OptionPickerDialog owner;

    WheelOwnerScrollListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        owner.scrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.scrolling = false;
    }
}
