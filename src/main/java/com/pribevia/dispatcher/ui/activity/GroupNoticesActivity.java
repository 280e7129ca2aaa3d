/*
 * Shows a group's notices from the user's Realm database, newest first, and pages more from the
 * server. onCreate closes if the local group is missing; otherwise it sets up the list and starts
 * an async Realm query. The first loaded result is kept in notices, drawn, and followed by a
 * refresh of page 0. Each server call returns only a count in result.data, which drives the page
 * number and load-more state, while the list itself always shows the Realm results.
 * updateViewState picks content, progress, error or empty from these fields; the owner's menu item
 * opens the publish screen, and returning with RESULT_OK refreshes again.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mapapi.BMapManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Notice;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.NoticeAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PhoneUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

public class GroupNoticesActivity extends BaseGroupActivity implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.swipe_target)
    RecyclerView mRvNotices;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;

    private NoticeAdapter adapter;
    /**
     * Live Realm results, null until the async query first loads; updateViewState treats null like
     * an empty list.
     */
    private RealmResults<Notice> notices;

    private EMGroup group;
    /**
     * refreshing and loadingMore keep a second refresh or load-more from starting while one is in
     * flight; resetLoadingState clears both.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private String errorMessage;
    /**
     * Last page that returned data; onLoadMore requests the page after it, and a refresh that
     * returns data sets it back to 0.
     */
    private int page = 0;
    /**
     * Stays false until a page reports data, so the swipe layout offers no load-more before that.
     */
    private boolean loadMoreEnabled = false;

    private void loadNoticesFromDb() {
        addSubscriptions(false, getUserRealm().where(Notice.class)
                .equalTo("groupId", groupId)
                .findAllSortedAsync("addTime", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<Notice>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Notice> notices) {
                        return notices.isLoaded();
                    }
                })
                .first()
                .subscribe(new Action1<RealmResults<Notice>>() {
                    @Override
                    public void call(RealmResults<Notice> noticeRealmResults) {
                        notices = noticeRealmResults;
                        updateViewState();
                        // The server refresh starts only after the local notices have been drawn.
                        onRefresh();
                    }
                }));
    }

    private void initViews() {
        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);

        mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());

        mRvNotices.setLayoutFrozen(true);
        mRvNotices.setLayoutManager(new LinearLayoutManager(BMapManager.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NoticeAdapter(this);
        adapter.setListener(this);
        mRvNotices.setAdapter(adapter);
    }

    private void updateViewState() {
        // Content wins whenever any notice exists, even during a refresh or after an error;
        // progress shows only for an empty list that is refreshing; otherwise a stored error
        // shows, then the empty view.
        if (notices != null && notices.size() > 0) {
            mViewStateful.showContent();
            adapter.setData(notices);
            mViewSwipeRefresh.setRefreshing(isRefreshing());
            mViewSwipeRefresh.setLoadingMore(isLoadingMore());
            mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
        } else if (isRefreshing()) {
            mViewStateful.showProgress();
        } else {
            String errMsg = getErrorMessage();
            if (!TextUtils.isEmpty(errMsg)) {
                mViewStateful.setErrorText(errMsg);
                mViewStateful.showError();
            } else {

                if (notices != null && notices.size() > 0) {
                    mViewStateful.showContent();
                    loadingMore = false;
                } else {
                    mViewStateful.showEmpty();
                }
            }
        }
    }

    private void fetchNotices(final int page) {
        addSubscriptions(false, getDataRepository()
                .getGroupNotices(groupId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "refreshOrFetchMoreNotices onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                        resetLoadingState();
                        updateViewState();
                    }

                    @Override
                    public void onNext(Response2<Integer> result) {
                        // Example: with page at 2, onLoadMore asks for 3; a count of 0 leaves page
                        // at 2, turns load-more off and shows the nothing-more message, while a
                        // count above 0 sets page to 3.
                        if (result.code == 0) {
                            if (result.data > 0) {
                                setPage(page);
                                setLoadMoreEnabled(true);
                            } else {
                                setLoadMoreEnabled(false);
                                // For page 0 (a refresh), an empty result turns load-more off
                                // without a message.
                                if (page >= 1) {
                                    Snackbar.make(mToolbar, R.string.msg_nothing_more_data, Snackbar.LENGTH_LONG).show();
                                }
                            }
                            setErrorMessage(null);
                        } else {
                            // A non-zero code keeps page and load-more as they were; the stored
                            // text only appears when the list is empty.
                            setErrorMessage(result.describe());
                        }
                        resetLoadingState();
                        updateViewState();
                    }
                }));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Clears both flags together and redraws; it runs after every server reply and every error.
     */
    protected void resetLoadingState() {
        refreshing = false;
        loadingMore = false;
        updateViewState();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes notices directly, the same results handed to the adapter in
        // updateViewState.
        Notice notice = notices.get(position);
        // Tapping a notice with no URL does nothing.
        if (!PhoneUtil.isNullOrEmpty(notice.getUrl())) {
            startActivity(ActivityIntents.webPageIntent(notice.getUrl(), notice.getTitle(), false));
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is still running is ignored.
        if (!refreshing) {
            refreshing = true;
            fetchNotices(0);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void onLoadMore() {
        // Repeated load-more triggers during a request are ignored until resetLoadingState runs.
        if (!loadingMore) {
            loadingMore = true;
            fetchNotices(page + 1);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the publish screen from the menu, so only a
        // successful publish refreshes the list.
        if (RESULT_OK == resultCode && 100 == requestCode) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notices);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        group = groupManager.getGroup(groupId);
        if (group == null) {
            finish();
            return;
        }

        initViews();
        loadNoticesFromDb();
        // Progress shows until the Realm query loads and updateViewState picks the real state.
        mViewStateful.showProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_announcement, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int id = item.getItemId();

        switch (id) {
            case R.id.action_announcement:
                startActivityForResult(ActivityIntents.publishGroupNoticeIntent(this, groupId), 100);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The publish item is visible only when the current chat user is the group's owner.
        boolean isOwner = group.getOwner().equals(EMClient.getInstance().getCurrentUser());
        menu.findItem(R.id.action_announcement).setVisible(isOwner);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onScreenClick(View view) {
        // A tap on the error or empty screen shows progress and refreshes from page 0; a tap
        // during a running refresh starts no new request.
        mViewStateful.showProgress();
        onRefresh();
    }
}
