/*
 * Passes wheel change events to an OptionPickerDialog and reads its scrolling flag, which
 * WheelOwnerScrollListener sets during a scroll.
 */
package com.braviza.finance.view;

import com.xthird.wheelview.OnWheelChangedListener;
import com.xthird.wheelview.WheelView;

class WheelOwnerChangeListener implements OnWheelChangedListener {

    final OptionPickerDialog owner;

    WheelOwnerChangeListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!owner.scrolling) {
        }
    }
}
