/*
 * Wraps the analytics SDK in a process-wide singleton that enforces call order. init stores the
 * application context, identify registers a user once, startTracking starts the SDK once, and
 * track sends events. Every public call except isIdentified throws a RuntimeException if init has
 * not run, and track also throws until an identify call has succeeded. The initialized, started
 * and identified flags are shared by all callers of the singleton.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;
import android.text.TextUtils;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class Tracker {

    /**
     * Created when the class loads, so the constructor turns on SDK debug output and logging
     * before any init call.
     */
    private static Tracker instance = new Tracker();

    private Context context;
    private boolean initialized;
    private boolean started;
    private boolean identified;

    private Tracker() {
        ZhugeSDK.getInstance().openDebug();
        ZhugeSDK.getInstance().openLog();
    }

    public static Tracker getInstance() {
        return instance;
    }

    private void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("ZhugeHelper not initialized!");
        }
    }

    private void checkIdentified() {
        if (!identified) {
            throw new RuntimeException("ZhugeSDK not set Identify!");
        }
    }

    public void init(Context context) {
        // A new Application (one per process on a device, one per test under Robolectric) starts
        // with no one identified and tracking not started.
        if (this.context != context.getApplicationContext()) {
            identified = false;
            started = false;
        }
        // Only the application context is kept, so the static singleton holds no activity.
        this.context = context.getApplicationContext();
        initialized = true;
    }

    public void track(Analytics analytics) {
        checkInitialized();
        // Runs before the event is examined, so even a null event fails while no user is
        // identified.
        checkIdentified();
        if (analytics != null) {
            String name = analytics.getName();
            JSONObject properties = analytics.getProperties();
            if (!TextUtils.isEmpty(name)) {
                // Events built without attributes carry null properties and take the name-only
                // call; an empty name sends nothing.
                if (properties != null) {
                    ZhugeSDK.getInstance().track(context, name, properties);
                } else {
                    ZhugeSDK.getInstance().track(context, name);
                }
            }
        }
    }

    public void identify(ZhugeIdentify zhugeIdentify) {
        checkInitialized();
        // After one success, later calls return without doing anything, even with null or a
        // different user.
        if (!identified) {
            if (zhugeIdentify != null) {
                String key = zhugeIdentify.getUserId();
                JSONObject properties = zhugeIdentify.getProperties();
                // An empty user id or null properties is ignored without error and leaves
                // identified false, so track keeps throwing.
                if (!TextUtils.isEmpty(key) && properties != null) {
                    ZhugeSDK.getInstance().identify(context, key, properties);
                    identified = true;
                }
            } else {
                throw new IllegalArgumentException("ZhugeIdentify can not be null!");
            }
        }
    }

    public void track(String event) {
        checkInitialized();
        checkIdentified();
        if (event != null) {
            ZhugeSDK.getInstance().track(context, event);
        }
    }

    public boolean isIdentified() {
        return identified;
    }

    public void startTracking() {
        checkInitialized();
        // The flag makes repeated calls start the SDK only once; init clears it when the
        // application context changes.
        if (!started) {
            ZhugeSDK.getInstance().init(context);
            started = true;
        }
    }

    public void flush() {
        checkInitialized();
        ZhugeSDK.getInstance().flush(context);
    }
}
