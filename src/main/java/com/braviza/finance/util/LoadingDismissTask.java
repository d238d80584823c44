package com.braviza.finance.util;

/**
 * The loading dialog's watchdog: closes a dialog that no reply has closed.
 */
class LoadingDismissTask extends Thread {

    /**
     * Once the thread is started, this runs off the main thread, so dismissLoading is called from
     * a background thread.
     */
    @Override
    public void run() {
        LoadingHelper.dismissLoading();
    }
}
