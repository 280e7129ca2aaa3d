// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechSynthesizer): text to speech with no voice engine. A text
// is "spoken" at once and silently: the listener hears it begin, reach 100% and complete without error.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    /** Voice, speed, volume and engine are accepted; a silent engine has nothing to set. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Returns 0, the success code. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        // All callbacks run on the caller's thread before startSpeaking returns, while the SDK
        // speaks and calls back later.
        listener.onSpeakBegin();
        listener.onBufferProgress(100, 0, text.length(), null);
        listener.onSpeakProgress(100, 0, text.length());
        listener.onCompleted(null);
        return 0;
    }
}
