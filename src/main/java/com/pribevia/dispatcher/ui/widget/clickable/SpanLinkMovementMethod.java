/*
 * Maps touches on a TextView to clickable spans, so both ordinary ClickableSpan links and
 * ClickableImageSpan images react to taps. A press highlights the span under the finger by
 * selecting its range, and the release fires the click. Text links win over image spans at the
 * same offset. One shared instance is handed out through getInstance.
 */
package com.pribevia.dispatcher.ui.widget.clickable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and then reused, since the method keeps no per-view
     * state.
     */
    private static SpanLinkMovementMethod sInstance;

    public static SpanLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new SpanLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView view, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll turns view coordinates into layout coordinates,
            // so a tap on scrolled text still finds the right character.
            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();

            x += view.getScrollX();
            y += view.getScrollY();

            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Both lookups use an empty range at the tapped offset, so any span covering that
            // character matches; only the first of each kind is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] imageSpan = buffer.getSpans(off, off, ClickableImageSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(view);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consuming both down and up keeps the TextView from handling the tap itself.
                return true;
            } else if (imageSpan.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    imageSpan[0].onSpanClick(view);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(imageSpan[0]),
                            buffer.getSpanEnd(imageSpan[0]));
                }
                return true;
            } else {
                // A tap on plain text clears any highlight left by an earlier press.
                Selection.removeSelection(buffer);
            }
        }

        // Move and cancel events, and taps that hit no span, are reported as not handled.
        return false;
    }

}
