/*
 * Consumes every touch event by returning true, so views under PropertyFragment's mask get no
 * touches while the mask is visible.
 */
package com.braviza.finance.fragment;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener
{
    final PropertyFragment propertyFragment;

    BlockTouchListener(PropertyFragment propertyFragment)
    {
        this.propertyFragment = propertyFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
