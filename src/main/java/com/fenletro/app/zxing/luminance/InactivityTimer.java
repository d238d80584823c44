package com.fenletro.app.zxing.luminance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Finishes the scan screen once nothing has happened on it for five minutes. */
public final class InactivityTimer implements Runnable
{

    /**
     * 5 × 60 × 1000 = 300 000 ms.
     */
    private static final long IDLE_MILLIS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InactivityTimer(Activity activity)
    {
        this.activity = activity;
        // The idle time counts from construction.
        onActivity();
    }

    /** Starts the idle time afresh. */
    public void onActivity()
    {
        // Removed first so that only one finish is ever pending.
        handler.removeCallbacks(this);
        handler.postDelayed(this, IDLE_MILLIS);
    }

    /** Drops the pending finish when the screen goes away. */
    public void shutdown()
    {
        handler.removeCallbacks(this);
    }

    public void run()
    {
        activity.finish();
    }
}
