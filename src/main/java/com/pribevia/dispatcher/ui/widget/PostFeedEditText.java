/*
 * Guards the cursor by overriding onSelectionChanged. Every selection move is checked against the
 * length of the topic prefix, which is recomputed from the current text, and is pushed forward
 * when it falls inside the prefix. Nothing happens until setHasTopic(true).
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * The text box of a feed being written. When the feed starts with a topic ("#topic#"), the cursor
 * is kept after that prefix, so the topic stays at the head of the text.
 */
public class PostFeedEditText extends AppCompatEditText {
    private boolean hasTopic;

    public PostFeedEditText(Context context) {
        super(context);
    }

    public PostFeedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasTopic(boolean hasTopic) {
        this.hasTopic = hasTopic;
    }

    /**
     * Length of the leading "#topic#", or 0 when there is none.
     */
    private int topicLength() {
        Editable text = getText();
        if (!hasTopic || text == null || text.length() == 0 || text.charAt(0) != '#') {
            return 0;
        }
        int end = text.toString().indexOf('#', 1);
        // The prefix runs through the second '#', e.g. "#food#hi" gives end 5 and length 6; with
        // no closing '#' there is no topic.
        return end < 0 ? 0 : end + 1;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int topic = topicLength();
        if (topic > 0 && (selStart < topic || selEnd < topic)) {
            // Each end is pushed at least to the prefix end, e.g. topic 6 and a tap at 2 becomes
            // (6,6). setSelection calls back here with the corrected values, which then pass on to
            // super.
            setSelection(Math.max(selStart, topic), Math.max(selEnd, topic));
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
