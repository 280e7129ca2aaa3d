/*
 * Glide-based image helpers. Some load a URL into an ImageView with placeholders, sizing, cropping
 * and cache choices; others compute rectangles or pull a bitmap out of the drawables Glide
 * produces. loadBusinessImage asks computeTargetSize for the request size from the image's
 * reported dimensions and falls back to dimension resources when those are unknown. The three
 * loadRoundedImage overloads chain down to the last one, which applies center crop and then
 * rounded corners.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pribevia.dispatcher.R;

import java.io.InputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils
{

    /**
     * Unwraps the bitmap behind a drawable. For a TransitionDrawable it recurses into the last
     * layer, and for a SquaringDrawable into its current drawable. Null or any other drawable type
     * yields null.
     */
    public static Bitmap extractBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if (null != drawable)
        {
            if (drawable instanceof GlideBitmapDrawable)
            {
                bitmap = ((GlideBitmapDrawable)drawable).getBitmap();
            }
            else if (drawable instanceof BitmapDrawable)
            {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            else if (drawable instanceof TransitionDrawable)
            {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                int layerCount = transitionDrawable.getNumberOfLayers();
                bitmap = extractBitmap(transitionDrawable.getDrawable(layerCount - 1));

            }
            else if (drawable instanceof com.bumptech.glide.request.target.SquaringDrawable)
            {
                bitmap = extractBitmap(((com.bumptech.glide.request.target.SquaringDrawable) drawable).getCurrent());

            }
        }

        return bitmap;
    }

    /**
     * Returns null unless both sizes are positive, which tells the caller to use default
     * dimensions. Otherwise it scales the image, keeping its aspect ratio.
     */
    private static Point computeTargetSize(Activity activity, int imgWidth, int imgHeight)
    {
        float scale = 1.0f;
        Point point = null;
        if (imgWidth > 0 && imgHeight > 0)
        {
            point = new Point();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int scrWidth = displayMetrics.widthPixels;

            int target_min_width = 500;
            int target_min_height = 460;

            // Only images below 500x460 on both axes are enlarged; the smaller ratio keeps both
            // sides within that box.
            if (imgWidth < target_min_width && imgHeight < target_min_height)
            {
                // For 250x100 the ratios are 2.0 and 4.6, so the scale is 2.0 and the result is
                // 500x200.
                scale = Math.min((float)target_min_width / imgWidth,
                        (float)target_min_height / imgHeight);
            }
            else if (imgWidth > scrWidth || imgHeight > scrWidth)
            {
                // On a 1080-pixel-wide screen, 2160x1080 gets min(0.5, 1.0) = 0.5, giving
                // 1080x540.
                scale = Math.min(scrWidth * 1.0f / imgWidth, scrWidth * 1.0f / imgHeight);
            }

            // The int casts truncate, so the result can be a pixel short of the exact product.
            imgWidth = (int)(imgWidth * scale);
            imgHeight = (int)(imgHeight * scale);
            point.x = imgWidth;
            point.y = imgHeight;
        }
        return point;
    }

    /**
     * Returns a copy of dstRect, enlarged equally on both sides of one axis so its aspect matches
     * renderArea. The input is left unchanged.
     */
    public static Rect centerCropRect(Rect dstRect, Point renderArea)
    {
        Rect result = new Rect(dstRect);
        int w = dstRect.width();
        int h = dstRect.height();
        int dw = renderArea.x;
        int dh = renderArea.y;
        float vRatio = (float) w / dw;
        float hRatio = (float) h / dh;
        float ratio = Math.max(hRatio, vRatio);
        // For a 200x100 dstRect and a 100x100 area, vRatio is 2 and hRatio is 1. The scaled height
        // is 200, the offset is 50, and the result is 200x200. The int offset drops half pixels.
        if(vRatio > hRatio)
        {
            float scale = dh * ratio;
            int offset = (int) ((scale - h) / 2);
            result.top -= offset;
            result.bottom += offset;
        }
        else
        {
            float scale = dw * ratio;
            int offset = (int) ((scale - w) / 2);
            result.left -= offset;
            result.right += offset;
        }
        return result;
    }

    public static Rect getVisibleRect(ImageView imageView)
    {
        Rect rect = new Rect();

        Point globalOffset = new Point();

        // This call is used only for the global offset; the next line replaces rect with the
        // view's own drawing rectangle.
        imageView.getGlobalVisibleRect(rect, globalOffset);

        imageView.getDrawingRect(rect);

        // Moves the drawing rectangle into window coordinates, so the result covers the whole view
        // even if it is partly clipped.
        rect.offset(globalOffset.x, globalOffset.y);

        return rect;
    }

    /**
     * The returned request reads a Uri as an InputStream and writes the original stream to the
     * disk cache. It decodes cached files with FileBoundsDecoder into a BitmapFactory.Options
     * result instead of a bitmap.
     */
    public static GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> buildBitmapLoader(Context context)
    {
        com.bumptech.glide.load.model.stream.StreamUriLoader streamLoader = new com.bumptech.glide.load.model.stream.StreamUriLoader(context);
        com.bumptech.glide.load.model.StreamEncoder streamCodec = new com.bumptech.glide.load.model.StreamEncoder();
        return Glide.with(context)
                .using(streamLoader, InputStream.class)
                .from(Uri.class)
                .as(BitmapFactory.Options.class)
                .sourceEncoder(streamCodec)
                .cacheDecoder(new FileBoundsDecoder())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    public static void loadBusinessImage(Activity activity, ImageView imageView, String url, int imgWidth, int imgHeight)
    {
        Point point = computeTargetSize(activity, imgWidth, imgHeight);

        // Without usable image dimensions, the width and height come from the business image
        // dimension resources.
        int dw;
        if (null != point)
        {
            dw = point.x;
        }
        else
        {
            dw = activity.getResources().getDimensionPixelSize(R.dimen.width_business_img_1);
        }

        int dh;
        if (null != point)
        {
            dh = point.y;
        }
        else
        {

            dh = activity.getResources().getDimensionPixelSize(R.dimen.height_business_img_1);
        }

        // The grey placeholder is given the request's size, so the view can lay out at the final
        // size while the image loads.
        ShapeDrawable placeHolderDrawable = new ShapeDrawable(new RectShape());
        placeHolderDrawable.getPaint().setColor(ContextCompat.getColor(activity, R.color.colorBgPlaceHolderGrey));

        //设置占位区域大小
        placeHolderDrawable.setIntrinsicWidth(dw);
        placeHolderDrawable.setIntrinsicHeight(dh);

        // The override and center crop make the delivered bitmap exactly dw by dh, trimming
        // whatever does not fit.
        Glide.with(activity)
                .load(url)
                .override(dw, dh)
                .animate(R.anim.fade_in)
                .placeholder(placeHolderDrawable)
                .centerCrop()
                .into(imageView);

    }

    public static void loadBannerImage(Context context, ImageView imageView, String url)
    {
        // The margin is read from the view's context, while the screen width comes from the passed
        // context.
        Context viewContext = imageView.getContext();

        int horizontal_padding = viewContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int width = DisplayUtils.getScreenWidth(context) - 2 * horizontal_padding;
        // Multiplying before dividing keeps precision. A 1080-pixel screen with a 32-pixel margin
        // gives a width of 1016 and a height of 13208 / 23 = 574.
        int height = width * 13/23;

        ShapeDrawable placeHolderDrawable = new ShapeDrawable(new RectShape());
        placeHolderDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.colorBgPlaceHolderGrey));

        //设置占位区域大小
        placeHolderDrawable.setIntrinsicWidth(width);
        placeHolderDrawable.setIntrinsicHeight(height);

        Glide.with(context)
                .load(url)
                .override(width, height)
                .animate(R.anim.fade_in)
                .placeholder(placeHolderDrawable)
                .fitCenter()
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView)
    {
        // The disk cache is skipped and a new DiskCacheKey signature is attached on each call,
        // while fitCenter keeps the whole image visible.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;

        Glide.with(context)
                .load(url)
                .signature(new DiskCacheKey())
                .diskCacheStrategy(cacheStrategy)
                .fitCenter()
                .crossFade()
                .placeholder(R.color.colorBgPlaceHolderGrey)
                .into(imageView);
    }

    /**
     * Uses the grey placeholder color and turns the signature on.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radiusResId)
    {
        loadRoundedImage(context, url, imageView, radiusResId, R.color.colorBgPlaceHolderGrey);
    }

    /**
     * Turns the signature on, which also disables the disk cache.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView,
            int radiusResId, int placeHolderResId)
    {
        loadRoundedImage(context, url, imageView, radiusResId, placeHolderResId,true);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView,
            int radiusResId, int placeHolderResId, boolean signature)
    {
        // The radius resource is converted to pixels. The crop is applied first so the corners
        // round the edges of the cropped frame, with no margin, on all four corners.
        int radius = context.getResources().getDimensionPixelSize(radiusResId);

        DrawableRequestBuilder<String> requestBuilder = Glide.with(context)
                .load(url)
                .bitmapTransform(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                        new RoundedCornersTransformation(context,radius,0,RoundedCornersTransformation.CornerType.ALL)
                );

        // Without a signature, the request keeps Glide's default disk caching.
        if (signature)
        {
            requestBuilder = requestBuilder.signature(new DiskCacheKey()).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        requestBuilder
                .crossFade()
                .placeholder(placeHolderResId)
                .into(imageView);
    }

    /**
     * True when the image is more than 1.5 times as tall, relative to its width, as the screen. On
     * 1080x1920 the threshold is about 2.67, so 1000x3000 (ratio 3.0) counts as long. A zero width
     * with a positive height gives an infinite ratio, which returns true.
     */
    public static boolean isLongImage(int width, int height, Activity activity)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int scrWidth = displayMetrics.widthPixels;
        int scrHeight = displayMetrics.heightPixels;
        float factor = 1.5f;
        float imgRatio = height * 1.0f / width;
        float scrRatio = scrHeight * 1.0f / scrWidth;

        return imgRatio > factor * scrRatio;
    }
}
