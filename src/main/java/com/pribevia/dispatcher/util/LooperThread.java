package com.pribevia.dispatcher.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A named background thread with its own looper that runs posted tasks one after another. It
 * starts when it is created; posting waits until its looper is ready.
 */
public class LooperThread extends Thread {

    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile Handler handler;

    public LooperThread(String name) {
        super(name);
        start();
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        ready.countDown();
        Looper.loop();
    }

    private Handler handler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    /**
     * Runs the task after the tasks already queued.
     */
    public void enqueue(Runnable task) {
        handler().post(task);
    }

    /**
     * Runs the task before the tasks already queued.
     */
    public void post(Runnable task) {
        handler().postAtFrontOfQueue(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
