// Stand-in for the Tencent QQ open SDK, which can't be had here: the instance does nothing.
package com.tencent.tauth;

import android.content.Context;

/**
 * QQ share and sign-in entry point.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
