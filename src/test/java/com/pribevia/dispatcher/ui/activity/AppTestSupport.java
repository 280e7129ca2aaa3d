package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessService;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * What the tests of every part share: the server stand-in of ProgramHost (its address set before
 * the Application is created, which is where DataRepository reads it) with accounts, stores, goods
 * and customers made on it through the program's DataRepository, a user logged in the way
 * LoginActivity stores one, what a user does on a screen (a tap, a started screen opened, a setting
 * saved), lookups of what a screen shows, and a wait that runs the main looper until the app has
 * answered.
 */
public final class AppTestSupport {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "secret123";

    private static boolean mobileAdded;
    private static int mobiles;
    private static int wechatUsers;

    private AppTestSupport() {
    }

    /** The server stand-in of this JVM (ProgramHost's), which has an account of MOBILE. */
    public static synchronized ApiServer server() {
        ApiServer server = ProgramHost.server();
        if (!mobileAdded) {
            server.accounts.addAccount(MOBILE, PASSWORD, "Tester");
            mobileAdded = true;
        }
        return server;
    }

    /**
     * A class rule: the app of each test of the class talks to the server stand-in, for its own
     * API and WeChat's (the addresses are read when the Application is created).
     */
    public static TestRule serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                server();
            }
        };
    }

    private static java.util.logging.Handler serverLogHandler;

    /**
     * From now on, the request lines (method, path and query) the server's HTTP log writes. The
     * list of an earlier call stops growing.
     */
    public static synchronized List<String> serverLog() {
        final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("com.sun.net.httpserver");
        log.setLevel(java.util.logging.Level.FINE);
        log.removeHandler(serverLogHandler);
        serverLogHandler = new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                lines.add(new java.util.logging.SimpleFormatter().formatMessage(record));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(serverLogHandler);
        return lines;
    }

    /** A mobile number no account or test has used yet. */
    public static synchronized String newMobile() {
        return String.format(Locale.US, "139%08d", ++mobiles);
    }

    /** A new account on the server (mobile number returned), with PASSWORD. */
    public static String newAccount(String nickname) {
        String mobile = newMobile();
        server().accounts.addAccount(mobile, PASSWORD, nickname);
        return mobile;
    }

    /** Logs MOBILE in. */
    public static long logIn() {
        return logIn(MOBILE);
    }

    /** Logs the account in through DataRepository and keeps it as the current user; gives its uid. */
    public static long logIn(String mobile) {
        Response2<Long> response = DataRepository.getInstance().login(mobile, PASSWORD, "").toBlocking().first();
        if (response.code != 0) {
            throw new AssertionError("login failed: " + response.message);
        }
        return keepLoggedIn(response.data);
    }

    /**
     * Logs in a new user who signed up with WeChat (so with no mobile number and no password), as
     * the WeChat login keeps him; gives his uid.
     */
    public static synchronized long logInWithWechat() {
        String unionId = "union-" + (++wechatUsers);
        Response2<Long> response = DataRepository.getInstance()
                .wechatLogin("openid-" + unionId, unionId, "", "微信用户", "").toBlocking().first();
        check(response);
        return keepLoggedIn(response.data);
    }

    /**
     * Keeps the user a login answered for as the current one, as LoginActivity does (and as one who
     * has seen the guidance of this version).
     */
    private static long keepLoggedIn(long uid) {
        AppPreferences.getInstance().setCurrentLoginUid(uid);
        AppPreferences.getInstance().setGuidanceAppVersionCode(73);
        UserPreferences user = AppPreferences.getInstance().getCurrentUserPrefs();
        DataRepository.getInstance().setToken(user.getToken());
        DataRepository.getInstance().setUserType(user.getUserType());
        return uid;
    }

    /** Opens a store for the logged-in user, as the store registration does. */
    public static void openStore(String name) {
        openStore(name, null);
    }

    /** The same, for a store that sells from the given template stores (ids joined by commas). */
    public static void openStore(String name, String templateStoreIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("store_name", name);
        params.put("cate_id", 1);
        params.put("province", "广东省");
        params.put("city", "深圳市");
        params.put("area", "南山区");
        params.put("address", "科技园");
        params.put("lng", 113.9435);
        params.put("lat", 22.5405);
        if (templateStoreIds != null) {
            params.put("template_store_ids", templateStoreIds);
        }
        check(DataRepository.getInstance().registerStore(params).toBlocking().first());
    }

    /** Logs a new seller in, opens his store and publishes one good in it; gives the good's id. */
    public static long sellerWithGood(String storeName, String goodName, String price) {
        logIn(newAccount(storeName));
        openStore(storeName);
        Response2<Long> good = DataRepository.getInstance()
                .publishGood(goodName, price, Collections.<Integer>emptyList(), price, 0).toBlocking().first();
        check(good);
        return good.data;
    }

    /** A new buyer who ordered the good of the logged-in seller online the given times; gives his uid. */
    public static long customer(long goodId, String nickname, int orders) {
        long buyer = server().accounts.addAccount(newMobile(), PASSWORD, nickname);
        for (int i = 0; i < orders; i++) {
            server().orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), goodId, 1);
        }
        return buyer;
    }

    /** A new buyer places a paid online order of the good at the seller's store; gives the order id. */
    public static long placeOrder(long sellerUid, long goodId, int quantity) {
        long buyer = server().accounts.addAccount(newMobile(), PASSWORD, "Buyer");
        return server().orders.placeOnlineOrder(buyer, sellerUid, goodId, quantity);
    }

    private static void check(Response2<?> response) {
        if (response.code != 0) {
            throw new AssertionError(response.message);
        }
    }

    /** A small picture file in the app's cache, as the camera or the photo picker hands one over. */
    public static String photoFile(int color) {
        try {
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the current user in to the chat server the way the program does after its login: the
     * chat account fetch of BusinessService (SyncTrigger.fetchEmAccount), then EMClientHelper.
     * Gives his chat account (lq_ and his uid, as the server names it).
     */
    public static String chatLogIn() {
        final String account = "lq_" + AppPreferences.getInstance().getCurrentLoginUid();
        Robolectric.buildService(BusinessService.class,
                new Intent("com.pribevia.dispatcher.ACTION_FETCH_EM_ACCOUNT")).create().startCommand(0, 1);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return account.equals(EMClient.getInstance().getCurrentUser());
            }
        });
        return account;
    }

    /**
     * A text that another chat user sends to the logged-in one, with his nickname as the app sets
     * it, and more attributes given as name, value pairs.
     */
    public static EMMessage receiveText(String from, String nickname, String text, String... attributes) {
        EMMessage message = EMMessage.createTxtSendMessage(text,
                EMClient.getInstance().getCurrentUser());
        message.setFrom(from);
        message.setAttribute("msg_type", "txt");
        message.setAttribute("nickname", nickname);
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        return message;
    }

    /**
     * The intent the WeChat app sends back to one of the app's WeChat entry screens with its
     * answer, signed the way the WeChat SDK checks it.
     */
    public static Intent fromWechat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    /** This device has the WeChat app, which takes share and pay requests (its pay screen named in its manifest). */
    public static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * Runs every service the program has started since the last call, in order, as Android would:
     * an IntentService handles its intent, another service gets the start command.
     */
    public static void runStartedServices() {
        runStartedServices(null);
    }

    /**
     * Runs the started intents of the given service alone (the others the program started are
     * passed over); gives how many ran.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices(Class<? extends Service> only) {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null
                    || only != null && !only.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
            }
            count++;
        }
        return count;
    }

    /**
     * Clicks a view, then lets the main looper run what the click posted, as a tap does.
     * ButterKnife takes one click per frame (a static flag that a posted runnable resets), and a
     * test that ends before that runnable runs would leave the flag set for the tests after it: it
     * is reset before and after the click.
     */
    public static void click(View view) {
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
    }

    /** A finger's tap (down, then up) at the middle of the view, given to its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        enableClicks();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
    }

    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view itself or its nearest ancestor that takes clicks. */
    public static View clickable(View view) {
        View current = view;
        while (current != null && !current.hasOnClickListeners()) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private static boolean closingScreens;

    /**
     * Robolectric.buildActivity, keeping the screen so that the rule of {@link #closeScreens()}
     * (where the test class has it) closes it after the test.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        if (closingScreens) {
            SCREENS.add(controller);
        }
        return controller;
    }

    /** Starts the activity the intent names, as Android does for the program; gives it once shown. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        assertNotNull("a screen is started", intent);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity screen = build(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * A rule closing the screens a test opened with {@link #build}, as Android would at the end,
     * then letting the main looper run what closing them posted: a screen left open keeps what it
     * registered with what outlives the Application under Robolectric (LocalBroadcastManager, the
     * snackbar manager, which lets go of a shown snackbar only then) and would answer the tests
     * after it.
     */
    public static TestRule closeScreens() {
        return new ExternalResource() {
            @Override
            protected void before() {
                closingScreens = true;
            }

            @Override
            protected void after() {
                for (int i = SCREENS.size() - 1; i >= 0; i--) {
                    ActivityController<?> controller = SCREENS.get(i);
                    if (!controller.get().isDestroyed()) {
                        controller.close();
                    }
                }
                SCREENS.clear();
                closingScreens = false;
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
    }

    /** Waits for the activity to start the given screen; gives its intent. */
    public static Intent started(final Activity activity, final Class<? extends Activity> screen) {
        final Intent[] started = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for the activity to start the given screen for a result; gives that request. */
    public static ShadowActivity.IntentForResult startedForResult(final Activity activity,
            final Class<? extends Activity> screen) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null
                        && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Hands the result the finished screen set to the screen that started it for a result, as
     * Android does when it closes.
     */
    public static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity result = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the action of the screen's menu is enabled, as the menu is prepared now. */
    public static boolean menuEnabled(Activity screen, int actionId) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getOptionsMenu().findItem(actionId).isEnabled();
    }

    /** Taps the enabled save action of a setting screen and waits until the saved screen closes. */
    public static void save(Activity screen) {
        assertTrue("save is enabled", menuEnabled(screen, R.id.action_save));
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitForFinish(screen);
    }

    /**
     * Lays the list out at once, at its size (a phone screen's if it has none yet): a list has
     * holders only for the rows on screen, and none while a change of its rows waits for a layout.
     */
    public static RecyclerView layOut(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        int height = list.getHeight() > 0 ? list.getHeight() : 1920;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        return list;
    }

    /** The row of the list at the position, scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text, scrolled to (it may be far down), or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TextView shown = findText(layOut(list), text);
            if (shown != null) {
                return list.findContainingItemView(shown);
            }
        }
        return null;
    }

    /** Taps the row of the list at the position and opens the screen it starts. */
    public static Activity openRow(Activity screen, int listId, int position) {
        click(row((RecyclerView) screen.findViewById(listId), position));
        return open(shadowOf(screen).getNextStartedActivity());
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

    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 s of real time: each round lets
     * 100 ms of the looper's clock pass (so delayed posts run) and gives the background threads a
     * moment.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a shown TextView holding the text; gives it. */
    public static TextView waitForText(final Activity activity, final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return findText(activity, text) != null;
            }
        });
        return findText(activity, text);
    }

    /** Waits until the activity is finishing. */
    public static void waitForFinish(final Activity activity) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the latest toast has the text. */
    public static void waitForToast(final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the list shows at least one row. */
    public static void waitForRows(final RecyclerView list) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
    }

    /** Runs the host (starting the activities asked for) until the front one is of the type; gives it. */
    public static Activity waitForTop(final ProgramHost host, final Class<? extends Activity> type) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                host.run(100);
                return type.isInstance(host.top());
            }
        });
        return host.top();
    }

    /**
     * Lets the app run for about the given real time (its requests answered, its looper turning),
     * for a test that checks what has not happened by then.
     */
    public static void runFor(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
