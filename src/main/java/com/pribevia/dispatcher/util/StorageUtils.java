/*
 * Turns a picked Uri into a path by its scheme, removes files and whole folder trees child first,
 * and reads the external storage state; every method is static and shares no state.
 */
package com.pribevia.dispatcher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files on the device: the path behind a picked Uri, deleting, and whether external storage can
 * be written.
 */
public class StorageUtils {

    /**
     * The file path of a file:// Uri or of a media content:// Uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when DATA is
                        // absent; the finally below closes the cursor on both that path and the
                        // return.
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing of it is left.
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            // Children go first, since File.delete fails on a non-empty folder; listFiles gives
            // null when the folder can't be listed, and then only the folder itself is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // A file that is already gone counts as deleted: delete gives false, but exists also gives
        // false, so the result is true.
        return file.delete() || !file.exists();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
