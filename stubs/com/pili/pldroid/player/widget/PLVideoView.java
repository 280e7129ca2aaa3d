// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player, a vendor jar with native decoders):
// PLVideoView, a plain black view standing in for a device that plays without decoding. Opening a
// path prepares on the next loop turn: a local file that does not exist is an open error (-2);
// otherwise the cover and buffering views are hidden and onInfo(3) tells of the first frame. The
// position follows the clock while playing, and playback completes (or loops) at the duration that
// the file's metadata gives; with no known duration it runs on.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PlayerState;

import java.io.File;
import java.util.HashMap;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private static final int ERROR_CODE_OPEN_FAILED = -2;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private String path;
    private PlayerState state = PlayerState.IDLE;
    private boolean targetPlaying;
    private boolean looping;
    private long duration;
    private long position;
    private long playingSince;
    private View coverView;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            onCompleted();
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setAVOptions(AVOptions options) {
        // the options tune decoding, which the stand-in does not do
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        // no sound is played
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    public void setVideoPath(String path) {
        this.path = path;
        open();
    }

    private void open() {
        removeCallbacks(prepare);
        removeCallbacks(complete);
        position = 0;
        duration = readDuration(path);
        state = PlayerState.PREPARING;
        setVisible(bufferingIndicator, true);
        post(prepare);
    }

    private static File localFile(String path) {
        if (path == null) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return new File(path);
        }
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
    }

    private static long readDuration(String path) {
        File file = localFile(path);
        if (file == null || !file.isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    private void onPrepared() {
        setVisible(bufferingIndicator, false);
        File file = localFile(path);
        // Any path that is not a local file, such as a network URL, prepares without being
        // fetched, so an unreachable stream never gives the open error a real player would.
        if (path == null || path.isEmpty() || file != null && !file.isFile()) {
            state = PlayerState.ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(ERROR_CODE_OPEN_FAILED);
            }
            return;
        }
        state = PlayerState.PREPARED;
        setVisible(coverView, false);
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        if (targetPlaying) {
            play();
        }
    }

    private void play() {
        state = PlayerState.PLAYING;
        playingSince = SystemClock.elapsedRealtime();
        removeCallbacks(complete);
        if (duration > 0) {
            // Completion is a timer, not the end of a decoded stream. For example, with a duration
            // of 10000 ms and a resume at 4000 ms, the timer fires after 6000 ms; with no known
            // duration it never fires.
            postDelayed(complete, Math.max(0, duration - position));
        }
    }

    private void onCompleted() {
        if (looping) {
            position = 0;
            play();
            return;
        }
        position = duration;
        state = PlayerState.COMPLETED;
        targetPlaying = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    private boolean isInPlaybackState() {
        return state == PlayerState.PREPARED || state == PlayerState.PLAYING
                || state == PlayerState.PAUSED || state == PlayerState.COMPLETED;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void start() {
        targetPlaying = true;
        if (state == PlayerState.IDLE && path != null) {
            open();
        } else if (state == PlayerState.COMPLETED) {
            position = 0;
            play();
        } else if (state == PlayerState.PREPARED || state == PlayerState.PAUSED) {
            play();
        }
    }

    @Override
    public void pause() {
        targetPlaying = false;
        if (state == PlayerState.PLAYING) {
            position = getCurrentPosition();
            state = PlayerState.PAUSED;
            removeCallbacks(complete);
        }
    }

    public void stopPlayback() {
        removeCallbacks(prepare);
        removeCallbacks(complete);
        targetPlaying = false;
        position = 0;
        state = PlayerState.IDLE;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return position;
        }
        // The position is derived from the clock alone. It keeps advancing where a real player
        // would stall while buffering, since no frames are decoded.
        long now = position + SystemClock.elapsedRealtime() - playingSince;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public void seekTo(long target) {
        position = Math.max(0, duration > 0 ? Math.min(target, duration) : target);
        if (state == PlayerState.PLAYING) {
            play();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    @Override
    public int getBufferPercentage() {
        // This is fixed at 100 once prepared, because nothing is downloaded; a real player reports
        // how much of a stream has buffered.
        return isInPlaybackState() ? 100 : 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (duration > 0) {
            metadata.put("duration", String.valueOf(duration));
        }
        return metadata;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }
}
