/*
 * Handler on an activity's main looper that holds the activity only weakly, so queued messages do
 * not keep it alive, and that skips every message, posted Runnables included, once the activity is
 * gone. Subclasses handle messages in onActivityMessage, which receives the live activity.
 */
package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakActivityHandler<T extends Activity> extends Handler {

    private final WeakReference<T> ref;

    public WeakActivityHandler(T activity) {
        super(activity.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (ref.get() != null) {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Final so that subclasses use onActivityMessage, which is called only while the activity can
     * still be reached.
     */
    @Override
    public final void handleMessage(Message msg) {
        T activity = ref.get();
        if (activity != null) {
            onActivityMessage(activity, msg);
        }
    }

    /**
     * Does nothing by default.
     */
    protected void onActivityMessage(T activity, Message msg) {

    }
}
