/*
 * Shows the "mine" tab: a toolbar with a settings item, a swipe-refresh list of ShopTab features
 * without the 'set_up' tag, and an unread count. onCreate builds the adapter and starts three
 * Realm subscriptions: the features, unread UserProfile rows and unread ContactSession rows. It
 * also adds two bus subscriptions that only recompute the refresh spinner. Fetching is left to the
 * listener, and results are read back from the user Realm. Item clicks map a tab's type and tag to
 * a web page or a native screen.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ContactSession;
import com.pribevia.dispatcher.data.model.ShopTab;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.model.UserProfile;
import com.pribevia.dispatcher.event.EnabledEvent;
import com.pribevia.dispatcher.event.StatusTextEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.MineAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.util.DiskCacheKey;

import io.realm.RealmResults;
import rx.functions.Action1;
import rx.functions.Func1;
import timber.log.Timber;

public class MineFragment extends InteractionFragment implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener, MineAdapter.MineActionListener, OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.list_mine_features)
    RecyclerView mListMineFeatures;

    private MineAdapter adapter;
    /**
     * The two counts are stored separately because each Realm query updates only its own count.
     * The adapter always receives their sum.
     */
    private int unreadBusinessmen;
    private int unreadCustomers;

    /**
     * findAllAsync results can emit before they are loaded, and the filter drops those emissions.
     * Each loaded emission stores this count and pushes the combined total. For example, 3 unread
     * profiles plus 2 unread sessions give 5, whichever query emits last.
     */
    private void loadNewBusinessmanCount() {
        addCancelableSubscription(getUserRealm().where(UserProfile.class).equalTo("unread", Boolean.valueOf(true)).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<UserProfile>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserProfile> results) {
                        return results.isLoaded();
                    }
                }).subscribe(new Action1<RealmResults<UserProfile>>() {
                    @Override
                    public void call(RealmResults<UserProfile> results) {
                        unreadBusinessmen = results.size();
                        Timber.d("loadNewBusinessmanCount count = %1$d", unreadBusinessmen);
                        adapter.setUnreadCount(unreadCustomers + unreadBusinessmen);
                    }
                }));
    }

    private void loadNewCustomerCount() {
        addCancelableSubscription(getUserRealm().where(ContactSession.class).equalTo("unread", Boolean.valueOf(true)).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<ContactSession>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ContactSession> results) {
                        return results.isLoaded();
                    }
                }).subscribe(new Action1<RealmResults<ContactSession>>() {
                    @Override
                    public void call(RealmResults<ContactSession> results) {
                        unreadCustomers = results.size();
                        Timber.d("loadNewCustomersCount count = %1$d", unreadCustomers);
                        adapter.setUnreadCount(unreadCustomers + unreadBusinessmen);
                    }
                }));
    }

    /**
     * Every change to the ShopTab rows other than 'set_up' replaces the adapter items. onItemClick
     * later reads those items back by position through adapter.getTab.
     */
    private void loadStoreFeatures() {
        addCancelableSubscription(getUserRealm().where(ShopTab.class)
                .notEqualTo("tabTag", "set_up").findAll().asObservable().filter(new Func1<RealmResults<ShopTab>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ShopTab> results) {
                        return results.isLoaded();
                    }
                }).subscribe(new Action1<RealmResults<ShopTab>>() {
                    @Override
                    public void call(RealmResults<ShopTab> results) {
                        Timber.d("loadStoreFeatures count = %1$d", results.size());
                        adapter.setItems(results);
                    }
                }));
    }

    /**
     * The spinner shows while either the store features or the store are being fetched. isVisible
     * is false when there is no view, so the unbound fields are never touched.
     */
    private void updateRefreshing() {
        if (this.isVisible()) {
            boolean refreshing = this.listener.isFetchingStoreFeatures() || listener.isFetchingStore();
            mViewSwipeRefresh.setRefreshing(refreshing);
        }
    }

    @Override
    protected void onUserChanged(UserInfo3 userInfo) {
        super.onUserChanged(userInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 'web' tabs open their url, or nothing if the url is empty. 'native' tabs map tag to flag to
     * intent; for example, 'album' gives flag 1, which opens the current user's business timeline.
     * An unknown tag leaves the flag at -1, and any other tab type leaves the intent null. Both
     * cases end in the not-supported snackbar.
     */
    @Override
    public void onItemClick(View view, int position) {
        ShopTab shopTab = adapter.getTab(position);
        final String tabName = shopTab.getTabName();
        postBusMessage("点击-我的-" + tabName);
        Intent targetIntent = null;
        String tabType = shopTab.getTabType();
        if ("web".equals(tabType)) {
            String tabUrl = shopTab.getTabUrl();
            targetIntent = !TextUtils.isEmpty(tabUrl) ? ActivityIntents.webPageIntent(tabUrl, tabName,
                    shopTab.getShareType() == 1 ? true : false) : null;
        } else if ("native".equals(tabType)) {
            int flag = -1;
            String tabTag = shopTab.getTabTag();
            switch (tabTag) {
                case "contacts":
                    flag = 0;
                    break;
                case "album":
                    flag = 1;
                    break;
                case "fans":
                    flag = 2;
                    break;
                case "store_status":
                    flag = 3;
                    break;
                case "goods_manage":
                    flag = 4;
                    break;
                case "order_manage":
                    flag = 5;
                    break;
                case "bluekey":
                    flag = 6;
                    break;
            }
            switch (flag) {
                case 0: {
                    targetIntent = ActivityIntents.contactsIntent();
                    break;
                }
                case 1: {
                    targetIntent = ActivityIntents.businessTimelineIntent(getCurrentUser().getId());
                    break;
                }
                case 2: {
                    targetIntent = ActivityIntents.customerStatisticsIntent();
                    break;
                }
                case 3: {
                    targetIntent = ActivityIntents.storeSettingsIntent();
                    break;
                }
                case 4: {
                    targetIntent = ActivityIntents.goodManagementIntent();
                    break;
                }
                case 5: {
                    targetIntent = ActivityIntents.orderManagementIntent();
                    break;
                }
                case 6: {
                    targetIntent = ActivityIntents.printerSettingIntent();
                    break;
                }
            }
        }
        if (targetIntent != null) {
            startActivity(targetIntent);
        } else {
            Snackbar.make(mViewSwipeRefresh, R.string.msg_feature_app_not_support, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPersonalSettingClick() {
        // Request code 2 is the one onActivityResult matches to refetch data when this screen
        // returns OK.
        startActivityForResult(ActivityIntents.personalSettingIntent(), 2);
    }

    @Override
    public void onActionClick() {
        startActivity(ActivityIntents.webPageIntent("https://b.store.example/index.php/Mall/InviteStore/coupon"));
    }

    /**
     * The DiskCacheKey count is incremented on every pull, even when nothing is fetched. The three
     * fetches start only when neither the store nor the features fetch is already running, so
     * repeated pulls don't duplicate requests. The spinner then follows the bus events through
     * updateRefreshing.
     */
    @Override
    public void onRefresh() {
        DiskCacheKey.incrementCount();
        if (!listener.isFetchingStoreFeatures() && !listener.isFetchingStore()) {
            listener.fetchStore();
            listener.fetchUserInfo();
            listener.fetchStoreFeatures();
        }
    }

    /**
     * Only an OK result for request 2 triggers the refetch. listener is checked for null before
     * use, and updateRefreshing then shows the spinner from the current fetch flags.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 2: {
                    if (listener != null) {
                        listener.fetchUserInfo();
                        listener.fetchDiscoveryFeatures();
                        updateRefreshing();
                    }
                    break;
                }
            }
        }
    }

    /**
     * MineAdapter has a setListener overload for each listener interface, so the casts select
     * which role this fragment is registered for. The bus event payloads are only logged; the
     * events just cue a spinner update.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MineAdapter(this, getCurrentUser());
        adapter.setListener((OnItemClickListener) this);
        adapter.setListener((MineAdapter.MineActionListener) this);
        bindSubscription(EnabledEvent.class, new Action1<EnabledEvent>() {
            @Override
            public void call(EnabledEvent enabledEvent) {
                Timber.d("FetchStoreFeaturesResultEvent result=%1$s", enabledEvent.enabled);
                updateRefreshing();
            }
        });
        bindSubscription(StatusTextEvent.class, new Action1<StatusTextEvent>() {
            @Override
            public void call(StatusTextEvent statusTextEvent) {
                Timber.d("FetchStoreResultEvent result=%1$s", statusTextEvent.status);
                updateRefreshing();
            }
        });
        loadStoreFeatures();
        loadNewBusinessmanCount();
        loadNewCustomerCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only the settings item is handled; any other item returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        if (R.id.action_setting == item.getItemId()) {
            startActivity(ActivityIntents.settingIntent());
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Brings the spinner in line with fetches that started or finished while the fragment was
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateRefreshing();
    }

    /**
     * The adapter from onCreate is reattached, so its items and unread count carry over when the
     * view is recreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(R.string.tab_label_mine);
        mToolbar.inflateMenu(R.menu.menu_mine);
        mToolbar.setOnMenuItemClickListener(this);

        mViewSwipeRefresh.setOnRefreshListener(this);

        mListMineFeatures.setLayoutManager(new LinearLayoutManager(getContext()));
        mListMineFeatures.setHasFixedSize(true);
        mListMineFeatures.setAdapter(adapter);
    }
}
