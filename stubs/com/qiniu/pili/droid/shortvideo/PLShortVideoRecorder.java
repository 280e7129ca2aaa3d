// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLShortVideoRecorder, standing in for a device camera that records no picture. Sections last as
// long as they are held (on the clock), up to the maximum recording time; joining them writes an
// empty output file. Flash is there when the device says so; focus always succeeds; exposure cannot
// be changed. Listeners are called on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {

    /** The stand-in's code for an output file it cannot write. */
    private static final int ERROR_WRITE_FILE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener recordStateListener;
    private PLFocusListener focusListener;
    private GLSurfaceView preview;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLRecordSetting recordSetting;
    private boolean recording;
    private long sectionStart;
    private long totalDuration;
    private boolean concatCancelled;

    private final Runnable limitReached = new Runnable() {
        @Override
        public void run() {
            if (recordStateListener != null) {
                recordStateListener.onRecordCompleted();
            }
            endSection();
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        recordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    /**
     * Only the preview, the video encode setting and the record setting are kept. The camera,
     * microphone, audio and face beauty settings are ignored, whereas the SDK applies them to the
     * device.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.preview = preview;
        this.videoEncodeSetting = videoEncodeSetting;
        this.recordSetting = recordSetting;
    }

    /** Section durations are kept in recording time, whatever the speed. */
    public void setRecordSpeed(double speed) {
    }

    /**
     * No camera or microphone is opened here, and onError is never called. onReady is posted only
     * when prepare was given a preview.
     */
    public void resume() {
        if (preview != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStateListener != null) {
                        recordStateListener.onReady();
                    }
                }
            });
        }
    }

    /**
     * This only ends an open section. No camera or microphone is released, since none was opened.
     */
    public void pause() {
        endSection();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        recording = false;
        preview = null;
    }

    public boolean beginSection() {
        if (preview == null || recording || totalDuration >= recordSetting.maxRecordDuration) {
            return false;
        }
        recording = true;
        sectionStart = SystemClock.elapsedRealtime();
        handler.postDelayed(limitReached, recordSetting.maxRecordDuration - totalDuration);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onRecordStarted();
                }
            }
        });
        return true;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        handler.removeCallbacks(limitReached);
        final long increase = Math.min(SystemClock.elapsedRealtime() - sectionStart, recordSetting.maxRecordDuration - totalDuration);
        if (increase > 0) {
            sections.add(increase);
            totalDuration += increase;
        }
        final long total = totalDuration;
        final int count = sections.size();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener == null) {
                    return;
                }
                // the section is counted before the recording is told stopped, whose handling
                // reads the count
                if (increase > 0) {
                    recordStateListener.onSectionIncreased(increase, total, count);
                } else {
                    recordStateListener.onDurationTooShort();
                }
                recordStateListener.onRecordStopped();
            }
        });
        return true;
    }

    public boolean deleteLastSection() {
        if (recording || sections.isEmpty()) {
            return false;
        }
        final long decrease = sections.remove(sections.size() - 1);
        totalDuration -= decrease;
        final long total = totalDuration;
        final int count = sections.size();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onSectionDecreased(decrease, total, count);
                }
            }
        });
        return true;
    }

    public void concatSections(final PLVideoSaveListener listener) {
        concatCancelled = false;
        final String output = recordSetting.videoFilepath;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (concatCancelled) {
                    listener.onSaveVideoCanceled();
                    return;
                }
                try {
                    new FileOutputStream(output).close();
                } catch (IOException e) {
                    listener.onSaveVideoFailed(ERROR_WRITE_FILE);
                    return;
                }
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(output);
            }
        });
    }

    public void cancelConcat() {
        concatCancelled = true;
    }

    public void captureFrame(final PLCaptureFrameListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFrameCaptured(preview == null ? null
                        : new PLVideoFrame(videoEncodeSetting.getVideoEncodingWidth(), videoEncodeSetting.getVideoEncodingHeight()));
            }
        });
    }

    /** The stand-in device has a single camera. */
    public void switchCamera() {
    }

    public boolean isFlashSupport() {
        return preview != null && preview.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The flag is neither stored nor acted on, and no light is switched on. The call only reports
     * whether the device has a flash.
     */
    public boolean setFlashEnabled(boolean enabled) {
        return isFlashSupport();
    }

    public void manualFocus(int indicatorWidth, int indicatorHeight, int focusX, int focusY) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (focusListener != null) {
                    focusListener.onManualFocusStart(true);
                    focusListener.onManualFocusStop(true);
                }
            }
        });
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public int getMinExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
    }
}
