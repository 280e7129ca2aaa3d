/*
 * Records a short video in press-and-hold sections, or takes a photo on a quick tap, using the
 * short-video recorder on a GL preview. onViewCreated sets up UI state and then calls
 * setupRecorder, and the recorder reports back through the focus, record-state and save listener
 * methods this class implements. Several of those callbacks post UI work through postIfAdded,
 * which runs it on the handler only while the fragment is still added. The section count and
 * recorded duration come from onSectionIncreased and onSectionDecreased and drive the backspace
 * and done buttons, orientation locking and the hint text. The chosen speed scales the minimum and
 * maximum durations, and pressing done joins the sections into a DCIM file whose path goes to the
 * host's listener.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.PeriodicTicker;
import com.pribevia.dispatcher.ui.widget.CircleSectionProgressView;
import com.pribevia.dispatcher.ui.widget.FocusIndicator;
import com.pribevia.dispatcher.ui.widget.VerticalSeekBar;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import android.support.v4.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ShortVideoRecordFragment extends RealmFragment implements PeriodicTicker.TickListener, PLFocusListener, PLRecordStateListener, PLVideoSaveListener {

    /**
     * Record speed multipliers indexed by the five speed labels from slowest to fastest; index 2
     * (1.0) is the default set in onViewCreated.
     */
    public static final double[] speeds = new double[]{0.25, 0.5, 1.0, 2.0, 4};
    private PLShortVideoRecorder recorder;
    private PLRecordSetting recordSetting;
    private ShortVideoRecordListener listener;
    private boolean recording = false;
    private boolean orientationLocked = false;
    private int sectionCount = 0;
    private boolean flashOn = false;
    private boolean cameraSwitched = false;
    /**
     * Reports elapsed time through onTick; it is started from the already recorded duration at
     * each section start and paused in resetRecordingState.
     */
    private PeriodicTicker tracker = new PeriodicTicker(this);
    private long recordedDuration;
    private boolean limitReached;
    private ProgressDialog progressDialog;
    /**
     * Created with the constructing thread's looper; postIfAdded and postIfAddedDelayed route
     * recorder callbacks onto it, and onDestroyView clears any runnables still pending.
     */
    private Handler handler = new Handler();
    /**
     * Time of the last ACTION_DOWN that actually began a section; it is used both to ignore a new
     * press within 500 ms and to detect a tap shorter than 200 ms.
     */
    private long lastTouchTime;
    private GestureDetector gestureDetector;
    /**
     * Top-left margins for the focus indicator, computed by the tap handler so that the indicator
     * centres on the touch point; they are applied only once the recorder reports that manual
     * focus started.
     */
    private int focusX;
    private int focusY;
    @Bind(R.id.sv_preview)
    GLSurfaceView mSvPreview;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.ib_backspace)
    ImageButton mIbBackspace;
    @Bind(R.id.pv_camera)
    CircleSectionProgressView mPvCamera;
    @Bind(R.id.ib_done)
    ImageButton mIbDone;
    @Bind(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @Bind(R.id.tv_spd_sl)
    TextView mTvSpdSl;
    @Bind(R.id.tv_spd_l)
    TextView mTvSpdL;
    @Bind(R.id.tv_spd_n)
    TextView mTvSpdN;
    @Bind(R.id.tv_spd_f)
    TextView mTvSpdF;
    @Bind(R.id.tv_spd_sf)
    TextView mTvSpdSf;
    /**
     * Currently highlighted speed label; clicking it again does nothing.
     */
    private TextView selectedSpeedView;
    private double recordSpeed;
    @Bind(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;
    @Bind(R.id.iv_brightness)
    ImageView mIvBrightness;
    @Bind(R.id.sb_brightness)
    VerticalSeekBar mSbBrightness;

    public static ShortVideoRecordFragment newInstance() {
        return new ShortVideoRecordFragment();
    }

    /**
     * When hiding with animation, visibility switches only at the end of the fade, and only if the
     * fragment is still added, so a fade that ends after removal does not touch the view.
     */
    private void updateBackspaceButton(boolean show, boolean animated) {
        if (!animated) {
            mIbBackspace.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (show) {
                mIbBackspace.setVisibility(View.VISIBLE);
                // Starting from alpha 0 makes the fade-in begin fully transparent even if a hide
                // animation left the alpha somewhere else.
                mIbBackspace.setAlpha(0);
                mIbBackspace.animate().alpha(1.0f).setDuration(200).start();
            } else {
                mIbBackspace.animate().alpha(0f).setDuration(200).withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (ShortVideoRecordFragment.this.isAdded()) {
                                    mIbBackspace.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                ).start();
            }
        }
    }

    private void updateElapsed(long duration) {
    }

    /**
     * Scales the record button to full size while recording and down to 90% when idle, over 200
     * ms.
     */
    private void animateRecordButton(boolean record) {
        if (record) {
            mPvCamera.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        } else {
            mPvCamera.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        }
    }

    /**
     * Same show and hide scheme as updateBackspaceButton; onDestroyView cancels this button's
     * animation before the views are unbound.
     */
    private void updateDoneButton(boolean show, boolean animated) {
        if (!animated) {
            mIbDone.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (show) {
                mIbDone.setVisibility(View.VISIBLE);
                mIbDone.setAlpha(0);
                mIbDone.animate().alpha(1.0f).setDuration(200).start();
            } else {
                mIbDone.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mIbDone.setVisibility(View.INVISIBLE);
                    }
                }).start();
            }
        }
    }

    // Holding the button records a section; a short tap with no sections yet triggers a click (photo).
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Returns true for down and up, so the view's own click detection never runs; a tap is
        // turned into a click by calling performClick explicitly.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = true;
            long current;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    current = System.currentTimeMillis();
                    // Example: a press at t=10 300 after a section began at t=10 000 is ignored
                    // (300 ≤ 500). Presses are also ignored once recordedDuration has reached the
                    // speed-scaled maximum.
                    boolean tooShort = (current - lastTouchTime) <= 500;
                    if (recordedDuration >= getMaxDurationMs() || tooShort) {
                        break;
                    }
                    // recording and lastTouchTime change only if the recorder accepts the new
                    // section, so a refused begin leaves the up handler doing nothing.
                    if (recorder.beginSection()) {
                        recording = true;
                        lastTouchTime = current;
                        animateRecordButton(true);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (recording) {
                        recording = false;
                        current = System.currentTimeMillis();
                        // A release within 200 ms of the press, while no section has been kept
                        // yet, counts as a photo tap: performClick runs clickListener, which
                        // captures a frame. Once a section exists, short taps just add short
                        // sections.
                        if (sectionCount == 0 && (current - lastTouchTime) <= 200) {
                            v.performClick();
                        }
                        // Whenever a section was recording, it is ended after the possible click
                        // dispatch, photo taps included.
                        recorder.endSection();
                        animateRecordButton(false);
                    }
                    break;
                }
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    };

    /**
     * Pushes the speed-scaled minimum and maximum into the progress view; called at setup and
     * after each speed change so the marks match getMinDurationMs and getMaxDurationMs.
     */
    private void updateProgressMarks() {
        mPvCamera.setFirstPointTime(getMinDurationMs());
        mPvCamera.setTotalTime(getMaxDurationMs());
    }

    /**
     * 60 s scaled by speed: 0.25 gives 15 000 ms and 4 gives 240 000 ms. The same value caps the
     * record setting and blocks new presses in touchListener.
     */
    private long getMaxDurationMs() {
        return (long) (60000 * recordSpeed);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null frame is dropped; otherwise the section is ended and the frame's bitmap is
            // handed to the host listener.
            recorder.captureFrame(new PLCaptureFrameListener() {
                @Override
                public void onFrameCaptured(PLVideoFrame plVideoFrame) {
                    if (plVideoFrame != null) {
                        recorder.endSection();
                        listener.onBitmapCaptured(plVideoFrame.toBitmap());
                    }
                }
            });
        }
    };

    private void setupRecorder() {
        // Sections are cached under the app cache dir; the joined output file goes to the path
        // from createOutputPath instead.
        String path = getActivity().getCacheDir() + "/shortVideo";

        recorder = new PLShortVideoRecorder();
        // The fragment itself receives state and focus callbacks; onDestroyView detaches both
        // before it destroys the recorder.
        recorder.setRecordStateListener(ShortVideoRecordFragment.this);
        recorder.setFocusListener(ShortVideoRecordFragment.this);

        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();

        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(getContext());
        int w = DisplayUtils.getScreenWidth(getContext()), h = DisplayUtils.getScreenHeight(getContext());
        // The encoding size follows the screen's shape at setup: a portrait screen encodes
        // 720×1280 and a landscape one 1280×720.
        if (h > w) {
            videoEncodeSetting.setPreferredEncodingSize(720, 1280);
        } else {
            videoEncodeSetting.setPreferredEncodingSize(1280, 720);
        }
        // 1000 × 1024 = 1 024 000 is passed as the encoding bitrate, alongside 25 fps and hardware
        // video encoding.
        videoEncodeSetting.setEncodingBitrate(1000 * 1024);
        videoEncodeSetting.setEncodingFps(25);
        videoEncodeSetting.setHWCodecEnabled(true);
        Timber.d("encoding width = %1$d, height = %2$d", videoEncodeSetting.getVideoEncodingWidth(), videoEncodeSetting.getVideoEncodingHeight());

        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(false);

        // Face beauty is created with all-zero strengths and then disabled.
        PLFaceBeautySetting faceBeautySetting = new PLFaceBeautySetting(0.0f, 0.0f, 0.0f);
        faceBeautySetting.setEnable(false);

        recordSetting = new PLRecordSetting();
        // The initial cap matches the current speed; onSpeedPanelViewClicked updates this same
        // setting object when the speed changes.
        recordSetting.setMaxRecordDuration(getMaxDurationMs());
        recordSetting.setVideoCacheDir(path);

        recorder.prepare(
                mSvPreview,
                cameraSetting,
                microphoneSetting,
                videoEncodeSetting,
                audioEncodeSetting,
                faceBeautySetting,
                recordSetting
        );
        // recordSpeed is already 1.0 here because onViewCreated assigns it before calling
        // setupRecorder.
        recorder.setRecordSpeed(recordSpeed);
    }

    private String createOutputPath() {
        // Produces names such as ShortVID_yyyyMMdd_HHmmss.mp4 in the default time zone, so the
        // name resolves to the second and two saves within one second get the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getDefault());
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dcim.exists()) {
            dcim.mkdirs();
        }
        return new File(dcim, "ShortVID_" + sdf.format(System.currentTimeMillis()) + ".mp4").getAbsolutePath();
    }

    @Override
    public void onAutoFocusStart() {
    }

    @Override
    public void onAutoFocusStop() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View toReturn = inflater.inflate(R.layout.fragment_short_video_record, container, false);
        ButterKnife.bind(this, toReturn);
        return toReturn;
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the animation, ticker and posted runnables stop first, then the recorder
        // is unhooked and destroyed, and only then are the views unbound, so no pending callback
        // reaches a nulled view field.
        mIbDone.animate().cancel();
        tracker.stop();
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            recorder.setFocusListener(null);
            recorder.setRecordStateListener(null);
            recorder.destroy();
            recorder = null;
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onSaveVideoSuccess checks it for null before reporting a saved path.
        listener = null;
    }

    @Override
    public void onDurationTooShort() {
    }

    @Override
    public void onError(int errorCode) {
        final String message;
        // Codes 4 and 5 map to the camera and microphone setting messages; any other code is shown
        // through the generic format string with its number. The text is built now but shown later
        // on the handler.
        if (errorCode == 4) {
            message = getString(R.string.toast_camera_setting_error);
        } else if (errorCode == 5) {
            message = getString(R.string.toast_microphone_setting_error);
        } else {
            message = getString(R.string.fmt_error_code, errorCode);
        }
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    @Override
    public void onManualFocusCancel() {
        mFocusIndicator.reset();
    }

    @Override
    public void onManualFocusStart(boolean b) {
        // When focusing starts, the indicator is moved to the margins saved by the tap handler and
        // then expanded; a false flag resets it instead.
        if (b) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            layoutParams.leftMargin = focusX;
            layoutParams.topMargin = focusY;
            mFocusIndicator.setLayoutParams(layoutParams);
            mFocusIndicator.expandFocus();
        } else {
            mFocusIndicator.reset();
        }
    }

    @Override
    public void onManualFocusStop(boolean b) {
        // A true flag shrinks the indicator and schedules it to clear; false only shrinks it.
        if (b) {
            mFocusIndicator.shrinkAndScheduleClear();
        } else {
            mFocusIndicator.shrinkFocus();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_short_video_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_flash: {
                // Flash state is tracked here rather than read back from the recorder; onReady
                // resets it to off when the camera becomes ready.
                flashOn = !flashOn;
                recorder.setFlashEnabled(flashOn);
                item.setIcon(flashOn ? R.drawable.ic_flash_on_white_24dp : R.drawable.ic_flash_off_white_24dp);
                break;
            }
            case R.id.action_switch_camera: {
                cameraSwitched = !cameraSwitched;
                recorder.switchCamera();
                if (cameraSwitched) {

                }
                item.setIcon(R.drawable.ic_camera_direction);
                mFocusIndicator.reset();
                break;
            }
        }
        // Always returns super's result, including for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recorder != null) {
            recorder.pause();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemFlash = menu.findItem(R.id.action_flash);
        MenuItem itemSwitch = menu.findItem(R.id.action_switch_camera);
        // The recorder is null before setupRecorder and after onDestroyView; onReady invalidates
        // the menu so this runs again once flash support can be queried.
        if (itemFlash != null && recorder != null) {
            itemFlash.setVisible(recorder.isFlashSupport());
        }
        if (itemSwitch != null) {
            // The switch action appears only on devices that report more than one camera.
            itemSwitch.setVisible(Camera.getNumberOfCameras() > 1);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onProgressUpdate(final float progress) {
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                // Progress arrives as a 0–1 fraction and is scaled to the dialog's 0–100 range:
                // 0.42 shows 42.
                progressDialog.setProgress((int) (100 * progress));
            }
        });
    }

    @Override
    public void onReady() {
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                // The record button stays disabled from onViewCreated until this point, so presses
                // cannot begin a section before the camera is ready. Flash is forced off and the
                // menu is rebuilt to reflect the actual flash support.
                mPvCamera.setEnabled(true);
                recorder.setFlashEnabled(flashOn = false);
                getActivity().supportInvalidateOptionsMenu();
                // The exposure range is queried only here, after the recorder is ready.
                setupBrightness();
            }
        });
    }

    @Override
    public void onRecordCompleted() {
        Timber.d("onRecordCompleted");
        // Set here and consumed by the next onSectionIncreased, which restores the idle UI once
        // the final section is counted.
        limitReached = true;
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                showToastResource(R.string.toast_record_limit);
                animateRecordButton(false);
            }
        });
    }

    @Override
    public void onRecordStarted() {
        Timber.d("onRecordStarted");
        // Orientation is locked as soon as recording begins and unlocked only when no sections
        // remain, so all sections share one orientation; the lock also blocks speed changes.
        lockOrientation();
        // The ticker resumes from the duration already recorded, so elapsed time continues across
        // sections.
        tracker.start(recordedDuration);
        mPvCamera.start();
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                updateBackspaceButton(false, true);
                updateDoneButton(false, true);
            }
        });
        // The hint change is delayed 200 ms and skipped if the fragment is no longer added by
        // then.
        postIfAddedDelayed(new Runnable() {
            @Override
            public void run() {
                mTvHint.setText(R.string.label_record_time_limit);
            }
        }, 200L);
    }

    @Override
    public void onRecordStopped() {
        Timber.d("onRecordStopped");
        // Ending a section returns the UI to idle, using the sectionCount and recordedDuration
        // last reported by the recorder.
        resetRecordingState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public void onSaveVideoCanceled() {

    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the toast, and the error code is inserted into
                // the failure format string.
                progressDialog.dismiss();
                showLongToast(String.format(Locale.CHINESE, getString(R.string.toast_concat_video_failed), errorCode));
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String videoPath) {
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Broadcasts a media scan so the new file in DCIM/Camera appears in gallery apps
                // before the path is handed to the host.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(videoPath))));
                if (listener != null) {
                    listener.onVideoSaved(videoPath);
                }
            }
        });
    }

    @Override
    public void onSectionDecreased(long decDuration, long videoDuration, int videoSectionCount) {
        Timber.d("onSectionDecreased dec = %1$d, total = %2$d, count = %3$d", decDuration, videoDuration, videoSectionCount);
        // The section count and total duration are copied from the recorder's figures, not
        // decremented locally.
        sectionCount = videoSectionCount;
        recordedDuration = videoDuration;
        updateElapsed(recordedDuration);
        mPvCamera.removeLastSection();
        // Dropping below the speed-scaled minimum disables done; for example, at speed 1.0 a
        // remaining 2 500 ms is under the 3 000 ms minimum.
        if (videoDuration < getMinDurationMs()) {
            postIfAdded(new Runnable() {
                @Override
                public void run() {
                    mIbDone.setEnabled(false);
                }
            });
        }

        // With the last section gone, the screen returns to the photo-or-record state: orientation
        // is unlocked and both buttons are hidden.
        if (sectionCount == 0) {
            unlockOrientation();
            postIfAdded(new Runnable() {
                @Override
                public void run() {
                    mTvHint.setText(R.string.label_take_photo_or_record);
                    updateBackspaceButton(false, true);
                    updateDoneButton(false, true);
                }
            });
        }
    }

    @Override
    public void onSectionIncreased(long incDuration, long videoDuration, int videoSectionCount) {
        Timber.d("onSectionIncreased inc = %1$d, total = %2$d, count = %3$d", incDuration, videoDuration, videoSectionCount);
        sectionCount = videoSectionCount;
        recordedDuration = videoDuration;
        // The progress view receives the running total, not the increment.
        mPvCamera.addSection(recordedDuration);
        // After onRecordCompleted, the idle UI is restored here once the final section's duration
        // is known, and the flag is cleared for the next time the limit is reached.
        if (limitReached) {
            resetRecordingState();
            limitReached = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Without mounted external storage the DCIM output cannot be written, so the host activity
        // is finished before any recorder is created.
        String sdcardState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            showShortToastResource(R.string.toast_sorry_for_no_external_storage);
            getActivity().finish();
            return;
        }

        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(mToolbar);
            activity.getSupportActionBar().setTitle("");
        }

        // The default speed is normal (1.0); the highlighted label, the speed and the ticker
        // interval have to agree before setupRecorder reads recordSpeed.
        selectedSpeedView = mTvSpdN;
        recordSpeed = speeds[2];
        tracker.setInterval(recordSpeed);

        updateBackspaceButton(false, false);
        updateDoneButton(false, false);
        mPvCamera.setEnabled(false);

        // One dialog is reused for every save; cancelling it with back, since outside touches are
        // ignored, asks the recorder to cancel the join.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage(getString(R.string.msg_processing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recorder.cancelConcat();
            }
        });

        // Order matters: the progress marks and recordSpeed must be set before setupRecorder,
        // which uses recordSpeed for its duration cap.
        updateProgressMarks();
        updateElapsed(0);
        setupRecorder();

        mPvCamera.setOnTouchListener(touchListener);
        mPvCamera.setOnClickListener(clickListener);
        // An empty click listener makes the bottom panel clickable, so it consumes taps instead of
        // letting them reach views behind it.
        mLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The margins centre the indicator on the tap: a 100 px wide indicator tapped at
                // x=300 gets a left margin of 250.
                focusX = (int) (e.getX() - (mFocusIndicator.getWidth() / 2));
                focusY = (int) (e.getY() - (mFocusIndicator.getHeight() / 2));
                recorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        mSvPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Always consumes touches on the preview so the gesture detector sees the full
                // event stream.
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ShortVideoRecordListener; any other host makes the attach throw.
        if (context instanceof ShortVideoRecordFragment.ShortVideoRecordListener) {
            listener = (ShortVideoRecordFragment.ShortVideoRecordListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void unlockOrientation() {
        orientationLocked = false;
        // SENSOR lets the activity rotate with the device again; LOCKED freezes the current
        // orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void lockOrientation() {
        orientationLocked = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private long getMinDurationMs() {
        // 3 s scaled by speed: 0.5 gives 1 500 ms, and done stays disabled while the total is
        // below this.
        return (long) (3000 * recordSpeed);
    }

    private void setupBrightness() {
        final int maxExposure = recorder.getMaxExposureCompensation();
        final int minExposure = recorder.getMinExposureCompensation();
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                recorder.setExposureCompensation(minExposure + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The seek bar range is shifted to start at zero for a non-positive minimum. With min -2
        // and max 2 the bar runs 0–4, each progress p sets exposure min + p, and the starting
        // progress 2 maps to exposure 0.
        mSbBrightness.setMax(maxExposure + Math.abs(minExposure));
        mSbBrightness.setProgress(Math.abs(minExposure));
    }

    @Override
    public void onTick(final long duration) {
        postIfAdded(new Runnable() {
            @Override
            public void run() {
                updateElapsed(duration);
            }
        });
    }

    /**
     * Wraps the runnable so that it runs on the handler's thread and checks isAdded when it runs,
     * not when it is posted; callbacks that land after removal are dropped.
     */
    protected void postIfAdded(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        });
    }

    protected void postIfAddedDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        }, delay);
    }

    public void resetRecordingState() {
        // Pauses the ticker and progress drawing. It then shows the idle hint if nothing is kept;
        // otherwise it reveals backspace and done, enabling done only once the recorded total
        // reaches the minimum.
        tracker.pause();
        mPvCamera.pause();
        if (sectionCount == 0) {
            unlockOrientation();
            postIfAdded(new Runnable() {
                @Override
                public void run() {
                    mTvHint.setText(R.string.label_take_photo_or_record);
                }
            });
        } else {
            postIfAdded(new Runnable() {
                @Override
                public void run() {
                    updateBackspaceButton(true, true);
                    updateDoneButton(true, true);
                    mIbDone.setEnabled(recordedDuration >= getMinDurationMs());
                }
            });
        }
    }

    @OnClick({R.id.tv_spd_sl, R.id.tv_spd_l, R.id.tv_spd_n, R.id.tv_spd_f, R.id.tv_spd_sf})
    public void onSpeedPanelViewClicked(View view) {
        // Speed changes are refused while orientation is locked, that is, while a section exists
        // or is being recorded.
        if (view == selectedSpeedView) {
            return;
        }
        if (orientationLocked) {
            showShortToastResource(R.string.toast_sorry_for_having_record);
            return;
        }
        if (selectedSpeedView != null) {
            selectedSpeedView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        }
        selectedSpeedView = (TextView) view;
        selectedSpeedView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

        switch (view.getId()) {
            case R.id.tv_spd_sl: {
                recordSpeed = speeds[0];
                break;
            }
            case R.id.tv_spd_l: {
                recordSpeed = speeds[1];
                break;
            }
            case R.id.tv_spd_n: {
                recordSpeed = speeds[2];
                break;
            }
            case R.id.tv_spd_f: {
                recordSpeed = speeds[3];
                break;
            }
            case R.id.tv_spd_sf: {
                recordSpeed = speeds[4];
                break;
            }
        }
        // Every speed-dependent value is updated together: the progress marks, the record
        // setting's cap, the recorder speed and the ticker interval.
        updateProgressMarks();
        recordSetting.setMaxRecordDuration(getMaxDurationMs());
        recorder.setRecordSpeed(recordSpeed);
        tracker.setInterval(recordSpeed);
    }

    /**
     * Implemented by the host activity: onBitmapCaptured receives a photo frame and onVideoSaved
     * the path of the joined file.
     */
    public interface ShortVideoRecordListener {

        void onBitmapCaptured(Bitmap bitmap);

        void onVideoSaved(String path);
    }

    @OnClick({R.id.ib_backspace, R.id.ib_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_backspace: {
                // Deletion takes two steps: the first press highlights the last section and the
                // next press deletes it, after which the recorder reports the change through
                // onSectionDecreased.
                if (sectionCount > 0) {
                    if (mPvCamera.isLastSectionHighlighted()) {
                        if (!recorder.deleteLastSection()) {
                            showToastResource(R.string.toast_delete_video_fail);
                        }
                    } else {
                        mPvCamera.setLastSectionHighlight(true);
                    }
                }
                break;
            }
            case R.id.ib_done: {
                // The dialog shows join progress; the output path is set on the shared record
                // setting right before concatSections, so each save gets a freshly timestamped
                // file.
                progressDialog.show();
                String output = createOutputPath();
                Timber.d("video output Path = %1$s", output);
                recordSetting.setVideoFilepath(output);
                recorder.concatSections(ShortVideoRecordFragment.this);
                break;
            }
        }
    }
}
