/*
 * Sets up the app process. onCreate resets the process-wide bus, fetch states and count-down, then
 * stops early in the LeakCanary analyzer process and in non-main processes. After that it
 * initialises preferences, the Realm database, the data repository and the bundled third-party
 * SDKs in a fixed order. For a logged-in user it starts a background Realm cleanup and queues
 * retries of failed feed posts on the DispatchQueue thread. The cleanup removes cached user info,
 * feeds older than 15 days that nothing tracks, and the origin feeds and articles no longer
 * referred to. Timber warnings and errors go to MobclickAgent error reporting.
 */
package com.pribevia.dispatcher;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.baidu.mapapi.SDKInitializer;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Article;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedCheckpoint;
import com.pribevia.dispatcher.data.model.FeedCursor;
import com.pribevia.dispatcher.data.model.FeedPost;
import com.pribevia.dispatcher.data.model.FeedSyncState;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.thirdsdk.JPushHelper;
import com.pribevia.dispatcher.thirdsdk.PrintQueue;
import com.pribevia.dispatcher.thirdsdk.SpeechHelper;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.CountDownManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class KMApp extends MultiDexApplication {
    /**
     * Set at the start of onCreate, so getInstance returns null until the Application has been
     * created.
     */
    private static KMApp instance;

    public static KMApp getInstance() {
        return instance;
    }

    public static Long lastCleanupTime;
    public static String deviceInfo;
    /**
     * Built on the first call and cached in the public static field; synchronized so that
     * concurrent first callers build it only once. Example: " MANUFACTURER/x BOARD/y MODEL/z
     * SUPPORTED_ABIS/[arm64-v8a, armeabi-v7a] ", with a space at each end.
     */
    public static synchronized String getDeviceInfo() {
        if (null == deviceInfo) {
            deviceInfo = " MANUFACTURER/" + Build.MANUFACTURER +
                    " BOARD/" + Build.BOARD +
                    " MODEL/" + Build.MODEL +
                    " SUPPORTED_ABIS/" + getSupportedAbis() + " ";
        }
        return deviceInfo;
    }

    private static String getSupportedAbis() {
        // From Lollipop on, Arrays.toString lists every supported ABI. Older builds only have
        // CPU_ABI and CPU_ABI2, so the bracket form is built by hand and leaves out an empty
        // second value. Example: armeabi-v7a and armeabi give [armeabi-v7a,armeabi], with no space
        // after the comma, unlike Arrays.toString.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                Arrays.toString(Build.SUPPORTED_ABIS) :
                new StringBuilder().append('[').append(Build.CPU_ABI).append(TextUtils.isEmpty(Build.CPU_ABI2) ? "]" : "," + Build.CPU_ABI2 + "]").toString();
    }

    private void initFeedback() {
        com.f.b.b_2.a().d();

        // 设置通用的错误处理接口
        FeedbackAPI.addErrorCallback(new FeedbackErrorCallback() {
            @Override
            public void onError(Context context, String msg, ErrorCode errorCode) {
                Toast.makeText(context, "ErrMsg is: " + msg, Toast.LENGTH_SHORT).show();
            }

        });

        // 关闭SDK的log
        FeedbackAPI.setLogEnabled(false);

        // 添加离开反馈功能的回调
        FeedbackAPI.addLeaveCallback(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Timber.d("FeedbackAPI custom leave callback");
                return null;
            }
        });
        // Called only after the error callback, the log setting and the leave callback are in
        // place.
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Process-wide state starts afresh with the process on a device, once per Application;
        // Robolectric creates an Application for every test in one JVM (and drops the messages
        // left on the main looper, such as the rest of an SMS code count-down).
        RxBus.restart();
        SyncTrigger.resetFetchStates();
        CountDownManager.getInstance().cancel();

        // The resets above run before these process checks, so they happen in every process,
        // including the LeakCanary analyzer and non-main processes.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        // Everything below runs only in the main process; other processes get no logging tree,
        // database or SDK set up here.
        if (!AppUtil.isMainProcess(this)) {
            return;
        }

        // logging and error reporting
        Timber.plant(new ErrorToastTree(getApplicationContext()));

        // customize schema version
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.init(this);
        // A stored schema version other than 4 resets the login uid to -1 and records 4, so the
        // check passes on later starts. The reset happens before isLoggedIn is read further down.
        if (4L != appPrefs.getRealmSchemaVersion()) {
            // reset login uid to -1
            appPrefs.setCurrentLoginUid(-1L);
            // reset schema version
            appPrefs.setRealmSchemaVersion(4L);
        }

        // embedded database
        RealmFactory.init(this);

        DataRepository.getInstance().init(this);

        EMClientHelper.getInstance().init(this);

        // 极光推送初始化
        JPushHelper.getInstance().initialize(this);
        JPushHelper.getInstance().initJPush();

        // weixin
        WxSdkHelper.getInstance().register(this);

        // 埋点统计
        Tracker.getInstance().init(this);

        // 友盟
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 百度地图
        SDKInitializer.initialize(this);

        // 定位
        BaiduLocationHelper.getInstance().initialize(this);
        SpeechHelper.getInstance().initialize(this);
        // 提现初始化
        CashboxManager.getInstance().init(this);
        // 反馈
        initFeedback();
        // 微博SDK 初始化
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",null));
        // fixbug webview cookie
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getApplicationContext());
        }
        // ForegroundTracker.getInstance throws until this call has run in the process.
        ForegroundTracker.init(this);

        // 初始化打印
        if (AppUtil.isAnySdkEnabled() && DeviceUtils.isSunmiP1()) {
            PrintQueue.getInstance().init(this);
        }

        if (AppPreferences.getInstance().isLoggedIn()) {
            // clean up stale cached data
            new CleanupTask().execute(1);

            // Runs on the DispatchQueue thread, not the main thread. Failed feeds and failed
            // business feeds are reset before the publish or like pass that follows starts.
            BackgroundQueue.getInstance().runAtFront(new Runnable() {
                @Override
                public void run() {
                    PublishFeedIntentService.resetFailedFeeds();
                    PublishFeedIntentService.enqueuePublish();

                    BusinessIntentService.resetFailedBusinessFeeds();
                    BusinessIntentService.startLikeBusinessFeed();
                }
            });
        }
    }

    /**
     * doInBackground calls its three delete helpers inside one Realm transaction; each one deletes
     * objects, so it needs a Realm that is already in a write transaction.
     */
    private static class CleanupTask extends AsyncTask<Object, Object, Object> {

        private void deleteStaleFeeds(Realm realm) {
            RealmResults<FeedCursor> cursors = realm.where(FeedCursor.class).findAll();
            RealmResults<FeedCheckpoint> checkpoints = realm.where(FeedCheckpoint.class).findAll();
            RealmResults<FeedSyncState> states = realm.where(FeedSyncState.class).findAll();

            // Each id is kept once through a linear contains check, so collecting n references
            // costs about n squared comparisons.
            List<Long> feedIds = new ArrayList<>();
            for (FeedCursor cursor : cursors) {
                if (!feedIds.contains(cursor.getFeedId())) {
                    feedIds.add(cursor.getFeedId());
                }
            }
            for (FeedCheckpoint checkpoint : checkpoints) {
                if (!feedIds.contains(checkpoint.getFeedId())) {
                    feedIds.add(checkpoint.getFeedId());
                }
            }
            for (FeedSyncState state : states) {
                if (!feedIds.contains(state.getFeedId())) {
                    feedIds.add(state.getFeedId());
                }
            }

            // The cut-off is the current local time minus 15 days, compared with timestamp in
            // milliseconds. Example: an unreferenced feed stamped 16 days ago is deleted, and one
            // stamped 14 days ago is kept.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -15);
            RealmResults<Feed3> feeds;
            // With no referenced ids, the id filter is dropped and every Feed3 older than the
            // cut-off is deleted; in() is built only when there is at least one id.
            if (feedIds.size() > 0) {
                Long[] ids = new Long[feedIds.size()];
                ids = feedIds.toArray(ids);

                feeds = realm.where(Feed3.class)
                        .beginGroup()
                        .not()
                        .in("id", ids)
                        .endGroup()
                        .lessThan("timestamp", calendar.getTimeInMillis())
                        .findAll();
            } else {
                feeds = realm.where(Feed3.class)
                        .lessThan("timestamp", calendar.getTimeInMillis())
                        .findAll();
            }
            // Replies are deleted first because deleting a Feed3 removes only that object, not the
            // replies it links to.
            for (Feed3 feed : feeds) {
                // 级联删除feedReplies
                feed.getFeedReplyList().deleteAllFromRealm();
            }
            Timber.d("====> delete businessFeed size = %1$d", feeds.size());
            feeds.deleteAllFromRealm();
        }

        /**
         * Runs after deleteStaleFeeds in the same transaction, so type 5 Feed3 objects deleted
         * there no longer protect their origin Feed2.
         */
        private void deleteOriginFeeds(Realm realm) {
            RealmResults<PendingFeed> pendingFeeds = realm.where(PendingFeed.class)
                    .equalTo("feedType", 5)
                    .findAll();
            RealmResults<Feed3> feeds = realm.where(Feed3.class)
                    .equalTo("feedType", 5)
                    .findAll();
            RealmResults<FeedPost> posts = realm.where(FeedPost.class)
                    .equalTo("feedType", 5)
                    .isNotNull("originFeed")
                    .findAll();

            List<Long> feedIds = new ArrayList<>();
            for (PendingFeed feed : pendingFeeds) {
                if (!feedIds.contains(feed.getOriginFeedId())) {
                    feedIds.add(feed.getOriginFeedId());
                }
            }
            for (Feed3 feed : feeds) {
                if (!feedIds.contains(feed.getOriginFeedId())) {
                    feedIds.add(feed.getOriginFeedId());
                }
            }
            // The isNotNull filter on originFeed keeps getOriginFeed() from returning null here.
            for (FeedPost post : posts) {
                if (!feedIds.contains(post.getOriginFeed().getFeedId())) {
                    feedIds.add(post.getOriginFeed().getFeedId());
                }
            }

            RealmResults<Feed2> originFeeds;
            // With no ids collected, the id condition is dropped and the query covers every
            // Feed2.
            if (feedIds.size() > 0) {
                Long[] ids = new Long[feedIds.size()];
                ids = feedIds.toArray(ids);

                originFeeds = realm.where(Feed2.class)
                        .not()
                        .in("feedId", ids)
                        .findAll();
            } else {
                originFeeds = realm.where(Feed2.class)
                        .findAll();
            }
            Timber.d("====> delete originBusinessFeed size = %1$d", originFeeds.size());
            originFeeds.deleteAllFromRealm();
        }

        /**
         * Runs last, after both feed deletions, so articles whose type 7 feeds were just removed
         * are deleted too. An Article is kept only if a type 7 Feed3, Feed2 or FeedPost still
         * points to it; with no such reference, every Article is deleted.
         */
        private void deleteFeedArticles(Realm realm) {
            RealmResults<Feed3> feeds = realm.where(Feed3.class)
                    .equalTo("feedType", 7)
                    .isNotNull("article")
                    .findAll();
            RealmResults<Feed2> originFeeds = realm.where(Feed2.class)
                    .equalTo("feedType", 7)
                    .isNotNull("article")
                    .findAll();
            RealmResults<FeedPost> posts = realm.where(FeedPost.class)
                    .equalTo("feedType", 7)
                    .isNotNull("article")
                    .findAll();
            List<Long> articleIds = new ArrayList<>();
            for (Feed3 feed : feeds) {
                if (!articleIds.contains(feed.getArticle().getId())) {
                    articleIds.add(feed.getArticle().getId());
                }
            }
            for (Feed2 feed : originFeeds) {
                if (!articleIds.contains(feed.getArticle().getId())) {
                    articleIds.add(feed.getArticle().getId());
                }
            }
            for (FeedPost post : posts) {
                if (!articleIds.contains(post.getArticle().getId())) {
                    articleIds.add(post.getArticle().getId());
                }
            }

            RealmResults<Article> articles;
            if (articleIds.size() > 0) {
                Long[] ids = new Long[articleIds.size()];
                ids = articleIds.toArray(ids);

                articles = realm.where(Article.class)
                        .not()
                        .in("id", ids)
                        .findAll();
            } else {
                articles = realm.where(Article.class)
                        .findAll();
            }
            Timber.d("====> delete businessFeedArticle size = %1$d", articles.size());
            articles.deleteAllFromRealm();
        }

        @Override
        protected Object doInBackground(Object... params) {
            DataHelper.executeUserTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // delete user info
                    RealmResults<UserInfo> userInfos = realm.where(UserInfo.class).findAll();
                    userInfos.deleteAllFromRealm();

                    // The order matters: stale feeds first, then origin feeds, then articles, so
                    // each step sees the deletions made before it.
                    deleteStaleFeeds(realm);

                    // delete unreferenced origin business feeds
                    deleteOriginFeeds(realm);

                    // delete unreferenced business feed articles
                    deleteFeedArticles(realm);
                }
            });
            return null;
        }
    }

    /**
     * Forwards only WARN and ERROR logs to MobclickAgent error reporting; verbose, debug, info and
     * assert logs are dropped.
     */
    private static class ErrorToastTree extends Timber.Tree {

        /**
         * Holds the application context passed in from onCreate, so the tree keeps no activity
         * alive.
         */
        private Context context;

        ErrorToastTree(Context context) {
            this.context = context;
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }
            // With a throwable, only the throwable is reported and the message is dropped. Without
            // one, a null or empty message is skipped. Example: Timber.w("x") reports "x", while
            // Timber.e(e, "x") reports e.
            if (null != throwable) {
                if (priority == Log.ERROR) {
                    MobclickAgent.reportError(context, throwable);
                } else if (priority == Log.WARN) {
                    MobclickAgent.reportError(context, throwable);
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    if (priority == Log.ERROR) {
                        MobclickAgent.reportError(context, message);
                    } else if (priority == Log.WARN) {
                        MobclickAgent.reportError(context, message);
                    }
                }
            }
        }
    }
}
