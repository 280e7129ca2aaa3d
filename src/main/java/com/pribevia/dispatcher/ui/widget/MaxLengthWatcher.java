/*
 * Attached as a TextWatcher, trims the text after each change and moves the cursor to the end.
 * maxLength counts chars of the Editable.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

/**
 * Keeps the text of an EditText at most maxLength characters: anything typed or pasted past the
 * limit is cut off, and when showTip is set a toast tells the limit.
 */
public class MaxLengthWatcher extends SimpleTextWatcher {

    private final int maxLength;
    private final EditText editText;
    private final Context context;
    private final boolean showTip;

    public MaxLengthWatcher(int maxLength, EditText editText, Context context, boolean showTip) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.context = context;
        this.showTip = showTip;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting inside afterTextChanged triggers this watcher again; the second pass sees
            // length == maxLength and stops. E.g. with limit 10 and 14 chars, chars 10 to 13 are
            // removed.
            s.delete(maxLength, s.length());
            // The cursor goes to the end because its earlier position may now lie past the text.
            editText.setSelection(s.length());
            if (showTip) {
                Toast.makeText(context, context.getString(R.string.fmt_max_text_length, maxLength), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
