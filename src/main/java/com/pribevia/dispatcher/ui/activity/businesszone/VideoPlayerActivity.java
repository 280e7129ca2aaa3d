/*
 * Plays one video, taken from the VIDEO_PATH extra, in a PLVideoView, with an optional cover image
 * from PHOTO_PATH. checkNetworkAndPlay is the only path to startPlayback. On Wi-Fi it plays at
 * once. On mobile data it shows a confirm panel unless the user confirmed within three hours. With
 * no connection it shows a retry panel, and both panels' buttons call it again. Progress is saved
 * in a process-wide map keyed by video and user on errors, network switches and destroy, and the
 * next startPlayback restores it once.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.widget.PLMediaController;
import com.pribevia.dispatcher.util.NetworkUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Calendar;

import android.support.v4.util.ArrayMap;
import timber.log.Timber;
public class VideoPlayerActivity extends BaseAccountActivity implements PLMediaController.PlaybackActionListener,
        PLOnCompletionListener, PLOnErrorListener, PLOnInfoListener {
    @Bind(R.id.video_view)
    PLVideoView mVideoView;

    @Bind(R.id.layout_loading)
    FrameLayout mLayoutLoading;

    @Bind(R.id.btn_playback_out_of_wifi)
    Button mBtnPlaybackOutOfWifi;

    @Bind(R.id.layout_out_of_wifi)
    FrameLayout mLayoutOutOfWifi;

    @Bind(R.id.iv_cover)
    ImageView mIvCover;

    @Bind(R.id.btn_retry)
    Button mBtnRetry;

    @Bind(R.id.layout_retry)
    FrameLayout mLayoutRetry;

    @Bind(R.id.tv_retry)
    TextView mTvRetry;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Static, so one confirmation to play over mobile data covers every player instance in the
     * process. The starting value 0 makes the first check count as expired.
     */
    private static long lastWifiBypassTime = 0;

    // 内存中保留的视频播放进度
    private static ArrayMap<String, Long> playbackPositions = new ArrayMap<>();

    private PLMediaController mMediaController;

    private String mVideoPath;

    // 是否已经开始播放过
    private boolean mPlaybackStarted = false;
    // 控制 onResume & onPause 的恢复问题
    private boolean mWasPlayingOnPause = false;
    // 发生 IO 错误后，等缓存完成时再显示重试面板
    private boolean mPendingPlaybackError = false;
    // 上一次的网络情况，-1 表示未知
    private int mLastNetworkType = -1;

    private NetworkStatusReceiver mNetworkReceiver = new NetworkStatusReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 注册网络监听广播
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        setContentView(R.layout.activity_video_player);

        ButterKnife.bind(this);
        // The toolbar must be installed as the action bar before getSupportActionBar is used here
        // and in startPlayback, which hides it.
        setSupportActionBar(mToolbar);
        // 不显示标题
        getSupportActionBar().setTitle("");

        mVideoPath = getIntent().getStringExtra("VIDEO_PATH");

        String photoPath = getIntent().getStringExtra("PHOTO_PATH");
        // The cover is loaded even when playback waits behind a panel, so it is already in place
        // when startPlayback hands it to the player with setCoverView.
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(getBaseContext()).load(photoPath).placeholder(R.drawable.ic_placeholder_video).dontAnimate().fitCenter().into(mIvCover);
        }

        // An empty or missing path ends the activity after a toast. onDestroy then saves nothing,
        // because mPlaybackStarted is still false.
        if (!TextUtils.isEmpty(mVideoPath)) {
            checkNetworkAndPlay();
        } else {
            showShortToast(R.string.toast_sorry_for_empty_video_path);
            finish();
        }
    }

    /**
     * Example: on mobile data with lastWifiBypassTime still 0, the bypass counts as expired and
     * isVideoCached returns false, so the confirm panel appears. After the user taps play, any
     * call within three hours reaches the last mobile branch and plays.
     */
    private void checkNetworkAndPlay() {
        if (isNetworkConnected()) {
            if (isWifiConnected()) {
                // 如果当前是 wifi 环境则直接开始播放
                startPlayback();
            } else if (isWifiBypassExpired() && !isVideoCached(mVideoPath)) {
                // 非 wifi 环境且之前的确认已过期，需要重新提示
                showOutOfWifiPanel();
            } else {
                startPlayback();
            }
        } else if (isVideoCached(mVideoPath)) {
            startPlayback();
        } else {
            showRetryPanel(R.string.label_plz_retry_after_network_connect);
        }
    }

    /**
     * Every call, including the ones from the retry and confirm buttons, applies the options,
     * listeners and path again and attaches a new PLMediaController to the same video view.
     */
    private void startPlayback() {
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mLayoutLoading.setVisibility(View.VISIBLE);

        // 设置加载过程中的封面
        mVideoView.setCoverView(mIvCover);
        // 设置加载过程中的 Loading 遮罩
        mVideoView.setBufferingIndicator(mLayoutLoading);

        AVOptions options = new AVOptions();
        // The timeout option gets 10 * 1000 = 10000.
        options.setInteger("timeout", 10 * 1000);
        int codec = 2;
        options.setInteger("mediacodec", codec);
        options.setInteger("live-streaming", 0);
        // 日志等级
        options.setInteger("log-level", 4);
        mVideoView.setAVOptions(options);
        // The listeners are attached before the path is set, so events from opening this path
        // reach onInfo, onError and onCompletion.
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);

        Timber.d("initVideoView videoPath = %1$s", mVideoPath);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setLooping(false);
        // 控制视频进度、开始、暂停和全屏控制的 UI
        mMediaController = new PLMediaController(this);
        mMediaController.setOnActionListener(this);
        mVideoView.setMediaController(mMediaController);
        mVideoView.start();

        // 获取历史记录点开始进行seek操作
        String key = buildPlaybackKey();
        // A saved position is applied right after start and then removed, so it is restored once;
        // a later retry uses only what has been saved since.
        Long position = playbackPositions.get(key);
        if (position != null) {
            mVideoView.seekTo(position);
            playbackPositions.remove(key);
        }

        mPlaybackStarted = true;
    }


    /**
     * Progress is stored only after playback has started and while the player reports PLAYING or
     * PAUSED. In any other state nothing is written. Because startPlayback already removed the
     * restored entry, the next start then runs without a seek.
     */
    private void savePlaybackPosition() {
        if (mPlaybackStarted && (mVideoView.getPlayerState() == PlayerState.PLAYING
                || mVideoView.getPlayerState() == PlayerState.PAUSED)) {
            playbackPositions.put(buildPlaybackKey(), mVideoView.getCurrentPosition());
        }
    }

    private boolean isNetworkConnected() {
        return NetworkUtils.isConnected(this);
    }

    private boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected(this);
    }

    /**
     * 判断之前点击是否已经超过 3 小时
     */
    private boolean isWifiBypassExpired() {
        // Example: at 15:00 the cutoff is 12:00. A confirmation at 13:00 is newer, so the result
        // is false; one at 11:00, or the initial 0, is older, so the result is true.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -3);
        return calendar.getTimeInMillis() > lastWifiBypassTime;
    }

    private void showOutOfWifiPanel() {
        // The two panels exclude each other: while the retry panel is visible, this call does
        // nothing.
        final boolean isShowingRetryPanel = mLayoutRetry.getVisibility() == View.VISIBLE;
        if (!isShowingRetryPanel) {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutOutOfWifi.setVisibility(View.VISIBLE);
            // The empty listener makes the panel clickable, so taps on it are consumed and do not
            // reach the views underneath.
            mLayoutOutOfWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mBtnPlaybackOutOfWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutOutOfWifi.setVisibility(View.GONE);
                    // The time is recorded before the recheck, so for the next three hours the
                    // mobile branch of checkNetworkAndPlay plays instead of showing this panel
                    // again.
                    lastWifiBypassTime = Calendar.getInstance().getTimeInMillis();
                    checkNetworkAndPlay();
                }
            });
        }
    }

    /**
     * 用视频地址和当前用户 ID 组成播放记录的键
     */
    private String buildPlaybackKey() {
        // 查找当前登录的用户 ID
        return mVideoPath + "_" + getUserInfo().getId();
    }

    /**
     * Works like showOutOfWifiPanel, skipped while the confirm panel is visible. The label says
     * whether to wait for a network or to retry a failed load, and the retry button hides the
     * panel and runs the network check again.
     */
    private void showRetryPanel(int retryLabelRes) {
        final boolean isShowingOutOfWifiPanel = mLayoutOutOfWifi.getVisibility() == View.VISIBLE;
        if (!isShowingOutOfWifiPanel) {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutRetry.setVisibility(View.VISIBLE);
            mTvRetry.setText(retryLabelRes);
            mLayoutRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutRetry.setVisibility(View.GONE);
                    checkNetworkAndPlay();
                }
            });
        }
    }

    // 视频是否无需网络即可播放，目前始终为 false
    private boolean isVideoCached(String videoPath) {
        return false;
    }

    /**
     * Any requested orientation other than landscape, including the one the activity starts with,
     * switches to landscape. The controller icon then shows the orientation the next tap will
     * switch to.
     */
    @Override
    public void onScreenSwitchClicked() {
        // 切换横竖屏
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMediaController.showLandscapeIcon();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mMediaController.showPortraitIcon();
        }
    }

    @Override
    public void onBackClicked() {
        // 点击返回图标时退出当前页面
        onBackPressed();
    }

    @Override
    public void onSoundToggled(boolean on) {
        // Sound on sets both channels to 1 and sound off sets them to 0; no level in between is
        // used.
        float left = 0;
        float right = 0;
        if (on) {
            left = 1;
            right = 1;
        }
        mVideoView.setVolume(left, right);
    }

    @Override
    public void onCompletion() {
        // Looping is turned off in startPlayback, so reaching the end of the video lands here and
        // the controller shows its ended state.
        mMediaController.showEnded();
    }

    @Override
    public boolean onError(int code) {
        Timber.e("onError errorCode = %1$d", code);
        // Error -3 only sets mPendingPlaybackError; its retry panel is shown later from onInfo
        // when code 1345 arrives. Error -2 saves progress and shows the panel at once, with a
        // label chosen by the current connectivity.
        switch (code) {
            // IO 错误，等缓存完成后再显示重试面板
            case -3:
                mPendingPlaybackError = true;
                break;
            // 打开视频失败
            case -2:
                savePlaybackPosition();
                showRetryPanel(isNetworkConnected() ? R.string.label_plz_retry_for_video_load_error : R.string.label_plz_retry_after_network_connect);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onInfo(int code, int arg) {
        // Most codes are only logged. Only 1345 changes state, and only when an error is pending.
        switch (code) {
            case 3:
                Timber.d("onInfo first video render time: %1$dms", arg);
                break;
            case 200:
                Timber.d("onInfo Connected !");
                break;
            case 340:
                Timber.d("onInfo %1$s", mVideoView.getMetadata().toString());
                break;
            case 701:
                Timber.d("onInfo media info buffering start");
                break;
            case 702:
                Timber.d("onInfo media info buffering end");
                break;
            case 1345:
                Timber.d("onInfo cache completed");

                if (mPendingPlaybackError) {
                    // 显示重试界面前，先隐藏播放控制器
                    if (mMediaController != null && mMediaController.isShowing()) {
                        mMediaController.hide();
                    }

                    savePlaybackPosition();
                    showRetryPanel(isNetworkConnected() ? R.string.label_plz_retry_for_video_load_error : R.string.label_plz_retry_after_network_connect);
                    // The flag is cleared after the panel is shown, so a further 1345 does not
                    // show it again.
                    mPendingPlaybackError = false;
                }
                break;
            case 10002:
                Timber.d("onInfo rendering start");
                break;
            default:
                break;
        }
    }

    /**
     * mWasPlayingOnPause makes onResume restart only a video that was playing when the activity
     * went to the background; a video the user had paused stays paused.
     */
    @Override
    protected void onPause() {
        // 切到后台时暂停播放
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mWasPlayingOnPause = true;
        } else {
            mWasPlayingOnPause = false;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复前台时继续播放
        if (mWasPlayingOnPause) {
            mVideoView.start();
        }
    }

    /**
     * The receiver registered in onCreate is removed first. The position is then saved before
     * stopPlayback, so it is read while the player can still report PLAYING or PAUSED.
     */
    @Override
    protected void onDestroy() {
        // 注销网络监听广播
        unregisterReceiver(mNetworkReceiver);

        savePlaybackPosition();
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    // 监听网络的广播
    private class NetworkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing networkType extra reads as 0, which is the value of
            // ConnectivityManager.TYPE_MOBILE.
            int networkType = intent.getIntExtra("networkType", 0);
            Timber.d("NetworkStatusReceiver onReceive networkType = %1$d", networkType);

            boolean networkConnected = NetworkUtils.isConnected(VideoPlayerActivity.this);
            if (networkConnected) {
                // Only a change from Wi-Fi to mobile acts here. While mLastNetworkType is still
                // -1, a broadcast only records the type.
                if (mLastNetworkType == ConnectivityManager.TYPE_WIFI && networkType == ConnectivityManager.TYPE_MOBILE) {
                    // 从 wifi 网络切换到移动网络
                    if (mPlaybackStarted) {
                        if (isWifiBypassExpired() && !isVideoCached(mVideoPath)) {
                            // Progress is saved and playback paused before the confirm panel
                            // appears. Tapping play there runs startPlayback again, which seeks
                            // back to the saved position.
                            savePlaybackPosition();
                            mVideoView.pause();
                            showOutOfWifiPanel();
                        }
                    }
                }

                mLastNetworkType = networkType;
            }
        }
    }
}
