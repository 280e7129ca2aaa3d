package com.pribevia.dispatcher.util;

import android.view.View;

/**
 * Hides the soft keyboard that a view's window shows.
 */
public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        InputUtils.hideKeyboard(view, view.getContext());
    }
}
