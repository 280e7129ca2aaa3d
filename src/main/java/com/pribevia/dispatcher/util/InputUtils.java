/*
 * Android input helpers that show or hide the soft keyboard through InputMethodManager, strip
 * spaces, and make an EditText regroup its characters in blocks of four while the user types. The
 * grouping watcher copies the new text on each edit that changes its length, strips and re-spaces
 * it, writes it back with setText, and then moves the cursor by comparing the space counts before
 * and after the edit.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {

    public static void showKeyboard(View view, Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(View view, Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes only the plain space character; a null input yields an empty string rather than
     * null.
     */
    public static String removeSpaces(String s) {
        if (s != null) {
            return s.replaceAll(" ", "");
        } else {
            return "";
        }
    }

    public static void groupDigitsWithSpaces(EditText editText) {
        // Each call adds a new watcher with its own fields, so calling this twice on one field
        // stacks two watchers.
        editText.addTextChangedListener(new TextWatcher() {


            // Text length before and after the edit; only a change in length counts as an edit to
            // regroup.
            int lastLength = 0;
            int currentLength = 0;
            // Set when afterTextChanged must regroup; it also stops the setText inside
            // afterTextChanged from regrouping again, because the nested onTextChanged still sees
            // it true and clears it.
            boolean isSuckAnalysing = false;
            // True when the edit inserted nothing (count 0), i.e. a deletion.
            boolean isDeleting = false;
            int currentSelectionEnd = 0;
            private char[] content;
            // Copy of the new text, cleared before each change, then stripped and re-spaced.
            private StringBuffer buffer = new StringBuffer();
            // Spaces before the edit versus spaces inserted by regrouping (plus the cursor
            // adjustment); the cursor shift depends on comparing them.
            private int lastSpaceCount = 0;
            private int currentSpaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int len) {

                lastLength = text.length();

                // Emptied so onTextChanged appends only the new text.
                if (buffer.length() > 0) {

                    buffer.delete(0, buffer.length());

                }

                lastSpaceCount = 0;
                for (int i = 0; i < text.length(); ++i) {

                    if (text.charAt(i) == ' ') {

                        ++lastSpaceCount;

                    }

                }

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int befor,
                                      int count) {


                currentLength = cs.length();
                buffer.append(cs.toString());


                if (currentLength != lastLength) {

                    // Regrouping starts only past three characters, since the first space goes
                    // after the fourth.
                    if (currentLength > 3 && !isSuckAnalysing) {

                        isSuckAnalysing = true;
                        if (count == 0) {
                            isDeleting = true;
                        } else {
                            isDeleting = false;
                        }
                    } else {
                        // Clearing the flag here is what ends the nested pass started by setText.
                        isSuckAnalysing = false;
                    }
                } else {
                    isSuckAnalysing = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSuckAnalysing) {

                    // Spaces go at indexes 4, 9, 14 and 19, five apart because each inserted space
                    // shifts the later ones; e.g. "12345678" → "1234 5678", while "1234" gets
                    // none, and no space is added after the fourth.
                    int index = 4;

                    String str = "";

                    // Cursor position in the text as typed, before regrouping.
                    currentSelectionEnd = editText.getSelectionEnd();


                    // Deletes spaces in place; i advances only when nothing was removed, so
                    // adjacent spaces are all caught.
                    for (int i = 0; i < buffer.length(); ) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }


                    for (int i = 0; i < buffer.length(); ++i) {

                        if (i == index || i == 9 || i == 14 || i == 19) {

                            buffer.insert(i, ' ');
                            ++currentSpaceCount;
                        }
                    }


                    // Positions 5, 10, 15 and 20 are just after each group space in the formatted
                    // text.
                    if (editText.getSelectionEnd() != s.toString().length()) {
                        if (editText.getSelectionEnd() == 5 || editText.getSelectionEnd() == 10 || editText.getSelectionEnd() == 15 || editText.getSelectionEnd() == 20) {
                            if (!isDeleting) {
                                // 输入时光标正好停在分组空格之后，多计一个空格
                                currentSpaceCount += 1;
                            }
                        }
                    }


                    // 空格数比之前多时，光标后移
                    if (currentSpaceCount > lastSpaceCount) {

                        currentSelectionEnd += 1;
                    }

                    // 光标未到末尾且不在分组空格之后，空格数只多出一个时，光标退回一位
                    if (lastSpaceCount == 1) {
                        // The same check repeats for each step from one to four spaces; going from
                        // zero to one space takes no pull-back.
                        if (currentSpaceCount == 2) {
                            if (currentSelectionEnd < buffer.length() && !(editText.getSelectionEnd() == 5 || editText.getSelectionEnd() == 10 || editText.getSelectionEnd() == 15 || editText.getSelectionEnd() == 20)) {

                                 currentSelectionEnd -= 1;
                            }

                        }
                    }

                    if (lastSpaceCount == 2) {
                        if (currentSpaceCount == 3) {
                            if (currentSelectionEnd < buffer.length() && !(editText.getSelectionEnd() == 5 || editText.getSelectionEnd() == 10 || editText.getSelectionEnd() == 15 || editText.getSelectionEnd() == 20)) {

                                currentSelectionEnd -= 1;
                            }

                        }
                    }

                    if (lastSpaceCount == 3) {
                        if (currentSpaceCount == 4) {
                            if (currentSelectionEnd < buffer.length() && !(editText.getSelectionEnd() == 5 || editText.getSelectionEnd() == 10 || editText.getSelectionEnd() == 15 || editText.getSelectionEnd() == 20)) {

                                currentSelectionEnd -= 1;
                            }

                        }
                    }

                    // Reset for the next edit; lastSpaceCount is recounted in beforeTextChanged
                    // instead.
                    currentSpaceCount = 0;
                    content = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), content, 0);
                    str = buffer.toString();

                    // Clamped so setSelection gets an index inside the new text, e.g. a cursor at
                    // 10 in a 9-char result becomes 9.
                    if (currentSelectionEnd > str.length()) {
                        currentSelectionEnd = str.length();
                    } else if (currentSelectionEnd < 0) {
                        currentSelectionEnd = 0;
                    }
                    // setText fires this watcher again (stopped via the flag above) and replaces
                    // the text, so the cursor is placed after it.
                    editText.setText(str);


                    Selection.setSelection(editText.getText(), currentSelectionEnd);
                    isSuckAnalysing = false;

                }
            }
        });
    }

    /**
     * Hides the keyboard for whichever view has focus; returns false when nothing is focused,
     * otherwise the InputMethodManager result.
     */
    public static boolean hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(activity.getCurrentFocus() != null)
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        else{
            return false;
        }
    }
}
