package com.pribevia.dispatcher.easeui.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import timber.log.Timber;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Ease custom PhotoView
 *
 */
public class EasePhotoView extends ImageView {

    /**
     * Assigned only after super() returns. ImageView's constructor may call the overridden setters
     * first, which is why they check for null.
     */
    private final PhotoViewAttacher attacher;

    /**
     * Holds a scale type requested during super(), before the attacher existed.
     */
    private ScaleType pendingScaleType;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public EasePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Calling super bypasses the override, so the view itself draws with MATRIX. The requested
        // scale type lives in the attacher.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);

        // Replays a scale type that arrived before the attacher was created.
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    /**
     * Returns the current scale value
     * 
     * @return float - current scale value
     */
    public float getScale() {
        return attacher.getScale();
    }

    /**
     * Return the current scale type in use by the ImageView.
     */
    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's scale type, not the view's, which this class only ever sets to
        // MATRIX.
        return attacher.getScaleType();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the attacher before the view is detached.
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An exception here is only logged, and that frame is left undrawn.
        try {
            super.onDraw(canvas);
        } catch (final Exception e) {
            //catch不太可能的异常: Canvas: trying to use a recycled bitmap android.graphics.Bitmap
            Timber.e("EasePhotoView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }

    /**
     * Whether to allow the ImageView's parent to intercept the touch event when the photo is scroll to it's horizontal edge.
     */
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The attacher recomputes its display matrix for the new drawable. The null check covers
        // calls made during super().
        super.setImageDrawable(drawable);
        // Update attacher about the new drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Update attacher about the new drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Update attacher about the new drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    /**
     * Allows you to enable/disable the zoom functionality on the ImageView.
     * 
     * @param zoomable - Whether the zoom functionality is enabled.
     */
    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    /**
     * Return the display matrix rectangle of the ImageView.
     */
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * Return the minimum scale of the ImageView.
     */
    public float getMinScale() {
        return attacher.getMinScale();
    }

    /**
     * Return the mid scale of the ImageView.
     */
    public float getMidScale() {
        return attacher.getMidScale();
    }

    /**
     * Return the maximum scale of the ImageView.
     */
    public float getMaxScale() {
        return attacher.getMaxScale();
    }

    /**
     * Changes the minimum scale of the ImageView.
     * 
     * @param minScale float, minimum scale value
     */
    public void setMinScale(float minScale) {
        attacher.setMinScale(minScale);
    }

    /**
     * Changes the mid scale of the ImageView.
     * 
     * @param midScale float, mid scale value
     */
    public void setMidScale(float midScale) {
        attacher.setMidScale(midScale);
    }

    /**
     * Changes the maximum scale of the ImageView.
     * 
     * @param maxScale float, maximum scale value
     */
    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    /**
     * Register a callback to be invoked when the ImageView's Matrix has changed
     * 
     * @param listener - Listener to be registered.
     */
    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    /**
     * Register a callback to be invoked when the Photo displayed by this ImageView is tapped with a single tap.
     * 
     * @param listener - Listener to be registered.
     */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    /**
     * Register a callback to be invoked when the ImageView is tapped with a single tap.
     * 
     * @param listener - Listener to be registered.
     */
    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher is null only while super() is still running.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // The listener goes to the attacher, not the view. There is no null guard, so the attacher
        // must already exist.
        attacher.setOnLongClickListener(l);
    }

}
