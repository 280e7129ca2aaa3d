/*
 * Stateless static helpers that style text, shorten counts, change margins and show or detect the
 * soft keyboard; each works only on the arguments it is given.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Locale;

/**
 * Small view helpers: highlighted text, counts in 万, margins and the soft keyboard.
 */
public class UiUtils {

    /**
     * The text with the characters from start to end in the colour ("#RRGGBB").
     */
    public static CharSequence highlightSpan(String text, String color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException on a bad colour, and setSpan throws
        // when start or end fall outside the text or end is before start.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * A count as given, or in whole 万 from 10000 on ("12345" gives "1万"). Text that is not a
     * number is returned as it is, null as "0".
     */
    public static String formatCount(String count) {
        if (count == null) {
            return "0";
        }
        try {
            // Trimming lets " 42 " parse; a value past the long range throws
            // NumberFormatException, so the text comes back unchanged.
            long value = Long.parseLong(count.trim());
            // Integer division drops the remainder, so 19999 gives "1万"; any value below 10000,
            // negatives included, is printed as parsed.
            return value >= 10000 ? (value / 10000) + "万" : String.valueOf(value);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * Like formatCount, with one decimal in 万 ("12345" gives "1.2万").
     */
    public static String formatCountDecimal(String count) {
        if (count == null) {
            return "0";
        }
        try {
            long value = Long.parseLong(count.trim());
            // 19999 gives 1.9999, printed as "2.0万" after rounding; the default locale may use a
            // comma as the decimal mark.
            return value >= 10000 ? String.format(Locale.getDefault(), "%.1f万", value / 10000.0) : String.valueOf(value);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose LayoutParams carry no margins are left unchanged, with no error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * True when the soft keyboard covers more than a quarter of the activity's window.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // A height of 0 before layout gives false; with height 2000 and a visible bottom of 1200,
        // the covered 800 exceeds 500, so the result is true.
        return height > 0 && height - visible.bottom > height / 4;
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        // Focus comes first so the input method has a view to attach to; SHOW_IMPLICIT is a
        // request the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
