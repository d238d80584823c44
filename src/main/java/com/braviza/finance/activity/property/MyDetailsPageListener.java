/*
 * Handles a tab choice in TabSelectPopup. It resets paging and asks MyDetailsActivity to load logs
 * for the newly selected tab.
 */
package com.braviza.finance.activity.property;

import com.braviza.finance.view.TabSelectPopup;

class MyDetailsPageListener implements TabSelectPopup.OnTabSelectListener {

    final MyDetailsActivity activity;

    MyDetailsPageListener(MyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.pageNo = 1; // 切换标签时重置页码
        activity.selectedTab = position; // 记录选中的标签
        // The page and tab are set before the request, so the request reads the new values.
        activity.requestLogs(true); // 刷新内容
    }

}
