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
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Hosts the program under Robolectric as Android would run it: the server stand-in on a free port
 * of this machine (set before the Application is created, which reads the URL), the manifest's
 * launcher activity, and every activity that the program starts after it, on one task stack.
 */
public final class ProgramHost {
    private static ApiServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the server stand-in once per JVM and points the program at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("dispatcher.api.url", server.getUrl());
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
}
