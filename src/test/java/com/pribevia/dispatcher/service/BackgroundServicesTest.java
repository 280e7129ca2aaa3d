/*
 * Starts ApiServer once for the class, points the dispatcher.api.url system property at it, and
 * replaces Rx's io and Android main-thread schedulers with immediate ones before each test, so
 * repository calls and service jobs run on the calling thread. A test logs in through
 * DataRepository, seeds Realm or the server, runs one service or intent service directly through
 * Robolectric, then refreshes the current user's Realm and checks what the job wrote there or on
 * the server. The property and the scheduler hooks are put back afterwards, so later test classes
 * find their former state.
 */
package com.pribevia.dispatcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedPhoto;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.model.TimedRedirect;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The background jobs on the server stand-in: BusinessService syncs the store's goods into Realm,
 * PublishFeedIntentService publishes a queued feed with its photo, CommonIntentService keeps the
 * splash ad, and BusinessIntentService sends a queued like. The io and main-thread
 * schedulers run in place, so each job is done when its start call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Shared by all tests: started in startServer, stopped in stopServer.
     */
    private static ApiServer server;
    /**
     * The property's value before this class ran, restored in stopServer; null means it was unset.
     */
    private static String otherUrl;
    /**
     * The current user's Realm opened by logIn; it stays null in tests that never log in, which
     * tearDown checks.
     */
    private Realm realm;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        otherUrl = System.getProperty("dispatcher.api.url");
        System.setProperty("dispatcher.api.url", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // With no earlier value the property is cleared, since System.setProperty rejects a null
        // value.
        if (otherUrl == null) {
            System.clearProperty("dispatcher.api.url");
        } else {
            System.setProperty("dispatcher.api.url", otherUrl);
        }
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // The plugins take one schedulers hook only and throw on a second registration, so any
        // earlier hook is cleared first.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps the main-thread scheduler it made first: made again, it takes the hook.
        AndroidSchedulers.reset();
        DataRepository.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (realm != null) {
            realm.close();
        }
        // Resetting the RxJava hooks, the Android plugins and AndroidSchedulers puts the real
        // schedulers back for later tests and classes.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    private void logIn(String mobile) {
        // The account name is 店主 followed by the mobile from index 7 on: "13700000001" gives
        // "0001".
        server.accounts.addAccount(mobile, "secret", "店主" + mobile.substring(7));
        DataRepository repository = DataRepository.getInstance();
        // The login response's data is the user id, used to look up the user that the login stored
        // in the app Realm.
        Response2<Long> login = repository.login(mobile, "secret", "device-1").toBlocking().first();
        Realm appRealm = RealmFactory.getAppRealm();
        UserInfo3 user = appRealm.where(UserInfo3.class).equalTo("id", login.data).findFirst();
        AppPreferences.getInstance().setCurrentLoginUid(user.getId());
        repository.setToken(user.getToken());
        repository.setUserType(user.getUserType());
        // The app Realm is closed here; the current-user Realm is opened last, once the uid names
        // the current user, and kept for the test.
        appRealm.close();
        realm = RealmFactory.getCurrentUserRealm();
    }

    @Test
    public void fetchGoodsActionSyncsTheStoresGoodsIntoRealm() {
        logIn("13700000001");
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", "晨光水果店");
        DataRepository.getInstance().registerStore(store).toBlocking().first();
        DataRepository.getInstance().publishGood("苹果", "6.5", Collections.<Integer>emptyList(), "8", 0)
                .toBlocking().first();

        // startCommand(0, 1) passes no flags and start id 1; with the immediate schedulers the
        // sync is done when it returns.
        Robolectric.buildService(BusinessService.class,
                new Intent("com.pribevia.dispatcher.ACTION_FETCH_GOODS")).create().startCommand(0, 1);

        // refresh lets this Realm see what the service committed.
        realm.refresh();
        Goods goods = realm.where(Goods.class).equalTo("goodName", "苹果").findFirst();
        assertEquals(6.5, goods.getPrice(), 0.001);
        // The original price 8 comes from the "8" passed to publishGood.
        assertEquals(8, goods.getOriginalPrice(), 0.001);
        assertTrue(AppPreferences.getInstance().getCurrentUserPrefs().getGoodVersion() > 0);
    }

    @Test
    public void publishActionUploadsThePhotoAndPublishesTheQueuedFeed() throws IOException {
        logIn("13700000002");
        File photo = File.createTempFile("feed", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        realm.beginTransaction();
        // Queues a feed with status 0 and one photo pointing at the local file, for the service to
        // upload and publish.
        PendingFeed pending = realm.createObject(PendingFeed.class, UUID.randomUUID().toString());
        pending.setContent("新品上架 #春季#");
        pending.setFeedType(1);
        pending.setStatus(0);
        pending.setTimestamp(System.currentTimeMillis());
        FeedPhoto feedPhoto = new FeedPhoto();
        feedPhoto.setIndex(0);
        feedPhoto.setLocalPath(photo.getPath());
        RealmList<FeedPhoto> photos = new RealmList<>();
        photos.add(feedPhoto);
        pending.setPhotos(photos);
        realm.commitTransaction();

        Robolectric.buildIntentService(PublishFeedIntentService.class,
                new Intent("com.pribevia.dispatcher.ACTION_PUBLISH_BUSINESS_FEED")).create().handleIntent();

        realm.refresh();
        PendingFeed published = realm.where(PendingFeed.class).findFirst();
        // The service leaves the feed at status 4, and the photo's url now starts with the
        // server's URL, showing the file was uploaded.
        assertEquals(4, published.getStatus());
        assertTrue(published.getPhotos().get(0).getUrl().startsWith(server.getUrl()));
        Response2<Integer> headlines = DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0)
                .toBlocking().first();
        // The headlines data reads 1: the queued feed was published.
        assertEquals(Integer.valueOf(1), headlines.data);
    }

    @Test
    public void fetchSplashAdActionKeepsTheAdTheSplashScreenShows() {
        server.configs.addSplashAd("开业酬宾", server.getUrl() + "ads/open.png", server.getUrl() + "pages/open", 5, 3);

        Robolectric.buildIntentService(CommonIntentService.class,
                new Intent("com.pribevia.dispatcher.ACTION_FETCH_SPLASH_AD")).create().handleIntent();

        Realm appRealm = RealmFactory.getAppRealm();
        TimedRedirect splash = appRealm.where(TimedRedirect.class).findFirst();
        assertEquals(server.getUrl() + "ads/open.png", splash.realmGet$url());
        assertEquals(server.getUrl() + "pages/open", splash.realmGet$redirectUrl());
        // The display time kept is the 5 passed to addSplashAd.
        assertEquals(5, splash.realmGet$seconds());
        appRealm.close();
    }

    @Test
    public void likeActionSendsTheQueuedLikeAndDropsItFromTheQueue() {
        logIn("13700000003");
        DataRepository repository = DataRepository.getInstance();
        Map<String, Object> feed = new HashMap<>();
        feed.put("text_detail", "今日特价");
        repository.publishFeed(feed, Collections.<String>emptyList()).toBlocking().first();
        repository.fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        realm.refresh();
        // Publishing and then fetching the headlines puts the feed into Realm, which gives its id
        // for the like.
        long feedId = realm.where(Feed3.class).findFirst().getId();
        realm.beginTransaction();
        PendingReply like = realm.createObject(PendingReply.class, UUID.randomUUID().toString());
        like.setFeedId(feedId);
        like.setFeedType(2);
        like.setFeedBrief("今日特价");
        like.setAction(2);
        like.setStatus(0);
        like.setTimestamp(System.currentTimeMillis());
        realm.commitTransaction();

        Robolectric.buildIntentService(BusinessIntentService.class,
                new Intent("com.pribevia.dispatcher.ACTION_LIKE_BUSINESS_FEED")).create().handleIntent();

        realm.refresh();
        // The sent like is gone from the queue, and the server's favour list for the feed reads 1.
        assertEquals(0, realm.where(PendingReply.class).count());
        Response2<Integer> likes = repository.fetchFeedFavorList(feedId, 1, 20).toBlocking().first();
        assertEquals(Integer.valueOf(1), likes.data);
    }
}
