/*
 * Adds a page of card payment logs to the details list and advances the page counter. It stops the
 * pull-to-refresh indicator on both success and failure.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.CardPayLogResp;
import com.braviza.finance.net.ResponseCallback;

class MyDetailsLogCallback extends ResponseCallback {

    final MyDetailsActivity activity;

    MyDetailsLogCallback(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        CardPayLogResp logResp = (CardPayLogResp) response;
        // A pageNo of 1 or lower means a fresh load, so the old groups are cleared first. For
        // example, after a pull-down or a tab switch resets pageNo to 1, the list is rebuilt
        // rather than appended to.
        if (activity.pageNo <= 1) {
            activity.adapter.clearGroups();
        }
        activity.adapter.addLogs(logResp);
        // After this increment, pageNo names the next page to request. For example, loading page 1
        // leaves it at 2 for the next pull-up.
        activity.pageNo++;
        activity.listView.onRefreshComplete(); // 结束下拉刷新状态
    }

    @Override
    public void onFailure(String errorCode, String message) {
        super.onFailure(errorCode, message);
        activity.listView.onRefreshComplete(); // 失败时也结束刷新状态
    }

}
