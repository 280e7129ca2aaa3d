/*
 * Declares an image span that can react to taps; SpanLinkMovementMethod calls onSpanClick when
 * this span is released.
 */
package com.pribevia.dispatcher.ui.widget.clickable;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable pDrawable, int pVerticalAlignment) {
        super(pDrawable, pVerticalAlignment);
    }

    /**
     * Called on the finger-up event over the span's text range, with the TextView that holds it.
     */
    public abstract void onSpanClick(View view);

}
