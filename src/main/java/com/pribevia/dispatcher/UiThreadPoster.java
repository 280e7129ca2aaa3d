/*
 * Process-wide singleton that queues Runnables, at once or after a delay, on a Handler bound to
 * the main looper, so they run on the main thread whichever thread posts them.
 */
package com.pribevia.dispatcher;

import android.os.Handler;
import android.os.Looper;

public class UiThreadPoster {
    private static UiThreadPoster instance = new UiThreadPoster();

    public static UiThreadPoster getInstance() {
        return instance;
    }

    private Handler handler;

    private UiThreadPoster() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
