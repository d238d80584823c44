// Stand-in for the WeChat open SDK (libammsdk), which can't be had here: a text to share.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
