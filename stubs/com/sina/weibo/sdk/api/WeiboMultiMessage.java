// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.api.WeiboMultiMessage): what one share sends.
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {

    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
