// Stand-in for the Sina Weibo SDK, which can't be had here: single sign-on
// does nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Weibo single sign-on for an activity.
 */
public class SsoHandler {

    /**
     * Both arguments are dropped here.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }
}
