package com.pribevia.dispatcher.util;

import java.text.SimpleDateFormat;

/**
 * Date formats for order lists.
 */
public class DateUtils {

    public static SimpleDateFormat createFormat(String pattern) {
        return DateFormatUtils.createFormat(pattern);
    }
}
