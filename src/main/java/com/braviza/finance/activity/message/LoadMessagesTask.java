/*
 * Ends the pull-to-refresh animation and appends the page numbered pageNo from MessageApi to the
 * list. It then advances pageNo for the next pull-up.
 */
package com.braviza.finance.activity.message;

import android.view.View;

import com.braviza.finance.api.MessageApi;
import com.braviza.finance.data.MessageDb;

import java.util.List;

class LoadMessagesTask implements Runnable {
    final MessageActivity activity;

    LoadMessagesTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        // Page 0 is a fresh load, so the banners are rebuilt and the old rows are dropped before
        // the first page is added.
        if (activity.pageNo == 0) {
            activity.refreshBanners();
            activity.adapter.clear();
        }
        List<MessageDb> messages = MessageApi.loadMessagePage(activity.pageNo);
        activity.adapter.addMessages(messages);

        if (activity.adapter.getCount() > 0) {
            activity.emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        activity.pageNo++;
    }
}
