/*
 * Calls a listener repeatedly through a Handler on the constructing thread's Looper, reporting
 * milliseconds since start plus a base, with each later tick aligned to a multiple of the
 * interval.
 */
package com.pribevia.dispatcher.util;

import android.os.Handler;

public class PeriodicTicker {
    private TickListener listener;
    private long startTime;
    private long elapsedBase;
    private double intervalSeconds = 1.0;
    private boolean running;

    private Handler handler;

    public PeriodicTicker(TickListener listener) {
        this.listener = listener;
        handler = new Handler();
    }

    public interface TickListener {
        void onTick(long elapsed);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // elapsed counts from the last start and adds the base passed there, so a resumed
                // ticker continues from a saved value.
                long elapsed = System.currentTimeMillis() - startTime + elapsedBase;
                if (listener != null)
                    listener.onTick(elapsed);

                long interval = computeInterval();

                // Delays until the next multiple of the interval: with a 1000 ms interval and 2350
                // ms elapsed, the next tick comes 650 ms later, at 3000.
                handler.postDelayed(tickRunnable, interval - elapsed % interval);
            }
        }
    };

    private long computeInterval() {
        // Interval in milliseconds with a floor of 200, so setInterval(0.1) ticks every 200 ms.
        return Math.max((long) (intervalSeconds * 1000), 200);
    }

    /**
     * Leaves the pending tick queued; when it runs it sees running false and posts no further
     * tick. stop also clears the queue.
     */
    public void pause() {
        running = false;
    }

    public void setInterval(double interval) {
        intervalSeconds = interval;
    }

    public void start(long elapsedBase) {
        running = true;
        this.elapsedBase = elapsedBase;
        startTime = System.currentTimeMillis();
        // Clearing first keeps repeated start calls from running two tick chains.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }
}
