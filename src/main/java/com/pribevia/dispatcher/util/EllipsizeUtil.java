/*
 * Cuts text to at most numLines lines of the given width, ending the last kept line with "..." and
 * keeping clickable spans off the dots. Returns the layout of the full input together with the
 * text to show.
 */
package com.pribevia.dispatcher.util;

import android.support.v4.util.Pair;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

public class EllipsizeUtil {
    /**
     * numLines must be at least 1, since line numLines - 1 is read; text that fits is returned
     * unchanged.
     */
    public static Pair<Layout, CharSequence> ellipsize(CharSequence text, int availableWidth, TextPaint paint, int numLines) {
        Layout layout = new DynamicLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        int end;
        if (TextUtils.isEmpty(text)) {
            return new Pair<>(layout, text);
        } else if (layout.getLineCount() > numLines) {
            // end and endTrim bound the last line that is allowed to show.
            end = layout.getLineStart(numLines - 1);
            int endTrim = layout.getLineEnd(numLines - 1);
            // Drop trailing line breaks; a line of nothing but breaks starts one character earlier
            while (text.charAt(endTrim - 1) == '\n') {
                if (end == --endTrim) {
                    if (end > 0) {
                        --end;
                    }
                    break;
                }
            }

            String stPaint = "...";
            // Widths round to the nearest pixel by adding 0.5 before truncating.
            int oriWidth = (int) (paint.measureText(text, end, endTrim) + 0.5F);
            int width = (int) (paint.measureText(stPaint, 0, stPaint.length()) + 0.5F);

            // Drops one character at a time from the end of the last line until the line plus the
            // dots fits. For example, with a 300 px width and 20 px dots the line shrinks until it
            // measures 280 px or less, stopping early when only one character remains.
            for (; width + oriWidth > availableWidth; oriWidth = (int) (paint.measureText(text, end, endTrim) + 0.5F)) {
                --endTrim;
                if (end >= endTrim - 1) {
                    break;
                }
            }

            SpannableStringBuilder displayText = new SpannableStringBuilder();
            displayText.append(text.subSequence(0, endTrim));
            displayText.append(stPaint);
            ClickableSpan[] spans = displayText.getSpans(0, displayText.length(), ClickableSpan.class);
            ClickableSpan[] spanArray = spans;
            int spanCount = spans.length;

            for (int spanIndex = 0; spanIndex < spanCount; ++spanIndex) {
                ClickableSpan span = spanArray[spanIndex];
                int spanStart = displayText.getSpanStart(span);
                int spanEnd = displayText.getSpanEnd(span);
                int spanFlags = displayText.getSpanFlags(span);
                // A span that crosses the cut is shortened to end there, so the dots are not part
                // of the clickable text.
                if (spanStart < endTrim && spanEnd > endTrim) {
                    displayText.setSpan(span, spanStart, endTrim, spanFlags);
                }
            }

            return new Pair<>(layout, displayText);
        } else {
            return new Pair<>(layout, text);
        }
    }
}
