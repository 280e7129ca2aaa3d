/*
 * Static form checks that trim before testing, so leading or trailing spaces never change the
 * outcome.
 */
package com.pribevia.dispatcher.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on text typed into forms.
 */
public class StringUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    /**
     * Null, empty or only blanks.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    public static boolean isPhoneNumber(String s) {
        // " 13812345678 " passes after trim; "+8613812345678" fails, since only 11 bare digits
        // match.
        return s != null && PHONE_NUMBER.matcher(s.trim()).matches();
    }
}
