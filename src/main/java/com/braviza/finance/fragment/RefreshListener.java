/*
 * Refresh button for DealFragment. It starts the action-bar spinner, reruns the ticker, K-line and
 * message loads, then posts StopRefreshRunnable 2000 ms later on a Handler tied to the current
 * thread's looper.
 */
package com.braviza.finance.fragment;

import android.os.Handler;
import android.view.View;

class RefreshListener implements View.OnClickListener
{
    final DealFragment fragment;

    RefreshListener(DealFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.actionBar.startRightRefresh();
        fragment.loadTicker();
        fragment.loadKLine();
        fragment.loadMessageTime();

        new Handler().postDelayed(new StopRefreshRunnable(this), 2000);
    }
}
