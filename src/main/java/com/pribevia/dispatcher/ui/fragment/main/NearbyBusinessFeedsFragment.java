/*
 * Shows business feeds near the device's location, reusing BaseBusinessFeedsFragment and sending
 * the current BDLocation with each page request and new-feed count request. onCreate seeds the
 * location from the location helper's last fix or from the saved instance state. After that,
 * onReceiveLocation updates it once onUserVisible has the permissions and has registered this
 * fragment with the helper. Updates stop when the list is hidden and in onStop. Without a
 * location, loadFeeds and loadMoreFeeds request nothing and the fetching-location view stays
 * shown. observeFeeds passes drafts and FeedCursor ids from Realm to the adapter, and the
 * recommendation callbacks open profiles, or follow a user and then scroll that recommendation
 * row.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.FeedCursor;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.event.TimestampEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BaseBottomButtonBusinessFeedHolder;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RecommendUserBusinessFeedHolder;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近商家动弹列表。
 */
public class NearbyBusinessFeedsFragment extends BaseBusinessFeedsFragment implements BDLocationListener, BusinessFeedAdapter.RecommendUserListener {

    /**
     * Filled in by the companion view binder; the no-GPS hint is also the click target that opens
     * location settings.
     */
    @Bind(R.id.tv_no_gps_hint)
    TextView mTvNoGpsHint;
    @Bind(R.id.view_fetching_location)
    LinearLayout mViewFetchingLocation;
    @Bind(R.id.tv_feed_update_count)
    TextView mTvFeedUpdateCount;
    @Bind(R.id.view_feed_update_count)
    LinearLayout mViewFeedUpdateCount;

    /**
     * Null until a fix arrives or one is restored; it gates loading, auto refresh and the
     * fetching-location view.
     */
    private BDLocation location;

    private BaiduLocationHelper locationClient;

    /**
     * Builds the nearby query from the location and the page number, with 20 for both redis and
     * pagesize. Only pages after the first, and only while at least one feed is listed, add
     * first_time. That value is the first feed's add time divided by 1000 with long division, e.g.
     * 1500999 becomes 1500. The location passed in must not be null.
     */
    private Map<String, Object> buildRequestParams(BDLocation location, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", location.getLongitude());
        params.put("lat", location.getLatitude());
        params.put("redis", 20);
        params.put("page", page);
        params.put("pagesize", 20);
        if (page > 1 && adapter.getFeedCount() > 0) {
            params.put("first_time", adapter.getFeeds().get(0).getAddTime() / 1000);
        }
        return params;
    }

    /**
     * Adds a known location to the base rule, so auto refresh never runs before a fix exists.
     */
    @Override
    public boolean shouldAutoRefresh() {
        return location != null && super.shouldAutoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_business_feeds;
    }

    /**
     * The coordinates are narrowed from double to float for this call.
     */
    @Override
    protected Observable<Response2<Integer>> fetchNewFeedCount(long time) {
        return getDataRepository().fetchNearbyNewFeedCount((float) location.getLongitude(), (float) location.getLatitude(),
                20, time);
    }

    @Override
    protected BusinessFeedAdapter createAdapter() {
        BusinessFeedAdapter adapter = new BusinessFeedAdapter(getActivity(), getCurrentUser());
        adapter.setFollowEnabled(true);
        adapter.setRecommendEnabled(true);
        adapter.setEmptyViewHeight(R.drawable.icon_empty_nearby);
        adapter.setEmptyMessage(R.string.content_empty_nearby);
        return adapter;
    }

    /**
     * starring is ignored; everything the request needs comes from buildRequestParams.
     */
    @Override
    protected Observable<Response2<Integer>> requestFeeds(boolean starring, int page) {
        return getDataRepository().fetchNearbyBusinessFeeds(buildRequestParams(location, page));
    }

    /**
     * Opens the system location settings. Any exception from startActivity, such as no activity to
     * handle the intent, is only logged.
     */
    @OnClick(R.id.tv_no_gps_hint)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_gps_hint:
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e, "打列定位设置");
                }
                break;
        }
    }

    @Override
    protected void onFeedsRefreshed(long time) {
        UserPreferences.getCurrent().setLastFetchNearbyBusinessFeedTime(time);
    }

    /**
     * A saved state replaces the helper's last location, even when it holds no location. The
     * adapter gets its recommend listener here, so it must already exist once super.onCreate
     * returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = BaiduLocationHelper.getInstance();

        location = locationClient.getLastLocation();
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable("STATE_LOCATION");
        }

        adapter.setRecommendListener(this);
    }

    /**
     * Only GPS, network and offline fixes replace the stored location; any other type leaves it
     * unchanged but still updates the fetching view. While no load is running, it reloads if the
     * list has not loaded yet (flag false) or if the address changed. For example, old address A
     * and new address B reloads even with the flag set, while the same address does not.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        int locType = location.getLocType();
        Timber.d("+++++++++++++++++++++++++onReceiveLocation locType = %1$d+++++++++++++++++++++++++",
                locType);
        if (locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation) {
            BDLocation oldLocation = this.location;

            // With no previous location oldAddr stays empty, and the null check below skips the
            // address comparison.
            String oldAddr = "";
            if (oldLocation != null) {
                oldAddr += oldLocation.getAddrStr();
            }
            this.location = location;
            if (!isLoading()) {
                if (!isPendingRefresh() || (oldLocation != null && !oldAddr.equals(this.location.getAddrStr()))) {
                    // 加载数据
                    setPendingRefresh(true);
                    mViewSwipeRefresh.setRefreshing(true);
                    loadFeeds();
                }
            }
        }
        // 显示/隐藏正在定位
        mViewFetchingLocation.setVisibility(this.location == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the location across recreation; onCreate reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("STATE_LOCATION", location);
    }

    /**
     * Also needed here because the location can already be known before any fix arrives, e.g.
     * after it was restored from saved state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 显示/隐藏正在定位
        mViewFetchingLocation.setVisibility(location == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Callers turn the spinner on before calling, so it is turned off again when there is no
     * location to query.
     */
    @Override
    public void loadFeeds() {
        // 如果location为空的话，不加载数据
        if (location == null) {
            mViewSwipeRefresh.setRefreshing(false);
            return;
        }
        super.loadFeeds();
    }

    /**
     * Without a location the load-more request is silently skipped.
     */
    @Override
    protected void loadMoreFeeds() {
        // 如果location为空的话，不加载数据
        if (location != null) {
            super.loadMoreFeeds();
        }
    }

    /**
     * The same two Realm subscriptions as in the following list, except that the ids come from
     * FeedCursor rows.
     */
    @Override
    protected void observeFeeds() {
        super.observeFeeds();

        // 订阅本地发表的动弹列表
        addCancelableSubscription(
                getUserRealm().where(PendingFeed.class)
                // a published one (status 4) is listed as the server gives it
                .lessThan("status", 4)
                .findAllSortedAsync("timestamp", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<PendingFeed>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<PendingFeed> data) {
                        return data.isLoaded();
                    }
                })
                .subscribe(new Action1<List<PendingFeed>>() {
                    @Override
                    public void call(List<PendingFeed> pendingFeeds) {
                        Timber.d("loadDraftBusinessFeeds = %1$d", pendingFeeds.size());
                        adapter.setDrafts(getUserRealm().copyFromRealm(pendingFeeds));
                    }
                })
        );

        // 订阅该页面的Feed列表
        addCancelableSubscription(
                getUserRealm().where(FeedCursor.class)
                .findAllSortedAsync("timestamp", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<FeedCursor>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedCursor> data) {
                        return data.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<FeedCursor>, Long[]>() {
                    @Override
                    public Long[] call(RealmResults<FeedCursor> checkPoints) {
                        // The ids keep the rows' ascending timestamp order; no rows gives an empty
                        // array.
                        final Long[] ids = new Long[checkPoints.size()];
                        for (int i = 0; i < checkPoints.size(); i++) {
                            ids[i] = checkPoints.get(i).getFeedId();
                        }
                        return ids;
                    }
                })
                .subscribe(new Action1<Long[]>() {
                    @Override
                    public void call(Long[] ids) {
                        Timber.d("relationNearbyFeeds size = %1$d", ids.length);
                        feedIds = ids;
                        queryFeedsByIds();
                    }
                })
        );
    }

    /**
     * Reads the nearby key that onFeedsRefreshed writes.
     */
    @Override
    protected long getLatestFeedTime() {
        return UserPreferences.getCurrent().getLastFetchNearbyBusinessFeedTime();
    }

    @Override
    public void onRecommendMoreClicked() {
        startActivity(ActivityIntents.recommendUserIntent());
    }

    /**
     * Acts only for a user who is not yet followed. After a successful follow it waits 400 ms,
     * then scans the rows now attached to the feed list for a holder whose getFeedId equals
     * feedTimestamp. It scrolls that holder's nested recommendation list by one item and stops at
     * the first match that has a list. If the row is no longer attached, nothing scrolls.
     */
    @Override
    public void onRecommendFollowClicked(long feedTimestamp, UserInfo user) {
        if (!user.isFollow()) {
            followUser(user.getUserId(), new FollowCallback() {
                @Override
                public void onFollowSuccess() {
                    // 滚动到下一推荐项
                    mSwipeTarget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0;i < mSwipeTarget.getLayoutManager().getChildCount(); i++) {
                                View childView = mSwipeTarget.getLayoutManager().getChildAt(i);
                                RecyclerView.ViewHolder holder = mSwipeTarget.findContainingViewHolder(childView);
                                if (holder instanceof BaseBottomButtonBusinessFeedHolder) {
                                    BaseBottomButtonBusinessFeedHolder feedHolder = (BaseBottomButtonBusinessFeedHolder) holder;
                                    if (feedHolder.getFeedId() == feedTimestamp) {
                                        RecyclerView target = feedHolder.getRecommendList();
                                        if (target != null) {
                                            scrollToNextItem(target);
                                            break;
                                        }
                                    }
                                } else if (holder instanceof RecommendUserBusinessFeedHolder) {
                                    RecommendUserBusinessFeedHolder recommendHolder = (RecommendUserBusinessFeedHolder) holder;
                                    if (recommendHolder.getFeedId() == feedTimestamp) {
                                        RecyclerView target = recommendHolder.getRvRecommendUser();
                                        if (target != null) {
                                            scrollToNextItem(target);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, 400);
                }
            });
        }
    }

    @Override
    public void onRecommendUserClicked(UserInfo user) {
        openUserProfile(user.getUserId());
    }

    /**
     * Moves one item past the first visible one, only if that position exists. With 5 items and
     * first visible 2 it scrolls to 3; with first visible 4 it stays. The cast requires a
     * LinearLayoutManager.
     */
    private void scrollToNextItem(RecyclerView target) {
        int position = ((LinearLayoutManager)target.getLayoutManager()).findFirstVisibleItemPosition();
        position += 1;
        if (position <= (target.getAdapter().getItemCount()-1)) {
            target.smoothScrollToPosition(position);
        }
    }

    @Override
    protected void observeLoginEvent() {
        super.observeLoginEvent();

        // Any TimestampEvent drops the adapter's followed users, as in the headline list.
        bindSubscription(TimestampEvent.class, new Action1<TimestampEvent>() {
            @Override
            public void call(TimestampEvent event) {
                adapter.clearFollowedUsers();
            }
        });
    }

    /**
     * Each time the list becomes visible, the location permissions are requested again through a
     * new cancelable subscription. If granted, location updates to this fragment start; if denied,
     * the fetching view is hidden, the no-GPS hint shown and the adapter put into its loading
     * state.
     */
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);

        if (visible) {
            addCancelableSubscription(com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity())
                    .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                mTvNoGpsHint.setVisibility(View.GONE);
                                locationClient.registerListener(NearbyBusinessFeedsFragment.this);
                                locationClient.startLocation();
                            } else {
                                mViewFetchingLocation.setVisibility(View.GONE);
                                mTvNoGpsHint.setVisibility(View.VISIBLE);

                                adapter.showLoading();
                            }
                        }
                    }));
            // Independent of the permission result, it reloads when a location is already known,
            // the list has loaded before, nothing is loading and the adapter holds no feeds.
            if (location != null && isPendingRefresh()
                    && !isLoading() && adapter.getFeedCount() == 0) {

                mViewSwipeRefresh.setRefreshing(true);
                loadFeeds();
            }
        } else {
            // A hidden list stops receiving fixes, so onReceiveLocation cannot reload it in the
            // background.
            locationClient.unregisterListener(this);
            locationClient.stopLocation();
        }
    }

    /**
     * Also stops location updates when the fragment stops, even if it was never hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        locationClient.unregisterListener(this);
        locationClient.stopLocation();
    }
}
