// Stand-in for the WeChat open SDK (libammsdk), which can't be had here: the request is only held.
package com.tencent.mm.sdk.openapi;

/**
 * Share-to-WeChat request.
 */
public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req {
        /** Send to a chat. */
        public static final int WXSceneSession = 0;
        /** Post to the moments timeline. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
