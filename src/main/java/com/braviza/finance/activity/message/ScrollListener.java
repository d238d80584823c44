package com.braviza.finance.activity.message;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Keeps the empty-state layout scrolling along with the pull gesture.
 */
class ScrollListener implements PullToRefreshAdapterViewBase.a {
    final MessageActivity activity;

    ScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int x, final int y, final int oldx,
                  final int oldy) {
        activity.emptyLayout.scrollTo(x, y);
    }
}
