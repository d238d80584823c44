// Stand-in for the android-wheel picker library (com.xthird.wheelview), which can't be had here:
// told when the wheel's current item changes.
package com.xthird.wheelview;

public interface OnWheelChangedListener {

    /** The current item went from oldValue to newValue (also while scrolling). */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
