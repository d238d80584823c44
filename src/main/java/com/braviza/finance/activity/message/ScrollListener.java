/*
 * Mirrors the list's scroll position onto the empty-state layout, so the placeholder moves by the
 * same x and y offsets as the list.
 */
package com.braviza.finance.activity.message;

import android.view.View;

class ScrollListener implements View.OnScrollChangeListener {
    final MessageActivity activity;

    ScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(final View v, final int x, final int y, final int oldx,
                  final int oldy) {
        activity.emptyLayout.scrollTo(x, y);
    }
}
