// Stand-in for the app's status-bar tint helper library, which can't be had here: hands on to
// SystemBarTintManager of systembartint 1.0.3.
package com.statusbar.tint;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Tints the status bar of a translucent KitKat window.
 */
public class StatusBarTintManager {

    private final SystemBarTintManager manager;

    public StatusBarTintManager(Activity activity) {
        manager = new SystemBarTintManager(activity);
    }

    /** Shows or hides the tint view under the status bar. */
    public void setTintEnabled(boolean enabled) {
        manager.setStatusBarTintEnabled(enabled);
    }

    /** Paints the tint with a colour or drawable resource. */
    public void setTintResource(int res) {
        manager.setTintResource(res);
    }
}
