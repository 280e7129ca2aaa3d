/*
 * Shows the headline business feeds on top of BaseBusinessFeedsFragment, supplying the layout, the
 * adapter settings, the page request and the new-feed count call. The feed ids come from
 * FeedSyncState rows in Realm, oldest timestamp first. They are read again whenever those rows
 * change and handed to queryFeedsByIds. The time passed to onFeedsRefreshed is saved in the user's
 * preferences and read back by getLatestFeedTime. A TimestampEvent clears the adapter's followed
 * users.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.os.Bundle;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.FeedSyncState;
import com.pribevia.dispatcher.event.TimestampEvent;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * 热门商家动弹列表。
 */
public class HeadlineBusinessFeedsFragment extends BaseBusinessFeedsFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headline_business_feeds;
    }

    @Override
    protected Observable<Response2<Integer>> fetchNewFeedCount(long time) {
        return getDataRepository().fetchHeadlineNewFeedCount(time);
    }

    /**
     * Unlike the following list, follow buttons are on here; the empty view reuses the follow icon
     * with a headline message.
     */
    @Override
    protected BusinessFeedAdapter createAdapter() {
        BusinessFeedAdapter adapter = new BusinessFeedAdapter(getActivity(), getCurrentUser());
        adapter.setFollowEnabled(true);
        adapter.setRecommendEnabled(false);
        adapter.setEmptyViewHeight(R.drawable.icon_empty_follow);
        adapter.setEmptyMessage(R.string.content_empty_headline);
        return adapter;
    }

    /**
     * The starring flag is not used. Page 1 sends time 0; later pages send the add time of the
     * first listed feed, or 0 if there is none.
     */
    @Override
    protected Observable<Response2<Integer>> requestFeeds(boolean starring, int page) {
        long time = (page > 1 && adapter.getFeed(0) != null) ? adapter.getFeed(0).getAddTime() : 0;
        return getDataRepository().fetchHeadlineBusinessFeeds(page, 20, time);
    }

    /**
     * Saved under the headline key, separate from the nearby and following times.
     */
    @Override
    protected void onFeedsRefreshed(long time) {
        UserPreferences.getCurrent().setLastFetchHeadlineBusinessFeedTime(time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads only the first time the list becomes visible, while the pending-refresh flag is still
     * false; later visits do not reload from here.
     */
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if(visible && !isPendingRefresh()) {
            // 加载数据
            setPendingRefresh(true);
            mViewSwipeRefresh.setRefreshing(true);
            loadFeeds();
        }
    }

    /**
     * Builds on the base subscriptions and reacts only once the async Realm result has loaded.
     */
    @Override
    protected void observeFeeds() {
        super.observeFeeds();

        // 订阅该页面的Feed列表
        addCancelableSubscription(
                getUserRealm().where(FeedSyncState.class)
                .findAllSortedAsync("timestamp", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<FeedSyncState>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedSyncState> data) {
                        return data.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<FeedSyncState>, Long[]>() {
                    @Override
                    public Long[] call(RealmResults<FeedSyncState> states) {
                        // The ids keep the rows' order, oldest first. An empty table gives an
                        // empty array, which still replaces feedIds.
                        final Long[] ids = new Long[states.size()];
                        for (int i = 0; i < states.size(); i++) {
                            ids[i] = states.get(i).getFeedId();
                        }
                        return ids;
                    }
                })
                .subscribe(new Action1<Long[]>() {
                    @Override
                    public void call(Long[] ids) {
                        Timber.d("RelationHeadlineFeeds size = %1$d", ids.length);
                        feedIds = ids;
                        queryFeedsByIds();
                    }
                })
        );
    }

    @Override
    protected long getLatestFeedTime() {
        return UserPreferences.getCurrent().getLastFetchHeadlineBusinessFeedTime();
    }

    @Override
    protected void observeLoginEvent() {
        super.observeLoginEvent();

        // Any TimestampEvent, whatever it carries, drops the adapter's followed users.
        bindSubscription(TimestampEvent.class, new Action1<TimestampEvent>() {
            @Override
            public void call(TimestampEvent event) {
                adapter.clearFollowedUsers();
            }
        });
    }
}
