package com.pribevia.dispatcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes image files into bitmaps.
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
}
