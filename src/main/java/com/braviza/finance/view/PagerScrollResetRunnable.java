package com.braviza.finance.view;

import android.support.v4.view.ViewPager;

/**
 * Resets the pager's scroll state and repopulates its pages.
 */
class PagerScrollResetRunnable implements Runnable
{
    final LoopViewPager pager;

    PagerScrollResetRunnable(LoopViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void run()
    {
        // The idle state is set before populate, so the pages are laid out again after the reset.
        pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
