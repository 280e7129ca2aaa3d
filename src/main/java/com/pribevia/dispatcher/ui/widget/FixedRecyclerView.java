/*
 * Lets a RecyclerView report that it can still scroll up when its first child sits partly above
 * the top edge, even when RecyclerView itself says it cannot.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Negative directions and zero take this branch; for example, a first child whose top is
        // at -12 makes the method return true.
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            if (original) {
                return true;
            }
            //如果顶部有部分被遮挡，继续向上滚动
            return getChildAt(0) != null && getChildAt(0).getTop() < 0;
        }
        return super.canScrollVertically(direction);
    }
}
