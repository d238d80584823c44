// Stand-in for the Sina Weibo SDK, which can't be had here: nothing is shared.
package com.sina.weibo.sdk.api.share;

/**
 * Link to the Weibo app, made by WeiboShareSDK.
 */
public interface IWeiboShareAPI {

    boolean registerApp();
}
