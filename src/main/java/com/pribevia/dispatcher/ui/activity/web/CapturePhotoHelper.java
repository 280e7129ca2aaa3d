/*
 * Builds a camera intent that saves its shot to a new JPEG, named from the current time, in the
 * KmBrowser pictures folder. The file's path is kept in a static field, which the caller reads
 * after the camera returns and then clears. Only one capture can be pending at a time, because
 * each new intent overwrites the path.
 */
package com.pribevia.dispatcher.ui.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribevia.dispatcher.common.StorageFiles;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera shot a web page asks for in its file chooser: the intent writes a new JPEG under the
 * KmBrowser pictures folder, and the path is kept until the result has been handed to the page.
 */
public class CapturePhotoHelper {

    private static String capturePath;

    public static Intent createCaptureIntent() throws IOException {
        File dir = StorageFiles.getPictureFile(StorageFiles.FileKind.KmBrowser);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        // Two calls in the same second get the same name, and the existing file is reused.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        capturePath = file.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    public static String getCapturePath() {
        return capturePath;
    }

    public static void clearCapturePath() {
        capturePath = null;
    }
}
