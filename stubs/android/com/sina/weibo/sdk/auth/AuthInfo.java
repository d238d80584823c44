// Stand-in for the Sina Weibo SDK, which can't be had here: sign-in settings, unused.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * App key, redirect address and scope for Weibo sign-in.
 */
public class AuthInfo {

    /**
     * All four arguments are dropped here.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
