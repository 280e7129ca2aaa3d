/*
 * Deletes a whole "@"-mention in one step when its trailing U+2005 space is erased, and tells an
 * optional listener when a single "@" is typed. beforeTextChanged records where the deletion
 * happens, and afterTextChanged then cuts back to the nearest preceding "@". The two fields carry
 * state between these two callbacks of one edit.
 */
package com.pribevia.dispatcher.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提供监听"@"，以及删掉"@"+用户名的一个TextWatcher
 */
public class AtMentionWatcher implements TextWatcher {

    private boolean pendingDelete = false;
    private int deleteEnd = -1;
    private AtListener listener;

    public AtMentionWatcher(AtListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (pendingDelete && deleteEnd != -1) {
            //查找最后一个出现"@"的位置
            int deleteStart = editable.subSequence(0, deleteEnd).toString().lastIndexOf(Character.toString('@'));
            if (deleteStart != -1) {
                editable.replace(deleteStart, deleteEnd, "");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence textRef, int start, int count, int after) {
        pendingDelete = false;
        deleteEnd = -1;
        // Only a single-character deletion of U+2005 qualifies.
        if (count == 1 && after == 0 && textRef.charAt(start) == '\u2005') {
            //the 1/4 em space ending a mention is being deleted
            if (textRef.length() > 2) {
                pendingDelete = true;
                deleteEnd = start;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single inserted '@' fires the callback, whether typed or pasted.
        if (listener != null && count == 1 && s.charAt(start + count - 1) == '@') {
            listener.onAtTyped();
        }
    }

    public interface AtListener {

        /**
         * an "@" was typed
         */
        void onAtTyped();

    }
}
