/*
 * Uses one static flag to start at most one APK download at a time: onStartCommand sets the flag
 * before handing the URL to ApkDownloader, and onDestroy clears it again.
 */
package com.pribevia.dispatcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pribevia.dispatcher.util.ApkDownloader;

import timber.log.Timber;

/**
 * Runs the APK download of ApkDownloader. Started by ApkDownloader.startDownload and by the retry
 * of the failure notification, both with the URL in extra_download_url; ApkDownloader stops it
 * when the download ends. A start while a download runs is ignored.
 */
public class DownLoaderService extends Service {

    /**
     * Static so it outlives each service instance; volatile so a write through setDownloading from
     * any thread is seen at the next start.
     */
    private static volatile boolean downloading;

    public static void setDownloading(boolean downloading) {
        DownLoaderService.downloading = downloading;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("extra_download_url") : null;
        Timber.d("onStartCommand url = %1$s downloading = %2$s", url, downloading);
        // Service callbacks run on the main thread, so this check and the set below cannot
        // interleave with another start; a null intent or an empty URL does nothing.
        if (!downloading && !TextUtils.isEmpty(url)) {
            downloading = true;
            ApkDownloader.getInstance().downloadApk(this, url);
        }
        // After the process dies the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stopped when the download ended or was cancelled: the next start downloads again.
        downloading = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
