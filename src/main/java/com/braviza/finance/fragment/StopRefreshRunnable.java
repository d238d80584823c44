package com.braviza.finance.fragment;

/**
 * Holds the listener rather than the fragment and reads actionBar only when it runs.
 */
class StopRefreshRunnable implements Runnable
{
    final RefreshListener listener;

    StopRefreshRunnable(RefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Stops the spinning refresh icon that RefreshListener started.
        listener.fragment.actionBar.stopRightRefresh();
    }
}
