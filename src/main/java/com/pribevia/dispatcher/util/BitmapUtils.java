package com.pribevia.dispatcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

/**
 * Bitmaps from image files and from views.
 */
public class BitmapUtils {

    /**
     * The whole image at path; an IOException when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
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
