/*
 * Re-aligns after each change by posting one runnable to the view's message queue. The alignment
 * therefore runs after PhotoView has recomputed its display rectangle for the new drawable or
 * scale type. A pending run is removed before posting, so a burst of changes aligns only once.
 * While cropTop is false nothing is scheduled, and turning it off does not undo an earlier shift.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * A PhotoView that can show a tall picture from its top edge instead of its middle: with
 * setCropTop(true), each time the picture or scale type is set, the display matrix is moved so the
 * picture's top meets the view's top.
 */
public class CropTopPhotoView extends PhotoView {
    private boolean cropTop;

    private final Runnable alignTop = new Runnable() {
        @Override
        public void run() {
            RectF rect = getDisplayRect();
            // Only a picture already reaching above the view's top is moved; a null rect (no
            // drawable yet) or a top at or below 0 is left alone. E.g. a top at -300 is shifted by
            // +300.
            if (rect != null && rect.top < 0) {
                // setDisplayMatrix sets the zoom/pan matrix applied on top of the base one (which
                // centers the picture), so only the shift to the top is given.
                Matrix matrix = new Matrix();
                matrix.postTranslate(0, -rect.top);
                setDisplayMatrix(matrix);
            }
        }
    };

    public CropTopPhotoView(Context context) {
        super(context);
    }

    public CropTopPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropTopPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropTop(boolean cropTop) {
        this.cropTop = cropTop;
        scheduleAlign();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        scheduleAlign();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scheduleAlign();
    }

    private void scheduleAlign() {
        // If the superclass constructor calls these overrides, cropTop is still false and alignTop
        // still null at that point, so checking the flag first keeps null from being posted.
        if (cropTop) {
            removeCallbacks(alignTop);
            post(alignTop);
        }
    }
}
