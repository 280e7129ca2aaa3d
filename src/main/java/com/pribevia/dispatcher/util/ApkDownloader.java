/*
 * Downloads an update APK through RxDownload into an app storage directory, mirrors progress in
 * one status-bar notification and in local broadcasts, and opens the package installer for the
 * result. startDownload only starts DownLoaderService with the URL in an extra, while downloadApk
 * does the download itself: it shows the start notification, deletes any old copy of the file,
 * asks for storage permission and then subscribes. The notification builder, lastProgress and
 * subscription are shared between calls. showStartNotification resets lastProgress, onNext raises
 * it, and cancelDownload ends the stored subscription. Progress broadcasts carry 0 to 100 while
 * running, 101 on completion and -1 on failure.
 */
package com.pribevia.dispatcher.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.service.DownLoaderService;
import com.pribevia.dispatcher.common.StorageFiles;

import java.io.File;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class ApkDownloader {

    /**
     * One ID serves the start, progress and failure notifications, so each one replaces the last
     * and a single cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile ApkDownloader instance;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private boolean cancelled = false;
    /**
     * Highest whole percent already shown; onNext only reports values above it.
     */
    private int lastProgress = 0;
    /**
     * Stays null when the storage directory is missing or is not a directory.
     */
    private String downloadDir;
    private String fileName;
    private RxDownload downloader;

    private Subscription subscription;

    private ApkDownloader() {
        notificationManager = (NotificationManager) KMApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(KMApp.getInstance());
        downloader = RxDownload.getInstance().context(KMApp.getInstance());
        // Built once with the current date, so every download and install in this process's
        // lifetime uses the same name, even after the date changes.
        fileName = "KMApp-" + DateFormatUtils.createFormat("yyyy-MM-dd").format(new Date()) + ".apk";
        File file = StorageFiles.getDownloadFile(StorageFiles.FileKind.APK);
        if (null != file && file.isDirectory()) {
            downloadDir = file.getAbsolutePath();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from both constructing it.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the service, ends the running download subscription if there is one, and removes the
     * progress notification.
     */
    public void cancelDownload(Context context) {
        context.stopService(new Intent(context, DownLoaderService.class));
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public void startDownload(Context context, String downloadUrl) {
        context.startService(new Intent(context, DownLoaderService.class).putExtra("extra_download_url", downloadUrl));
    }

    public void installApk(Context context) {
        // The first element that getRealFiles returns for this name and directory is taken as the
        // downloaded APK.
        File[] files = downloader.getRealFiles(fileName, downloadDir);
        File file = files[0];
        if (file != null) {
            Uri data = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant passes permission for the file URI on to the installer activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "File not exists", Toast.LENGTH_SHORT).show();
        }

    }

    public void downloadApk(final Context context, final String url) {
        // Resets lastProgress to 0 and shows a 0% bar before permission is asked.
        showStartNotification(context);
        File[] files = downloader.getRealFiles(fileName, downloadDir);
        File file = files[0];
        // Deleting an earlier copy first makes each call fetch the file again instead of reusing
        // it.
        if (file != null) {
            StorageUtils.deleteFile(file);
        }
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(context).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {

                    // The download runs on the IO scheduler and every callback runs on the main
                    // thread, so the notification and lastProgress are only touched there.
                    subscription = downloader.autoInstall(true)
                            .download(url, fileName, downloadDir)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<DownloadStatus>() {
                                @Override
                                public void onCompleted() {
                                    // 101 lies above any real percent, so receivers can tell
                                    // completion apart from a 100% progress update.
                                    DownLoaderService.setDownloading(false);

                                    notificationManager.cancel(NOTIFICATION_ID);
                                    context.stopService(new Intent(context, DownLoaderService.class));

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                                            new Intent("action_update_progress")
                                                    .putExtra("extra_update_progress", 101));
                                }


                                @Override
                                public void onError(Throwable e) {
                                    DownLoaderService.setDownloading(false);

                                    Intent reloadIntent = new Intent(context, DownLoaderService.class).putExtra("extra_download_url", url);
                                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending
                                    // intent and refreshes its URL extra on each failure, and
                                    // tapping the failure notification restarts the service with
                                    // the same URL.
                                    PendingIntent reloadPendingIntent = PendingIntent.getService(context, 0, reloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    // A max of zero with indeterminate false removes the progress
                                    // bar from the reused builder.
                                    notificationBuilder.setProgress(0, 0, false).
                                            setTicker(context.getString(R.string.update_apk_failure)).
                                            setContentTitle(context.getString(R.string.update_apk_failure_title)).
                                            setContentText(context.getString(R.string.apk_download_retry_hint))
                                            .setContentIntent(reloadPendingIntent).
                                            setAutoCancel(true);
                                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

                                    context.stopService(new Intent(context, DownLoaderService.class));
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                                            new Intent("action_update_progress")
                                                    .putExtra("extra_update_progress", -1));
                                }

                                @Override
                                public void onNext(DownloadStatus progress) {
                                    // Percent text such as "45.23%" becomes "45.23"; its last dot
                                    // is at index 2, so the substring is "45" and newProgress is
                                    // 45.
                                    int currentProgress = progress.getPercent().replace("%", "").lastIndexOf(".");
                                    int newProgress = Integer.valueOf(progress.getPercent()
                                            .replace("%", "").substring(0, currentProgress));
                                    // Only a strictly larger percent up to 100 gets through, so at
                                    // most one notification and broadcast go out per whole
                                    // percent.
                                    if (newProgress > lastProgress && newProgress <= 100) {
                                        if (!cancelled) {

                                            notificationBuilder.setProgress(100, newProgress, false)
                                                    .setContentText(String.format(context.getResources().getString(R.string.download_progress), newProgress));
                                            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

                                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                                    new Intent("action_update_progress")
                                                            .putExtra("extra_update_progress", newProgress));

                                            // The whole DownloadStatus is sent as an extra, next
                                            // to the percent.
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                                    new Intent("action_update_download_size")
                                                            .putExtra("extra_update_download_size", progress));

                                        } else {
                                            if (subscription != null && !subscription.isUnsubscribed()) {
                                                subscription.unsubscribe();
                                            }
                                        }
                                        // Recorded in both branches, so a repeated percent is
                                        // skipped either way.
                                        lastProgress = newProgress;
                                    }
                                }
                            });
                } else {
                    // Without the permission the download never starts, so the service's
                    // downloading flag is cleared here.
                    DownLoaderService.setDownloading(false);
                    Toast.makeText(context, R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the icon, ticker and title on the shared builder; later progress and failure updates
     * change only some fields, so these carry over.
     */
    public void showStartNotification(Context context) {
        lastProgress = 0;
        notification = notificationBuilder.setSmallIcon(R.drawable.ico)
                .setTicker(context.getString(R.string.start_download_apk))
                .setContentTitle(context.getString(R.string.updating_apk))
                .setProgress(100, 0, false)
                .setContentText(String.format(context.getResources().getString(R.string.download_progress), 0))
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);

    }
}
