/*
 * A chat input bar whose message field switches between an add button (empty text) and a send
 * button (any text), and which reports edits and clicks to one OnInputMenuListener. A text watcher
 * keeps two fields across each edit: beforeTextChanged notes whether a single U+2005 separator is
 * being deleted, and afterTextChanged then deletes the rest of that mention back to its '@'.
 * Clicks reach onViewClicked through the generated binder that ButterKnife.bind installs. Every
 * listener call is skipped while no listener is set.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.InputUtils;

public class ChatInputMenuView extends FrameLayout {
    @Bind(R.id.edt_message)
    AppCompatEditText mEdtMessage;
    @Bind(R.id.btn_add)
    ImageButton mBtnAdd;
    @Bind(R.id.btn_send)
    AppCompatButton mBtnSend;

    /**
     * State carried from beforeTextChanged to afterTextChanged of the same edit; mAtStartIndex is
     * the position of the deleted separator, or -1 when there is none.
     */
    private boolean mInAtMention = false;
    private int mAtStartIndex = -1;

    private OnInputMenuListener mListener;

    public ChatInputMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_menu, this);
        ButterKnife.bind(this);

        mEdtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both are reset on every edit, so the nested replace in afterTextChanged, which
                // removes more than one character, does not start a second mention removal.
                mInAtMention = false;
                mAtStartIndex = -1;
                // A single deleted U+2005 marks the end of an @mention
                if(count == 1 && after == 0 && s.charAt(start) == '\u2005') {
                    // s is still the text before the deletion here, so this length counts the
                    // separator that is being removed.
                    if(s.length() > 2) {
                        mInAtMention = true;
                        mAtStartIndex = start;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mBtnAdd.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
                // count == 1 means one character was inserted or replaced another. The check reads
                // the last character of the whole text, not the inserted one, so typing '@' at the
                // end triggers onAtMention.
                if(mListener != null && count == 1) {
                    CharSequence text = s.subSequence(s.length() - 1, s.length());
                    if(text.toString().equals("@")) {
                        mListener.onAtMention();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remove the rest of the mention, back to its '@'
                if(mInAtMention && mAtStartIndex != -1) {
                    String message = s.toString();
                    // This is the last '@' before the deletion point. The range up
                    // to the old separator position is removed.
                    int atIndex = message.lastIndexOf(Character.toString('@'), mAtStartIndex - 1);
                    // Example: with "hi @Ann" followed by the separator at index 7, deleting it
                    // leaves "hi @Ann"; lastIndexOf from 6 finds '@' at 3, and replace(3, 7)
                    // leaves "hi ". If no '@' comes before, only the separator is gone.
                    if(atIndex != -1) {
                        mEdtMessage.getEditableText().replace(atIndex, mAtStartIndex, "");
                    }
                }
            }
        });
    }

    @OnClick({R.id.edt_message, R.id.btn_add, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_message:
                if(mListener != null) {
                    mListener.onEditTextClicked();
                }
                break;
            case R.id.btn_add:
                if(mListener != null) {
                    mListener.onAddClicked();
                }
                break;
            case R.id.btn_send:
                if(mListener != null) {
                    // The text is read before the field is cleared. setText("") also fires the
                    // watcher, which switches back to the add button. With no listener set, the
                    // click does nothing and the text stays.
                    String text = mEdtMessage.getText().toString();
                    mEdtMessage.setText("");
                    mListener.onSend(text);
                }
                break;
        }
    }

    public void hideKeyboard() {
        InputUtils.hideKeyboard(mEdtMessage, getContext());
    }

    public void showKeyboard() {
        InputUtils.showKeyboard(mEdtMessage, getContext());
    }

    public AppCompatEditText getEdtMessage() {
        return mEdtMessage;
    }

    public void setChatInputMenuListener(OnInputMenuListener listener) {
        mListener = listener;
    }

    interface OnInputMenuListener {
        void onEditTextClicked();

        void onSend(String content);

        void onAddClicked();

        void onAtMention();
    }
}
