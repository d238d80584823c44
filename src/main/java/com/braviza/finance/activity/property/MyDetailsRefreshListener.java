/*
 * Drives paging for the pull-to-refresh list. Pulling down reloads from page 1. Pulling up
 * requests the page held in pageNo, which MyDetailsLogCallback advances after each success.
 */
package com.braviza.finance.activity.property;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    final MyDetailsActivity activity;

    MyDetailsRefreshListener(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Setting pageNo back to 1 also makes MyDetailsLogCallback clear the old groups when the
        // reply arrives.
        activity.pageNo = 1;
        activity.requestLogs(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // pageNo is not reset here, so the request follows on from the last page loaded.
        activity.requestLogs(false);
    }

}
