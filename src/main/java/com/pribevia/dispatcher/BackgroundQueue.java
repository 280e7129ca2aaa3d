/*
 * Wraps one LooperThread named DispatchQueue as a process-wide singleton and hands every Runnable
 * to it, with post going through enqueue and runAtFront through the thread's post.
 */
package com.pribevia.dispatcher;

import com.pribevia.dispatcher.util.LooperThread;

public class BackgroundQueue {
    private static BackgroundQueue instance = new BackgroundQueue();
    public static BackgroundQueue getInstance() {
        return instance;
    }

    private LooperThread queue;

    private BackgroundQueue() {
        queue = new LooperThread("DispatchQueue");
    }

    public void post(Runnable task) {
        queue.enqueue(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        queue.postDelayed(task, delayMillis);
    }

    public void runAtFront(Runnable task) {
        queue.post(task);
    }
}
