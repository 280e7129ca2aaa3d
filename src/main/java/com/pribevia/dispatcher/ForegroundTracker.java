/*
 * Tracks whether any of the app's activities is showing by listening to every activity's
 * lifecycle, and keeps static stacks of the live web and red-packet activities. init registers one
 * tracker per Application, and getInstance throws until it has run. A resume marks the app
 * foreground at once and cancels any pending check. A pause schedules a check 500 ms later that
 * marks it background only if no resume came in between. Listeners hear of each switch, and one
 * that throws is logged without stopping the rest.
 */
package com.pribevia.dispatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.pribevia.dispatcher.ui.activity.SendRedPacketActivity;
import com.pribevia.dispatcher.ui.activity.web.WebActivityCallback;

import timber.log.Timber;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于判断当前app进入前后台状态.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundTracker.class.getName();

    public interface ForegroundListener {
        void onEnteredForeground();

        void onEnteredBackground();
    }

    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so they hold the activities
     * created but not yet destroyed, in creation order; init clears both when it switches
     * Application.
     */
    public static Stack<WebActivityCallback> webActivities = new Stack<>();
    public static Stack<SendRedPacketActivity> redPacketActivities = new Stack<>();

    private static ForegroundTracker instance;
    private static Application registered;

    // main application init method
    public static ForegroundTracker init(Application application) {
        // Registers the callbacks only once per Application, however many times init is called:
        // one Application per process on a device, one per test under Robolectric, whose
        // activities the tracker then follows from the start.
        if (instance == null || registered != application) {
            instance = new ForegroundTracker();
            registered = application;
            webActivities.clear();
            redPacketActivities.clear();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once " +
                    "with parameterised initialize/getCurrentUserPrefs");
        }
        return instance;
    }

    /**
     * Starts false so that the first resume counts as entering the foreground and notifies the
     * listeners.
     */
    private boolean isForeground = false;
    private boolean isPaused = true;
    private Handler handler;
    private List<ForegroundListener> listeners;
    private Runnable backgroundCheckTask;

    private ForegroundTracker() {
        // Handler() binds to the looper of the thread that builds the tracker; init is called from
        // Application.onCreate on the main thread, so the delayed checks run there alongside the
        // lifecycle callbacks.
        handler = new Handler();
        // Copy-on-write, so a listener can be added or removed while a notification loop is
        // iterating.
        listeners = new CopyOnWriteArrayList<>();
    }

    public boolean isBackground() {
        return !isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity instanceof WebActivityCallback) {
            Timber.d("add AppWebUI == %1$s", activity.toString());
            webActivities.add((WebActivityCallback) activity);
        } else if (activity instanceof SendRedPacketActivity) {
            Timber.d("add SendRedPacketActivity == %1$s", activity.toString());
            redPacketActivities.add((SendRedPacketActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        // Read before the flag is set: moving from one activity to another keeps isForeground
        // true, so listeners are not told a second time.
        boolean wasBackground = !isForeground;
        isForeground = true;

        // A pause followed by a resume within 500 ms, as when one activity replaces another, never
        // reports background.
        if (backgroundCheckTask != null) {
            handler.removeCallbacks(backgroundCheckTask);
        }

        if (wasBackground) {
            Timber.d("went foreground");
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onEnteredForeground();
                } catch (Exception e) {
                    Timber.e(e, "Listener threw exception!:%1$s", e.toString());
                }
            }
        } else {
            Timber.d("still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
        if (backgroundCheckTask != null) {
            handler.removeCallbacks(backgroundCheckTask);
        }
        // At most one check is pending. Example: pauses at 0 ms and at 300 ms leave a single check
        // that runs at 800 ms.
        handler.postDelayed(backgroundCheckTask = new Runnable() {
            @Override
            public void run() {
                // Rechecked at run time: isPaused false means a resume came after posting, and
                // isForeground false means background was already reported.
                if (isForeground && isPaused) {
                    isForeground = false;
                    Timber.d("went background");
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onEnteredBackground();
                        } catch (Exception e) {
                            Timber.e(e, "Listener threw exception!:%1$s", e.toString());
                        }
                    }
                } else {
                    Timber.d("still foreground");
                }
            }
        }, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof WebActivityCallback) {
            Timber.d("remove AppWebUI == %1$s", activity.toString());
            webActivities.remove(activity);
        } else if (activity instanceof SendRedPacketActivity) {
            Timber.d("remove SendRedPacketActivity == %1$s", activity.toString());
            redPacketActivities.remove(activity);
        }
    }


}
