package com.pribevia.dispatcher.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.concurrent.TimeUnit;

import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.BusinessService;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Shared by the account, chat and mine tests: the server stand-in on a free port (its address set
 * before the Application is created, which is where DataRepository reads it), a user logged in the
 * way LoginActivity stores one, and a wait that runs the main looper until the app has answered.
 */
public final class AppTestSupport {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "secret123";

    private static ApiServer server;

    private AppTestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
            server.accounts.addAccount(MOBILE, PASSWORD, "Tester");
        }
        return server;
    }

    /**
     * A class rule: the app of each test of the class talks to this server, for its own API and
     * WeChat's (the addresses are read when the Application is created), and the addresses other
     * test classes set are given back after.
     */
    public static TestRule serverRule() {
        return new ExternalResource() {
            private final String[] properties = {"dispatcher.api.url", "dispatcher.wechat.url"};
            private final String[] previous = new String[properties.length];

            @Override
            protected void before() {
                for (int i = 0; i < properties.length; i++) {
                    previous[i] = System.getProperty(properties[i]);
                    System.setProperty(properties[i], server().getUrl());
                }
            }

            @Override
            protected void after() {
                for (int i = 0; i < properties.length; i++) {
                    if (previous[i] == null) {
                        System.clearProperty(properties[i]);
                    } else {
                        System.setProperty(properties[i], previous[i]);
                    }
                }
            }
        };
    }

    private static int accounts;

    /** A new account on the server (mobile number returned), with PASSWORD, for a test that changes it. */
    public static synchronized String newAccount(String nickname) {
        String mobile = String.format(java.util.Locale.US, "139%08d", ++accounts);
        server().accounts.addAccount(mobile, PASSWORD, nickname);
        return mobile;
    }

    /** Logs MOBILE in through DataRepository and keeps it as the current user, as LoginActivity does. */
    public static long logIn() {
        return logIn(MOBILE);
    }

    public static long logIn(String mobile) {
        Response2<Long> response = DataRepository.getInstance().login(mobile, PASSWORD, "").toBlocking().first();
        if (response.code != 0) {
            throw new AssertionError("login failed: " + response.message);
        }
        AppPreferences.getInstance().setCurrentLoginUid(response.data);
        DataRepository.getInstance().setToken(AppPreferences.getInstance().getCurrentUserPrefs().getToken());
        return response.data;
    }

    /**
     * Clicks a view. ButterKnife takes one click per frame (a static flag that a posted runnable
     * resets), and a test that ends before that runnable runs would leave the flag set for the
     * tests after it: it is reset before and after the click.
     */
    public static void click(View view) {
        enableClicks();
        view.performClick();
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

    private static final java.util.List<ActivityController<?>> SCREENS = new java.util.ArrayList<>();

    /**
     * Robolectric.buildActivity, keeping the screen so that the rule of {@link #closeScreens()}
     * closes it after the test.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        SCREENS.add(controller);
        return controller;
    }

    /**
     * A rule closing the screens a test opened with {@link #build}, as Android would at the end: a
     * screen left open keeps what it registered with what outlives the Application under
     * Robolectric (LocalBroadcastManager, the snackbar manager) and would answer the tests after it.
     */
    public static TestRule closeScreens() {
        return new ExternalResource() {
            @Override
            protected void after() {
                for (int i = SCREENS.size() - 1; i >= 0; i--) {
                    ActivityController<?> controller = SCREENS.get(i);
                    if (!controller.get().isDestroyed()) {
                        controller.close();
                    }
                }
                SCREENS.clear();
            }
        };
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

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 s of real time: each round lets
     * 100 ms of the looper's clock pass (so delayed posts run) and gives the IO threads a moment.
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
}
