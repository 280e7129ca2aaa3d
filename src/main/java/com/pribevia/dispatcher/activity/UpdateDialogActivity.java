/*
 * Shows an app-update prompt as an activity built from the AppVersionInfo in EXTRA_APP_VER_INFO,
 * and drives download and install through AppUpdateManager. Download progress arrives as local
 * broadcasts with the action "action_update_progress". These switch the confirm button between its
 * in-progress, retry and install states and set the success flag. The success flag decides whether
 * a confirm click installs or starts a download. A forced update hides the close and cancel
 * controls and ignores back presses and outside touches; the receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.pribevia.dispatcher.activity;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.net.pojo.response.AppVersionInfo;
import com.pribevia.dispatcher.update.AppUpdateManager;
import com.pribevia.dispatcher.viewhelper.FinalActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class UpdateDialogActivity extends FinalActivity implements View.OnClickListener {

    public static final String EXTRA_APP_VER_INFO = "extra_app_ver_info";

    @ViewInject(id = R.id.view_buttons)
    View viewButtons;
    @ViewInject(id = R.id.tv_title)
    TextView tvTitle;
    @ViewInject(id = R.id.progress_bar)
    ProgressBar progressBar;
    @ViewInject(id = R.id.tv_content)
    TextView tvContent;
    @ViewInject(id = R.id.iv_close)
    ImageView ivClose;
    @ViewInject(id = R.id.btn_cancel)
    Button btnCancel;
    @ViewInject(id = R.id.btn_confirm)
    Button btnConfirm;

    private AppVersionInfo appVerInfo;
    private boolean forceUpdate;
    private BroadcastReceiver receiver;
    /**
     * True only after a finished-download broadcast; a failure broadcast resets it, so the next
     * confirm click downloads again.
     */
    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);

        appVerInfo = (AppVersionInfo) getIntent().getSerializableExtra(EXTRA_APP_VER_INFO);
        // Only the value 1 makes the update forced; any other value lets the user dismiss the
        // prompt.
        forceUpdate = appVerInfo.getForceUpdate() == 1;
        setFinishOnTouchOutside(!forceUpdate);
        initReceiver();
        setupView();
    }

    /**
     * Shows the buttons again and turns confirm into a retry button.
     */
    private void downloadFail() {
        viewButtons.setVisibility(View.VISIBLE);
        btnConfirm.setClickable(true);
        btnConfirm.setText("点击重试");
        success = false;
    }

    private void downloadInProgress(int progress) {
        progressBar.setProgress(progress);
        // Confirm is made unclickable while the download runs, so clicks are ignored until a
        // success or failure broadcast arrives.
        btnConfirm.setClickable(false);
        btnConfirm.setText(String.format(getResources().getString(R.string.download_progress), progress));
    }

    private void downloadSuccess() {
        viewButtons.setVisibility(View.VISIBLE);
        btnConfirm.setClickable(true);
        btnConfirm.setText("点击安装");
        success = true;
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "action_update_progress":
                        // A negative progress signals failure, above 100 a finished download
                        int progress = intent.getIntExtra("extra_update_progress", 0);
                        if (progress < 0) {
                            downloadFail();
                        } else if (progress > 100) {
                            downloadSuccess();
                        } else {
                            downloadInProgress(progress);
                        }
                }
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("action_update_progress"));
    }

    private void setupView() {
        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (!TextUtils.isEmpty(appVerInfo.getTitle())) {
            tvTitle.setText(appVerInfo.getTitle());
        }
        // Lets long update notes scroll inside the content text view.
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        StringBuffer sb = new StringBuffer();
        // The text is built as HTML (version name, update notes and the question, separated by
        // blank lines), so markup in the update notes is rendered too.
        sb.append("检测到新版本: ").append(appVerInfo.getVersionName()).append("<br/><br/>").
                append(appVerInfo.getUpdateContent()).append("<br/><br/>").
                append("是否现在更新？");

        tvContent.setText(Html.fromHtml(sb.toString()));

        if (forceUpdate) {
            ivClose.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                // Cancelling tells the manager before closing; these controls are hidden for
                // forced updates.
                AppUpdateManager.getInstance().cancelUpdate(this);
                finish();
                break;
            case R.id.btn_confirm:
                // After a finished download confirm installs; otherwise it shows the bar and
                // starts the download, which also covers a retry after failure.
                if (success) {
                    AppUpdateManager.getInstance().install(this);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    AppUpdateManager.getInstance().startDownload(this, appVerInfo.getDownloadUrl());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
