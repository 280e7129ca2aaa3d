/*
 * Drives the program inside a Robolectric test: a test gets the server through server(), makes a
 * ProgramHost, calls launch, open or run, and then reads top(), under() or printed(). Each step of
 * run first runs the services that were started or stopped, then waits for the counted background
 * work, then moves the main looper on by 100 ms, then starts the activities asked for and removes
 * the finishing ones. The activity stack, the result requests and the running services belong to
 * one host, while the server and the count of pending work are static and shared by every host in
 * the sandbox. BackgroundWork, GlideWork, CountingWorker and CountedAction do the counting, and
 * every begin() needs exactly one matching end().
 */
package com.pribevia.dispatcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
 * launcher activity, and every activity that the program starts after it, on one task stack; a
 * screen started for a result hands it, when it finishes, to onActivityResult of the screen that
 * asked. The services the program starts run (each must be in the manifest): an IntentService
 * handles each intent and ends, another service is created once and gets each start until it is
 * stopped (or stops itself).
 * Bluetooth is on, with one receipt printer paired (see ShadowSerialBluetoothDevice): each
 * connection to it is a socket of its own, and what it is sent can be read.
 * Background work keeps up with the main looper's clock, as on a device fast enough for it: each
 * step of the clock first lets the work handed to RxJava's io, computation and new-thread
 * schedulers and Glide's image loads end (a request to the server stand-in answered, its answer
 * posted; a photo fetched and decoded, handed to the main looper). Work that does
 * not end (a thread waiting on the main looper) is waited for at most 5 s in one run (or the time
 * run is given, if longer).
 */
public final class ProgramHost {
    /**
     * Static, so every host and test in the sandbox shares one server; it stays null until
     * server() is first called.
     */
    private static ApiServer server;
    /**
     * The single address that the constructor pairs and printer() looks up again, so printed()
     * reads the device the constructor made.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    /**
     * The open activities, bottom first: the last entry is the screen in front, and each was set
     * up by start() before being added.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** A screen started for a result: the screen that asked, and its request (Robolectric's target and code). */
    private final Map<Activity, Object[]> requests = new HashMap<>();
    /** The running services (not IntentServices), by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public ProgramHost() {
        // The counting hooks go in first, so any work started from here on is waited for by run().
        BackgroundWork.watch();
        GlideWork.watch();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        pair(PRINTER, "Receipt 58", 0x0680); // imaging: printer
    }

    /** Pairs the device of the address with this host, with its name and class (BluetoothClass's int). */
    public BluetoothDevice pair(String address, String name, int deviceClass) {
        // Pairing keeps the devices that were already paired: the bonded set is copied, the device
        // is added and the whole set is stored back. Pairing the same address twice leaves it in
        // once, because BluetoothDevice equality goes by address.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // BluetoothClass has no public constructor that takes the class int, hence the reflective
        // call.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /** The paired receipt printer. */
    public BluetoothDevice printer() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
    }

    /** All that the paired receipt printer was sent, in its (GBK) characters. */
    public String printed() {
        // Decodes every byte received so far on each call, so a later call returns the earlier
        // text too; the cast throws ClassCastException unless the device's shadow is
        // ShadowSerialBluetoothDevice.
        return new String(((ShadowSerialBluetoothDevice) Shadow.extract(printer())).received(), Charset.forName("GBK"));
    }

    /**
     * Starts the server stand-in once per sandbox (each graphics mode has its own) and points the
     * program at it; a class rule that calls this points a sandbox's tests at their own server.
     */
    public static synchronized ApiServer server() {
        // Installed here as well, so work started by a class rule before any ProgramHost exists is
        // counted.
        BackgroundWork.watch();
        // The method is synchronized on the class, so two callers at once still start only one
        // server.
        if (server == null) {
            server = ApiServer.start();
        }
        // The properties are set on every call, not just the first, so each call points the
        // program back at this server even if a test changed them.
        System.setProperty("dispatcher.api.url", server.getUrl());
        System.setProperty("dispatcher.wechat.url", server.getUrl());
        System.setProperty("qiniu.upload.url", server.getVideoUploadUrl());
        return server;
    }

    /** Launches the manifest's launcher activity and runs the main looper for the given time. */
    public ProgramHost launch(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), millis);
    }

    /** Starts the activity of the intent, as a screen of the program would, and runs the looper. */
    public ProgramHost open(Intent intent, long millis) {
        start(intent);
        return run(millis);
    }

    /** Runs the main looper, starting each activity the program asks for as it comes. */
    public ProgramHost run(long millis) {
        // One deadline for the whole run, at least 5 s away: run(2000) may wait up to 5000 ms in
        // total on background work, and run(8000) up to 8000 ms. Once the deadline passes, await
        // returns at once in every later step.
        long patience = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(Math.max(millis, 5000));
        // Takes whole 100 ms steps until millis is reached: run(250) steps at 0, 100 and 200,
        // giving 300 ms of looper time, and run(0) takes no step and runs nothing.
        for (long step = 0; step < millis; step += 100) {
            // Services go first so the work they start is awaited, and that work is awaited before
            // the looper moves, so the answers it posts are handled in this same step.
            runServices();
            BackgroundWork.await(patience);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Robolectric hands the started intents back newest first
            List<Intent> started = new ArrayList<>();
            // Each intent is put at index 0, so after the loop the list holds them oldest first,
            // in the order the program asked.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            // Fixed before any intent of this step is started, so every screen opened in the step
            // treats the screen that was in front at the step's start as the one that asked.
            Activity caller = stack.isEmpty() ? null : top();
            for (Intent next : started) {
                Object request = ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                        "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
                start(next);
                // A negative requestCode means a plain startActivity with no result wanted.
                // top().getIntent() == next holds only when start pushed a new screen for this
                // very intent, not when the intent was dropped or taken by a single top or
                // singleTask screen.
                if (caller != null && ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0 && top().getIntent() == next) {
                    requests.put(top(), new Object[]{caller, request});
                }
            }
            // Walks from the front down, so removing entry i never shifts an entry not yet
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    // Only the front screen is resumed, so only it needs pausing and stopping; the
                    // ones below were stopped when a screen came over them.
                    boolean front = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    (front ? gone.pause().stop() : gone).destroy();
                    if (front && !stack.isEmpty()) {
                        // The screen now in front restarts before the result is handed over and
                        // resumes after it, which is the order in which Android calls onRestart,
                        // onActivityResult and onResume.
                        stack.get(stack.size() - 1).restart();
                    }
                    Object[] request = requests.remove(gone.get());
                    // No result goes to an asking screen that has since been destroyed, such as
                    // one removed by a clear-task start.
                    if (request != null && !((Activity) request[0]).isDestroyed()) {
                        shadowOf((Activity) request[0]).internalCallDispatchActivityResult(
                                ReflectionHelpers.<String>getField(request[1], "target"), ReflectionHelpers.<Integer>getField(request[1], "requestCode"),
                                shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                    if (front && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).resume();
                    }
                }
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // An intent with no component, that is an implicit one, is skipped here even if it would
        // match a screen of the program.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return; // another app's screen: nothing of the program to run
        }
        if (singleTask(intent)) {
            return;
        }
        // The intent goes to the front screen only when its class is the very one named; otherwise
        // a new instance is pushed as usual.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty()
                && top().getClass().getName().equals(intent.getComponent().getClassName())) {
            stack.get(stack.size() - 1).pause().newIntent(intent).resume();
            return; // single top: the screen in front takes the intent itself
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // Clearing the task destroys every screen; only the front one is still resumed, so
            // only it is paused and stopped first.
            for (boolean front = true; !stack.isEmpty(); front = false) {
                ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                (front ? gone.pause().stop() : gone).destroy();
            }
        } else if (!stack.isEmpty()) {
            // The front screen pauses before the new one is created and stops only after the new
            // one is set up, following Android's order for these calls.
            stack.get(stack.size() - 1).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through create, start and resume, so it is in front
            // and resumed when it is added.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            // as on Android, the screen under it stops once the new one is in front
            if (stack.size() > 1) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            // A component naming a class missing from the class path becomes an unchecked failure
            // of the test.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the services started and ends those stopped since the last step, as Android does. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Stops are taken before starts, so when a stop and a start of a service that is not yet
        // running arrive in the same step, the service ends up running.
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
            // A stop of a service that is not running, or of an IntentService, finds no entry and
            // is ignored.
            if (stopped != null) {
                stopped.destroy();
            }
        }
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            // resolveService gives null for an intent that matches no declared service, and that
            // fails the test instead of running the service.
            if (declared == null) {
                throw new IllegalStateException("a service the manifest does not declare: " + intent);
            }
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(declared.serviceInfo.name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (IntentService.class.isAssignableFrom(type)) {
                // An IntentService is built anew for each intent and runs synchronously here, from
                // create through handleIntent to destroy.
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                // Other services are created once, on their first start, and kept by class name,
                // so later starts reach the same instance.
                if (!services.containsKey(type.getName())) {
                    services.put(type.getName(), Robolectric.buildService(type, intent).create());
                }
                // Each start passes flags 0 and start id 1, however many starts came before.
                services.get(type.getName()).withIntent(intent).startCommand(0, 1);
            }
        }
        for (Iterator<ServiceController<? extends Service>> i = services.values().iterator(); i.hasNext(); ) {
            ServiceController<? extends Service> service = i.next();
            // A service that called stopSelf is destroyed and dropped, so its next start creates a
            // fresh instance.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                i.remove();
                service.destroy();
            }
        }
    }

    /**
     * A singleTask activity of the manifest that is on the stack comes to the front with the
     * intent: the screens above it close. False when it is not (or is not singleTask).
     */
    private boolean singleTask(Intent intent) {
        ActivityInfo info;
        try {
            // An intent naming an activity that the manifest does not declare gets false here and
            // is started the normal way.
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Because the launch mode is checked in the loop condition, the search ends at once for
        // any mode but singleTask; for singleTask, the instance nearest the front is the one used.
        for (int i = stack.size() - 1; i >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            if (stack.get(i).get().getClass().getName().equals(info.name)) {
                // The screens above the found one are removed front first; the front one is paused
                // and stopped before it is destroyed, and the others were already stopped.
                for (boolean front = true; stack.size() > i + 1; front = false) {
                    ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
                    (front ? gone.pause().stop() : gone).destroy();
                }
                // The found screen receives the intent, then goes through restart and resume to
                // become the front screen again.
                stack.get(i).newIntent(intent).restart().resume();
                return true;
            }
        }
        return false;
    }

    /** The activity in front. */
    public Activity top() {
        // Throws IndexOutOfBoundsException when no screen is open, so call it only after launch or
        // open.
        return stack.get(stack.size() - 1).get();
    }

    /** The activity under the one in front, or null. */
    public Activity under() {
        return stack.size() < 2 ? null : stack.get(stack.size() - 2).get();
    }

    /**
     * The work given to RxJava's io, computation and new-thread schedulers (and Glide's loads, see
     * GlideWork) that has not ended, by the Application it was given in (work an earlier test left
     * running is not waited for): an action scheduled to run at once counts from then, a delayed
     * one while it runs. The hooks
     * only count; every action runs on the scheduler it was given to. A test that sets hooks of
     * its own (and resets them) takes these away until the next ProgramHost.
     */
    private static final class BackgroundWork implements Func1<Scheduler, Scheduler> {
        /**
         * A single shared instance, so watch() can tell by identity whether its hooks are still in
         * place.
         */
        private static final BackgroundWork HOOK = new BackgroundWork();
        /**
         * Counts of unfinished work per Application instance. A key is removed when its count
         * drops to 0, so containsKey means work is still pending. The map's own monitor guards it
         * and carries the wait and notify of await and end.
         */
        private static final Map<Object, Integer> pending = new HashMap<>();

        static void watch() {
            // Each hook is set only when it is not already this one, so the repeated calls from
            // every ProgramHost and from server() change nothing.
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

        /** Waits until no work of this test's Application is pending, or until the given System.nanoTime(). */
        static void await(long end) {
            // Work counted under an instance that an earlier test left behind has a different key,
            // so it is not waited for.
            Object app = KMApp.getInstance();
            synchronized (pending) {
                long left;
                // The time left is recomputed on each wake and truncated to whole milliseconds.
                // With 0.5 ms left it becomes 0 and the loop ends, which also keeps wait(0) from
                // being called, since that would wait until notified.
                while (pending.containsKey(app) && (left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())) > 0) {
                    try {
                        pending.wait(left);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the wait ends early, so the caller
                        // carries on even though the work has not finished.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

        /** Counts a piece of work of the Application of now; gives that Application. */
        static Object begin() {
            Object app = KMApp.getInstance();
            synchronized (pending) {
                Integer count = pending.get(app);
                pending.put(app, count == null ? 1 : count + 1);
            }
            return app;
        }

        static void end(Object app) {
            synchronized (pending) {
                // Each end must match one earlier begin for the same instance; an end with no
                // count left unboxes null and throws NullPointerException.
                int count = pending.get(app) - 1;
                if (count == 0) {
                    pending.remove(app);
                    // Only reaching 0 wakes the waiters, because await checks only whether the key
                    // is present.
                    pending.notifyAll();
                } else {
                    pending.put(app, count);
                }
            }
        }

        @Override
        public Scheduler call(final Scheduler scheduler) {
            // Only the workers are wrapped; now() still reads the real scheduler's clock.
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

    /**
     * Glide's loading threads (its disk cache and source services, as many as Glide makes), whose
     * loads are counted as BackgroundWork from when they are handed over until they have run.
     */
    private static final class GlideWork extends FifoPriorityThreadPoolExecutor {
        /**
         * Remembers, for each load, the instance it was counted under when it was handed over;
         * execute and afterExecute run on different threads, hence a concurrent map.
         */
        private final Map<Runnable, Object> apps = new ConcurrentHashMap<>();

        GlideWork(int threads) {
            super(threads);
        }

        /** Gives the Glide of this sandbox (made now if there is none yet) these threads. */
        static void watch() {
            // Reaches Glide's engine and its job factory by field name, so it needs those private
            // fields to exist in the Glide in use.
            Object factory = ReflectionHelpers.getField(ReflectionHelpers.getField(
                    Glide.get(RuntimeEnvironment.getApplication()), "engine"), "engineJobFactory");
            // Both executors are replaced together, so checking sourceService alone tells whether
            // this Glide already has them.
            if (!(ReflectionHelpers.getField(factory, "sourceService") instanceof GlideWork)) {
                ReflectionHelpers.setField(factory, "diskCacheService", new GlideWork(1));
                ReflectionHelpers.setField(factory, "sourceService", new GlideWork(Math.max(1, Runtime.getRuntime().availableProcessors())));
            }
        }

        @Override
        public void execute(Runnable load) {
            // The load is counted before it is queued, so await never misses a load that starts
            // and ends at once.
            apps.put(load, BackgroundWork.begin());
            super.execute(load);
        }

        @Override
        protected void afterExecute(Runnable load, Throwable thrown) {
            try {
                // afterExecute runs on the pool thread after the load, even when the load threw;
                // the finally ends the count even if the superclass call throws.
                super.afterExecute(load, thrown);
            } finally {
                BackgroundWork.end(apps.remove(load));
            }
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
            // A zero or negative delay is counted from now. A delayed action is not counted until
            // it starts, so a timer set 10 s ahead does not make run() wait 10 s.
            final CountedAction counted = new CountedAction(action, delayTime <= 0 ? this : null);
            final Subscription scheduled;
            try {
                scheduled = delayTime <= 0 ? worker.schedule(counted) : worker.schedule(counted, delayTime, unit);
            } catch (RuntimeException e) {
                // If the real worker refuses the action by throwing, the count taken for it is
                // given back before the exception is rethrown.
                counted.cancel();
                throw e;
            }
            if (scheduled.isUnsubscribed()) {
                counted.cancel(); // not taken (an unsubscribed worker), unless it has run already
            }
            // The returned subscription uncounts the action before unsubscribing the real one, so
            // a cancelled action is never left counted.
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
            // The real worker is unsubscribed first, then each action still waiting is uncounted;
            // actions that already started have left the set or lost their flag, so they are not
            // touched.
            worker.unsubscribe();
            for (CountedAction action : waiting) {
                action.cancel();
            }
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
        /**
         * True while the action is counted and has not started; compareAndSet lets exactly one of
         * call() and cancel() end that count, whichever comes first.
         */
        private final AtomicBoolean waiting;
        /**
         * The instance the action was counted under when it was scheduled; null for a delayed
         * action, which is counted under the instance current when it starts.
         */
        private final Object app;

        /** Counted from now if a worker is given (it runs at once), else only while it runs. */
        CountedAction(Action0 action, CountingWorker worker) {
            this.action = action;
            this.worker = worker;
            this.waiting = new AtomicBoolean(worker != null);
            if (worker != null) {
                app = BackgroundWork.begin();
                worker.waiting.add(this);
            } else {
                app = null;
            }
        }

        @Override
        public void call() {
            Object owner = app;
            boolean counted;
            if (worker == null) {
                owner = BackgroundWork.begin();
                counted = true;
            } else {
                // False if cancel() came first: the action still runs, but its count has already
                // ended, so it is not ended twice.
                counted = waiting.compareAndSet(true, false);
                worker.waiting.remove(this);
            }
            try {
                action.call();
            } finally {
                if (counted) {
                    // The count ends after the action even if the action throws, so await never
                    // waits on a failed action.
                    BackgroundWork.end(owner);
                }
            }
        }

        /** An action that will not run (unsubscribed before it started) is no longer counted. */
        void cancel() {
            if (waiting.compareAndSet(true, false)) {
                // worker is not null here, since the flag can start true only when a worker was
                // given.
                worker.waiting.remove(this);
                BackgroundWork.end(app);
            }
        }
    }
}
