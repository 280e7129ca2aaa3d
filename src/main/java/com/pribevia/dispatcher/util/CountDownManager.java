package com.pribevia.dispatcher.util;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one countdown between two SMS security codes, shared by every screen that sends one. A
 * screen that shows it registers a TickListener; a new start replaces a running countdown.
 */
public class CountDownManager {

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final CountDownManager INSTANCE = new CountDownManager();

    private final List<TickListener> listeners = new CopyOnWriteArrayList<>();
    private CountDownTimer timer;
    private boolean finished = true;

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public void addListener(TickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    /**
     * True when no countdown is running, so a new code may be requested.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Counts down millisInFuture, telling the listeners every countDownInterval. Must be called
     * on a thread with a looper (the main thread).
     */
    public void start(long millisInFuture, long countDownInterval) {
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (TickListener listener : listeners) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown at once and tells the listeners it is over.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
    }

    private void finish() {
        finished = true;
        for (TickListener listener : listeners) {
            listener.onFinish();
        }
    }
}
