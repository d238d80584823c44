// Stand-in for the WeChat open SDK (libammsdk), which can't be had here: nothing is sent.
package com.tencent.mm.sdk.openapi;

/**
 * Link to the WeChat app, made by WXAPIFactory.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Takes a share request; true when it carries a message. */
    boolean sendReq(SendMessageToWX.Req req);
}
