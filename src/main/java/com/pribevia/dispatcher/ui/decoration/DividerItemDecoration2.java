/*
 * Draws a divider drawable after each visible child of a RecyclerView that uses a
 * LinearLayoutManager: below each row in a vertical list and to the right of each column in a
 * horizontal one. A constructor flag decides whether the dividers are painted under the items in
 * onDraw or on top of them in onDrawOver. No item offsets are reserved, so each divider is painted
 * over whatever lies just past its child.
 */
package com.pribevia.dispatcher.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.R;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean drawOver;

    public DividerItemDecoration2(Context context) {
        this(context, false);
    }

    public DividerItemDecoration2(Context context, boolean drawOver) {
        this.drawOver = drawOver;
        // The drawable's intrinsic height, or width in a horizontal list, sets the divider
        // thickness.
        divider = ContextCompat.getDrawable(context, R.drawable.list_divider_holo_light);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        // Any other layout manager makes drawing throw, since the orientation is read from
        // LinearLayoutManager; subclasses such as GridLayoutManager pass the check.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("RecyclerView not use LinearLayoutManager!");
        }
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int count = parent.getChildCount();
        if (LinearLayoutManager.VERTICAL == manager.getOrientation()) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts past the child's bottom margin; e.g. bottom 120, margin 8 and a 2 px
                // drawable give a divider from 128 to 130, spanning the parent's width inside its
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors the vertical case: a vertical strip starting after the child's right
                // margin and running the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only one of the two callbacks draws for a given flag, so the dividers are not painted
        // twice.
        if (!drawOver) {
            drawDividers(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawOver) {
            drawDividers(c, parent);
        }
    }
}
