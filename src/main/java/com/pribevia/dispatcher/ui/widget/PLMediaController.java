/*
 * Overlays playback controls for a player by placing this layout inside a full-screen PopupWindow
 * anchored to a view. setAnchorView must run before the controls are used, since it inflates and
 * binds the views. setMediaPlayer must run before show(), the button and key handlers, which call
 * the player directly. show(timeout) opens the popup, refreshes the controls, starts the progress
 * loop and schedules an automatic hide. progressUpdater then refreshes the seek bar and times on
 * whole-second boundaries while the popup shows and playback runs. Seek-bar drags mute the music
 * stream and are debounced by 200 ms before seekTo. Every timer runs on the private Handler,
 * because post, postDelayed and removeCallbacks are overridden.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer: a play/pause button, a progress
 * slider, volume, full screen and back buttons. It takes care of synchronizing
 * the controls with the state of the MediaPlayer.
 * <p/>
 * The controls are shown in a window floating above the view specified with
 * setAnchorView(). The window disappears after a timeout of three seconds.
 */
public class PLMediaController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, IMediaController {

    /**
     * Static, so it is shared by every controller. setAnchorView(null) sets it to 0 for all of
     * them, which turns off auto-hide because scheduleAutoHide only posts for delays above 0.
     */
    private static int hideTimeout = 3000;
    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View rootView;
    private int animationStyle;
    private PlaybackActionListener actionListener;
    private MediaPlayerControl mediaPlayer;
    private AudioManager audioManager;
    private boolean soundOn = true;

    @Bind(R.id.ib_playback)
    ImageButton mIbPlayback;
    @Bind(R.id.sb_progress)
    SeekBar mSbProgress;
    @Bind(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_total_time)
    TextView mTvTotalTime;
    @Bind(R.id.ib_full_screen)
    ImageButton mIbSwitchScreen;
    @Bind(R.id.view_bottom)
    LinearLayout mViewBottom;
    @Bind(R.id.ib_volume)
    ImageButton mIbVolume;
    @Bind(R.id.view_idle)
    View mViewIdle;
    @Bind(R.id.ib_back)
    ImageButton mIbBack;

    /**
     * True between a successful show and hide; guards against reopening or re-dismissing the
     * popup.
     */
    private boolean showing;
    /**
     * Set by showEnded; makes the button show replay and pins the bar and current time to the end,
     * until playback starts again or setAnchorView runs.
     */
    private boolean ended;
    private boolean userSeeking;
    private Handler handler = new Handler();
    /**
     * Most recent debounced seek; a newer drag position cancels it before it runs.
     */
    private Runnable pendingSeek;

    /**
     * Instantiates a new PLMediaController
     *
     * @param context the context
     */
    public PLMediaController(Context context) {
        super(context);
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The popup takes no focus and can be touched outside, so keys and touches outside it keep
        // reaching the window underneath.
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    /**
     * Cancels any pending hide first, so a delay of 0 keeps the controls up until something hides
     * them.
     */
    private void scheduleAutoHide(long delay) {
        removeCallbacks(hideRunnable);
        if (delay > 0) {
            postDelayed(hideRunnable, delay);
        }
    }

    /**
     * Drops sub-second milliseconds and adds hours only when needed: 3,725,000 ms is 3725 s,
     * giving "01:02:05", while 65,000 ms gives "01:05".
     */
    private static String formatTime(long millis) {
        int seconds = (int) (millis / 1000);
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;

        return h > 0 ?
                String.format(Locale.CHINESE, "%02d:%02d:%02d", h, m, s) :
                String.format(Locale.CHINESE, "%02d:%02d", m, s);
    }

    private View inflateControllerView() {
        // Inflated without attaching so setAnchorView can add it after removing the old content;
        // binding fills the @Bind fields from this new tree.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_pl_media_controller, this, false);
        ButterKnife.bind(this, v);
        return v;
    }

    private void bindListeners() {
        mIbPlayback.setOnClickListener(playPauseListener);

        mViewIdle.setOnClickListener(idleClickListener);

        updateSoundIcon();
        mIbVolume.setOnClickListener(soundToggleListener);

        // An empty listener still makes the bottom bar clickable, so taps on it are consumed
        // rather than passed on.
        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mIbBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onBackClicked();
                }
            }
        });

        mIbSwitchScreen.setOnClickListener(screenSwitchListener);

        mIbPlayback.requestFocus();
        // The seek bar works in thousandths of the duration; refreshProgress and onProgressChanged
        // both scale by 1000.
        mSbProgress.setMax(1000);
        mSbProgress.setOnSeekBarChangeListener(this);
        mSbProgress.setThumbOffset(1);
    }

    private void updateSoundIcon() {
        mIbVolume.setImageResource(soundOn ? R.drawable.ic_volume_open : R.drawable.ic_volume_silence);
    }

    // When the user drags the seekbar's thumb, onStartTrackingTouch is called
    // followed by a number of onProgressChanged notifications, concluded by
    // onStopTrackingTouch. We're setting the field "userSeeking" to true when a
    // touch sequence starts, while clearing it on onStopTrackingTouch.

    View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
        }
    };

    /**
     * Only flips the icon and reports the new state; changing the audio is left to the action
     * listener.
     */
    View.OnClickListener soundToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            soundOn = !soundOn;
            updateSoundIcon();
            scheduleAutoHide(hideTimeout);
            if (actionListener != null) {
                actionListener.onSoundToggled(soundOn);
            }
        }
    };

    View.OnClickListener idleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hide();
        }
    };

    View.OnClickListener screenSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scheduleAutoHide(hideTimeout);
            if (actionListener != null) {
                actionListener.onScreenSwitchClicked();
            }
        }
    };

    /**
     * Pausing keeps the controls up indefinitely (timeout 0), while starting clears ended and lets
     * them hide after hideTimeout.
     */
    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            show(0);
        } else {
            ended = false;
            mediaPlayer.start();
            show(hideTimeout);
        }
        updatePlaybackButton();
    }

    private void updatePlaybackButton() {
        // Does nothing until setAnchorView has inflated the views. ended takes priority over the
        // playing state and is reset by setAnchorView or when playback starts.
        if (rootView == null || mIbPlayback == null) {
            return;
        }

        if (ended) {
            mIbPlayback.setImageResource(R.drawable.ic_player_replay_selector);
            mIbPlayback.setContentDescription(context.getString(R.string.label_replay));
        } else if (mediaPlayer.isPlaying()) {
            mIbPlayback.setImageResource(R.drawable.ic_player_center_pause_selector);
            mIbPlayback.setContentDescription(context.getString(R.string.label_pause));
        } else {
            mIbPlayback.setImageResource(R.drawable.ic_player_center_start_selector);
            mIbPlayback.setContentDescription(context.getString(R.string.label_playback));
        }
    }

    /**
     * Returns 0 without touching the views when no player is set or the user is dragging, so the
     * thumb is not pulled away mid-drag.
     */
    private long refreshProgress() {
        long pos = 0;
        if (mediaPlayer == null || userSeeking) {
            return pos;
        }
        pos = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (mSbProgress != null) {
            // Skipped when duration is not positive, which also avoids dividing by zero. Example:
            // position 30,000 of 120,000 ms gives 250 out of 1000.
            if (duration > 0) {
                int progress = (int) (1000 * pos / duration);
                mSbProgress.setProgress(ended ? 1000 : progress);
            }
            int bufferPercentage = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0–100 is scaled by 10 to match the 0–1000 range.
            mSbProgress.setSecondaryProgress(bufferPercentage * 10);
        }

        String durationText = formatTime(duration);
        if (mTvCurrentTime != null)
            mTvCurrentTime.setText(ended ? durationText : formatTime(pos));
        if (mTvTotalTime != null)
            mTvTotalTime.setText(durationText);

        return pos;
    }

    /**
     * Start update progress.
     */
    public void startProgressUpdates() {
        // Removing first keeps at most one update loop queued.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    /**
     * Show ended.
     */
    public void showEnded() {
        ended = true;
        // A timeout of 0 keeps the replay button visible until the user acts.
        show(0);
    }

    /**
     * Show landscape icon.
     */
    public void showLandscapeIcon() {
        // Requires setAnchorView to have bound the views; before that the button field is null.
        mIbSwitchScreen.setImageResource(R.drawable.ic_player_to_landscape);
    }

    /**
     * Show portrait icon.
     */
    public void showPortraitIcon() {
        mIbSwitchScreen.setImageResource(R.drawable.ic_player_to_portrait);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press acts, so repeats and the key-up are consumed
        // without toggling twice.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled = true;
        // Headset hook, play/pause and space toggle playback; play and pause only act when they
        // would change the state.
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK &&
                keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE &&
                keyCode != KeyEvent.KEYCODE_SPACE) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !mediaPlayer.isPlaying()) {
                    ended = false;
                    mediaPlayer.start();
                    show(hideTimeout);
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    show(hideTimeout);
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                    || keyCode == KeyEvent.KEYCODE_CAMERA) {
                // Volume, mute and camera keys go to the normal dispatch without showing the
                // controls.
                handled = super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                // Back and menu hide the controls and are reported as handled, so they do not
                // travel further from here.
                if (uniqueDown) {
                    hide();
                }
            } else {
                // Any other key shows the controls and is then dispatched normally.
                show(hideTimeout);
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            if (uniqueDown) {
                togglePlayback();
                if (mIbPlayback != null) {
                    mIbPlayback.requestFocus();
                }
            }
        }

        return handled;
    }

    @Override
    public void hide() {
        if (anchorView == null || !showing) {
            return;
        }
        removeCallbacks(progressUpdater);
        popupWindow.dismiss();
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        // Example: duration 200,000 ms at progress 250 gives 50,000 ms. The seek is posted 200 ms
        // later and replaced by each newer drag position, so only the last one in a burst reaches
        // the player.
        long duration = mediaPlayer.getDuration();
        final long seekPosition = (duration * progress) / 1000L;
        removeCallbacks(pendingSeek);
        pendingSeek = new Runnable() {
            @Override
            public void run() {
                mediaPlayer.seekTo(seekPosition);
            }
        };
        postDelayed(pendingSeek, 200);
        // The time label follows the thumb immediately, ahead of the delayed seek.
        if (mTvCurrentTime != null)
            mTvCurrentTime.setText(formatTime((seekPosition)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // While dragging, auto-hide and progress updates are stopped and the music stream is
        // muted.
        scheduleAutoHide(0);
        userSeeking = true;
        removeCallbacks(progressUpdater);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // userSeeking is cleared before refreshProgress, which would otherwise return early.
        // Updates and the hide timer then restart, and the stream is unmuted.
        userSeeking = false;
        refreshProgress();
        updatePlaybackButton();
        scheduleAutoHide(hideTimeout);
        startProgressUpdates();
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch down keeps the controls shown, lifting restarts the hide countdown, and a
        // cancelled gesture hides them; every touch is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                show(0);
                break;
            case MotionEvent.ACTION_UP:
                show(hideTimeout);
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
            default:
                break;
        }

        return true;
    }

    /**
     * Routes this class's own timers, and any post on this view, to the Handler field.
     * removeCallbacks must therefore also go through it to cancel them.
     */
    @Override
    public boolean post(Runnable action) {
        return handler.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return handler.postDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        handler.removeCallbacks(action);
        return true;
    }

    /**
     * Set anchor view. the controller view will float above anchor view.
     *
     * @param view the anchor view
     */
    @Override
    public void setAnchorView(View view) {
        this.anchorView = view;
        if (this.anchorView == null) {
            // With no anchor, show and hide both return early and auto-hide is turned off for
            // every instance.
            hideTimeout = 0;
        }
        // Each call rebuilds and rebinds the views, and the popup then covers the whole window
        // with this layout.
        removeAllViews();
        rootView = inflateControllerView();
        addView(rootView);
        popupWindow.setContentView(this);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        ended = false;
        bindListeners();
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        updatePlaybackButton();
    }

    /**
     * Sets the playback action listener.
     *
     * @param actionListener playback action listener
     */
    public void setOnActionListener(PlaybackActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void show() {
        // A playing video gets the normal timeout, while a paused one keeps the controls up.
        if (mediaPlayer.isPlaying()) {
            show(hideTimeout);
        } else {
            show(0);
        }
    }

    @Override
    public void show(int timeout) {
        // Opens the popup only when it is not already showing. Clearing the anchor's system UI
        // flags with 0 brings the system bars back while the controls are up.
        if (!showing && anchorView != null) {
            anchorView.setSystemUiVisibility(0);
            if (mIbPlayback != null) {
                mIbPlayback.requestFocus();
            }
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Rect anchorRect = new Rect(location[0], location[1], location[0]
                    + anchorView.getWidth(), location[1]
                    + anchorView.getHeight());

            popupWindow.setAnimationStyle(animationStyle);
            // Only the anchor's left edge on screen is used, with bottom gravity and y 0.
            popupWindow.showAtLocation(anchorView,
                    Gravity.BOTTOM, anchorRect.left, 0);

            showing = true;
        }
        // These run even when the popup was already showing, so each call refreshes the button,
        // restarts progress updates and resets the hide timer.
        updatePlaybackButton();
        startProgressUpdates();
        scheduleAutoHide(timeout);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long pos = refreshProgress();
            updatePlaybackButton();
            if (!userSeeking && showing && mediaPlayer.isPlaying()) {
                // Aligns the next tick with the next whole second: at 12,340 ms it waits 660 ms.
                // The loop stops once playback pauses, the controls hide or a drag starts, and
                // show or startProgressUpdates restarts it.
                postDelayed(progressUpdater, 1000 - (pos % 1000));
            }
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Callbacks for actions this controller does not perform itself: switching screen mode, going
     * back and toggling sound.
     */
    public interface PlaybackActionListener {
        void onScreenSwitchClicked();

        void onBackClicked();

        void onSoundToggled(boolean soundOn);
    }
}
