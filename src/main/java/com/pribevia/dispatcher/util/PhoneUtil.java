/*
 * Phone helpers: strip separators, open the dialer, open an SMS composer, and make simple checks
 * on number strings.
 */
package com.pribevia.dispatcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

    /**
     * Removes only '/' and '-', so "12-34/56" becomes "123456"; spaces and other characters stay.
     */
    public static String stripSeparators(String phoneno) {
        phoneno = phoneno.replace("/", "");
        phoneno = phoneno.replace("-", "");
        return phoneno;
    }

    public static void dial(Context context, String phoneNo) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + PhoneUtil.stripSeparators(phoneNo)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSms(Context context, String phoneNo, String body) {
        // The number goes into the smsto URI as given, without stripSeparators.
        Uri uri = Uri.parse("smsto:" + phoneNo);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", body);
        context.startActivity(it);
    }

    public static void sendSmsWithoutBody(Context context, String phoneNo) {
        sendSms(context, phoneNo, "");
    }

    public static boolean isNullOrEmpty(String str) {
        boolean result = false;
        // The literal string "null" also counts as empty.
        if (str == null || "".equals(str) || str.equals("null")) {
            result = true;
        }

        return result;
    }

    public static final boolean isPhoneNumber(String data) {
        // Only the length is checked, so any 11-character string other than "null" passes.
        return !isNullOrEmpty(data) && data.length() == 11;
    }
}
