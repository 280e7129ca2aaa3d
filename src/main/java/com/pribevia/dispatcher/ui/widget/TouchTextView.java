/*
 * Exposes the view-local coordinates of the last MotionEvent this text view received. They are
 * updated for every action, including move and up.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 记录最近一次触摸事件的X和Y坐标
 */
public class TouchTextView extends AppCompatTextView {

    private float touchX, touchY;

    public TouchTextView(Context context) {
        super(context);
    }

    public TouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super handles the event, and its return value passes
        // through unchanged.
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }
}
