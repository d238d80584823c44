package com.braviza.finance.activity.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down resets to page 0 and syncs with the server first. Pulling up loads the next local
 * page.
 */
class RefreshListener implements PullToRefreshBase.f<ListView> {
    final MessageActivity activity;

    RefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final PullToRefreshBase<ListView> sclv) {
        activity.pageNo = 0;
        activity.syncMessages();
    }

    @Override
    public void b(final PullToRefreshBase<ListView> sclv) {
        activity.loadMessages();
    }
}
