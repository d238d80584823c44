// Stand-in for the Umeng analytics SDK, which can't be had here: calls do nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry points; nothing is recorded or sent.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
