/*
 * A frame layout that stacks a LifeqImageView under an ImageView painted with this layout's
 * background, both centred. The photo is sized to the frame's natural measured size so the two
 * line up. setAvatar shows a placeholder drawable, then starts loading the remote image over it.
 */
package com.pribevia.dispatcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LifeqUserAvatar extends FrameLayout {

    public ImageView frame;
    public LifeqImageView image;

    public LifeqUserAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LifeqUserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LifeqUserAvatar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The frame keeps wrap_content size and is centred in the layout.
        LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameLayoutParam.gravity = Gravity.CENTER;
        int defaultVal = 0;

        frame = new ImageView(context);
        // getBackground() already returns the XML background here, because each constructor calls
        // initViews only after super has applied the attributes.
        frame.setBackgroundDrawable(getBackground());
        frame.setContentDescription(null);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 头像图片与边框图片的原始尺寸一致
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultVal, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultVal, MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED and a size of 0 gives the frame its own natural size. That
        // width and height then become the photo's layout size, so the photo follows the
        // background drawable's dimensions.
        frame.measure(widthMeasureSpec, heightMeasureSpec);
        int width = frame.getMeasuredWidth();
        int height = frame.getMeasuredHeight();

        LayoutParams imageParam = new FrameLayout.LayoutParams(width ,height);
        imageParam.gravity = Gravity.CENTER;

        image = new LifeqImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The photo is added first and the frame second, so the frame is drawn on top of the
        // photo.
        addView(image, imageParam);
        addView(frame, frameLayoutParam);
    }

    public void setAvatar(String image_url, ImageSize defaultSize, int defaultPhoto) {
        // The placeholder is set before loading, so it stays visible while loading runs. It also
        // stays when the URL is null or empty, because loadImageWithCallback then returns without
        // loading.
        image.setImageDrawable(getResources().getDrawable(defaultPhoto));
        image.loadImageWithCallback(image_url, ImageSize.Width_60x60, null,null);
    }

}
