package com.pribevia.dispatcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.URLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmaps from image files and from views.
 */
public class BitmapUtils {

    /**
     * The whole image at path, a file or an http(s) URL; an IOException when it is missing or
     * not an image.
     */
    public static Bitmap loadBitmap(String path) throws IOException {
        Bitmap bitmap;
        if (URLUtil.isNetworkUrl(path)) {
            try (InputStream in = new URL(path).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + path);
        }
        return bitmap;
    }

    /**
     * The view as drawn now, in a new bitmap of its size (AppUtils.captureView).
     */
    public static Bitmap captureView(View view) {
        return AppUtils.captureView(view);
    }
}
