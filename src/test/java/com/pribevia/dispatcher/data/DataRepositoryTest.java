/*
 * One ApiServer is started for the class, and the "dispatcher.api.url" system property is pointed
 * at it; its earlier value is restored at the end. Every test calls init on the DataRepository
 * singleton again, so the repository takes up the current URL. The logIn helper logs in through
 * the repository, reads the stored UserInfo3 from the app realm, and hands its id, token and user
 * type to AppPreferences and the repository, so later calls act as that account. The bus tests
 * subscribe, let a ProgramHost run, and then idle the main looper before they count events.
 */
package com.pribevia.dispatcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.api2.PageSyncInfo;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.FollowStatusEvent;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.observers.TestSubscriber;
import server.ApiServer;

/**
 * The rules of DataRepository that the screens rest on, against the server stand-in on this
 * machine: server refusals, an expired token, a follow told to the screens, a server that cannot
 * be reached, the goods sync version.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * Shared by all tests of the class, so accounts added in one test stay for the rest, and each
     * test uses a mobile number of its own.
     */
    private static ApiServer server;
    /**
     * The property's value from before the class ran; it is null when the property was unset.
     */
    private static String otherUrl;
    /**
     * Every Realm opened through appRealm or userRealm, kept so that closeRealms can close each
     * one after the test.
     */
    private final List<Realm> realms = new ArrayList<>();
    private DataRepository repository;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // The old value is read before setProperty overwrites it, or it could not be restored.
        otherUrl = System.getProperty("dispatcher.api.url");
        System.setProperty("dispatcher.api.url", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // System.setProperty throws on a null value, so an unset property is cleared instead.
        if (otherUrl == null) {
            System.clearProperty("dispatcher.api.url");
        } else {
            System.setProperty("dispatcher.api.url", otherUrl);
        }
    }

    @Before
    public void setUp() {
        // The repository is a singleton and keeps state between tests, so init is called again
        // each time. The unreachable-server test relies on this: it changes the URL and calls init
        // itself.
        repository = DataRepository.getInstance();
        repository.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeRealms() {
        for (Realm realm : realms) {
            realm.close();
        }
    }

    /**
     * Each call opens a new realm instance, and recording it is what gets it closed.
     */
    private Realm appRealm() {
        Realm realm = RealmFactory.getAppRealm();
        realms.add(realm);
        return realm;
    }

    private Realm userRealm() {
        Realm realm = RealmFactory.getCurrentUserRealm();
        realms.add(realm);
        return realm;
    }

    /** Logs the account in through the repository as LoginActivity does after a successful login. */
    private UserInfo3 logIn(String mobile, String password) {
        // The server's description is the failure message, and on success data holds the account
        // id that is looked up next.
        Response2<Long> response = repository.login(mobile, password, "device-1").toBlocking().first();
        assertEquals(response.describe(), 0, response.code);
        UserInfo3 user = appRealm().where(UserInfo3.class).equalTo("id", response.data).findFirst();
        // The current uid is set first, because getCurrentUserRealm and getCurrentUserPrefs in the
        // tests then refer to this account.
        AppPreferences.getInstance().setCurrentLoginUid(user.getId());
        repository.setToken(user.getToken());
        repository.setUserType(user.getUserType());
        return user;
    }

    @Test
    public void refusedRequestsReachTheSubscriberWithTheServersMessage() {
        server.accounts.addAccount("13900000002", "secret2", "小李");

        Response2<Long> wrongPassword = repository.login("13900000002", "wrong", "device-1").toBlocking().first();
        assertEquals(ApiServer.FAILED, wrongPassword.code);
        assertEquals("密码错误", wrongPassword.message);
        // A refused login still carries data, as 0 rather than null.
        assertEquals(Long.valueOf(0), wrongPassword.data);

        logIn("13900000002", "secret2");
        // No store was opened, so saving store settings is refused and the screen gets false.
        Map<String, Object> settings = new HashMap<>();
        settings.put("shop_hours", "08:00,20:00");
        Response<Boolean> saved = repository.modifyStoreSettings(settings).toBlocking().first();
        assertEquals(ApiServer.FAILED, saved.code);
        assertFalse(saved.data);
        assertEquals("您还没有开通店铺", saved.message);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsMarksTheLoginInvalidAndTellsTheScreens() {
        // The id is kept so that dropTokens can void this account's token later.
        long uid = server.accounts.addAccount("13900000003", "secret3", "小张");
        logIn("13900000003", "secret3");
        final List<String> told = new ArrayList<>();
        // the host waits until the bus has taken the listener on (it does so on a computation thread)
        ProgramHost host = new ProgramHost();
        Subscription subscription = RxBus.getInstance().subscribe(LoginLostEvent.class, new Action1<LoginLostEvent>() {
            @Override
            public void call(LoginLostEvent event) {
                told.add(event.message);
            }
        });
        // Running the host lets the subscription be in place before any event is posted, or the
        // event could be missed.
        host.run(100);

        // Another login elsewhere replaces the token.
        server.accounts.dropTokens(uid);
        // Any call that needs the token would do here; the result code and the side effects are
        // what count.
        Response2<Integer> count = repository.fetchFollowingCount().toBlocking().first();
        // The bus hands its events over on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        subscription.unsubscribe();

        assertEquals(DataRepository.CODE_TOKEN_INVALID, count.code);
        // The invalid token is recorded in the user's preferences, and exactly one LoginLostEvent
        // goes out.
        assertFalse(AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid());
        assertEquals(1, told.size());
    }

    @Test
    public void aFollowIsStoredOnTheProfileAndToldToTheScreens() {
        long other = server.accounts.addAccount("13900000006", "secret6", "老周");
        server.accounts.addAccount("13900000007", "secret7", "小吴");
        logIn("13900000007", "secret7");
        // The profile is fetched before the follow, and the assertion below reads this account's
        // UserCache row from the user realm.
        repository.fetchBusinessmanProfile(other).toBlocking().first();
        final List<FollowStatusEvent> told = new ArrayList<>();
        // the host waits until the bus has taken the listener on (it does so on a computation thread)
        ProgramHost host = new ProgramHost();
        Subscription subscription = RxBus.getInstance().subscribe(FollowStatusEvent.class, new Action1<FollowStatusEvent>() {
            @Override
            public void call(FollowStatusEvent event) {
                told.add(event);
            }
        });
        host.run(100);

        Response2<Boolean> followed = repository.followBusiness(other, true).toBlocking().first();
        shadowOf(Looper.getMainLooper()).idle();
        subscription.unsubscribe();

        assertEquals(0, followed.code);
        // A from-subscribe status of 1 marks the followed account on its cached profile.
        assertEquals(1, userRealm().where(UserCache.class).equalTo("uid", other).findFirst().getFromSubscribeStatus());
        assertEquals(1, told.size());
        assertEquals(other, told.get(0).uid);
        assertTrue(told.get(0).subscribed && told.get(0).succeeded);
    }

    @Test
    public void aServerThatCannotBeReachedEndsInOnError() {
        // Starting a server and stopping it at once yields a URL that nothing listens on.
        ApiServer closed = ApiServer.start();
        closed.stop();
        System.setProperty("dispatcher.api.url", closed.getUrl());
        try {
            repository.init(RuntimeEnvironment.getApplication());
            TestSubscriber<Response2<Long>> subscriber = new TestSubscriber<>();
            // The subscriber is used, not toBlocking, so that the error is recorded instead of
            // thrown. The asserts follow straight after, so login must fail before subscribe
            // returns.
            repository.login("13900000004", "secret4", "device-1").subscribe(subscriber);
            subscriber.assertNoValues();
            assertEquals(1, subscriber.getOnErrorEvents().size());
            assertTrue(subscriber.getOnErrorEvents().get(0) instanceof ConnectException);
        } finally {
            // The URL is restored even when an assertion fails, and the next setUp's init takes it
            // up again.
            System.setProperty("dispatcher.api.url", server.getUrl());
        }
    }

    @Test
    public void goodsSyncKeepsTheVersionReachedSoTheNextSyncBringsOnlyChanges() {
        server.accounts.addAccount("13900000005", "secret5", "小赵");
        logIn("13900000005", "secret5");
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", "小赵杂货店");
        // A store is registered first; the first test shows that store calls are refused for an
        // account without one.
        assertTrue(repository.registerStore(store).toBlocking().first().data);
        assertEquals(0, repository.publishGood("酱油", "9.9", Collections.<Integer>emptyList(), "12", 0)
                .toBlocking().first().code);

        UserPreferences prefs = AppPreferences.getInstance().getCurrentUserPrefs();
        // The first sync starts from the saved version, comes back full (is_full 1), and saves the
        // version it reached.
        Response2<PageSyncInfo> first = repository.fetchGoods(prefs.getGoodVersion()).toBlocking().first();
        assertEquals(1, first.data.is_full);
        assertEquals(first.data.version, prefs.getGoodVersion());
        Goods goods = userRealm().where(Goods.class).equalTo("goodName", "酱油").findFirst();
        assertEquals(9.9, goods.getPrice(), 0.001);

        // Starting from the saved version, the sync brings 0 items and the version stays the same.
        Response2<PageSyncInfo> again = repository.fetchGoods(prefs.getGoodVersion()).toBlocking().first();
        assertEquals(0, again.data.total_num);
        assertEquals(first.data.version, again.data.version);
    }
}
