// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.api.ImageObject): a shared image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    public final void setImageObject(Bitmap bitmap) {
        imageData = jpeg(bitmap);
    }
}
