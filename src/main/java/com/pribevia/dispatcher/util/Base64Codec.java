package com.pribevia.dispatcher.util;

import android.util.Base64;

/**
 * Standard Base64 (with padding) to bytes.
 */
public class Base64Codec {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
