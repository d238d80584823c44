/*
 * Pull-to-refresh handler for the express order list: pulling down resets the page to 1, and
 * pulling up loads with the page the activity holds.
 */
package com.braviza.finance.activity.deal;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpressOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final ExpressOrderListActivity activity;

    ExpressOrderRefreshListener(ExpressOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.page = 1;
        // Both directions pass false for the flag given to loadOrders.
        activity.loadOrders(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // page is left as it is here, so the request uses the activity's current page value.
        activity.loadOrders(false);
    }
}
