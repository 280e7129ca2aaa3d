/*
 * Small static helpers: read a media file's duration, check whether any of three device or SDK
 * conditions holds, tell whether the code runs in the app's main process, and check whether an
 * intent has a matching activity.
 */
package com.pribevia.dispatcher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.os.Process;
import android.text.TextUtils;

import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;

import java.util.List;

import timber.log.Timber;

public class AppUtil {

    /**
     * Returns the duration in milliseconds as MediaMetadataRetriever reports it, or 0 when the key
     * is absent or any step throws, such as on an unreadable path.
     */
    public static long getMediaDuration(String filePath) {
        long duration = 0;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(filePath);
            String fileDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            if (!TextUtils.isEmpty(fileDuration)) {
                duration = Long.parseLong(fileDuration);
            }
        } catch (Exception e) {
            Timber.e(e, "getVideoOrAudioDuration filePath = %1$s", filePath);
        }
        return duration;
    }

    /**
     * True when any one of the three checks holds; they are tested left to right and stop at the
     * first true.
     */
    public static boolean isAnySdkEnabled() {
        return DeviceDiagnostics.isDevelopState() ||
                CashboxManager.getInstance().isEnabled() || DeviceUtils.isSunmiP1();
    }

    /**
     * An app's default process is named after its package, so a process with another name, such as
     * a separate service process, gives false.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static boolean isIntentResolvable(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Finds this process by matching its pid against the running app processes; returns null when
     * no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                currentProcName = processInfo.processName;
                break;
            }
        }
        return currentProcName;
    }
}
