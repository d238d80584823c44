/*
 * Main-thread handler that moves the activity's banner pager when a what-100 message arrives,
 * going to the page index in arg1 that scheduleAutoScroll put there.
 */
package com.braviza.finance.activity.message;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final  MessageActivity activity;

    AutoScrollHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100: {
                int next = msg.arg1;
                activity.bannerPager.setCurrentItem(next);
                break;
            }
        }
    }
}
