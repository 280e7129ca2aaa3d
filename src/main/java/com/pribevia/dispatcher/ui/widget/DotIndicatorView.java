/*
 * Draws one pager-indicator dot by stretching either the normal or the selected drawable over the
 * view's full bounds. setSelected stores the flag and triggers a redraw, and onDraw picks the
 * drawable from that flag.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pribevia.dispatcher.R;

import android.support.v4.content.ContextCompat;
/**
 * 轮播视图点指示器
 */
public class DotIndicatorView extends View {
    Drawable normalDrawable;
    Drawable selectedDrawable;
    private boolean selected;

    public DotIndicatorView(Context context) {
        this(context, null);
    }


    public DotIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawables(context, attrs);
    }

    private void loadDrawables(Context context, AttributeSet attrs) {
        // Both drawables are loaded once here. The attrs argument is not read.
        normalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_viewpager_dot_indicator_normal);
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_viewpager_dot_indicator_selected);
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawable fills the whole width and height, so the dot's size comes from layout, not
        // from the drawable's intrinsic size.
        int width = getWidth();
        int height = getHeight();
        if (selected) {
            selectedDrawable.setBounds(0, 0, width, height);
            selectedDrawable.draw(canvas);
        } else {
            normalDrawable.setBounds(0, 0, width, height);
            normalDrawable.draw(canvas);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Without invalidate the view keeps showing the old drawable until some other redraw
        // happens.
        invalidate();//必须
    }
}
