/*
 * Shows or hides one LinearLayout child with id ll_expand, which is hidden as soon as inflation
 * finishes. expand shows it only when it is GONE, and collapse hides it only when it is VISIBLE,
 * so a child set to INVISIBLE is left unchanged by both.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribevia.dispatcher.R;

public class ExpandableLayout extends FrameLayout {

    private LinearLayout contentLayout;
    private boolean expanded;
    int contentHeight = 0 ;

    private Context context;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void expand() {
        if (expanded || contentLayout.getVisibility() != View.GONE)
            return;

        contentLayout.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        if (contentLayout.getVisibility() != View.VISIBLE)
            return;
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before expand or collapse, because both read contentLayout; the child with id
        // ll_expand must be a LinearLayout, or the cast fails.
        contentLayout = (LinearLayout) findViewById(R.id.ll_expand);
        contentLayout.setVisibility(View.GONE);
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }
}
