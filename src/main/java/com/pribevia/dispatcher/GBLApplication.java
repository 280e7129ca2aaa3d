/*
 * Application subclass that publishes itself through a static instance and, in onCreate, starts
 * the push, map, analytics, sharing, speech and crash-reporting libraries, then restores the saved
 * user. The static instance, the main-thread Handler and the ActivityStack reference are set only
 * in onCreate, so getInstance, getMainHandler and getDataCenter return null if called before the
 * platform runs it. A small, lazily created string map lets callers hand values across screens
 * with putExtra and removeExtra.
 */
package com.pribevia.dispatcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.pribevia.dispatcher.analytics.AnalyticsManager;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.helper.ShareHelper;
import com.pribevia.dispatcher.net.ApiConfig;
import com.pribevia.dispatcher.util.CashboxManager;
import com.pribevia.dispatcher.util.CustomerLookup;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.update.UpdateConfig;

import java.util.HashMap;

public class GBLApplication extends MultiDexApplication {

    private static GBLApplication instance;
    private HashMap<String, Object> cache;
    private AppSession appSession;
    private ActivityStack dataCenter = null;

    private Handler mainHandler;
    private HashMap<String, String> extras;

    /**
     * Opens a private preferences file named after the decimal id, so id 42 uses the file "42". It
     * goes through getInstance, so onCreate must already have run.
     */
    public static SharedPreferences getPreferencesById(long id) {
        return getInstance().getSharedPreferences(String.valueOf(id),
                Context.MODE_PRIVATE);
    }

    /**
     * The session exists from construction, earlier than every field that is set in onCreate.
     */
    public GBLApplication() {
        appSession = new AppSession();
    }

    public static final GBLApplication getInstance() {
        return instance;
    }

    /**
     * Push is always initialised, but it is resumed only when IdentityManager reports a logged-in
     * user.
     */
    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if (IdentityManager.getInstance().isLogin(this)) {
            JPushInterface.resumePush(getApplicationContext());
        }

    }

    /**
     * Returns "" only when putExtra has never been called. Once the map exists, a missing key
     * gives null from HashMap.remove. Removing the value means each stored value can be read only
     * once.
     */
    public String removeExtra(String key) {
        return extras == null ? "" : extras.remove(key);
    }

    /**
     * The map is created on first use with a small initial capacity.
     */
    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<String, String>(3);
        }
        extras.put(key, value);
    }

    public ActivityStack getDataCenter() {
        return dataCenter;
    }

    public AppSession getAppSession() {
        return appSession;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate() {
        super.onCreate();

        // Bound to the main looper, so Runnables posted through getMainHandler run on the UI
        // thread, whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());

        instance = this;
        dataCenter = ActivityStack.getInstance();
        cache = new HashMap<String, Object>();
        initPush();

        UpdateConfig.setDebug(false);

        SDKInitializer.initialize(this);

        TCAgent.init(this);

        ShareHelper.INSTANCE.init(getApplicationContext());

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

        CrashReporter.getInstance().init(this);

        CustomerLookup.init(this);

        AnalyticsManager.getInstance().init(this);

        // 账户初始化数据库
        UserInfo userInfo = AccountManager.getInstance().loadUser(this);
        // The database and the API user info are set up only when a saved user exists; otherwise
        // both are left untouched here.
        if (userInfo != null) {
            DatabaseManager.getInstance().init(this);
            ApiConfig.getInstance().setUserInfo(userInfo);
        }

        CashboxManager.getInstance().init(this);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Log.i("ArmisiFamilyApplication", "MMClear");
        } catch (Exception e) {
            Log.i("ArmisiFamilyApplication", "MMClear err:" + e);
        }
    }

}
