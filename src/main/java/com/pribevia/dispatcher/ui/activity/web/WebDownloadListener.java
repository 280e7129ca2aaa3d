/*
 * Handles downloads started from a web view by asking the user to confirm and then passing the
 * file to the system download manager. The work runs on the activity's UI thread. If no download
 * manager is available a toast is shown; otherwise a dialog offers download or cancel, and
 * confirming enqueues the request.
 */
package com.pribevia.dispatcher.ui.activity.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.StorageFiles;

import java.io.File;
import timber.log.Timber;

/**
 * Web View Content 下载监听
 */
public class WebDownloadListener implements DownloadListener {
    /**
     * Held for the listener's lifetime and used for the UI thread, the system service, the dialog
     * and the toasts.
     */
    private AppCompatActivity activity;

    public WebDownloadListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
        Timber.d("onDownloadStart----->url=%1$s, userAgent=%2$s, contentDisposition=%3$s, mimetype=%4$s, contentLength=%5$d", url, userAgent, contentDisposition, mimetype, contentLength);

        // Dialogs and toasts must be created on the UI thread. runOnUiThread runs the block at
        // once when already on that thread and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Open system Download Manager
                final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // getSystemService can return null, so the dialog is offered only when the manager
                // exists.
                if (downloadManager == null) {
                    Toast.makeText(activity, R.string.toast_open_download_manager_failure, Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.title_dialog_download)
                            .setMessage(R.string.msg_download_this_file)
                            .setPositiveButton(R.string.btn_download, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The filename is guessed from the URL, the
                                    // Content-Disposition value and the MIME type.
                                    String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                    request.setVisibleInDownloadsUi(true);
                                    // The download is limited to non-roaming networks and, from
                                    // API 16 where setAllowedOverMetered exists, to unmetered
                                    // ones. It may therefore wait until such a network is
                                    // available.
                                    request.setAllowedOverRoaming(false);
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                                        request.setAllowedOverMetered(false);
                                    }

                                    request.allowScanningByMediaScanner();
                                    // The file is saved in the public Downloads folder, in a
                                    // subfolder named after the KmBrowser enum constant, for
                                    // example Downloads/KmBrowser/report.pdf.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, StorageFiles.FileKind.KmBrowser.name() + File.separator + filename);
                                    request.setMimeType(mimetype);
                                    // enqueue returns at once, while the download manager performs
                                    // the transfer and lists it in its downloads UI.
                                    downloadManager.enqueue(request);
                                    Toast.makeText(activity, R.string.msg_web_view_start_download_file, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, null)
                            .show();
                }
            }
        });
    }
}
