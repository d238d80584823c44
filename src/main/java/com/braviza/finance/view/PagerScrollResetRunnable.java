package com.braviza.finance.view;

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
        // Scroll state 0 is set before populate, so the pages are laid out again after the reset.
        pager.setScrollState(0);
        pager.populate();
    }
}
