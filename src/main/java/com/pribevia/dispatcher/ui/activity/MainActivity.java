package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Advertisement;
import com.pribevia.dispatcher.event.ChangedEvent;
import com.pribevia.dispatcher.event.EnabledEvent;
import com.pribevia.dispatcher.event.MessageEvent;
import com.pribevia.dispatcher.event.SentMessageEvent;
import com.pribevia.dispatcher.event.StatusTextEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.dialog.ScreenAdDialogFragment;
import com.pribevia.dispatcher.ui.fragment.main.BusinessCircleFragment;
import com.pribevia.dispatcher.ui.fragment.main.ConversationListFragment;
import com.pribevia.dispatcher.ui.fragment.main.DiscoveryListFragment;
import com.pribevia.dispatcher.ui.fragment.main.InteractionFragment;
import com.pribevia.dispatcher.ui.fragment.main.MineFragment;

import io.realm.RealmResults;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The main screen: the messages, business circle, discovery and mine tabs. It is a single task;
 * the other screens reach it through the ActivityIntents actions (sign out, switch account, switch
 * tab, open a conversation), which arrive in onCreate or onNewIntent. Without a logged-in user it
 * routes to LoginOrRegisterActivity. The tabs ask it to fetch the store, the user and the tab
 * features, and hear of the results on the bus.
 */
public class MainActivity extends BaseAccountActivity implements InteractionFragment.InteractionListener,
        TabLayout.OnTabSelectedListener {

    public static final String ACTION_SIGN_OUT = "com.pribevia.dispatcher.ACTION_SIGN_OUT";
    public static final String ACTION_SWITCH_ACCOUNT = "com.pribevia.dispatcher.ACTION_SWITCH_ACCOUNT";
    public static final String ACTION_SWITCH_TAB = "com.pribevia.dispatcher.ACTION_SWITCH_TAB";
    public static final String ACTION_OPEN_CONVERSATION = "com.pribevia.dispatcher.ACTION_OPEN_CONVERSATION";

    /**
     * Tab order: switchMainTabIntent(1) shows the business circle.
     */
    private static final int[] TAB_LABELS = {R.string.main_tab_message, R.string.main_tab_business_circle,
            R.string.main_tab_discovery, R.string.main_tab_mine};

    private TabLayout mTabs;

    private boolean fetchingStore;
    private boolean fetchingStoreFeatures;
    private boolean fetchingDiscoveryFeatures;
    private boolean fetchingUserInfo;
    private boolean inFront;

    @Override
    protected boolean isLoginRequired() {
        // Without a user this screen hands over to LoginOrRegisterActivity itself.
        return AppPreferences.getInstance().isLoggedIn();
    }

    @Override
    protected boolean isBackButtonEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivity(ActivityIntents.loginOrRegisterIntent());
            finish();
            return;
        }
        if (ACTION_SIGN_OUT.equals(getIntent().getAction())) {
            // No tab is built for a user who is leaving.
            signOut();
            return;
        }
        setContentView(R.layout.activity_main);
        mTabs = (TabLayout) findViewById(R.id.tabs_main);
        for (int label : TAB_LABELS) {
            mTabs.addTab(mTabs.newTab().setText(label), false);
        }
        mTabs.addOnTabSelectedListener(this);
        subscribeLoginEvents();
        subscribeCardMessages();

        int index = savedInstanceState != null ? savedInstanceState.getInt("MAIN_TAB_INDEX") : 0;
        mTabs.getTabAt(index).select();
        onConversationsChanged();

        fetchStore();
        fetchUserInfo();
        fetchStoreFeatures();
        fetchDiscoveryFeatures();
        fetchFeedsNotifyCount();
        BusinessIntentService.startFetchScreenAd();
        showScreenAd();

        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivity(ActivityIntents.loginOrRegisterIntent());
            finish();
        } else if (ACTION_SWITCH_ACCOUNT.equals(intent.getAction())) {
            // The tabs hold the previous account's data: build them again for the current user.
            recreate();
        } else {
            handleAction(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTabs != null) {
            outState.putInt("MAIN_TAB_INDEX", mTabs.getSelectedTabPosition());
        }
    }

    private void handleAction(Intent intent) {
        String action = intent.getAction();
        if (ACTION_SIGN_OUT.equals(action)) {
            signOut();
        } else if (ACTION_SWITCH_TAB.equals(action)) {
            int index = intent.getIntExtra("MAIN_TAB_INDEX", 0);
            if (index >= 0 && index < mTabs.getTabCount()) {
                mTabs.getTabAt(index).select();
            }
        } else if (ACTION_OPEN_CONVERSATION.equals(action)) {
            mTabs.getTabAt(0).select();
            startActivity(ActivityIntents.conversationIntent().putExtras(intent));
        }
    }

    /**
     * SettingActivity has already logged out on the server and cleared the token, the session
     * cache and the push alias.
     */
    private void signOut() {
        EMClient.getInstance().logout(true);
        AppPreferences.getInstance().setCurrentLoginUid(0);
        startActivity(ActivityIntents.loginOrRegisterIntent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFront = false;
    }

    /**
     * The cards of the messages EMClientHelper hands on (a new member or an online payment, a
     * face-recognition payment) open over this screen while it is in front.
     */
    private void subscribeCardMessages() {
        subscribeEvent(SentMessageEvent.class, new Action1<SentMessageEvent>() {
            @Override
            public void call(SentMessageEvent event) {
                if (inFront) {
                    startActivity(ActivityIntents.vipCardIntent(MainActivity.this, event.message));
                }
            }
        });
        subscribeEvent(MessageEvent.class, new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                if (inFront) {
                    startActivity(ActivityIntents.faceRecognitionIntent(MainActivity.this, event.message));
                }
            }
        });
    }

    /**
     * Shows the full-screen ad that BusinessIntentService keeps in the user's realm, once, as soon
     * as one is within its time and has not been seen and closed (ScreenAdDialogFragment then
     * stops it).
     */
    private void showScreenAd() {
        long now = System.currentTimeMillis();
        addSubscriptions(false, getUserRealm().where(Advertisement.class).equalTo("canShow", true)
                .lessThan("startTime", now).greaterThan("endTime", now).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<Advertisement>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Advertisement> ads) {
                        return ads.isLoaded() && !ads.isEmpty() && !getSupportFragmentManager().isStateSaved();
                    }
                }).first().subscribe(new Action1<RealmResults<Advertisement>>() {
                    @Override
                    public void call(RealmResults<Advertisement> ads) {
                        ScreenAdDialogFragment.newInstance(ads.first().getId()).show(getSupportFragmentManager(), "screen_ad");
                    }
                }));
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new ConversationListFragment();
            case 1:
                return new BusinessCircleFragment();
            case 2:
                return new DiscoveryListFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabs.getTabCount(); i++) {
            Fragment fragment = fm.findFragmentByTag("main_tab_" + i);
            if (i == tab.getPosition()) {
                if (fragment == null) {
                    transaction.add(R.id.view_main_content, createTab(i), "main_tab_" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Runs one fetch of DataRepository (each saves its result in Realm and reports through a
     * Response2), then posts the event that the tab listens for.
     */
    private void fetch(Observable<Response2<Boolean>> request, final Subscriber<Response2<Boolean>> done) {
        addSubscriptions(false, request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done));
    }

    // InteractionFragment.InteractionListener

    @Override
    public void onConversationsChanged() {
        int unread = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unread += conversation.getUnreadMsgCount();
        }
        mTabs.getTabAt(0).setText(unread > 0 ? getString(R.string.main_tab_message_unread, unread)
                : getString(R.string.main_tab_message));
    }

    @Override
    public boolean isFetchingStore() {
        return fetchingStore;
    }

    @Override
    public void fetchStore() {
        fetchingStore = true;
        fetch(getDataRepository().fetchStoreInfo(), new Subscriber<Response2<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "fetchStore onError = %1$s", e.getLocalizedMessage());
                fetchingStore = false;
                postEvent(new StatusTextEvent(false, e.getLocalizedMessage()));
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                fetchingStore = false;
                postEvent(new StatusTextEvent(0 == response.code, response.message));
            }
        });
    }

    @Override
    public boolean isFetchingStoreFeatures() {
        return fetchingStoreFeatures;
    }

    @Override
    public void fetchStoreFeatures() {
        fetchingStoreFeatures = true;
        fetch(getDataRepository().fetchStoreTabs(), new Subscriber<Response2<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "fetchStoreFeatures onError = %1$s", e.getLocalizedMessage());
                fetchingStoreFeatures = false;
                postEvent(new EnabledEvent(false));
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                fetchingStoreFeatures = false;
                postEvent(new EnabledEvent(0 == response.code));
            }
        });
    }

    @Override
    public boolean isFetchingDiscoveryFeatures() {
        return fetchingDiscoveryFeatures;
    }

    @Override
    public void fetchDiscoveryFeatures() {
        fetchingDiscoveryFeatures = true;
        fetch(getDataRepository().fetchDiscoveryTabs(), new Subscriber<Response2<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "fetchDiscoveryFeatures onError = %1$s", e.getLocalizedMessage());
                fetchingDiscoveryFeatures = false;
                postEvent(new ChangedEvent(false));
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                fetchingDiscoveryFeatures = false;
                postEvent(new ChangedEvent(0 == response.code));
            }
        });
    }

    /**
     * The profile is saved on the current user, whose change listener updates the tabs.
     */
    @Override
    public void fetchUserInfo() {
        fetchingUserInfo = true;
        fetch(getDataRepository().fetchBusinessmanProfile(AppPreferences.getInstance().getCurrentLoginUid()),
                new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchUserInfo onError = %1$s", e.getLocalizedMessage());
                        fetchingUserInfo = false;
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        fetchingUserInfo = false;
                    }
                });
    }

    /**
     * The count of new notices on the user's feeds, saved where the business circle's banner reads it.
     */
    private void fetchFeedsNotifyCount() {
        fetch(getDataRepository().fetchFeedsNotifyCount(), new Subscriber<Response2<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "fetchFeedsNotifyCount onError = %1$s", e.getLocalizedMessage());
            }

            @Override
            public void onNext(Response2<Boolean> response) {
            }
        });
    }

    @Override
    public boolean onHotClick() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        return fetchingStore || fetchingStoreFeatures || fetchingDiscoveryFeatures || fetchingUserInfo;
    }

    @Override
    public boolean isFeedListVisible() {
        return mTabs.getSelectedTabPosition() == 1;
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onTabReselected() {
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
