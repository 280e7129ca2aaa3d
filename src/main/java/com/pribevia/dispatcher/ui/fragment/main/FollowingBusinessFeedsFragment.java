/*
 * Shows the business feeds of followed users on top of BaseBusinessFeedsFragment, filling in its
 * hooks for the new-feed count, page requests and the saved feed cursor. Listing is driven by two
 * Realm queries set up in observeFeeds. Unpublished PendingFeed rows go to the adapter as detached
 * draft copies, and FeedCheckpoint rows, oldest first, supply the feed ids that queryFeedsByIds
 * shows. FollowingState is one static shared object that outlives each fragment instance: it holds
 * the unread count, posts each change as a CountEvent on RxBus, and keeps a pending-refresh flag
 * that mirrors this list's visibility.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.FeedCheckpoint;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.event.CountEvent;
import com.pribevia.dispatcher.event.FollowStatusEvent;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * 选中用户商家关注动弹列表。
 */
public class FollowingBusinessFeedsFragment extends BaseBusinessFeedsFragment implements
        SwipeRefreshLayout.OnRefreshListener {


    @Override
    protected Observable<Response2<Integer>> fetchNewFeedCount(long time) {
        return getDataRepository().fetchFollowingNewFeedCount(time);
    }

    /**
     * On becoming visible the first time, while the fragment's own pending-refresh flag (not
     * FollowingState's) is still false, it sets that flag and loads. After that it reloads only
     * while FollowingState reports unread feeds: 3 unread reloads, 0 does not. The spinner is
     * turned on before loadFeeds so the indicator matches the request.
     */
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);

        if (visible) {
            if (!isPendingRefresh()) {
                setPendingRefresh(true);
                mViewSwipeRefresh.setRefreshing(true);
                loadFeeds();
            } else if (FollowingState.getInstance().getUnreadCount() > 0) {
                mViewSwipeRefresh.setRefreshing(true);
                loadFeeds();
            }
        }

        // Runs for both true and false, so FollowingState's separate flag follows the latest
        // visibility reported.
        FollowingState.getInstance().setPendingRefresh(visible);
    }

    /**
     * Only a refresh, not a later page, zeroes the unread count, and setUnreadCount also posts
     * CountEvent(0).
     */
    @Override
    protected void onFetchStart(boolean refresh, int pageNumber) {
        super.onFetchStart(refresh, pageNumber);
        if (refresh) {
            FollowingState.getInstance().setUnreadCount(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_following_business_feeds;
    }

    /**
     * Follow buttons and recommendations are off in this list; the empty state uses the follow
     * icon and the follow message.
     */
    @Override
    protected BusinessFeedAdapter createAdapter() {
        BusinessFeedAdapter adapter = new BusinessFeedAdapter(getActivity(), getCurrentUser());
        adapter.setFollowEnabled(false);
        adapter.setRecommendEnabled(false);
        adapter.setEmptyViewHeight(R.drawable.icon_empty_follow);
        adapter.setEmptyMessage(R.string.content_empty_follow);
        return adapter;
    }

    /**
     * Page 1 sends time 0, and so does any page when the adapter has no first feed. Later pages
     * send the add time of the first listed feed, e.g. page 2 with a first feed added at 1500
     * sends 1500.
     */
    @Override
    protected Observable<Response2<Integer>> requestFeeds(boolean refresh, int pageNumber) {
        long time = (pageNumber > 1 && adapter.getFeed(0) != null) ? adapter.getFeed(0).getAddTime() : 0;
        return getDataRepository().fetchFollowingBusinessFeeds(pageNumber, 20, time);
    }

    /**
     * Stored through FollowingState.markFeedRead into the same preference that getFeedCursor reads
     * back for getLatestFeedTime.
     */
    @Override
    protected void onFeedsRefreshed(long feedId) {
        FollowingState.getInstance().markFeedRead(feedId);
    }

    /**
     * Clears FollowingState's flag once the view is gone; otherwise it would keep the last
     * visibility reported.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FollowingState.getInstance().setPendingRefresh(false);
    }

    /**
     * Adds two subscriptions after the base ones. Each waits until the async Realm result has
     * finished loading, then acts again each time the queried rows change.
     */
    @Override
    protected void observeFeeds() {
        super.observeFeeds();

        // 订阅当前用户本地发表的动弹列表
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
                        // Drafts are copied out of Realm, so the adapter holds plain objects that
                        // are not tied to the Realm instance.
                        adapter.setDrafts(getUserRealm().copyFromRealm(pendingFeeds));
                    }
                })
        );

        // 订阅新的Feed列表
        addCancelableSubscription(
                getUserRealm().where(FeedCheckpoint.class)
                .findAllSortedAsync("timestamp", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<FeedCheckpoint>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedCheckpoint> data) {
                        return data.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<FeedCheckpoint>, Long[]>() {
                    @Override
                    public Long[] call(RealmResults<FeedCheckpoint> checkPoints) {
                        // Builds an id array of the same length and order as the checkpoints,
                        // oldest timestamp first; no checkpoints gives an empty array.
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
                        Timber.d("RelationFollowingFeeds size = %1$d", ids.length);
                        // The whole id set is replaced on each change, then the feeds are queried
                        // again.
                        feedIds = ids;
                        queryFeedsByIds();
                    }
                })
        );
    }

    @Override
    protected long getLatestFeedTime() {
        return FollowingState.getInstance().getFeedCursor();
    }

    @Override
    protected void observeLoginEvent() {
        super.observeLoginEvent();

        // On a FollowStatusEvent, the list reloads right away only if it is visible and has
        // already loaded once. Otherwise it clears the fragment's pending-refresh flag, so the
        // next onUserVisible(true) takes the first-load branch and reloads.
        bindSubscription(FollowStatusEvent.class, new Action1<FollowStatusEvent>() {
            @Override
            public void call(FollowStatusEvent event) {
                Timber.d("listenBusinessProfileChanged userId = %1$d", event.uid);
                if (isVisible() && isPendingRefresh()) {
                    mViewSwipeRefresh.setRefreshing(true);
                    loadFeeds();
                } else {
                    setPendingRefresh(false);
                }
            }
        });
    }

    /**
     * A static singleton created eagerly, so the unread count and the flag outlive any one
     * fragment. Only setUnreadCount posts an event.
     */
    public static class FollowingState {
        private static FollowingState INSTANCE = new FollowingState();

        private int unreadCount;
        private boolean pendingRefresh;

        private FollowingState() {

        }

        public static FollowingState getInstance() {
            return INSTANCE;
        }

        /**
         * Every call posts a CountEvent, even when the count is unchanged.
         */
        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            RxBus.getInstance().post(new CountEvent(unreadCount));
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        /**
         * Not stored here; it is read on each call from the current user's preferences.
         */
        public long getFeedCursor() {
            return UserPreferences.getCurrent().getLastFetchBusinessFeedTime();
        }

        public boolean isPendingRefresh() {
            return pendingRefresh;
        }

        /**
         * Package-private, as is markFeedRead, so only classes in this package change it.
         */
        void setPendingRefresh(boolean pendingRefresh) {
            this.pendingRefresh = pendingRefresh;
        }

        void markFeedRead(long feedId) {
            UserPreferences.getCurrent().setLastFetchBusinessFeedTime(feedId);
        }

        /**
         * Same as setUnreadCount(0), so it also posts CountEvent(0); the pending flag is left as
         * it is.
         */
        public void reset() {
            setUnreadCount(0);
        }
    }
}
