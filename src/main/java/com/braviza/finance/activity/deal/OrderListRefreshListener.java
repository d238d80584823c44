/*
 * Pull-to-refresh handler for the order history: pulling down resets page to 1 so the reply
 * replaces all rows, and pulling up requests the current page, which OrderListCallback appends.
 */
package com.braviza.finance.activity.deal;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final OrderListActivity activity;

    OrderListRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.page = 1;
        // false for showPd, unlike the first load in initData.
        activity.loadOrders(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // page is not changed here, because OrderListCallback already advanced it after the last
        // successful load.
        activity.loadOrders(false);
    }
}
