package com.pribevia.dispatcher.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.prefs.AppPreferences;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/**
 * Accounts and feeds of the business circle on the server stand-in, made through the program's
 * own DataRepository, and lookups of what a screen shows.
 */
public final class FeedsTestSupport {
    private static int lastMobile;
    private static final Map<Long, String> MOBILES = new HashMap<>();

    private FeedsTestSupport() {
    }

    public static ApiServer server() {
        ApiServer server = ProgramHost.server();
        // The Application has read the URL before the server existed: read it again.
        DataRepository.getInstance().init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Adds an account on the server and logs the program in with it; gives its uid. */
    public static long login(String nickname) {
        String mobile = String.format("1371%07d", ++lastMobile + (int) (System.nanoTime() % 1000) * 1000);
        long added = ProgramHost.server().accounts.addAccount(mobile, "secret", nickname);
        MOBILES.put(added, mobile);
        return relogin(added);
    }

    /** Logs the program in again with an account made by login(). */
    public static long relogin(long account) {
        DataRepository repository = DataRepository.getInstance();
        long uid = repository.login(MOBILES.get(account), "secret", "device").toBlocking().first().data;
        AppPreferences.getInstance().setCurrentLoginUid(uid);
        AppPreferences.getInstance().setGuidanceAppVersionCode(73);
        repository.init(RuntimeEnvironment.getApplication());
        return uid;
    }

    /** Opens a store for the logged-in account, as the store registration does. */
    public static void openStore(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("store_name", name);
        params.put("cate_id", 1);
        params.put("province", "广东省");
        params.put("city", "深圳市");
        params.put("area", "南山区");
        params.put("address", "科技园");
        params.put("lng", 113.9435);
        params.put("lat", 22.5405);
        DataRepository.getInstance().registerStore(params).toBlocking().first();
    }

    /** Publishes a text feed as the logged-in account. */
    public static void publish(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("text_detail", text);
        params.put("lng", "113.943500");
        params.put("lat", "22.540500");
        List<String> photos = Collections.emptyList();
        DataRepository.getInstance().removeWithKeys(params, photos).toBlocking().first();
    }

    /**
     * Publishes a video feed as the logged-in account, as the publish screen does: an upload token
     * asked with the feed's text, then the video sent through the short video uploader.
     */
    public static void publishVideo(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("text_detail", text);
        com.pribevia.dispatcher.data.api2.UploadCredential credential =
                DataRepository.getInstance().fetchUploadShortVideoData(params).toBlocking().first().data;
        com.qiniu.pili.droid.shortvideo.PLUploadSetting setting = new com.qiniu.pili.droid.shortvideo.PLUploadSetting();
        Map<String, String> form = new HashMap<>();
        form.put("x:data", credential.formData.data);
        setting.setParams(form);
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        final String[] failure = new String[1];
        com.qiniu.pili.droid.shortvideo.PLShortVideoUploader uploader =
                new com.qiniu.pili.droid.shortvideo.PLShortVideoUploader(RuntimeEnvironment.getApplication(), setting);
        uploader.setUploadResultListener(new com.qiniu.pili.droid.shortvideo.PLUploadResultListener() {
            @Override
            public void onUploadVideoSuccess(org.json.JSONObject answer) {
                done.countDown();
            }

            @Override
            public void onUploadVideoFailed(int code, String message) {
                failure[0] = code + " " + message;
                done.countDown();
            }
        });
        try {
            java.io.File video = java.io.File.createTempFile("video", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
            java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            uploader.startUpload(video.getPath(), credential.token);
            if (!done.await(10, java.util.concurrent.TimeUnit.SECONDS) || failure[0] != null) {
                throw new IllegalStateException("video not uploaded: " + failure[0]);
            }
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the started intents of the given intent service, in order, as Android would; other
     * services the program started are passed over. Gives how many ran.
     */
    public static int runStartedServices(Class<? extends IntentService> type) {
        int count = 0;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
                count++;
            }
        }
        return count;
    }

    /**
     * Clicks the view and lets the main looper run, as a tap does: ButterKnife's click listeners
     * take no second click until a post on the main looper has run.
     */
    public static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A state the test waits for. */
    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds or ten seconds of real time have passed, for
     * work the program does on its background threads (file writes, image coding). Gives whether
     * it holds.
     */
    public static boolean waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.holds();
    }

    /** Waits (as waitFor) until the list shows at least one row. */
    public static boolean waitForRows(final android.support.v7.widget.RecyclerView list) {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
    }

    /** Runs the host (starting the activities asked for) until the front one is of the type. */
    public static boolean waitForTop(final ProgramHost host, final Class<? extends Activity> type) {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                host.run(100);
                return type.isInstance(host.top());
            }
        });
    }

    /** Waits (as waitFor) until the activity is finishing; gives whether it is. */
    public static boolean waitForFinish(final Activity activity) {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits (as waitFor) until the latest toast has the text; gives whether it has. */
    public static boolean waitForToast(final String text) {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits (as waitFor) until no dialog (a progress while a request runs) is showing. */
    public static boolean waitForNoDialog() {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return dialog == null || !dialog.isShowing();
            }
        });
    }

    /** Waits (as waitFor) for a shown TextView holding the text; gives it, or null. */
    public static TextView waitForText(final Activity activity, final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return findText(activity, text) != null;
            }
        });
        return findText(activity, text);
    }

    /** The view itself or its nearest ancestor that takes clicks. */
    public static View clickable(View view) {
        View current = view;
        while (current != null && !current.hasOnClickListeners()) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    public static void follow(long uid) {
        DataRepository.getInstance().follow(uid, true).toBlocking().first();
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file as a camera or the album gives, in the app's cache folder. */
    public static String photoFile(int color) {
        try {
            java.io.File file = java.io.File.createTempFile("feed", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row of the showing action dialog (ActionDialogFragment) that has the text. */
    public static void chooseAction(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Hands the result the finished screen set to the screen that started it for a result, as
     * Android does when it closes.
     */
    public static void deliverResult(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity result = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
    }

    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
