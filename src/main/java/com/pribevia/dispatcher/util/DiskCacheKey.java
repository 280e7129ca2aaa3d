/*
 * Glide cache key whose identity is a snapshot of a shared counter, so keys built after
 * incrementCount differ from those built before and cached entries under older keys no longer
 * match.
 */
package com.pribevia.dispatcher.util;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import timber.log.Timber;

public class DiskCacheKey implements Key {
    private static int instanceCount = 0;
    private int mKey;

    public DiskCacheKey() {
        mKey = instanceCount;
    }

    synchronized public static void incrementCount() {
        instanceCount++;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The int fills the first four bytes of a zeroed 32-byte buffer, and all 32 bytes feed the
        // digest.
        messageDigest.update(ByteBuffer.allocate(32).putInt(mKey).array());
        Timber.d("updateDiskCacheKey mKey=%1$d", mKey);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        DiskCacheKey that = (DiskCacheKey) o;

        // Equality and hashCode both rest on mKey alone, so two keys taken at the same count are
        // the same cache entry.
        if (mKey != that.mKey)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mKey;
    }
}
