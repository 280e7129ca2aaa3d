/*
 * Turns a horizontal seek bar vertical. Measure and size callbacks swap width and height, and
 * onDraw rotates the canvas. Touch input maps the vertical position to progress, with the top
 * giving max.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 纵向的seekbar
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas c) {
        // After translating by -height and rotating -90°, horizontal x=0 lands at the bottom and
        // x=height at the top, so the track fills upward.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs go in swapped, and the measured result is swapped back, so the superclass measures
        // a horizontal bar of the final height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing swapped sizes makes the superclass size its track along the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: max 100, height 400, touch y=100 gives 100 - 25 = 75. Values past
                // either end are clamped by ProgressBar.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

        }
        // All actions are consumed while enabled, including ones not handled above.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running the size callback makes the superclass lay out the thumb again for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
