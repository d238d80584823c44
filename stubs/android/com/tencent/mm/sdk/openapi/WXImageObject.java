// Stand-in for the WeChat open SDK (libammsdk), which can't be had here: an image to share.
package com.tencent.mm.sdk.openapi;

/**
 * Image given by its file path.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
