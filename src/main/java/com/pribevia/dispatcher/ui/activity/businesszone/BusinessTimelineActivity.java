/*
 * Shows one businessman's feed timeline with his profile on top. The cached profile is shown
 * first, and a network fetch then re-reads it. Feed pages come from fetchFeeds, which is called
 * from three places: onCreate and pull-to-refresh ask for page 1, and scrolling to the bottom or
 * tapping the empty footer ask for the next page. The fields feeds, page and loading are shared by
 * these paths, and loading lets only one request run at a time. The adapter reports taps back
 * through the listener methods, which map a row position to a FeedPost and open the matching page.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.FeedPost;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessTimelineAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 商家的动态时间轴：头部是商家资料，下面按日期列出他发布的动态，20 条一页，滑到底加载下一页。
 * BUSINESSMAN_UID 指定商家；自己的时间轴在今天的头部多一个发布入口。
 */
public class BusinessTimelineActivity extends BaseAccountActivity implements BusinessTimelineAdapter.BusinessTimelineListener,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mViewSwipeRefresh;
    private RecyclerView mRvTimeline;

    private BusinessTimelineAdapter adapter;
    /**
     * The one list the adapter is given; it is cleared on page 1 and appended to on later pages,
     * then handed to the adapter again.
     */
    private final List<FeedPost> feeds = new ArrayList<>();
    private long businessmanUid;
    /**
     * Last page that loaded with code 0; it stays 0 until the first page succeeds, so page + 1
     * then asks for page 1 again.
     */
    private int page;
    /**
     * True while a feed request is in flight; onError and onNext both reset it, and fetchFeeds
     * returns early while it is set.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_timeline);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mViewSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh);
        mRvTimeline = (RecyclerView) findViewById(R.id.rv_timeline);

        // Without the extra the uid is 0.
        businessmanUid = getIntent().getLongExtra("BUSINESSMAN_UID", 0L);

        adapter = new BusinessTimelineAdapter(this, getUserInfo());
        adapter.setListener(this);
        adapter.setShowTodayHeader(isOwnTimeline());
        adapter.setFeeds(feeds);
        mRvTimeline.setLayoutManager(new LinearLayoutManager(this));
        mRvTimeline.setAdapter(adapter);
        // Asks for the next page only while scrolling down (dy > 0), with the footer idle and the
        // last adapter position visible; e.g. with 21 items the last visible position must reach
        // 20. The loading flag in fetchFeeds drops repeated triggers.
        mRvTimeline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && adapter.isFooterIdle()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    fetchFeeds(page + 1);
                }
            }
        });
        mViewSwipeRefresh.setOnRefreshListener(this);

        // The cached profile is shown at once; fetchProfile then refreshes it from the network.
        loadProfile();
        fetchProfile();
        fetchFeeds(1);
    }

    private boolean isOwnTimeline() {
        // False when getUserInfo is null, so the own-timeline extras then never show.
        return getUserInfo() != null && getUserInfo().getId() == businessmanUid;
    }

    private void loadProfile() {
        // Reads the realm copy by uid; with no row yet, the title and header stay as they are
        // until fetchProfile succeeds.
        UserCache profile = getUserRealm().where(UserCache.class).equalTo("uid", businessmanUid).findFirst();
        if (profile != null) {
            setTitle(profile.getNickname());
            adapter.setProfile(profile);
        }
    }

    private void fetchProfile() {
        addUserCancelableSubscriptions(getDataRepository().fetchBusinessmanProfile(businessmanUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchBusinessmanProfile onError = %1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        // The response carries only a Boolean, so on code 0 the profile is re-read
                        // from the realm rather than taken from the response; other codes leave
                        // the shown profile as it is.
                        if (response.code == 0) {
                            loadProfile();
                        }
                    }
                }));
    }

    /**
     * Page 1 replaces the list, later pages append. A page shorter than 20 ends the list.
     */
    private void fetchFeeds(final int pageNumber) {
        // Refreshes and next-page loads that arrive while a request runs are dropped, not queued;
        // the refresh spinner still stops when the running request ends.
        if (loading) {
            return;
        }
        loading = true;
        addUserCancelableSubscriptions(getDataRepository().fetchBusinessmanFeeds(businessmanUid, pageNumber, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<FeedPost>>>() {
                    @Override
                    public void onStart() {
                        // Page 1 shows no loading footer; its progress is the swipe-refresh
                        // spinner, if the user pulled.
                        if (pageNumber > 1) {
                            adapter.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchBusinessmanFeeds onError = %1$s", e.getLocalizedMessage());
                        // Clearing the flag and the spinner lets both refresh and scrolling try
                        // again, while the footer shows the error state.
                        loading = false;
                        mViewSwipeRefresh.setRefreshing(false);
                        adapter.showError();
                    }

                    @Override
                    public void onNext(Response2<List<FeedPost>> response) {
                        loading = false;
                        mViewSwipeRefresh.setRefreshing(false);
                        if (response.code == 0) {
                            // page advances only on success, so a failed page 3 leaves page at 2
                            // and the next trigger asks for 3 again.
                            page = pageNumber;
                            if (pageNumber == 1) {
                                feeds.clear();
                            }
                            feeds.addAll(response.data);
                            adapter.setFeeds(feeds);
                            adapter.hideFooter();
                            // Example: a page of 20 items passes true, one of 13 passes false.
                            adapter.toggleNoMore(response.data.size() >= 20);
                        } else {
                            // A non-zero code leaves feeds and page untouched.
                            showSnackbar(mRvTimeline, response.describe());
                            adapter.showError();
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always asks for page 1, which replaces the list on success.
        fetchFeeds(1);
    }

    /**
     * The camera of the own timeline's today header opens the publish page.
     */
    @Override
    public void onCameraClick() {
        startActivity(ActivityIntents.businessFeedPublishIntent());
    }

    @Override
    public void onProfileHeaderClick() {
        // The owner goes to his personal settings, anyone else to the businessman's profile page.
        if (isOwnTimeline()) {
            startActivity(ActivityIntents.personalSettingIntent());
        } else {
            startActivity(ActivityIntents.businessmanProfileIntent(businessmanUid));
        }
    }

    @Override
    public void onEmptyClick() {
        // With page 0 (the first load failed) this asks for page 1; otherwise it asks for the page
        // after the last one that loaded.
        fetchFeeds(page + 1);
    }

    @Override
    public void onContentLongClick(int position, View view, int x, int y) {
        // The cast to FeedPost means this callback must come from a feed row; if getSystemService
        // returns null, nothing is copied.
        FeedPost feed = (FeedPost) adapter.getItem(position);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("内容", feed.getTextDetail()));
        }
    }

    @Override
    public void onContentClick(int position) {
        FeedPost feed = (FeedPost) adapter.getItem(position);
        openFeed(feed.getFeedId(), feed.getFeedType());
    }

    @Override
    public void onOriginClick(int originPosition) {
        // A post without an original feed ignores the tap.
        Feed2 origin = ((FeedPost) adapter.getItem(originPosition)).getOriginFeed();
        if (origin != null) {
            openFeed(origin.getFeedId(), origin.getFeedType());
        }
    }

    @Override
    public void onLinkClick(int linkPosition) {
        startActivity(ActivityIntents.webPageIntent(((FeedPost) adapter.getItem(linkPosition)).getLinkUrl()));
    }

    /**
     * Feed type 7 opens the article page, every other type the feed detail page.
     */
    private void openFeed(long feedId, int feedType) {
        if (feedType == 7) {
            startActivity(ActivityIntents.businessFeedArticleIntent(feedId));
        } else {
            startActivity(ActivityIntents.businessFeedDetailIntent(feedId));
        }
    }
}
