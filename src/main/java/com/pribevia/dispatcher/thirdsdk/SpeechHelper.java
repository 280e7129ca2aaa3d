/*
 * Wraps one text-to-speech synthesizer for the process. initialize sets up the speech utility with
 * the app id and creates a synthesizer using the cloud engine, voice xiaoyan, speed 50 and volume
 * 80. speak queues synthesis of a string on BackgroundQueue. synthesizer is assigned only in
 * initialize and read inside the queued task, so initialize must have run before any such task
 * executes. Every speak call reports to the same listener, which only logs progress, completion
 * and events at debug level.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import com.pribevia.dispatcher.BackgroundQueue;
import timber.log.Timber;

public class SpeechHelper {

    /**
     * Once true, later initialize calls are ignored, whatever context they pass, and the first
     * synthesizer stays in use.
     */
    private boolean initialized;
    private SpeechSynthesizer synthesizer;

    private static SpeechHelper instance = new SpeechHelper();

    private SpeechHelper() {

    }

    public static SpeechHelper getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        if (!initialized) {
            SpeechUtility.createUtility(context.getApplicationContext(), "appid=IFLYTEK_APP_ID_PLACEHOLDER");
            Setting.setShowLog(false);
            SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.createSynthesizer(context.getApplicationContext(), null);
            speechSynthesizer.setParameter("voice_name", "xiaoyan");
            speechSynthesizer.setParameter("speed", "50");
            speechSynthesizer.setParameter("volume", "80");
            speechSynthesizer.setParameter("engine_type", "cloud");

            synthesizer = speechSynthesizer;
            initialized = true;
        }
    }

    public void speak(final String text) {
        // The work goes through BackgroundQueue.runAtFront, so startSpeaking is called from that
        // queue rather than on the caller's thread.
        BackgroundQueue.getInstance().runAtFront(
                new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("startSpeaking text = %1$s", text);
                        synthesizer.startSpeaking(text, synthesizerListener);
                    }
                }
        );
    }

    /**
     * One listener instance is shared by every utterance, so its log lines cannot tell which text
     * they belong to except by their order.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Timber.d("onSpeakBegin");
        }

        @Override
        public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
            Timber.d("onBufferProgress percent=%1$d beginPos=%2$d endPos=%3$d info=%4$s", progress, beginPos, endPos, info);
        }

        @Override
        public void onSpeakPaused() {
            Timber.d("onSpeakPaused");
        }

        @Override
        public void onSpeakResumed() {
            Timber.d("onSpeakResumed");
        }

        @Override
        public void onSpeakProgress(int progress, int beginPos, int endPos) {
            Timber.d("onSpeakProgress  percent=%1$d beginPos=%2$d endPos=%3$d", progress, beginPos, endPos);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            Timber.d("onCompleted speechError=%1$s", speechError == null ? "" : speechError.toString());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Timber.d("onEvent arg0=%1$d arg1=%2$d arg2=%3$d arg3=%4$s", i, i1, i2, bundle == null ? "" : bundle.toString());
        }

    };
}
