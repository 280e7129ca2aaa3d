/*
 * Reports every scroll offset change to at most one listener, passing the view plus the new and
 * old horizontal and vertical offsets.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TranslucentScrollView extends ScrollView {

    /**
     * Setting a new listener replaces the previous one; null stops the callbacks.
     */
    private OnScrollChangedListener listener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView's own handling runs first, then the listener sees the already-applied
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrolled(this, l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangedListener {

        void onScrolled(ScrollView scrollView, int l, int t, int oldl, int oldt);

    }
}
