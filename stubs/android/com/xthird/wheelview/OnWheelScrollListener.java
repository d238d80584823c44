// Stand-in for the android-wheel picker library (com.xthird.wheelview), which can't be had here:
// told when a drag or fling of the wheel starts and ends.
package com.xthird.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
