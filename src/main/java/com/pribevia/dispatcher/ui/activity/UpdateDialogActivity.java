/*
 * Shows an app-update prompt built from an AppVersion passed in the launching intent, starts the
 * APK download through ApkDownloader, and tracks its progress through local broadcasts. onCreate
 * reads the version, decides whether the update is forced, fills in the text and registers one
 * receiver for two actions. The receiver turns each progress value into a retry, install or
 * progress display and sets installReady, which decides whether the next confirm tap installs or
 * downloads. A forced update hides the close and cancel controls, blocks dismissal by touching
 * outside and ignores Back. The receiver is unregistered in onDestroy.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.AppVersion;
import com.pribevia.dispatcher.util.ApkDownloader;

import zlc.season.rxdownload.entity.DownloadStatus;

public class UpdateDialogActivity extends Activity {
    private AppVersion versionInfo;
    /**
     * forceUpdate is fixed in onCreate. installReady turns true only after a progress broadcast
     * above 100 and false again after a negative one.
     */
    private boolean forceUpdate, installReady;
    private BroadcastReceiver progressReceiver;

    @Bind(R.id.iv_close)
    ImageButton mIvClose;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_download_size)
    TextView mTvDownloadSize;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.view_buttons)
    LinearLayout mViewButtons;
    @Bind(R.id.view_content_parent)
    FrameLayout mViewContentParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        ButterKnife.bind(this);

        // If the extra is missing, getSerializableExtra returns null and the next line throws, so
        // every launcher must put an AppVersion under this key.
        versionInfo = (AppVersion) getIntent().getSerializableExtra("extra_app_ver_info");
        forceUpdate = versionInfo.getIsForce() == 1;
        setFinishOnTouchOutside(!forceUpdate);

        // showUpdateInfo reads forceUpdate, so it must run after the flag is set.
        showUpdateInfo();
        registerUpdateReceivers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregister removes this receiver from both filters it was registered with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    private void registerUpdateReceivers() {
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Progress values double as status codes: a negative value means the download
                    // failed (for example -1 shows retry), a value above 100 means it finished
                    // (101 shows install), and 0 to 100 is a percentage (42 sets the bar and
                    // button to 42). A missing extra reads as 0.
                    case "action_update_progress": {
                        int progress = intent.getIntExtra("extra_update_progress", 0);
                        if (progress < 0) {
                            showRetryButton();
                        } else if (progress > 100){
                            showInstallButton();
                        } else {
                            updateProgress(progress);
                        }
                        break;
                    }
                    case "action_update_download_size": {
                        // A null DownloadStatus is ignored, so the size label keeps whatever
                        // visibility and text it had before.
                        DownloadStatus size = intent.getParcelableExtra("extra_update_download_size");
                        if (size != null) {
                            mTvDownloadSize.setVisibility(View.VISIBLE);
                            mTvDownloadSize.setText(size.getFormatStatusString());
                        }
                        break;
                    }
                    default: break;
                }

            }
        };
        // One receiver instance is registered under two filters, and onReceive tells the actions
        // apart.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("action_update_progress"));
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("action_update_download_size"));
    }

    private void updateProgress(int progress) {
        mProgressBar.setProgress(progress);
        // Confirm stays unclickable while progress arrives, so repeated taps cannot start a second
        // download.
        mBtnConfirm.setClickable(false);
        // The percentage is inserted through the download_progress string resource format.
        mBtnConfirm.setText(String.format(getResources().getString(R.string.download_progress), progress));
    }

    private void showInstallButton() {
        mViewButtons.setVisibility(View.VISIBLE);
        mBtnConfirm.setClickable(true);
        mBtnConfirm.setText("点击安装");
        // The next confirm tap will now install instead of downloading.
        installReady = true;
    }

    private void showRetryButton() {
        mViewButtons.setVisibility(View.VISIBLE);
        mBtnConfirm.setClickable(true);
        mBtnConfirm.setText("点击重试");
        // The next confirm tap will start the download again.
        installReady = false;
    }

    private void showUpdateInfo() {
        // An empty title leaves the text from the layout in place.
        if (!TextUtils.isEmpty(versionInfo.getTitle())) {
            mTvTitle.setText(versionInfo.getTitle());
        }
        // Lets long release notes scroll inside the TextView.
        mTvContent.setMovementMethod(new ScrollingMovementMethod());
        StringBuffer sb = new StringBuffer();
        // The text is built as HTML so <br/> produces line breaks. The version name and the value
        // from getDeseribe go in without escaping, so any markup they contain is rendered.
        sb.append("检测到新版本: ")
          .append(versionInfo.getVersionName()).append("<br/><br/>")
          .append(versionInfo.getDeseribe()).append("<br/><br/>")
          .append("是否现在更新？");
        mTvContent.setText(Html.fromHtml(sb.toString()));
        // When the update is forced, confirm is the only action left.
        if (forceUpdate) {
            mIvClose.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the update is forced, Back does nothing. Otherwise it cancels any running download
        // before finishing.
        if (!forceUpdate) {
            ApkDownloader.getInstance().cancelDownload(this);
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            // Close and cancel both stop the download and leave the dialog.
            case R.id.btn_cancel: {
                ApkDownloader.getInstance().cancelDownload(this);
                finish();
                break;
            }
            case R.id.btn_confirm: {
                // Before the first download completes, installReady is false, so confirm starts or
                // retries the download and reveals the progress bar.
                if (installReady) {
                    ApkDownloader.getInstance().installApk(this);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    ApkDownloader.getInstance().startDownload(this, versionInfo.getAppUrl());
                }
                break;
            }
        }
    }
}
