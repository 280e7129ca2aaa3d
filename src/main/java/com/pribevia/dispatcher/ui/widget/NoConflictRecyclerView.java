/*
 * Rewrites the consumed flag that a nested fling reports, so that an upward fling at the top is
 * left to the parent; the other overrides only call through to RecyclerView.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 已在顶部时继续向上fling，将fling标记为未消费交给父容器处理
 */
public class NoConflictRecyclerView extends RecyclerView {
    public NoConflictRecyclerView(Context context) {
        super(context);
    }

    public NoConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Ignores the flag passed in: consumed is true unless the fling goes up (velocityY < 0)
        // while the scroll offset is 0. Example: velocityY −2000 at offset 0 reports false, so the
        // parent may fling, while velocityY 1500 always reports true.
        return super.dispatchNestedFling(velocityX, velocityY, !(velocityY < 0) || computeVerticalScrollOffset() > 0);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {

        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
