/*
 * Decodes an image file into a bitmap sized to a target box, and encodes a bitmap into PNG bytes.
 * The decoded image either fits inside the box or fills it and is center-cropped to exactly the
 * box. Decoding runs in two passes on one BitmapFactory.Options. A bounds-only pass reads the
 * source size, from which a sample size and final dimensions are worked out; a real pass then
 * decodes the subsampled pixels, which are scaled and optionally cropped. Each intermediate bitmap
 * is recycled once a replacement exists.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import junit.framework.Assert;
import timber.log.Timber;

public class ImageUtils2 {

    /**
     * Returns null when the decode fails or runs out of memory; path must be non-empty and height
     * and width positive, or the assertion fails.
     */
    public static Bitmap decodeScaledBitmap(String path, int height, int width, boolean crop) {
        Assert.assertTrue(path != null && !path.equals("") && height > 0 && width > 0);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // With inJustDecodeBounds set, the decode only fills outWidth and outHeight, which all
            // the later size arithmetic uses.
            options.inJustDecodeBounds = true;
            Bitmap tmp = BitmapFactory.decodeFile(path, options);
            if (tmp != null) {
                tmp.recycle();
            }
            Timber.e("extractThumbNail: round=%1$dx%2$d, crop=%3$s", width, height, crop);
            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            Timber.e("extractThumbNail: extract beX =%1$f, beY = %2$f", beX, beY);
            // Cropping takes the smaller ratio so the image still covers the box after scaling,
            // and fitting takes the larger so it stays inside. E.g. a 4000x2000 source for a
            // 400x400 box gives beX 10 and beY 5, so the sample is 5 when cropping and 10 when
            // fitting.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX
                    : beY));
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // Raise the sample size until the sampled pixel count is under the limit
            while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
                options.inSampleSize++;
            }

            // The final size keeps the source aspect ratio with one side equal to the box; in the
            // 4000x2000 to 400x400 case, cropping gives 800x400 and fitting gives 400x200.
            int newW, newH;
            {
                if (crop) {
                    if (beY > beX) {
                        newW = width;
                        newH = (int) (newW * 1.0 * options.outHeight / options.outWidth);
                    } else {
                        newH = height;
                        newW = (int) (newH * 1.0 * options.outWidth / options.outHeight);
                    }
                } else {
                    if (beY < beX) {
                        newW = width;
                        newH = (int) (newW * 1.0 * options.outHeight / options.outWidth);
                    } else {
                        newH = height;
                        newW = (int) (newH * 1.0 * options.outWidth / options.outHeight);
                    }
                }
            }

            // Must be cleared, or the second decode would again read only the bounds and return no
            // pixels.
            options.inJustDecodeBounds = false;
            Timber.i("bitmap required size=%1$dx%2$d, orig=%3$dx%4$d, sample=%5$d",
                    newW, newH, options.outWidth, options.outHeight,
                    options.inSampleSize);
            tmp = BitmapFactory.decodeFile(path, options);
            if (tmp == null) {
                Timber.w("bitmap decode failed");
                return null;
            }
            Timber.i("bitmap decoded size=%1$dx%2$d", tmp.getWidth(), tmp.getHeight());
            // Scales the subsampled bitmap to newW x newH; if no new bitmap comes back, the
            // subsampled one is kept instead.
            bitmap = Bitmap.createScaledBitmap(tmp, newW, newH, true);
            if (bitmap != null) {
                tmp.recycle();
            } else {
                bitmap = tmp;
            }
            if (crop) {
                // Centers the crop window: for the 800x400 bitmap and a 400x400 box, startX is 200
                // and startY is 0.
                final int startX = (bitmap.getWidth() - width) >> 1;
                final int startY = (bitmap.getHeight() - height) >> 1;
                tmp = Bitmap.createBitmap(bitmap, startX, startY, width, height);
                if (tmp != null) {
                    bitmap.recycle();
                    bitmap = tmp;
                    Timber.i("bitmap croped size=%1$dx%2$d", tmp.getWidth(), tmp.getHeight());
                }
            }
        } catch (OutOfMemoryError ex) {
            Timber.e(ex, "decode bitmap failed: %1$s", ex.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; compression finishes before the
        // optional recycle, so with recycle true the caller must not use the bitmap afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = byteStream.toByteArray();
        try {
            byteStream.close();
        } catch (Exception ex) {
            Timber.e(ex, ex.getMessage());
        }
        return bytes;
    }

}
