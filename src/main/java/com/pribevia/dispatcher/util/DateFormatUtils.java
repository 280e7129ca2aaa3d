package com.pribevia.dispatcher.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in lists and chats: relative ("3分钟前"), by day ("昨天 10:20") or by a pattern.
 * Times are milliseconds since the epoch in the device's time zone.
 */
public class DateFormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static DateFormat getDateFormat(String pattern) {
        return createFormat(pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return createFormat(pattern).format(date);
    }

    /**
     * A timestamp given as a string of milliseconds, in the pattern; "" when it is not a number.
     */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            return formatDate(new Date(Long.parseLong(millis)), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Days between the calendar day of time and today: 0 today, 1 yesterday, negative in the
     * future.
     */
    private static int daysAgo(long time) {
        Calendar day = startOfDay(time);
        Calendar today = startOfDay(System.currentTimeMillis());
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isThisYear(long time) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * Under a minute "刚刚", under an hour "n分钟前", today "n小时前", yesterday "昨天", this year
     * "MM-dd", otherwise "yyyy-MM-dd".
     */
    public static String formatRelative(Date date) {
        long time = date.getTime();
        long elapsed = System.currentTimeMillis() - time;
        int days = daysAgo(time);
        if (elapsed >= 0 && elapsed < MINUTE) {
            return "刚刚";
        }
        if (elapsed >= 0 && elapsed < HOUR) {
            return (elapsed / MINUTE) + "分钟前";
        }
        if (elapsed >= 0 && days == 0) {
            return (elapsed / HOUR) + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        return formatDate(date, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * Chat times: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", otherwise
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatSmart(Date date) {
        long time = date.getTime();
        int days = daysAgo(time);
        if (days == 0) {
            return formatDate(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + formatDate(date, "HH:mm");
        }
        return formatDate(date, isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * Conversation list times: today "HH:mm", yesterday "昨天", this year "MM-dd", otherwise
     * "yyyy-MM-dd".
     */
    public static String formatShortDate(Date date) {
        long time = date.getTime();
        int days = daysAgo(time);
        if (days == 0) {
            return formatDate(date, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        return formatDate(date, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * True when the two times are less than three minutes apart, in either order.
     */
    public static boolean isWithinThreeMinutes(long time1, long time2) {
        return Math.abs(time1 - time2) < 3 * MINUTE;
    }

    /**
     * A timeline day header: "今天" or "昨天", otherwise the day of the month in the text size of
     * dayTextSizeRes followed by the month, e.g. "12" + "3月".
     */
    public static CharSequence formatDaySpan(Context context, long time, int dayTextSizeRes) {
        int days = daysAgo(time);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String day = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        SpannableStringBuilder builder = new SpannableStringBuilder(day);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(dayTextSizeRes)),
                0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).append("月");
        return builder;
    }
}
