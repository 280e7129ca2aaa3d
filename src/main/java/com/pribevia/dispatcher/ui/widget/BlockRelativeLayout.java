/*
 * Gives the whole touch stream to this RelativeLayout itself, so its children are drawn but never
 * receive touches.
 */
package com.pribevia.dispatcher.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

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

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which is why the lint
     * check is suppressed here.
     */
    @SuppressLint("NewApi")
    public BlockRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, the initial down included, sends the gesture to this
        // layout's own onTouchEvent and cancels any child's claim.
        return true;
    }
}
