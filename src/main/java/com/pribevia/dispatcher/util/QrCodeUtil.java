/*
 * Draws QR codes with ZXing as black-on-white bitmaps. createQrCode sizes the code to three fifths
 * of the screen width, uses the highest error correction, can draw a logo over the center, and
 * turns any failure into null. encodeQrBitmap takes an explicit size, uses ZXing's default error
 * correction and lets WriterException reach the caller.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * Any exception during generation, including one from a context that is not an Activity, is
     * printed and gives null.
     */
    public static Bitmap createQrCode(Context context, String qrCodeUrl, Bitmap logo) {
        try {
            return generateQRCode(context, qrCodeUrl, logo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取二维码图片
     *
     * @param context   上下文实例
     * @param qrCodeUrl 二维码的网址
     */
    private static Bitmap generateQRCode(Context context, String qrCodeUrl, Bitmap logo) throws Exception {
        // Null or empty content gives null without encoding anything.
        if (qrCodeUrl == null || "".equals(qrCodeUrl)) {
            return null;
        }
        // Integer division floors at each step: a display 1080 px wide gives 1080 / 5 = 216, times
        // 3 = 648 px square.
        int widthPix = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5) * 3;
        int heightPix = widthPix;

        // 配置参数
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // UTF-8 lets non-ASCII content be encoded. The next hint sets level H, which can restore
        // about 30% of damaged codewords and leaves room for the logo laid over the center.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        // 容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        // 生成矩阵
        BitMatrix bitMatrix = new QRCodeWriter().encode(qrCodeUrl, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

        int[] pixels = new int[widthPix * heightPix];

        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                if (bitMatrix.get(x, y)) {
                    // Pixels are stored row by row at y * width + x; 0xff000000 is opaque black
                    // and 0xffffffff is opaque white.
                    pixels[y * widthPix + x] = 0xff000000;
                } else {
                    pixels[y * widthPix + x] = 0xffffffff;
                }
            }
        }
        // 生成二维码图片的格式
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (null != logo) {
            bitmap = overlayLogo(bitmap, logo);
        }
        return bitmap;

    }

    /**
     * 将二维码中添加logo，之后生成Bitmap
     */
    private static Bitmap overlayLogo(Bitmap qr, Bitmap logo) {
        Bitmap blankBitmap = null;
        if (qr != null) {
            if (logo == null) {
                blankBitmap = qr;
            } else {
                // 获取图片的宽高
                int widthPix = qr.getWidth();
                int heightPix = qr.getHeight();
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();

                // The ratio scales the logo to one fifth of the code width: a 648 px code and a
                // 200 px logo give 648 / 5 / 200 = 0.648, so the logo is drawn about 130 px wide.
                float ratio = (float) widthPix * 1.0f / 5.0f / (float) logoWidth;
                // A code with zero width or height leaves the result null, and a logo with zero
                // size returns the code unchanged.
                if (widthPix != 0 && heightPix != 0) {
                    if (logoWidth == 0 || logoHeight == 0) {
                        blankBitmap = qr;
                    } else {
                        blankBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

                        try {
                            Canvas canvas = new Canvas(blankBitmap);
                            canvas.drawBitmap(qr, 0, 0, null);
                            // Scaling about the center and then drawing the logo centered in
                            // unscaled coordinates keeps the scaled logo centered as well.
                            canvas.scale(ratio, ratio, widthPix / 2, heightPix / 2);

                            canvas.drawBitmap(logo, (widthPix - logoWidth) / 2, (heightPix - logoHeight) / 2, null);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();
                        } catch (Exception e) {
                            // Any drawing failure gives null instead of a partial image.
                            blankBitmap = null;
                            e.getStackTrace();
                        }
                    }
                }
            }
        }
        return blankBitmap;
    }

    public static Bitmap encodeQrBitmap(String content, int imgSize) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, imgSize, imgSize, hints);
        // The pixel array follows the matrix's own width and height, not imgSize.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    // Color.WHITE is the same opaque white as 0xffffffff.
                    pixels[y * width + x] = Color.WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
