/*
 * Handles both ends of the list. Pulling down resets pageNo to 0 and requests a server sync, which
 * reloads from page 0 on success. Pulling up loads the next page.
 */
package com.braviza.finance.activity.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageActivity activity;

    RefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 0;
        activity.syncMessages();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages();
    }
}
