/*
 * Runs a search screen for service providers that combines instant local matching with paged
 * server results. Each text change runs SearchFilter over accounts stored in the current user's
 * Realm. Submitting, refreshing or loading more calls fetchServiceProviders, whose subscriber
 * updates page, hasMore and errorText and appends the returned items to results.
 * showServiceProviders then picks content, progress, error or empty on the stateful layout from
 * those fields. The refreshing and loadingMore flags block a second request of the same kind until
 * a response or error clears them, and localSearchMatched decides whether a tapped item opens a
 * chat or the account page.
 */
package com.pribevia.dispatcher.ui.activity.serviceprovider;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.IdEvent;
import com.pribevia.dispatcher.event.IdOrNameEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountGroupAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.NetworkUtils;

import io.realm.Case;
import io.realm.Realm;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
/**
 * 商会的搜索页面
 */
public class SearchServiceProviderActivity extends BaseAccountActivity implements SearchView.OnQueryTextListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Shared by both search paths: the local filter hands it the Realm matches, while server pages
     * hand it the accumulated results list.
     */
    OfficialAccountGroupAdapter adapter;

    private SearchView searchView;
    private Filter filter;
    /**
     * Accumulates every server page for the current query; it is cleared before page 1 is fetched
     * again and when the query text becomes empty.
     */
    private List<AppInfo> results;

    /**
     * Set true on the filter's worker thread whenever Realm returns any row, and false when server
     * results are shown; onItemClick reads it.
     */
    private boolean localSearchMatched; // 搜索匹配的结果来自本地的标记

    /**
     * Holds the last page that returned data; 0 means none, and only then does
     * showServiceProviders show the empty screen.
     */
    private int page = 0; // 当期页码
    private String query; // 当前搜索的关键字
    private boolean hasMore = false; // 是否还有更多数据的标记
    private boolean refreshing, loadingMore; // 当前是不是正在加载的状态
    /**
     * Holds every fetch subscription so that onDestroy can cancel them all at once.
     */
    CompositeSubscription subscriptions4 = new CompositeSubscription();

    /**
     * With refreshing now false, showServiceProviders(null) skips the progress branch and shows
     * the stored error, or the empty screen when page is 0.
     */
    private void resetLoadState() {
        refreshing = loadingMore = false;
        showServiceProviders(null);
    }

    private boolean isLoadingMore() {
        return loadingMore;
    }

    private boolean isRefreshing() {
        return refreshing;
    }

    private boolean isHasMore() {
        return hasMore;
    }

    /**
     * Fetches one page on the io scheduler and handles it on the main thread. Pages start at 1:
     * onRefresh and onQueryTextSubmit ask for page 1, onLoadMore for this.page + 1, all with size
     * 20.
     */
    private void fetchServiceProviders(final String query, final int page, int size) {
        subscriptions4.add(getDataRepository().fetchServiceProvidersByName(query, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<AppInfo>>>() {
                    @Override
                    public void onStart() {
                        // Only the first page covers the screen with progress; later pages leave
                        // the current list visible.
                        if (page == 1) {
                            mViewStateful.showProgress();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d(error, "fetchServiceProvidersByName onError = %1$s", error.getLocalizedMessage());
                        // A failed later page keeps the list already shown and stops only the
                        // load-more indicator. A failed first page stores the message, which
                        // resetLoadState then shows on the error screen.
                        if (page > 1) {
                            mViewSwipeRefresh.setLoadingMore(false);
                            showSnackbar(mSwipeTarget, R.string.msg_check_network_please);
                        } else {
                            setErrorText(getString(R.string.msg_check_network_please));
                        }
                        // Clearing the flags also lets onRefresh() and onLoadMore() start a new request after a
                        // failure.
                        resetLoadState();
                    }

                    @Override
                    public void onNext(Response2<List<AppInfo>> response2) {
                        List<AppInfo> results = null;
                        // Only code 0 counts as success. Any other code leaves results null, so
                        // the list is not extended and the describe() text appears as the error
                        // screen.
                        if (response2.code == 0) {
                            results = response2.data;
                            if (results != null && results.size() > 0) {
                                // The page number only advances on a non-empty response, so a
                                // later onLoadMore() asks again for the page after the last one that
                                // returned data.
                                setPage(page);

                                // Example: 20 items on page 1 set page to 1 and hasMore to true,
                                // which enables load more for page 2; with 1 to 8 items, hasMore
                                // keeps its previous value.
                                if (results.size() > 8) {
                                    setHasMore(true); // 假设请求的数量大于8则认为是还有更多数据
                                }
                            } else {
                                setHasMore(false); // 已经加载完毕，置hasMore标记为否
                                // An empty first page resets page to 0 so the empty screen can
                                // appear. An empty page 2 leaves page at 1.
                                if (page == 1) {
                                    setPage(0);
                                }
                                if (page > 1) {
                                    mViewSwipeRefresh.setLoadingMore(false); // 置加载完成状态
                                    showLongToast(R.string.msg_nothing_more_data);
                                }
                            }
                            setErrorText(null);
                        } else {
                            showSnackbar(mSwipeTarget, response2.message);
                            setErrorText(response2.describe());
                        }

                        // The flags are cleared before the items are shown, so setRefreshing and
                        // setLoadingMore in showServiceProviders receive false and stop the
                        // indicators.
                        resetLoadState();
                        showServiceProviders(results);
                    }
                }));
    }

    /**
     * 显示搜索结果的方法
     *
     * @param nicknames
     */
    private void showServiceProviders(List<AppInfo> nicknames) {
        // Non-empty input is appended to results, and the whole list is passed to the adapter
        // together with the query. The swipe layout then mirrors the flags, and load more stays
        // enabled only while hasMore is true.
        if (nicknames != null && nicknames.size() > 0) { // 可显示给用户的数据
            localSearchMatched = false; // 搜索结果的来源标记置为来自服务器的

            mViewStateful.showContent();
            results.addAll(nicknames);
            adapter.setAccounts(results, query, localSearchMatched);

            // 设置swipe的状态
            mViewSwipeRefresh.setRefreshing(isRefreshing());
            mViewSwipeRefresh.setLoadingMore(isLoadingMore());
            mViewSwipeRefresh.setLoadMoreEnabled(isHasMore());
        } else {
            // For null or empty input: progress while a refresh runs, otherwise the stored error,
            // and the empty screen only when page is 0; in any other case the current screen
            // stays.
            if (isRefreshing()) { // 如果在刷新状态
                mViewStateful.showProgress();
            } else { // 如果请求的结果为空（可能是本地的缓存中可能已经有结果）
                String errorText = getErrorText();
                if (!TextUtils.isEmpty(errorText)) { // 有错误须要提示的状况
                    mViewStateful.setErrorText(errorText);
                    mViewStateful.showError();
                } else {
                    if (nicknames != null && nicknames.size() > 0) { // 此时有可显示的数据
                        mViewStateful.showContent();
                        loadingMore = false;
                    } else {
                        if (this.page == 0) mViewStateful.showEmpty();
                    }
                }
            }
        }
    }

    /**
     * 设置是否有更多数据的标记的方法
     *
     * @param hash 用于标记有没有更多数据的布尔值
     */
    private void setHasMore(boolean hash) {
        this.hasMore = hash;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppInfo account = adapter.getAccount(position);
        Timber.d("onRvItemClick item = %1$s", account.toString());
        postEvent(new Analytics.AnalyticsEventBuilder("从服务商搜索列表点击某一个商会").attribute("商会名称", account.name).build());
        // A subscribed account, or any list filled from local data, opens the chat keyed by "app_"
        // plus app_id (app_id 42 gives "app_42"); otherwise the account page opens.
        if (1 == account.subscirbe_status || localSearchMatched) {
            startActivity(ActivityIntents.chatNicknameIntent("app_" + account.app_id, account.name));
        } else {
            startActivity(ActivityIntents.officialAccountIntent(getActivity(), account));
        }
    }

    @Override
    public void onRefresh() {
        // A repeated call is ignored until the response or error clears the flag. Pull-to-refresh
        // is disabled in onCreate, so in this code onRefresh is reached from onScreenClick and
        // from the two event listeners.
        if (!refreshing) { // 刷新未在进行
            refreshing = true; // 标记正在刷新

            if (results != null && results.size() > 0)
                results.clear(); // 清空当前的列表数据
            fetchServiceProviders(query, 1, 20);
        }
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore) { // 加载未在进行
            loadingMore = true; // 标记正在加载

            // page only moves forward on data, so after a failed or empty load this asks for the
            // same page number again.
            fetchServiceProviders(query, page + 1, 20);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish so that it applies to this activity's exit.
        overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out);
    }

    /**
     * 重置当前页的页码值
     *
     * @param page
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 设置查询时出现的错误信息
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Shared between the fetch callbacks and showServiceProviders; null or empty means there is no
     * error, and a successful response clears it.
     */
    private String errorText; // 查询服务商时出现的错误信息

    @Override
    protected void handleBackPress() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_service_provider);
        // Must run before any bound field is used, because the following lines all read those
        // views.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Created here because onQueryTextChange and the fetch callbacks clear it or add to it.
        results = new ArrayList<>();

        adapter = new OfficialAccountGroupAdapter(this);
        adapter.setListener(this);

        mViewStateful.setOnScreenClickRefreshListener(this);

        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        // Only load more is driven by the swipe layout. It starts disabled because hasMore stays
        // false until a page with more than 8 items arrives.
        mViewSwipeRefresh.setRefreshEnabled(false);
        mViewSwipeRefresh.setLoadMoreEnabled(isHasMore());

        mSwipeTarget.setLayoutFrozen(false);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.setAdapter(adapter);

        mViewStateful.showContent();

        filter = new SearchFilter();
        // Both events lead to a refresh of the current query.
        subscribeEvent(IdEvent.class, subscribeListener);
        subscribeEvent(IdOrNameEvent.class, cancelFollowListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();

        LinearLayout layout_search_bar = (LinearLayout) searchView.findViewById(R.id.search_bar);
        // A value of 0 turns off the dividers of the SearchView's inner layouts; the same is done
        // for the two frames below.
        layout_search_bar.setShowDividers(0);

        LinearLayout layout_search_edit_frame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        layout_search_edit_frame.setShowDividers(0);

        LinearLayout layout_search_plate = (LinearLayout) searchView.findViewById(R.id.search_plate);
        layout_search_plate.setShowDividers(0);

        // Shows the search field expanded and editable as soon as the menu appears, rather than
        // only the icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.title_activity_service_providers_search));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy() so that pending fetches no longer reach the views.
        subscriptions4.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Timber.d("onQueryTextChange text = %1$s", newText);

        // The trimmed text becomes the query used by later refreshes and load-more calls.
        query = newText.trim();
        if (TextUtils.isEmpty(query)) {
            results.clear();
        }
        // Filter runs performFiltering on a worker thread and then publishResults on the main
        // thread.
        filter.filter(query);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Timber.d("onQueryTextSubmit query = %1$s", query);
        // Stores the submitted text as given, replacing the trimmed value set by
        // onQueryTextChange.
        SearchServiceProviderActivity.this.query = query;

        searchView.clearFocus();
        InputUtils.hideKeyboard(this);

        if (results != null && results.size() > 0)
            results.clear(); // 清空当前的列表数据
        // Without a network, only a snackbar appears and nothing is refetched.
        if (NetworkUtils.isNetworkAvailable(this))
            fetchServiceProviders(query, 1, 20);
        else
            showSnackbar(mToolbar, R.string.msg_check_network_please);
        return true;
    }

    @Override
    public void onScreenClick(View v) {
        // Tapping the stateful screen shows progress and fetches page 1 of the current query
        // again.
        mViewStateful.showProgress();
        onRefresh();
    }


    private Action1<IdEvent> subscribeListener = new Action1<IdEvent>() {
        @Override
        public void call(IdEvent subscribeServiceProviderEvent) {
            Timber.d("SubscribeOfficialAccountSuccessEvent appId = %1$d", subscribeServiceProviderEvent.id);

            // Re-queries only while a search is active, so the list reflects the changed
            // subscription state.
            if (!TextUtils.isEmpty(query)) {
                onRefresh();
            }
        }
    };


    private Action1<IdOrNameEvent> cancelFollowListener = new Action1<IdOrNameEvent>() {
        @Override
        public void call(IdOrNameEvent cancelFollowServiceProviderEvent) {
            Timber.d("CancelFollowOfficialAccountSuccessEvent appId = %1$d", cancelFollowServiceProviderEvent.id);

            if (!TextUtils.isEmpty(query)) {
                onRefresh();
            }
        }
    };

    /**
     * Matches the query against official accounts stored in the current user's Realm. Each call
     * opens its own Realm instance and closes it in finally.
     */
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            List<AppInfo> nicknames = new ArrayList<>();
            String match = constraint.toString();
            Realm realm = null;
            try {
                realm = RealmFactory.getCurrentUserRealm();

                List<OfficialAccount> officialAccounts = null;
                if (!TextUtils.isEmpty(constraint))
                    officialAccounts = realm.copyFromRealm(realm.where(OfficialAccount.class).contains("name", match, Case.INSENSITIVE).findAll());
                if (officialAccounts != null && officialAccounts.size() > 0) {
                    localSearchMatched = true; // 搜索结果的来源标记置为本地

                    for (OfficialAccount account : officialAccounts) {
                        String chinese = account.realmGet$name();
                        // The Realm query ignores case but this check does not: for query "ab", a
                        // stored name "ABc" is fetched and then dropped, while "xabc" is kept.
                        if (chinese.contains(match)) {
                            nicknames.add(account.toApiOfficialAccount());
                        }
                    }
                }
                results.values = nicknames;
                results.count = nicknames.size();
            } catch (Exception ex) {
                Timber.e(ex, "performFiltering");
            } finally {
                if (realm != null && !realm.isClosed()) realm.close();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no match, only an empty query changes the screen, to the empty view; a
            // non-empty query without local matches leaves the current screen as it is.
            if (results.count > 0) {
                mViewStateful.showContent();
                List<AppInfo> nicknames = (List<AppInfo>) results.values;
                adapter.setAccounts(nicknames, constraint.toString(), localSearchMatched);
            } else {
                if (TextUtils.isEmpty(constraint))
                    mViewStateful.showEmpty();
            }
        }
    }
}
