// Stand-in for the Sina Weibo SDK, which can't be had here: the API it makes
// only registers.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Makes the IWeiboShareAPI.
 */
public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean checkSignature) {
        return () -> true;
    }
}
