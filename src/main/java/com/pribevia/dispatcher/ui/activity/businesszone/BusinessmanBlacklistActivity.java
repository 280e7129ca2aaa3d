/*
 * Shows a paged blacklist of businessmen, with pull-to-refresh, load-more and a per-row action
 * that removes an entry. onCreate binds the views, and initViews wires the listeners and starts
 * the first load. onRefresh and onLoadMore are guarded by the refreshing and loadingMore flags and
 * call fetchBlacklist. That method requests a page on an io thread and handles the reply on the
 * main thread through resetLoadState and showBlacklist. showBlacklist appends rows and picks the
 * content, progress, error or empty state. A successful removal reloads from page one.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.BlacklistItem;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessBlacklistAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * Businessman blacklist.
 */

public class BusinessmanBlacklistActivity extends BaseAccountActivity
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        BusinessBlacklistAdapter.BlacklistRelieveListener,
        OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    BusinessBlacklistAdapter adapter;
    /**
     * Holds rows from every loaded page. The adapter is handed this same list each time new rows
     * arrive.
     */
    private List<BlacklistItem> blacklist;
    /**
     * Set by each fetch result: null on success, otherwise a message. showBlacklist shows the
     * error state only when this is non-empty and no new rows came.
     */
    private String errorText;

    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The last page that returned rows. It stays 0 until then, so a load-more before any success
     * asks for page 1.
     */
    private int currentPage = 0;
    /**
     * Starts false, so load-more stays disabled until some page returns rows.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessman_blacklist);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        initViews();
    }

    private void initViews() {
        blacklist = new ArrayList<>();
        adapter = new BusinessBlacklistAdapter(this);
        // The casts choose which setListener overload receives this activity, once for item clicks
        // and once for remove clicks.
        adapter.setListener((OnItemClickListener)this);
        adapter.setListener((BusinessBlacklistAdapter.BlacklistRelieveListener)this);

        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        mViewSwipeRefresh.setLoadMoreEnabled(getHasMore());

        mSwipeTarget.setLayoutFrozen(false);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        mSwipeTarget.setAdapter(adapter);

        // Progress is shown first, and the initial load goes through onRefresh so it sets the
        // refreshing flag like a user pull.
        mViewStateful.showProgress();
        onRefresh();
    }

    private boolean getHasMore() {
        return this.hasMore;
    }

    private boolean getLoadingMore() { return this.loadingMore; }

    private boolean getRefreshing() {
        return this.refreshing;
    }

    /**
     * Clears both flags and calls showBlacklist(null). With the flags false, that call stops the
     * swipe indicators and shows the error, the existing rows or the empty state, before the
     * caller passes the new rows.
     */
    private void resetLoadState() {
        this.refreshing = false;
        this.loadingMore = false;
        showBlacklist(null);
    }

    /**
     * Items from every page are appended to blacklist; only onRefresh() clears it.
     */
    private void fetchBlacklist(final int page, int pageSize) {
        Subscription subscription = getDataRepository()
                .fetchBusinessBlackList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<BlacklistItem>>>() {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable cause)
                    {
                        Timber.d(cause, "fetchBusinessBlackList onError = %1$s", cause.getLocalizedMessage());
                        setErrorText(String.valueOf(AppUtils.getErrorMessage(getActivity(), cause)));

                        resetLoadState();
                        showBlacklist((List<BlacklistItem>)null);
                    }

                    @Override
                    public void onNext(Response2<List<BlacklistItem>> response)
                    {
                        List<BlacklistItem> list = null;
                        // A code of 0 is the success case; any other code shows response.message
                        // and stores response.describe() as the error text.
                        if (response.code == 0) {
                            list = response.data;
                            // Any non-empty page sets hasMore, even one shorter than 20, so the
                            // end is found only when a later page comes back empty. For example,
                            // if page 3 is empty, hasMore turns false, a toast appears because
                            // page > 1, and currentPage stays 2.
                            if (list != null && list.size() > 0) {
                                setCurrentPage(page);
                                setHasMore(true);
                            }
                            else {
                                setHasMore(false);

                                if (page > 1) {
                                    mViewSwipeRefresh.setLoadingMore(false);

                                    Toast.makeText(getActivity(), R.string.msg_nothing_more_data, Toast.LENGTH_LONG).show();
                                }
                            }
                            setErrorText(null);
                        }
                        else {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                            setErrorText(response.describe());
                        }

                        resetLoadState();
                        showBlacklist(list);
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    private void cancelBlacklist(long userid) {
        Subscription subscription = getDataRepository()
                .cancelBlackBusinessman(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable cause)
                    {
                        dismissProgressDialog();

                        Timber.e(cause, "cancelBlackBusinessman onError = %1$s", cause.getLocalizedMessage());

                        Snackbar.make(mToolbar,
                                AppUtils.getErrorMessage(getActivity(), cause),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response)
                    {
                        dismissProgressDialog();

                        if (response.code == 0) {
                            // Reloads from page 1 so the removed entry disappears. If a refresh is
                            // already running, onRefresh does nothing.
                            BusinessmanBlacklistActivity.this.onRefresh();

                            new android.support.v7.app.AlertDialog.Builder(BusinessmanBlacklistActivity.this)
                                    .setMessage(R.string.msg_cancel_black_list_succeed)
                                    .setPositiveButton(R.string.btn_i_see, null)
                                    .show();
                        }
                        else {
                            Snackbar.make(mToolbar, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    // onStart runs when the subscription begins, before the request. The waiting
                    // progress it shows is dismissed in both onNext and onError.
                    @Override
                     public void onStart()
                    {
                        showWaitingProgress();
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    private void setHasMore(boolean remain) {
        this.hasMore = remain;
    }

    /**
     * A non-empty list is appended and shown, and load-more follows hasMore. With no new rows, the
     * method shows progress while refreshing, then the error text if any, then earlier rows if
     * some exist, and otherwise the empty state.
     */
    private void showBlacklist(List<BlacklistItem> list) {
        if (list != null && list.size() > 0) {
            mViewStateful.showContent();

            this.blacklist.addAll(list);
            this.adapter.setBlacklist(this.blacklist);
            this.adapter.notifyDataSetChanged();

            mViewSwipeRefresh.setRefreshing(getRefreshing());
            mViewSwipeRefresh.setLoadingMore(getLoadingMore());
            mViewSwipeRefresh.setLoadMoreEnabled(getHasMore());
        }
        else {
            mViewSwipeRefresh.setRefreshing(getRefreshing());
            mViewSwipeRefresh.setLoadingMore(getLoadingMore());
            if (getRefreshing()) {
                mViewStateful.showProgress();
            }
            else {
                String errorText = getErrorText();
                if (!TextUtils.isEmpty(errorText)) {
                    mViewStateful.setErrorText(errorText);
                    mViewStateful.showError();
                }
                else if (this.blacklist != null && this.blacklist.size() > 0) {
                    mViewStateful.showContent();
                    this.loadingMore = false;
                }
                else {
                    mViewStateful.showEmpty();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    // Reloads the blacklist from the first page.
    @Override
    public void onRefresh() {
        // A pull that arrives during a refresh is ignored. The list is cleared before fetching so
        // page 1 replaces the rows instead of adding to them.
        if (!getRefreshing()) {
            this.refreshing = true;
            if (this.blacklist != null && this.blacklist.size() > 0) {
                this.blacklist.clear();
            }

            fetchBlacklist(1, 20);
        }
    }

    // Loads the page after the current one.
    @Override
    public void onLoadMore() {
        // Ignored while a load-more is pending; the flag is cleared in resetLoadState when the
        // reply or error arrives.
        if (!getLoadingMore()) {
            this.loadingMore = true;
            // Page size 20 matches the refresh in onRefresh().
            fetchBlacklist(this.currentPage + 1, 20);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onRelieveClick(int position) {
        // The adapter's row at this position supplies to_userid, which is the id sent to
        // cancelBlacklist.
        BlacklistItem item = (BlacklistItem)adapter.getItem(position);
        cancelBlacklist(item.to_userid);
    }

    public void setErrorText(String text) {
        this.errorText = text;
    }

    public String getErrorText() {
        return this.errorText;
    }

    @Override
    public void onScreenClick(View view) {
        // Tapping the stateful layout shows progress and reloads from page 1, the same way the
        // first load does.
        mViewStateful.showProgress();
        onRefresh();
    }
}
