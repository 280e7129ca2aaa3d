/*
 * Restricts input to the number keyboard and caps the text at CODE_LENGTH chars with a length
 * filter. A text watcher calls the callback whenever the text reaches exactly that length. The
 * callback is read at change time, so it may be set after construction.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.pribevia.dispatcher.util.SimpleTextWatcher;

/**
 * A field for a numeric code of a fixed length (6 digits). Once the last digit is typed it hands
 * the whole code to its InputCallBack.
 */
public class PswText extends AppCompatEditText {

    public interface InputCallBack {
        void onInputFinished(String result);
    }

    private static final int CODE_LENGTH = 6;

    private InputCallBack inputCallBack;

    public PswText(Context context) {
        // Delegates to the two-argument constructor, so init runs exactly once on every
        // construction path.
        this(context, null);
    }

    public PswText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PswText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, including a maxLength given in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The test is exact equality: the filter stops longer text and shorter text does
                // nothing. Deleting and retyping the last digit fires the callback again.
                if (s.length() == CODE_LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * Empties the field for a new code.
     */
    public void clear() {
        // Empty text is shorter than CODE_LENGTH, so clearing never fires the callback.
        setText("");
    }
}
