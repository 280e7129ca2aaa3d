/*
 * Abstract base for a paged feed list with pull-to-refresh, load-more on scroll, a "new feeds"
 * banner, sharing, likes and follows. A subclass supplies the network request, which answers only
 * with a feed count, while rows reach the adapter through a live Realm query on feedIds, sorted
 * back into feedIds order by feedsListener. fetchFeeds sets the loading, refreshFlag and
 * newFeedCount state, and two parallel requests each call scheduleUpdateHint on completion so the
 * banner shows once both have finished. onCreate must create the adapter before onViewCreated
 * attaches it to the RecyclerView, and likes are queued as PendingReply rows that
 * BusinessIntentService sends later.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.model.PrintConfig;
import com.pribevia.dispatcher.event.FlagTimeEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.dialog.HorizontalActionDialogFragment;
import com.pribevia.dispatcher.ui.widget.ActionPopupMenu;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DiskCacheKey;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.NetworkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * The adapter is given this fragment as both its item listener and its feed action listener in
 * onCreate, so every row tap and button lands in one of the overrides below.
 */
public abstract class BaseBusinessFeedsFragment extends InteractionFragment
        implements SwipeRefreshLayout.OnRefreshListener, BusinessFeedAdapter.FeedActionListener, OnItemClickListener
{
    /**
     * These four views are set by ButterKnife in onCreateView and nulled again in onDestroyView;
     * between those calls they are null, which is why callbacks that may outlive the view check
     * isVisible or null first.
     */
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.tv_feed_update_count)
    TextView mTvFeedUpdateCount;
    @Bind(R.id.view_feed_update_count)
    LinearLayout mViewFeedUpdateCount;

    /**
     * Time in milliseconds when the scroll listener last scheduled a load-more; it throttles
     * scroll-triggered loads to at most one per 500 ms.
     */
    private long lastLoadTime;
    /**
     * Set from outside through setLastRefreshTime; while it is 0, shouldAutoRefresh always returns
     * false.
     */
    private long lastRefreshTime;

    private Animation showUpdateAnim;
    private Animation hideUpdateAnim;
    /**
     * Remembers whether the new-feed banner should be shown, so onViewCreated can restore it
     * without animation after the view is recreated.
     */
    private boolean updateCountVisible;

    protected BusinessFeedAdapter adapter;
    /**
     * Last page loaded. A refresh resets it to 1, and a load-more that returns feeds raises it by
     * one. loadMoreFeeds asks for page + 1, so a failed or empty load-more asks for the same page
     * again.
     */
    private int page;

    /**
     * True from markRefreshing until finishFetch; while it is set, fetchFeeds does nothing, so
     * only one list request runs at a time.
     */
    private boolean loading;
    /**
     * Whether the running fetch is a refresh; onViewCreated uses it with loading to put the
     * spinner back after the view is recreated.
     */
    private boolean refreshFlag;
    /**
     * Must be true for shouldAutoRefresh or the FlagTimeEvent handler to start a refresh.
     */
    private boolean pendingRefresh;
    /**
     * Count of feeds newer than the latest one. markRefreshing zeroes it at each fetch, the count
     * request sets it, and the banner shows only when it is above 0.
     */
    private int newFeedCount;
    /**
     * True while the new-count request runs; scheduleUpdateHint waits for it to clear.
     */
    private boolean fetchingNewCount;

    /**
     * The feed whose menu was opened last, set by onMoreClicked; every share action and copy-link
     * reads it, so it must be set before the share dialog is used.
     */
    protected Feed3 currentFeed;
    /**
     * Prefix for share links; the feed id is appended as a decimal number. It comes from the
     * stored PrintConfig or, if it is still empty when a share item is chosen, from
     * fetchFeedShareUrl.
     */
    private String shareUrlEndpoint;
    private HorizontalActionDialogFragment actionDialog;
    /**
     * Taken from the parent fragment in onCreate when the parent implements FragmentCallback, and
     * cleared in onDestroy.
     */
    protected BaseBusinessFeedsFragment.FragmentCallback callback;

    /**
     * Live async query behind the list. Its change listener pushes the rows into the adapter.
     */
    protected RealmResults<Feed3> feedsResult;
    /**
     * Ordered feed ids to show. An empty array makes queryFeedsByIds a no-op, and its order is the
     * order used by feedComparator.
     */
    protected Long[] feedIds = new Long[0];

    /**
     * Replaces the live query with one for the current feedIds. With null or empty ids the old
     * query and the adapter contents stay as they are.
     */
    protected void queryFeedsByIds() {
        if (feedIds != null && feedIds.length > 0) {
            // The old result's listeners are removed first, so a late change on the previous query
            // cannot overwrite the list with stale rows.
            RealmResults<Feed3> last = feedsResult;
            if (null != last)
                last.removeAllChangeListeners();
            feedsResult = getUserRealm().where(Feed3.class)
                    .in("id", feedIds).findAllAsync();
            feedsResult.addChangeListener(feedsListener);
        }
    }

    /**
     * Runs on every change of feedsResult, including the first async load. It copies the rows out
     * of Realm so the adapter holds detached objects, then sorts them, so the list follows feedIds
     * rather than the query's own order.
     */
    protected RealmChangeListener<RealmResults<Feed3>> feedsListener =
            new RealmChangeListener<RealmResults<Feed3>>() {
                @Override
                public void onChange(RealmResults<Feed3> results) {
                    Timber.d("loadBusinessFeeds = %1$d", results.size());
                    // The text cache is dropped before new rows arrive, so cached text does not
                    // outlive the feeds it was built for.
                    adapter.clearTextCache();
                    List<Feed3> feed3List = getUserRealm().copyFromRealm(results);
                    Collections.sort(feed3List, feedComparator);
                    adapter.setFeeds(feed3List);
                }
            };

    // Orders feeds by the position of their id in feedIds
    private Comparator<Feed3> feedComparator = new Comparator<Feed3>() {
        // Finds each feed's index in feedIds by a linear scan and subtracts the two indexes. For
        // feedIds {30, 10, 20}, id 10 gets 1 and id 20 gets 2, so the result is -1 and 10 sorts
        // first. An id not in feedIds gets index 0 and sorts together with the first id; if an id
        // occurs twice, its last index wins. With empty feedIds every pair compares equal.
        public int compareByOrder(Feed3 o1, Feed3 o2) {
            int diff = 0;
            if (null != feedIds && feedIds.length > 0) {
                int v1 = 0, v2 = 0;
                for (int i = 0; i < feedIds.length; i++) {
                    if (o1.getId() == feedIds[i]) {
                        v1 = i;
                    }
                    if (o2.getId() == feedIds[i]) {
                        v2 = i;
                    }
                }
                diff = v1 - v2;
            }
            return diff;
        }

        @Override
        public int compare(Feed3 o1, Feed3 o2) {
            return compareByOrder(o1, o2);
        }
    };

    /**
     * Starts a load-more when the user scrolls down near the end of the list and the adapter's
     * load-more footer is idle.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls count (dy > 0), so scrolling back up never starts a load.
            if (dy > 0 && adapter.isLoadMoreIdle()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();

                long time = System.currentTimeMillis();
                long delta = time - lastLoadTime;

                // The load starts once the last visible row is within one of the end: with 20
                // items, last visible position 19 gives 1 and qualifies, 18 gives 2 and does not.
                // loading blocks a second request, and the 500 ms delta throttles repeated scroll
                // events.
                if (totalItemCount - lastVisibleItem <= 1 && !loading && delta >= 500L) {
                    // Posting runs loadMoreFeeds after this scroll callback returns, not while the
                    // RecyclerView is inside its scroll handling.
                    mSwipeTarget.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFeeds();
                        }
                    });
                    // The throttle time is set when the load is scheduled, not when it finishes.
                    lastLoadTime = time;
                }
            }
        }
    };

    /**
     * Keeps shareUrlEndpoint in step with the current user's PrintConfig rows for the whole
     * subscription, taking the first row's endpoint each time the results change.
     */
    private void loadFeedShareUrlEndpoint() {
        addCancelableSubscription(new Subscription[]{
                getRealm().where(PrintConfig.class)
                        .equalTo("uid", getCurrentUser().getId())
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<PrintConfig>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<PrintConfig> printConfigs) {
                                // Drops the emission made before the async query has loaded and
                                // any empty result, so first() below always has a row.
                                return printConfigs.isLoaded() && printConfigs.size() > 0;
                            }
                        })
                        .map(new Func1<RealmResults<PrintConfig>, String>() {
                            @Override
                            public String call(RealmResults<PrintConfig> printConfigs) {
                                return printConfigs.first().getFeedShareEndpoint();
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                Timber.d("loadFeedShareUrlEndpoint = %1$s", s);
                                shareUrlEndpoint = s;
                            }
                        })
        });
    }

    /**
     * Builds a Weibo share for currentFeed. The title is the feed text, else the share-image label
     * when there are images, else the app slogan. The content names the user's name or remark,
     * else the app name. The picture is the first image, else the user's avatar.
     */
    @SuppressLint("StringFormatMatches")
    private void shareToWeibo()
    {
        Feed3 item = currentFeed;
        ArrayList<String> images = item.getImageList();
        String title = item.getTextDetail();

        if (TextUtils.isEmpty(title)) {
            if (images != null && images.size() > 0) {
                title = getString(R.string.label_share_image);
            } else {
                title = getString(R.string.app_slogan);
            }
        }

        String content;
        if (TextUtils.isEmpty(currentFeed.getUserNameOrRemark())) {
            content = getString(R.string.fmt_share_content_text, getString(R.string.app_name));
        } else {
            content = getString(R.string.fmt_share_content_text, currentFeed.getUserNameOrRemark());
        }

        // The link is the endpoint string followed by the feed id, the same form used by copy-link
        // and the system share.
        String url = shareUrlEndpoint
                + item.getId();
        KMApp.lastCleanupTime = item.getId();
        String image = null;
        // An empty image list or an empty first entry both fall through to the avatar below.
        if (images != null && images.size() > 0) {
            image = images.get(0);
        }
        if (!TextUtils.isEmpty(image)) {
            requestWeiboShare(title, content, url, image);
        } else {
            requestWeiboShare(title, content, url, item.getUserAvatar());
        }
    }

    /**
     * Shows a wait dialog and asks the server for the feed_share_url setting. Here position is the
     * chosen action item's id, not a list position.
     */
    private void fetchFeedShareUrl(final int position) {
        showPleaseWait();
        addSubscription(true, new Subscription[]{
                getDataRepository().fetchUserConfigs(getCurrentUser().getId(), new String[]{
                        "feed_share_url"
                })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<ShopSettings>>() {
                            @Override
                            public void onNext(Response2<ShopSettings> response) {
                                hideProgress();
                                // A code of 0 means success. The endpoint is stored, and
                                // onItemSelected is called again with the same action id, which
                                // now takes the share branch because the endpoint is set.
                                if (response.code == 0) {
                                    shareUrlEndpoint = response.data.feed_share_url;
                                    onItemSelected(position);
                                } else {
                                    showSnackbar(getView(), response.message);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                Timber.e(e, "fetchFeedShareUrlConfig onError = %1$s", e.getLocalizedMessage());
                                showSnackbar(getView(), AppUtils.getErrorMessage(getActivity(), e));
                            }
                        })
        });
    }

    /**
     * Asks the server for users related to a followed user, at most
     * config.getRecommendTimesLimit() times per day. Without a stored PrintConfig for the current
     * user nothing is sent.
     */
    private void fetchRelativeRecommendUsers(long recommendUid, long feedId) {
        PrintConfig config = getRealm().where(PrintConfig.class)
                .equalTo("uid", getCurrentUser().getId()).findFirst();
        final UserPreferences prefs = UserPreferences.getCurrent();
        if (null != config) {
            // The daily counter is reset when the last request was not today. With a limit of 3,
            // the third counted request makes the count 3, and no more requests go out until a
            // later day resets it.
            boolean today = DateUtils.isToday(prefs.getFeedShowRelativeUserLastTime());
            if (!today) {
                prefs.setFeedShowRelativeUserTimes(0);
            }
            if (prefs.getFeedShowRelativeUserTimes() < config.getRecommendTimesLimit()) {
                addCancelableSubscription(new Subscription[]{
                        getDataRepository().fetchRelativeRecommendUsers(recommendUid, feedId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Response2<Integer>>() {
                                    @Override
                                    public void onNext(Response2<Integer> result) {
                                        Timber.d("fetchRelativeRecommendUsers result = %1$s", result.describe());
                                        // Any response counts toward the daily limit, whatever its
                                        // code; an error does not count.
                                        prefs.setFeedShowRelativeUserTimes(prefs.getFeedShowRelativeUserTimes() + 1);
                                        prefs.setFeedShowRelativeUserLastTime(Calendar.getInstance().getTimeInMillis());
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e, "fetchRelativeRecommendUsers error = %1$s", e.getMessage());
                                    }
                                })
                });
            }
        }
    }

    /**
     * Must emit a response whose data is the number of feeds the request returned; refresh
     * requests always ask for page 1.
     */
    protected abstract Observable<Response2<Integer>> requestFeeds(boolean refresh, int indexPage);

    /**
     * Hook run after the loading flags are set and before the request is subscribed; the default
     * does nothing.
     */
    protected void onFetchStart(boolean refresh, int indexPage) {

    }

    /**
     * Called once in onCreate; the returned adapter is kept for the fragment's life and reattached
     * on each view creation.
     */
    protected abstract BusinessFeedAdapter createAdapter();

    /**
     * Starts a list request and, when there is a latest feed time, a parallel count of newer
     * feeds. The whole call is ignored while a list request is running.
     */
    private void fetchFeeds(final boolean refresh, final int indexPage) {
        if (!loading) {
            markRefreshing(refresh);
            onFetchStart(refresh, indexPage);
            addCancelableSubscription(new Subscription[]{
                    requestFeeds(refresh, indexPage)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Response2<Integer>>() {
                                @Override
                                public void onNext(Response2<Integer> response) {
                                    // finishFetch runs first so loading is already false when
                                    // scheduleUpdateHint checks it below.
                                    finishFetch(refresh);
                                    if (response.code == 0) {
                                        int feedCount = response.data.intValue();

                                        Timber.d("fetchFeeds feedCount = %1$d", feedCount);

                                        // A successful refresh resets paging, scrolls to the top,
                                        // tries to show the new-feed banner and hands the subclass
                                        // the refresh time in seconds since the epoch.
                                        if (refresh) {
                                            page = 1;
                                            adapter.setLoaded(true);
                                            if (mSwipeTarget != null) {
                                                mSwipeTarget.scrollToPosition(0);
                                            }
                                            scheduleUpdateHint();
                                            onFeedsRefreshed(Calendar.getInstance().getTimeInMillis() / 1000L);
                                        } else if (feedCount == 0) {
                                            if (mViewSwipeRefresh != null) {
                                                showSnackbarResource(mViewSwipeRefresh, R.string.msg_no_more_business_feed);
                                            }
                                        } else {
                                            page++;
                                        }

                                        adapter.clearFollowedUsers();
                                        adapter.setLoadMoreDisabled(feedCount > 0);

                                        // Only a load-more puts its footer back to idle; a refresh
                                        // has no footer state to reset.
                                        if (!refresh) {
                                            adapter.setLoadMoreIdle();
                                        }
                                    } else if (!refresh) {
                                        adapter.setLoadMoreError();
                                        if (mViewSwipeRefresh != null) {
                                            showSnackbar(mViewSwipeRefresh, response.describe());
                                        }
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "fetchFeeds onError = %1$s", e.getLocalizedMessage());
                                    finishFetch(refresh);
                                    if (!refresh) {
                                        adapter.setLoadMoreError();
                                    }
                                }

                                // Runs when the subscription starts, before the request, so the
                                // load-more footer shows its progress state at once.
                                @Override
                                public void onStart() {
                                    Timber.d("fetchFeeds onStart ++++++++++++++++%1$s++++++++++++++++",
                                            refresh ? "Refresh Feeds" : "Load more Feeds");
                                    if (!refresh) {
                                        adapter.setLoadMoreLoading();
                                    }
                                }
                            })
            });
            // A latest time of 0 means there is no feed to count from, so no count request is
            // sent. Both this request and the list request call scheduleUpdateHint when they
            // finish, and each is blocked while the other's flag is set, so the banner appears
            // after whichever finishes last.
            long latestFeed = getLatestFeedTime();
            if (latestFeed != 0L) {
                // Set before subscribing so a fast list response cannot show the banner with the
                // count still at 0.
                fetchingNewCount = true;
                addCancelableSubscription(new Subscription[]{
                        fetchNewFeedCount(latestFeed)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Response2<Integer>>() {
                                    @Override
                                    public void onNext(Response2<Integer> result) {
                                        Timber.d("fetchNewBusinessFeedCount result = %1$s", result.describe());
                                        // The flag is cleared for any response; newFeedCount
                                        // changes only on code 0.
                                        fetchingNewCount = false;
                                        if (result.code == 0) {
                                            newFeedCount = result.data.intValue();
                                            scheduleUpdateHint();
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e, "fetchNewBusinessFeedCount error = %1$s", e.getMessage());
                                        // On error the flag is cleared but no banner is scheduled,
                                        // and newFeedCount stays 0 from markRefreshing.
                                        fetchingNewCount = false;
                                    }
                                })
                });
            }
        }
    }

    /**
     * Return 0 when there is no feed to measure from; fetchFeeds then skips the new-count request.
     */
    protected abstract long getLatestFeedTime();

    /**
     * Must emit the number of feeds newer than since, the value from getLatestFeedTime.
     */
    protected abstract Observable<Response2<Integer>> fetchNewFeedCount(long since);

    /**
     * Receives the refresh time in seconds since the epoch.
     */
    protected abstract void onFeedsRefreshed(long time);

    /**
     * Shows the new-feed banner with newFeedCount, keeps it for 1000 ms after it appears, then
     * hides it with animation.
     */
    private void showUpdateCount(boolean animate) {
        // The flag is set even when the fragment is not visible, so onViewCreated shows the banner
        // later.
        updateCountVisible = true;
        if (isVisible()) {
            mViewFeedUpdateCount.setVisibility(View.VISIBLE);
            mTvFeedUpdateCount.setText(String.format(getString(R.string.fmt_hint_update_feed_count), newFeedCount));
            // With animation, the hide is scheduled from the slide-in's end; without it, it is
            // scheduled at once. Both paths end in hideUpdateCount(true), which clears
            // updateCountVisible.
            if (animate) {
                showUpdateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mViewFeedUpdateCount.clearAnimation();
                        mViewFeedUpdateCount.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideUpdateCount(true);
                            }
                        }, 1000L);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mViewFeedUpdateCount.startAnimation(showUpdateAnim);
            } else {
                mViewFeedUpdateCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideUpdateCount(true);
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Hides the banner and clears the flag that onViewCreated uses to restore it.
     */
    private void hideUpdateCount(boolean animate) {
        updateCountVisible = false;
        if (isVisible()) {
            if (animate) {
                hideUpdateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is set only when the slide-out ends, so the banner stays on screen
                        // while it animates away.
                        mViewFeedUpdateCount.setVisibility(View.GONE);
                        mViewFeedUpdateCount.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mViewFeedUpdateCount.startAnimation(hideUpdateAnim);
            } else {
                mViewFeedUpdateCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a WeChat share for currentFeed. forTimeline picks the moments share (true) or a chat
     * share (false), and the same flag sets the number 2 or 1 in the transaction string.
     */
    @SuppressLint("StringFormatMatches")
    private void shareToWechat(boolean forTimeline)
    {
        String title;
        if (TextUtils.isEmpty(currentFeed.getTextDetail())) {
            title = getString(R.string.label_share_image);
        } else {
            title = currentFeed.getTextDetail();
        }
        String content;
        if (TextUtils.isEmpty(currentFeed.getUserNameOrRemark())) {
            content = getString(R.string.fmt_share_content_text, getString(R.string.app_name));
        } else {
            content = getString(R.string.fmt_share_content_text, currentFeed.getUserNameOrRemark());
        }

        String url = shareUrlEndpoint
                + currentFeed.getId();

        List<String> image = currentFeed.getImageList();

        // The transaction string combines the feed id, the target number and the current time in
        // milliseconds, so two shares of the same feed get different strings.
        String transaction = getString(
                R.string.fmt_wx_share_feed_transaction,
                currentFeed.getId(),
                forTimeline ? 2 : 1,
                System.currentTimeMillis());

        if (image != null && image.size() > 0) {
            requestWechatShare(title, content,
                    url, image.get(0), forTimeline, transaction);
        } else {
            requestWechatShare(title, content,
                    url, currentFeed.getUserAvatar(), forTimeline, transaction);
        }
    }

    /**
     * True when a refresh is pending, none is running and the last refresh was more than 10
     * minutes ago. For example, a refresh 11 minutes ago is older than now minus 10 minutes, so
     * this returns true.
     */
    public boolean shouldAutoRefresh() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, -10);
        return pendingRefresh && !loading && lastRefreshTime != 0L
                && now.getTimeInMillis() > lastRefreshTime;
    }

    /**
     * Shows the new-feed banner 500 ms later, but only when the fragment is visible to the user,
     * neither request is running and there is at least one new feed.
     */
    protected void scheduleUpdateHint() {
        if (isVisible()
                && getUserVisibleHint()
                && !loading
                && !fetchingNewCount
                && newFeedCount > 0) {
            // The conditions are checked now, not when the delayed runnable runs.
            mViewSwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUpdateCount(true);
                }
            }, 500L);
        }
    }

    /**
     * Opens the share sheet for currentFeed, whose item ids match the cases handled in
     * onItemSelected.
     */
    protected void showShareDialog()
    {
        // Feeds of type 7 get the same items without the business card entry.
        if (currentFeed.getFeedType() == 7) {
            actionDialog = HorizontalActionDialogFragment.newInstanceFromArray(
                    getString(R.string.label_share_dialog_title),
                    ChoiceItem.create(R.id.action_item_share_wechat, getString(R.string.label_wechat), R.drawable.ic_share_wechat),
                    ChoiceItem.create(R.id.action_item_share_friends_circle, getString(R.string.label_friends_circle), R.drawable.ic_friends_circle),
                    ChoiceItem.create(R.id.action_item_share_weibo, getString(R.string.label_weibo), R.drawable.ic_weibo),
                    ChoiceItem.create(R.id.action_item_copy_link, getString(R.string.label_copy_link), R.drawable.ic_copy_link),
                    ChoiceItem.create(R.id.action_item_share_more, getString(R.string.action_more), R.drawable.ic_share_more));
        } else {
            actionDialog = HorizontalActionDialogFragment.newInstanceFromArray(
                    getString(R.string.label_share_dialog_title),
                    ChoiceItem.create(R.id.action_item_make_business_card, getString(R.string.label_make_business_card), R.drawable.ic_business_card),
                    ChoiceItem.create(R.id.action_item_share_wechat, getString(R.string.label_wechat), R.drawable.ic_share_wechat),
                    ChoiceItem.create(R.id.action_item_share_friends_circle, getString(R.string.label_friends_circle), R.drawable.ic_friends_circle),
                    ChoiceItem.create(R.id.action_item_share_weibo, getString(R.string.label_weibo), R.drawable.ic_weibo),
                    ChoiceItem.create(R.id.action_item_copy_link, getString(R.string.label_copy_link), R.drawable.ic_copy_link),
                    ChoiceItem.create(R.id.action_item_share_more, getString(R.string.action_more), R.drawable.ic_share_more));
        }
        actionDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Smooth-scrolls the list to the top. If the first visible row is beyond 5, it first jumps to
     * row 5, so the smooth scroll covers at most a few rows: from row 40 it jumps to 5 and then
     * glides to 0.
     */
    public void scrollToTop() {
        if (mSwipeTarget != null) {
            if (mSwipeTarget.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) mSwipeTarget.getLayoutManager();
                int lastFirstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                if (lastFirstVisibleItemPosition > 5) {
                    mSwipeTarget.scrollToPosition(5);
                }
            }
            mSwipeTarget.smoothScrollToPosition(0);
        }
    }

    /**
     * Called from the load-more footer after an error; page was not advanced, so the failed page
     * is requested again.
     */
    @Override
    public void onRetryLoad() {
        loadMoreFeeds();
    }

    /**
     * Opens the feed detail on the tapped reply, except when the reply is the current user's own,
     * which shows a message instead.
     */
    @Override
    public void onReplyClicked(final int position, final int star) {
        final Feed3 feed = adapter.getFeed(position);
        final FeedReply selected = adapter.getReply(position, star);
        Timber.d("onFeedReplyItemClick %1$s", selected.toString());
        if (getCurrentUser().getId() == selected.getUserId()) {
            if (getView() != null) {
                showSnackbarResource(getView(), R.string.can_not_reply_yourself);
            }
        } else {
            openFeedDetail(feed.getId(), selected.getId());
        }
    }

    /**
     * Offers a copy action on a reply; choosing it puts the reply text on the clipboard as plain
     * text.
     */
    @Override
    public void onReplyViewClicked(final int position, final int star, View target, int width) {
        final FeedReply selected = adapter.getReply(position, star);
        Timber.d("onFeedReplyItemLongClick %1$s", selected.toString());

        ActionPopupMenu popupMenu = new ActionPopupMenu(getActivity(), target);
        popupMenu.inflate(R.menu.menu_copy);
        popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_copy:
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("评论", selected.getReplyDetail()));
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popupMenu.show(width, 0);
    }

    /**
     * When this page becomes visible, it reports its current scroll offset so the parent can match
     * this list's position.
     */
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible && callback != null) {
            callback.onScrolledTo(mSwipeTarget.computeVerticalScrollOffset());
        }
    }

    /**
     * Offers a copy action on the feed text; choosing it puts the text on the clipboard as plain
     * text.
     */
    @Override
    public void onContentLongClicked(int position, View target, int width, int starBottom) {
        final Feed3 feed = adapter.getFeed(position);
        ActionPopupMenu popupMenu = new ActionPopupMenu(getActivity(), target);
        popupMenu.inflate(R.menu.menu_copy);
        popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_copy:
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("内容", feed.getTextDetail()));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.setGravity(Gravity.BOTTOM);
        popupMenu.show(width, 0);
    }

    /**
     * Opens the picture browser with start bounds for its opening animation. When the image's own
     * size is known and positive, the bounds are the center-crop area of the visible rect;
     * otherwise they are the visible rect itself.
     */
    @Override
    public void onImageClicked(int position, ArrayList<String> mediaList, int star, ImageView imageView, Point imageSize) {
        Rect visibleRect = GlideUtils.getVisibleRect(imageView);
        Rect startBounds;
        if (null != imageSize && imageSize.x > 0 && imageSize.y > 0) {
            startBounds = GlideUtils.centerCropRect(visibleRect, imageSize);
        } else {
            startBounds = visibleRect;
        }

        startActivity(ActivityIntents.pictureBrowseIntent(getActivity(), mediaList, star, startBounds, imageView.getDrawable()));

        // A zero transition stops the system animation, so only the browser's own animation from
        // startBounds is seen.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * replyId selects the reply to open in the feed detail.
     */
    protected void openFeedDetail(long feedId, long replyId) {
        startActivity(ActivityIntents.feedReplyIntent(feedId, replyId));
    }

    /**
     * Follows a user with a wait dialog shown on start and hidden on response or error. On success
     * it marks the user as followed in the adapter, starts a sync of followed businessmen and
     * calls callback, which may be null.
     */
    protected void followUser(final long userId, final BaseBusinessFeedsFragment.FollowCallback callback) {
        addCancelableSubscription(new Subscription[]{
                getDataRepository().follow(userId, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onNext(Response2<Boolean> result) {
                                hideProgress();
                                Timber.d("follow result = %1$s", result.describe());
                                if (result.code == 0) {
                                    adapter.addFollowedUser(userId);
                                    SyncTrigger.fetchFollowingBusinessmen();

                                    if (null != callback) {
                                        callback.onFollowSuccess();
                                    }
                                } else {
                                    showSnackbar(mViewSwipeRefresh, result.describe());
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                Timber.w("follow error = %1$s", e.getLocalizedMessage());
                            }

                            @Override
                            public void onStart() {
                                showPleaseWait();
                            }
                        })
        });
    }

    // Queues a like/unlike action in Realm for BusinessIntentService to send
    protected void likeFeed(Feed3 target, boolean liked) {
        // For type 2 the brief is the feed text; for any other type it is the first image when
        // there is one, and the text otherwise.
        String brief = target.getTextDetail();
        if (target.getFeedType() != 2) {
            List<String> images = target.getImageList();
            if (images != null && images.size() > 0) {
                brief = images.get(0);
            }
        }
        Realm realm = getUserRealm();
        // Finds an existing like or unlike row for this feed; action 2 is a like and 1 an unlike,
        // as set below.
        PendingReply pendingReply = realm.where(PendingReply.class)
                .equalTo("feedId", target.getId())
                .in("action", new Integer[]{1, 2})
                .findFirst();

        // A row with status 1 is left unchanged, and the method returns without changing the shown
        // like state.
        if (null != pendingReply && pendingReply.getStatus() == 1) {
            return;
        }

        // The shown like state changes before the queued action is stored.
        AppUtils.updateFeedLike(target.getId(), liked);

        try {
            realm.beginTransaction();
            // A new row gets a random id and zero tries. An existing row only gets the new action
            // and status 0, so repeated taps on one feed keep a single queued row holding the
            // latest choice.
            if (null == pendingReply) {
                pendingReply = realm.createObject(PendingReply.class, UUID.randomUUID().toString());
                pendingReply.setFeedId(target.getId());
                pendingReply.setFeedUserId(target.getUserId());
                pendingReply.setFeedType(target.getFeedType());
                pendingReply.setFeedBrief(brief);
                pendingReply.setAction(liked ? 2 : 1);
                pendingReply.setStatus(0);
                pendingReply.setTryCount(0);
                pendingReply.setTimestamp(System.currentTimeMillis());
            } else {
                pendingReply.setAction(liked ? 2 : 1);
                pendingReply.setStatus(0);
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            Timber.w("likeFeed error = %1$s", ex.getLocalizedMessage());
        }

        // The service is started after the write attempt whether or not the write succeeded.
        BusinessIntentService.startLikeBusinessFeed();
    }

    protected void openFeedEditor(final Feed3 feed, boolean focus, boolean showAName) {
        startActivity(ActivityIntents.feedDetailCommentIntent(feed.getId(), focus, showAName));
    }

    /**
     * With images, the video opens with the first image as its picture; otherwise the plain player
     * opens. mediaList must not be null.
     */
    public void openMedia(String videoPath, ArrayList<String> mediaList) {
        if (mediaList.size() > 0) {
            Intent intent = ActivityIntents.videoWithPhotoIntent(videoPath, mediaList.get(0));
            startActivity(intent);
        } else {
            Intent intent = ActivityIntents.videoPlayerIntent(videoPath);
            startActivity(intent);
        }
    }

    /**
     * Type 7 feeds open the article screen for a result; every other type opens the feed page.
     */
    @Override
    public void onItemClick(View v, int position) {
        Feed3 feed = adapter.getFeed(position);
        switch (feed.getFeedType()) {
            case 7:
                openFeedShareDetail(feed.getId());
                break;
            default:
                openFeedPage(feed.getId());
                break;
        }
    }

    @Override
    public void onLinkClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        startActivity(ActivityIntents.webPageIntent(feed.getLinkUrl()));
    }

    /**
     * Type 8 plays the feed's own video; type 5 plays its origin feed's video when there is one;
     * any other type is ignored.
     */
    @Override
    public void onVideoPlayClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        if (feed.getFeedType() == 8) {
            openMedia(feed.getVideoUrl(), feed.getImageList());
        } else if (feed.getFeedType() == 5 && feed.getOriginFeed() != null) {
            openMedia(feed.getOriginFeed().getVideoUrl(), feed.getOriginFeed().getImageList());
        }
    }

    /**
     * The origin feed must exist here; its type picks the article screen (7) or the feed page, as
     * in onItemClick.
     */
    @Override
    public void onOriginFeedClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        Feed2 origin = feed.getOriginFeed();
        switch (origin.getFeedType()) {
            case 7:
                openFeedShareDetail(origin.getFeedId());
                break;
            default:
                openFeedPage(origin.getFeedId());
                break;
        }
    }

    protected void openFeedPage(long feedId) {
        startActivity(ActivityIntents.businessFeedDetailIntent(feedId));
    }

    /**
     * Request code 12 is what onActivityResult matches to notify the parent.
     */
    protected void openFeedShareDetail(long feedId) {
        startActivityForResult(ActivityIntents.businessFeedArticleIntent(feedId), 12);
    }

    /**
     * Only a RESULT_OK from the article screen reaches the parent, through callback.onActionClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    if (callback != null) {
                        callback.onActionClick();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    protected void openFeedTopicPage(long feedId) {
        startActivity(ActivityIntents.businessFeedForwardIntent(feedId));
    }

    protected void openUserHome(long uid) {
        startActivity(ActivityIntents.businessmanProfileIntent(uid));
    }

    /**
     * A liked value of 0 or less means not liked, so the tap likes; any positive value unlikes.
     */
    @Override
    public void onLikeClicked(int position) {
        Feed3 target = adapter.getFeed(position);
        likeFeed(target, target.getIsFeedLiked() <= 0);
    }

    @Override
    public void onAvatarClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        openUserProfile(feed.getUserId());
    }

    @Override
    public void onUserNameClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        openUserProfile(feed.getUserId());
    }

    @Override
    public void onSubscribeClicked(long uid) {
        openUserProfile(uid);
    }

    @Override
    public void onUnsubscribeClicked(long uid) {
        openUserProfile(uid);
    }

    protected void openIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The current user's own id opens the own timeline; any other id opens that businessman's
     * profile.
     */
    public void openUserProfile(final long uid) {
        if (getCurrentUser().getId() == uid) {
            openIntent(ActivityIntents.businessTimelineIntent(uid));
        } else {
            openUserHome(uid);
        }
    }

    /**
     * A value of 0 keeps shouldAutoRefresh false.
     */
    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    protected void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isLoading() {
        return loading;
    }

    protected abstract int getLayoutId();

    /**
     * Implemented by the parent fragment, which onCreate takes as callback; it receives scroll
     * offsets and the article-screen result.
     */
    public interface FragmentCallback {
        void onScrolledTo(int offset);

        void onScrolledDelta(int distance, int delta);

        void onActionClick();
    }

    /**
     * Called on the main thread after a follow succeeds.
     */
    interface FollowCallback {
        void onFollowSuccess();
    }

    /**
     * Follows the feed's author only when the feed's subscribe status is 0, then tries to fetch
     * related users to recommend.
     */
    @Override
    public void onFollowButtonClicked(int position) {
        final Feed3 feed = adapter.getFeed(position);
        if (feed.getSubscribeStatus() == 0) {
            followUser(feed.getUserId(), new FollowCallback() {
                @Override
                public void onFollowSuccess() {
                    PrintConfig config = getRealm().where(PrintConfig.class)
                            .equalTo("uid", getCurrentUser().getId()).findFirst();
                    // Current time in seconds, compared with getRecommendExpires as seconds.
                    long c = Calendar.getInstance().getTimeInMillis() / 1000L;
                    // While the stored config has not expired, its limit is used directly;
                    // otherwise the recommend_times setting is fetched first, and
                    // fetchRelativeRecommendUsers runs only on a code-0 reply.
                    if (null != config && c <= config.getRecommendExpires()) {
                        fetchRelativeRecommendUsers(feed.getUserId(), feed.getId());
                    } else {
                        addCancelableSubscription(new Subscription[]{
                                getDataRepository()
                                        .fetchUserConfigs(getCurrentUser().getId(), new String[]{"recommend_times"})
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Response2<ShopSettings>>() {
                                            @Override
                                            public void onNext(Response2<ShopSettings> result) {
                                                Timber.d("fetchUserConfigs result = %1$s", result.describe());
                                                if (result.code == 0) {
                                                    fetchRelativeRecommendUsers(feed.getUserId(), feed.getId());
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Timber.e(e, "fetchUserConfigs error = %1$s", e.getMessage());
                                            }
                                        })
                        });
                    }
                }
            });
        }
    }

    /**
     * Marks a fetch as running; newFeedCount is zeroed so a banner can only show a count from this
     * round.
     */
    protected void markRefreshing(boolean refresh) {
        loading = true;
        refreshFlag = refresh;
        newFeedCount = 0;
    }

    /**
     * Clears the fetch flags. After a refresh the spinner is turned off 300 ms later, and only if
     * the fragment is still visible then.
     */
    protected void finishFetch(boolean refresh) {
        loading = false;
        refreshFlag = false;
        if (isVisible() && refresh) {
            mViewSwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        mViewSwipeRefresh.setRefreshing(false);
                    }
                }
            }, 300);
        }
    }

    /**
     * Pull-to-refresh always reloads from page 1.
     */
    @Override
    public void onRefresh() {
        loadFeeds();
    }

    /**
     * Also removes the feed query's listeners, so results arriving later do not touch the adapter.
     */
    @Override
    protected void cancelRealmQueries() {
        super.cancelRealmQueries();
        if (null != feedsResult) {
            feedsResult.removeAllChangeListeners();
        }
    }

    /**
     * After a row's text is expanded or collapsed, scrolls back to that row if its top has moved
     * above the screen.
     */
    @Override
    public void onContentExpandToggled(final int position) {
        // Posted so the check runs after the row has been laid out at its new height.
        mSwipeTarget.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mSwipeTarget.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() >= position) {
                    mSwipeTarget.smoothScrollToPosition(position);
                }
            }
        });
    }

    /**
     * Opens the comment editor without focus and with the name option on.
     */
    @Override
    public void onCommentClicked(int position) {
        Feed3 target = adapter.getFeed(position);
        openFeedEditor(target, false, true);
    }

    /**
     * Opens the comment editor with focus and with the name option off.
     */
    @Override
    public void onMoreCommentsClicked(int position) {
        Feed3 target = adapter.getFeed(position);
        openFeedEditor(target, true, false);
    }

    /**
     * Drafts get no share sheet, and currentFeed still points at the draft.
     */
    @Override
    public void onMoreClicked(int position) {
        currentFeed = adapter.getFeed(position);
        if (!currentFeed.isDraft()) {
            showShareDialog();
        }
    }

    @Override
    public void onForwardClicked(int position) {
        Feed3 feed = adapter.getFeed(position);
        openFeedTopicPage(feed.getId());
    }

    /**
     * position is the chosen share item's id. Without an endpoint it fetches one, and
     * fetchFeedShareUrl calls back here with the same id.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onItemSelected(int position) {
        if (TextUtils.isEmpty(shareUrlEndpoint)) {
            fetchFeedShareUrl(position);
        } else {
            switch (position) {
                case R.id.action_item_copy_link:
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (null != clipboard) {
                        clipboard.setPrimaryClip(
                                ClipData.newPlainText("链接", shareUrlEndpoint + currentFeed.getId()));
                    }
                    break;
                case R.id.action_item_share_weibo:
                    shareToWeibo();
                    break;
                case R.id.action_item_share_friends_circle:
                    shareToWechat(true);
                    break;
                case R.id.action_item_share_wechat:
                    shareToWechat(false);
                    break;
                // Sends the share link as plain text through the system chooser.
                case R.id.action_item_share_more:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrlEndpoint + currentFeed.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, getString(R.string.label_share_dialog_title)));
                    break;
                case R.id.action_item_make_business_card:
                    startActivity(ActivityIntents.businessFeedCardIntent(currentFeed.getId()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attaches the adapter and scroll listeners to the new view and restores its state: the
     * spinner of a running refresh, an auto refresh when one is due, and the banner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeTarget.setAdapter(adapter);
        mSwipeTarget.addOnScrollListener(scrollListener);

        mViewSwipeRefresh.setOnRefreshListener(this);

        // A refresh started before the view was recreated is still running, so the spinner is
        // shown again.
        if (loading && refreshFlag) {
            mViewSwipeRefresh.setRefreshing(true);
        }

        // When a refresh is due, the spinner is shown before loadFeeds, since the request itself
        // does not show it.
        if (shouldAutoRefresh()) {
            mViewSwipeRefresh.setRefreshing(true);
            loadFeeds();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Reports offset and delta to the parent on every scroll, but only while this page is
        // visible to the user.
        mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getUserVisibleHint() && callback != null) {
                    callback.onScrolledDelta(mSwipeTarget.computeVerticalScrollOffset(), dy);
                }
            }
        });

        // Restored without animation; showUpdateCount(false) still hides the banner after 1000 ms.
        if (updateCountVisible) {
            showUpdateCount(false);
        } else {
            hideUpdateCount(false);
        }
    }

    /**
     * Removes the scroll listeners and the adapter before unbinding, because the adapter lives
     * past the view and is attached again in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSwipeTarget.clearOnScrollListeners();
        mSwipeTarget.setAdapter(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    /**
     * The adapter is created here so it exists before observeFeeds writes to it and before
     * onViewCreated attaches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFeedShareUrlEndpoint();
        adapter = createAdapter();
        adapter.setListener(this);
        adapter.setFeedActionListener(this);

        showUpdateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_top_in);
        hideUpdateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_top_out);

        // Both observers write into the adapter, so they must run after createAdapter above.
        observeFeeds();
        observeLoginEvent();
        // The parent becomes the callback only when it implements FragmentCallback; otherwise
        // callback stays null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseBusinessFeedsFragment.FragmentCallback) {
            callback = (BaseBusinessFeedsFragment.FragmentCallback) parentFragment;
        }
    }

    /**
     * Inflates the subclass layout and binds the four views, which must exist in that layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Refreshes from page 1. The disk cache key count is raised first, but only when a network is
     * available.
     */
    protected void loadFeeds() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            DiskCacheKey.incrementCount();
        }
        fetchFeeds(true, 1);
    }

    /**
     * Asks for the page after the last one loaded.
     */
    protected void loadMoreFeeds() {
        fetchFeeds(false, page + 1);
    }

    /**
     * Keeps the adapter's map of queued replies (action 3) per feed up to date, and its map of
     * staff names.
     */
    protected void observeFeeds() {
        addCancelableSubscription(new Subscription[]{
                getUserRealm().where(PendingReply.class).equalTo("action", 3).findAllSortedAsync("timestamp", Sort.ASCENDING)
                        .asObservable()
                        .filter(new Func1<RealmResults<PendingReply>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<PendingReply> pendingReplies) {
                                return pendingReplies.isLoaded();
                            }
                        })
                        .map(new Func1<RealmResults<PendingReply>, LongSparseArray<List<FeedReply>>>() {
                            @Override
                            public LongSparseArray<List<FeedReply>> call(RealmResults<PendingReply> pendingReplies) {
                                // Group pending replies by feed id
                                LongSparseArray<List<FeedReply>> feedReplies = new LongSparseArray<>();
                                // Rows are grouped by feed id. The first row seen for a feed
                                // builds that feed's whole list with a sub-query, and later rows
                                // for it are skipped. Rows for feeds 5, 7 and 5 give key 5 with
                                // two replies and key 7 with one.
                                for (PendingReply pendingReply : pendingReplies) {
                                    long feedId = pendingReply.getFeedId();
                                    int i = feedReplies.indexOfKey(feedId);
                                    if (i < 0) {
                                        RealmResults<PendingReply> groupedReplies = pendingReplies.where()
                                                .equalTo("feedId", feedId).findAll();
                                        List<PendingReply> realmList = getUserRealm().copyFromRealm(groupedReplies);
                                        List<FeedReply> replies = new ArrayList<FeedReply>();
                                        for (PendingReply reply : realmList) {
                                            replies.add(AppUtils.buildFeedComment(reply, getCurrentUser()));
                                        }
                                        feedReplies.put(feedId, replies);
                                    }
                                }
                                return feedReplies;
                            }
                        })
                        .subscribe(new Action1<LongSparseArray<List<FeedReply>>>() {
                            @Override
                            public void call(LongSparseArray<List<FeedReply>> feedReplies) {
                                adapter.setCommentsMap(feedReplies);
                            }
                        })
        });
        // The staff name map replaces the adapter's map on each emission.
        addCancelableSubscription(new Subscription[]{
                AppUtils.observeStaffNames(getUserRealm())
                        .subscribe(new Action1<LongSparseArray<String>>() {
                            @Override
                            public void call(LongSparseArray<String> collection) {
                                adapter.setUserNameMap(collection);
                            }
                        })
        });
    }

    /**
     * On a FlagTimeEvent with flag set while a refresh is pending, a visible fragment refreshes at
     * once.
     */
    protected void observeLoginEvent() {
        bindSubscription(FlagTimeEvent.class, new Action1<FlagTimeEvent>() {
            @Override
            public void call(FlagTimeEvent flagTimeEvent) {
                if (flagTimeEvent.flag && pendingRefresh) {
                    if (isVisible()) {
                        mViewSwipeRefresh.setRefreshing(true);
                        loadFeeds();
                    } else {
                        // An invisible fragment drops the pending refresh, so shouldAutoRefresh
                        // stays false until pendingRefresh is set again.
                        pendingRefresh = false;
                    }
                }
            }
        });
    }
}
