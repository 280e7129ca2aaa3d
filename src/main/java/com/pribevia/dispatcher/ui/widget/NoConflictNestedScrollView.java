/*
 * Takes nested scrolls and flings that scroll down for itself before its parent sees them. In
 * onNestedPreScroll, a positive dy first scrolls this view, and only the remainder goes to the
 * normal parent dispatch. In onNestedPreFling, a positive velocity is flung here when the view can
 * still move. Other directions use the default handling, and an optional OnMeasureListener is told
 * when a measure pass asks for a height different from the current one.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 向下滑动时优先由自身消费嵌套滚动与fling
 */
public class NoConflictNestedScrollView extends NestedScrollView {

    private OnMeasureListener onMeasureListener;

    public NoConflictNestedScrollView(Context context) {
        super(context);
        init();
    }

    public NoConflictNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoConflictNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * canScroll holds unless the view is at the top while moving up or at the bottom while moving
     * down. If the parent claims the fling in dispatchNestedPreFling, the method returns false;
     * otherwise it tells the parent whether it will fling and flings when it can. Example: scrollY
     * 0, velocity 800 and range 540 can scroll, so it flings and returns true.
     */
    private boolean handleFling(int velocityY) {
        final int scrollY = getScrollY();
        boolean canScroll = (scrollY > 0 || velocityY > 0) &&
                (scrollY < getScrollRange() || velocityY < 0);
        final boolean consumedFling = !dispatchNestedPreFling(0, velocityY);
        if (consumedFling) {
            dispatchNestedFling(0, velocityY, canScroll);
            if (canScroll) {
                fling(velocityY);
                return true;
            }
        }
        return false;
    }

    /**
     * The range is the child height minus the visible inner height, never negative: a 1500 px
     * child in a 1000 px view with 20 px top and bottom padding gives 1500 − 960 = 540.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        return scrollRange;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        // Still forwards the scroll to the parent, but always reports false to the caller.
        super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports the requested size and the current height only when an already laid-out view
        // (height not 0) is asked for a new height. This runs before super, so getHeight still
        // holds the old value.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = getHeight();
        if (onMeasureListener != null && height != size && height != 0) {
            onMeasureListener.onMeasured(size, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityY > 0) {
            return handleFling((int) velocityY);
        }

        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Example: dy 30 with only 18 px left to scroll moves this view 18 px and passes the other
        // 12 to the parent, then adds 18 to consumed[1].
        if (dy > 0) {

            final int oldScrollY = getScrollY();
            scrollBy(0, dy);
            final int myConsumed = getScrollY() - oldScrollY;
            final int myUnconsumed = dy - myConsumed;
            super.onNestedPreScroll(target, dx, myUnconsumed, consumed);
            if (consumed != null) {
                consumed[1] += myConsumed;
            }
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    public interface OnMeasureListener {
        void onMeasured(int size, int height);
    }
}
