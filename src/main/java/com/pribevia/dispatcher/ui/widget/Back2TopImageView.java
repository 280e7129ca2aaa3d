/*
 * Toggles its own visibility from scroll positions reported by the list's owner. The positions are
 * compared against a threshold set with setValve, which starts at 0.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The back-to-top button of a scrolling list: shown once the list has scrolled further than the
 * valve (in pixels), hidden again above it.
 */
public class Back2TopImageView extends AppCompatImageView {
    private int valve;

    public Back2TopImageView(Context context) {
        super(context);
    }

    public Back2TopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValve(int valve) {
        this.valve = valve;
    }

    /**
     * offset is the list's whole vertical scroll offset.
     */
    public void onScrolledTo(int offset) {
        // The test is strictly greater: e.g. with valve 800 the button is hidden at 800 and shown
        // at 801.
        setVisibility(offset > valve ? View.VISIBLE : View.GONE);
    }

    /**
     * offset is the list's scroll offset after a scroll step of dy pixels.
     */
    public void onScrolledBy(int offset, int dy) {
        // dy is not used; the result depends only on the absolute offset.
        onScrolledTo(offset);
    }
}
