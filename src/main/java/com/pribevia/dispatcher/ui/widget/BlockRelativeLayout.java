package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A row that takes every touch for itself, so a list or image grid inside it does not swallow the
 * tap: the click listener of the row always runs.
 */
public class BlockRelativeLayout extends RelativeLayout {

    public BlockRelativeLayout(Context context) {
        super(context);
    }

    public BlockRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
