/*
 * Resolves one subdirectory per FileKind under the shared Pictures folder, the shared Downloads
 * folder and the app's external cache, and maps image MIME types to file extensions. Each getter
 * names its subdirectory after the FileKind constant and passes it through ensureDirectory before
 * returning it. Callers therefore get a directory, not a file, despite the getter names. Nothing
 * is cached, so every call rebuilds the path and checks the directory again.
 */
package com.pribevia.dispatcher.common;

import android.os.Environment;
import android.text.TextUtils;

import com.pribevia.dispatcher.KMApp;

import java.io.File;
import java.util.HashMap;

public class StorageFiles {

    public static final HashMap<String, String> mimeExtensions;

    static {
        mimeExtensions = new HashMap<>();
        mimeExtensions.put("image/gif", "gif");
        mimeExtensions.put("image/png", "png");
        mimeExtensions.put("image/jpeg", "jpeg");
        mimeExtensions.put("image/jpg", "jpg");
        mimeExtensions.put("image/x-icon", "ico");
        mimeExtensions.put("image/*", "png");
    }

    public static File getPictureFile(FileKind kind) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), kind.name());
        ensureDirectory(dir);
        return dir;
    }

    public static String extensionOf(String mimeType, String defValue) {
        String extension = mimeExtensions.get(mimeType);
        return !TextUtils.isEmpty(extension) ? extension : defValue;
    }

    /**
     * Creates any missing parent folders too, and is skipped when the path already exists.
     */
    private static void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static File getDownloadFile(FileKind kind) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), kind.name());
        ensureDirectory(dir);
        return dir;
    }

    /**
     * Takes the first of the external cache directories, which is the primary storage volume.
     */
    public static File getCacheFile(FileKind kind) {
        File[] dirs = android.support.v4.content.ContextCompat.getExternalCacheDirs(KMApp.getInstance());
        File dir = new File(dirs[0], kind.name());
        ensureDirectory(dir);
        return dir;
    }

    /**
     * Each constant's name becomes a subdirectory name, so renaming a constant changes where its
     * files are stored.
     */
    public enum FileKind {
        KmBrowser, APK, PribeviaStore, ShareThumbnail, Ad, PublishImage
    }
}
