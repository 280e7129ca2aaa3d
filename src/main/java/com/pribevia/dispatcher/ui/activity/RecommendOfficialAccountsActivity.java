/*
 * Shows a paged, pull-to-refresh list from fetchNonSubscribeOfficialAccounts, twenty items a page,
 * and opens the tapped account through ActivityIntents. onRefresh and onLoadMore are each guarded
 * by their own flag and both go through fetchAccounts. Its subscriber updates the page, has-more
 * and error state, clears the flags in resetLoadingFlags and then calls showAccounts to choose the
 * screen. mAccounts collects every page since the last refresh. An IdEvent removes the matching
 * account from the adapter and starts a sync of subscribed accounts.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.event.IdEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.AnalyticsEvent;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountAdapter2;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class RecommendOfficialAccountsActivity extends BaseAccountActivity
        implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.swipe_target) RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh) SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;

    private OfficialAccountAdapter2 mAdapter;

    // 刷新，分页加载标记
    private boolean mRefreshing;
    /**
     * Set while a request is in flight to stop duplicate requests; both are cleared together by
     * resetLoadingFlags when a response or error arrives.
     */
    private boolean mLoadingMore;

    // 页数、是否有更多标记
    private int mPage = 0;
    /**
     * mPage is advanced only by a non-empty response, so it holds the last page that returned
     * items. mHasMore becomes true after any non-empty page, even a short one. It stays false
     * until then, which keeps load more disabled at start.
     */
    private boolean mHasMore = false;

    /**
     * Null or empty means no error; a non-empty value makes showAccounts pick the error screen
     * when no new items arrive.
     */
    private String mErrorText;

    private List<OfficialAccount> mAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_official_accounts);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mAccounts = new ArrayList<>();

        mAdapter = new OfficialAccountAdapter2(this);
        mAdapter.setListener(this);

        mViewStateful.setOnScreenClickRefreshListener(this);

        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        mViewSwipeRefresh.setLoadMoreEnabled(getHasMore());

        mSwipeTarget.setLayoutFrozen(false);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.setAdapter(mAdapter);

        mViewStateful.showProgress();

        onRefresh();

        // 关注事件接收者
        subscribeEvent(IdEvent.class, mSubscribeSuccessListener);
    }


    @Override
    public void onItemClick(View itemView, int position) {
        OfficialAccount account = mAdapter.getItem(position);
        Timber.d("onRvItemClick item = %1$s", account.toString());

        postEvent(new AnalyticsEvent.AnalyticsEventBuilder("从服务商列表点击某一个商会")
                .attribute("商会名称", account.realmGet$name())
                .build());

        startActivity(ActivityIntents.officialAccountIntent(getActivity(), account.toApiOfficialAccount()));

    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is in flight, so repeated pulls or screen taps start only one
        // request.
        if (!mRefreshing) {
            mRefreshing = true;

            if (mAccounts != null && mAccounts.size() > 0) {
                mAccounts.clear();
            }

            fetchAccounts(1);
        }
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 returned items mPage is 1, so page 2 is requested.
        if (!mLoadingMore) {
            mLoadingMore = true;

            fetchAccounts(mPage + 1);
        }
    }

    // 获取未关注服务商信息
    private void fetchAccounts(final int page) {
        addUserCancelableSubscriptions(getDataRepository().fetchNonSubscribeOfficialAccounts(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<OfficialAccount>>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onNext(Response2<List<OfficialAccount>> accountsResponse) {
                        List<OfficialAccount> accounts = null;
                        // Code 0 counts as success. Any other code shows the server message in a
                        // snackbar and leaves accounts null, so the screen ends on the error view.
                        if (accountsResponse.code == 0) {
                            accounts = accountsResponse.data;

                            // Example: a non-empty page 2 sets mPage to 2 and keeps load more on.
                            // An empty page 3 then leaves mPage at 2, turns mHasMore off, stops
                            // the load-more indicator and shows a toast. An empty page 1 shows no
                            // toast and ends on the empty screen.
                            if (accounts != null && accounts.size() > 0) {
                                setPage(page);
                                setHasMore(true);
                            } else {
                                setHasMore(false);

                                if (page > 1) {
                                    mViewSwipeRefresh.setLoadingMore(false);
                                    Toast.makeText(getActivity(), R.string.msg_nothing_more_data, Toast.LENGTH_LONG).show();
                                }
                            }

                            // Clearing the error before showAccounts runs keeps an earlier
                            // failure's text from showing the error screen after a success.
                            setErrorText(null);

                        } else {
                            Snackbar.make(mToolbar, accountsResponse.message, Snackbar.LENGTH_LONG).show();

                            setErrorText(accountsResponse.describe());
                        }

                        // The flags are cleared first so that showAccounts passes false to
                        // setRefreshing and setLoadingMore, which stops the swipe indicators.
                        resetLoadingFlags();

                        showAccounts(accounts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text below falls back to e.toString() when the message is
                        // empty, so it is never empty and the error view is chosen.
                        Timber.e(e, "fetchNonSubscribeOfficialAccounts onError = %1$s", e.getLocalizedMessage());

                        // onError sets mErrorText so the error screen is shown, and stops the
                        // swipe layout's indicators.
                        setErrorText(TextUtils.isEmpty(e.getLocalizedMessage()) ? e.toString() : e.getLocalizedMessage());

                        resetLoadingFlags();

                        // Only the branch with new items in showAccounts updates the indicators,
                        // so an error stops them here.
                        mViewSwipeRefresh.setRefreshing(false);
                        mViewSwipeRefresh.setLoadingMore(false);

                        showAccounts((List<OfficialAccount>) null);
                    }
                }));
    }

    /**
     * Checks in order. New items are appended and pushed to the adapter and swipe layout. Without
     * new items, a running refresh keeps progress and a non-empty error text shows the error view,
     * even over loaded items. Otherwise earlier items keep the content, and nothing at all shows
     * the empty view.
     */
    private void showAccounts(List<OfficialAccount> accounts) {
        if (accounts != null && accounts.size() > 0) { // 正常
            mViewStateful.showContent();

            mAccounts.addAll(accounts);
            mAdapter.setExtraItems(mAccounts);
            mAdapter.notifyDataSetChanged();

            mViewSwipeRefresh.setRefreshing(getRefreshing());
            mViewSwipeRefresh.setLoadingMore(getLoadingMore());
            mViewSwipeRefresh.setLoadMoreEnabled(getHasMore());

        } else if (getRefreshing()) { // 正在刷新
            mViewStateful.showProgress();
        } else if (!TextUtils.isEmpty(getErrorText())) { // 属于异常
            mViewStateful.setErrorText(getErrorText());
            mViewStateful.showError();
        } else if (mAccounts != null && mAccounts.size() > 0) { // 已经有数据
            mViewStateful.showContent();

            mLoadingMore = false;
        } else { // 空白页
            mViewStateful.showEmpty();
        }
    }

    @Override
    public void onScreenClick(View view) {
        // Restarts from page 1. If a refresh is already running, onRefresh ignores the tap and
        // progress stays until that response arrives.
        mViewStateful.showProgress();

        onRefresh();
    }


    public void setPage(int page) {
        mPage = page;
    }

    private void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    private boolean getHasMore() {
        return mHasMore;
    }

    private boolean getRefreshing() {
        return mRefreshing;
    }

    private boolean getLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Also re-evaluates the screen with no new items; fetchAccounts then calls showAccounts again
     * with the actual result.
     */
    private void resetLoadingFlags() {
        mRefreshing = false;
        mLoadingMore = false;

        showAccounts(null);
    }

    public String getErrorText() {
        return mErrorText;
    }


    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    private Action1<IdEvent> mSubscribeSuccessListener = new Action1<IdEvent>() {
        @Override
        public void call(IdEvent subscribeOfficialAccountSuccessEvent) {
            Timber.d("SubscribeOfficialAccountSuccessEvent appId = %1$d", subscribeOfficialAccountSuccessEvent.id);

            SyncTrigger.fetchSubscribeOfficialAccounts();

            mAdapter.removeByAppId(subscribeOfficialAccountSuccessEvent.id);
        }
    };

}
