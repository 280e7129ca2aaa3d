package com.pribevia.dispatcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import server.ApiServer;

/**
 * Hosts the program under Robolectric as Android would run it: the server stand-in on a free port
 * of this machine (set before the Application is created, which reads the URL), the manifest's
 * launcher activity, and every activity that the program starts after it, on one task stack.
 * Time passes for the program's background threads too: each step of the main looper's clock
 * first lets the work handed to RxJava's io, computation and new-thread schedulers end (waiting at
 * most the step's length of real time), as it would while that time passed on a device.
 */
public final class ProgramHost {
    private static ApiServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public ProgramHost() {
        BackgroundWork.watch();
    }

    /** Starts the server stand-in once per JVM and points the program at it. */
    public static synchronized ApiServer server() {
        BackgroundWork.watch();
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("dispatcher.api.url", server.getUrl());
            System.setProperty("dispatcher.wechat.url", server.getUrl());
            System.setProperty("qiniu.upload.url", server.getVideoUploadUrl());
        }
        return server;
    }

    /** Launches the manifest's launcher activity and runs the main looper for the given time. */
    public ProgramHost launch(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return run(millis);
    }

    /** Runs the main looper, starting each activity the program asks for as it comes. */
    public ProgramHost run(long millis) {
        for (long step = 0; step < millis; step += 100) {
            BackgroundWork.await(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Robolectric hands the started intents back newest first
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean front = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (front ? gone.pause().stop() : gone).destroy();
                    if (front && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            return; // another app's screen: nothing of the program to run
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (boolean front = true; !stack.isEmpty(); front = false) {
                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                (front ? gone.pause().stop() : gone).destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity in front. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The activity under the one in front, or null. */
    public Activity under() {
        return stack.size() < 2 ? null : stack.get(stack.size() - 2).get();
    }

    /**
     * The work given to RxJava's io, computation and new-thread schedulers that has not ended: an
     * action scheduled to run at once counts from then, a delayed one while it runs. The hooks
     * only count; every action runs on the scheduler it was given to. A test that sets hooks of
     * its own (and resets them) takes these away until the next ProgramHost.
     */
    private static final class BackgroundWork implements Func1<Scheduler, Scheduler> {
        private static final BackgroundWork HOOK = new BackgroundWork();
        private static final Object lock = new Object();
        private static int pending;

        static void watch() {
            if (RxJavaHooks.getOnIOScheduler() != HOOK) {
                RxJavaHooks.setOnIOScheduler(HOOK);
            }
            if (RxJavaHooks.getOnComputationScheduler() != HOOK) {
                RxJavaHooks.setOnComputationScheduler(HOOK);
            }
            if (RxJavaHooks.getOnNewThreadScheduler() != HOOK) {
                RxJavaHooks.setOnNewThreadScheduler(HOOK);
            }
        }

        /** Waits until no work is pending, or for the given real time. */
        static void await(long millis) {
            long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
            synchronized (lock) {
                long left;
                while (pending > 0 && (left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())) > 0) {
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

        static void begin() {
            synchronized (lock) {
                pending++;
            }
        }

        static void end() {
            synchronized (lock) {
                if (--pending == 0) {
                    lock.notifyAll();
                }
            }
        }

        @Override
        public Scheduler call(final Scheduler scheduler) {
            return new Scheduler() {
                @Override
                public Worker createWorker() {
                    return new CountingWorker(scheduler.createWorker());
                }

                @Override
                public long now() {
                    return scheduler.now();
                }
            };
        }
    }

    /** A worker of a real scheduler whose actions are counted as BackgroundWork. */
    private static final class CountingWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        /** Actions given to run at once that have not started yet. */
        private final Set<CountedAction> waiting = ConcurrentHashMap.newKeySet();

        CountingWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            final CountedAction counted = new CountedAction(action, delayTime <= 0 ? this : null);
            final Subscription scheduled = delayTime <= 0 ? worker.schedule(counted) : worker.schedule(counted, delayTime, unit);
            return new Subscription() {
                @Override
                public void unsubscribe() {
                    counted.cancel();
                    scheduled.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return scheduled.isUnsubscribed();
                }
            };
        }

        @Override
        public long now() {
            return worker.now();
        }

        @Override
        public void unsubscribe() {
            for (CountedAction action : waiting) {
                action.cancel();
            }
            worker.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }

    private static final class CountedAction implements Action0 {
        private final Action0 action;
        /** The worker it waits in to run at once, or null for a delayed action. */
        private final CountingWorker worker;
        private final AtomicBoolean waiting;

        CountedAction(Action0 action, CountingWorker worker) {
            this.action = action;
            this.worker = worker;
            this.waiting = new AtomicBoolean(worker != null);
            if (worker != null) {
                BackgroundWork.begin();
                worker.waiting.add(this);
            }
        }

        @Override
        public void call() {
            boolean counted;
            if (worker == null) {
                BackgroundWork.begin();
                counted = true;
            } else {
                counted = waiting.compareAndSet(true, false);
                worker.waiting.remove(this);
            }
            try {
                action.call();
            } finally {
                if (counted) {
                    BackgroundWork.end();
                }
            }
        }

        /** An action that will not run (unsubscribed before it started) is no longer counted. */
        void cancel() {
            if (waiting.compareAndSet(true, false)) {
                worker.waiting.remove(this);
                BackgroundWork.end();
            }
        }
    }
}
