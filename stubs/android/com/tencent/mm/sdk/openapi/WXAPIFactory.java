// Stand-in for the WeChat open SDK (libammsdk), which can't be had here: the API it makes
// answers that WeChat is installed, takes share requests and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the IWXAPI.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // True here even when WeChat is not installed.
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return req.message != null;
            }
        };
    }
}
