/*
 * Keeps the dot indicator in step with the banner pager. Each selected page checks its matching
 * dot and restarts the auto-scroll countdown, so a manual swipe delays the next automatic move by
 * a full 3 seconds.
 */
package com.braviza.finance.activity.message;

import android.widget.RadioButton;

import com.braviza.finance.view.LoopViewPager;

class PageChangeListener implements LoopViewPager.OnPageChangeListener {
    final MessageActivity activity;

    PageChangeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position,
                               final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        int count = activity.bannerViews.size();
        // Map the looping position onto the dot index
        int current = ((position % count) + count) % count;
        // With 3 banners, page 5 checks dot 2, and the RadioGroup unchecks the others.
        RadioButton dotButton = (RadioButton) activity.bannerDots.getChildAt(current);
        dotButton.setChecked(true);
        activity.scheduleAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
