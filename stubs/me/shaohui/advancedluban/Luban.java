// Stand-in for AdvancedLuban (me.shaohui.advancedluban, not served), RxJava 1 form: Luban re-encodes
// images as JPEG files in the app's cache, off the main thread, and delivers them on the main thread.
// With CUSTOM_GEAR the quality is lowered step by step until a file fits the maximum size (in KB).
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Luban {

    public static final int CUSTOM_GEAR = 4;

    private static final int THIRD_GEAR = 3;
    private static final int THIRD_GEAR_QUALITY = 60;

    private final File cacheDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;
    private int maxSize;

    private Luban(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), "luban_disk_cache");
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress(files.get(0));
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws IOException {
                List<File> result = new ArrayList<>();
                for (File file : files) {
                    result.add(compress(file));
                }
                return result;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compress(File source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Every gear except CUSTOM_GEAR gets the fixed quality 60 here, and the bitmap is decoded
        // and written at full pixel size. In AdvancedLuban, first and third gears behave
        // differently from each other, and third gear also scales the image down by its width and
        // height before the JPEG step.
        int quality = gear == CUSTOM_GEAR ? 100 : THIRD_GEAR_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (gear == CUSTOM_GEAR && maxSize > 0 && stream.size() / 1024 > maxSize && quality > 6) {
            quality -= 6;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        bitmap.recycle();
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        File target = File.createTempFile("luban", ".jpg", cacheDir);
        OutputStream out = new FileOutputStream(target);
        try {
            stream.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }
}
