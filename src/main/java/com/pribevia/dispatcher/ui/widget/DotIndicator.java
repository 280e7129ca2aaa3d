/*
 * Builds fixed 6dp dots with 3dp side margins, so each dot takes 12dp of row width. At most one
 * child is marked selected through View.setSelected. How a selected dot looks is left to
 * DotIndicatorView. The selection index is stored in the layout, so initDots reapplies it after
 * rebuilding the dots.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevia.dispatcher.util.DisplayUtils;

/**
 * A row of page dots: one DotIndicatorView per page, the current page's dot selected.
 */
public class DotIndicator extends LinearLayout {
    private int selection = -1;

    public DotIndicator(Context context) {
        super(context);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the dots with count new ones, none selected until setCurrentSelection.
     */
    public void initDots(Context context, int count) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        int size = DisplayUtils.dpToPxRounded(6.0F, context);
        int margin = DisplayUtils.dpToPxRounded(3.0F, context);
        for (int i = 0; i < count; i++) {
            DotIndicatorView dot = new DotIndicatorView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        if (selection >= 0) {
            setCurrentSelection(selection);
        }
    }

    /**
     * A position with no dot (yet) is remembered and shown once the dots exist.
     */
    public void setCurrentSelection(int position) {
        selection = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is visited, so the previous dot is unselected. A negative position or
            // one past the end leaves all dots unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
