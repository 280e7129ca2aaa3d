/*
 * Base order-list screen that combines a paged server fetch with a local Realm query. Subclasses
 * supply fetchOrders(page), which runs on the io scheduler; its Integer data is read as a count,
 * where a positive value means the page loaded and more may follow. The rows shown come only from
 * getOrdersQuery, sorted by addTime descending and pushed into the adapter each time Realm reports
 * loaded results. updateStatefulView chooses between content, progress, error or empty from the
 * adapter count, the loading flags and the last error. The host context must implement
 * OrdersCountListener, which receives waiting-order counts.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.WaitingOrderCount;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OrderListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * 订单列表的基类
 *
 */
public abstract class BaseOrdersFragment extends RealmFragment
    implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {
    public interface OrdersCountListener {
        void onWaitingCountChanged(int waiting);
    }

    /**
     * Set in onAttach and cleared in onDetach.
     */
    protected OrdersCountListener listener;
    /**
     * 当前页
     */
    private int page = -1;
    /**
     * 是否正在刷新
     */
    private boolean refreshing;
    /**
     * 是否正在加载更多
     */
    private boolean loadingMore;
    /**
     * 是否可以加载更多
     */
    private boolean loadMoreEnabled = false;
    private OrderListAdapter adapter;
    /**
     * The message of the last failed request, or null once a request has succeeded.
     */
    private String error;
    /**
     * Only logs layout counts; it does not start a load.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            int visibleItemCount = layoutManager.getChildCount();
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
            Timber.d("visibleItemCount = %1$d, totalItemCount = %2$d, pastVisibleItems = %3$d", visibleItemCount, totalItemCount, pastVisibleItems);
        }
    };
    @Bind(R.id.swipe_target)
    RecyclerView mRvOrders;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private void loadPage(final int pageToLoad) {
        // Page 1 is always treated as a refresh; any other page is a load-more.
        if (pageToLoad == 1) {
            // 刷新
            refreshing = true;
        } else {
            // 加载更多
            loadingMore = true;
        }
        Subscription subscription = fetchOrders(pageToLoad).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Integer>>() {
                @Override
                public void onNext(Response2<Integer> response) {
                    if (response.code == 0) {
                        // For example, loading page 3 with data 5 sets page to 3, while data 0
                        // keeps page at 2, disables load-more and shows the toast.
                        if (response.data > 0) {
                            // 当前页数
                            setPage(pageToLoad);
                            // 可以继续加载
                            setLoadMoreEnabled(true);
                        } else {
                            // 无更多数据
                            setLoadMoreEnabled(false);
                            if (pageToLoad > 1) {
                                // 不是初次(或重新)加载，提示无更多数据
                                Toast.makeText(getContext(), R.string.msg_nothing_more_data, Toast.LENGTH_LONG)
                                    .show();
                            }
                        }
                        // 清除错误提示
                        setError(null);
                    } else {
                        // A non-zero code keeps page and loadMoreEnabled unchanged and stores the
                        // described error.
                        setError(response.describe());
                    }
                    // The flags are cleared before updateStatefulView, so the spinners it sets
                    // reflect that the request has finished.
                    resetLoadingFlags();
                    updateStatefulView();
                    // The waiting count is forwarded only when the response carries a
                    // WaitingOrderCount extra.
                    if (response.extra instanceof WaitingOrderCount) {
                        WaitingOrderCount waitingOrderCount = (WaitingOrderCount) response.extra;
                        listener.onWaitingCountChanged(waitingOrderCount.wait_handdle_order);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "onError = %1$s", e.getLocalizedMessage());
                    setError(AppUtils.getErrorMessage(getContext(), e));
                    // Clearing the flags here as well keeps a failed request from blocking later
                    // refresh or load-more calls.
                    resetLoadingFlags();
                    updateStatefulView();
                }
            });
        addCancelableSubscription(subscription);
    }

    private void loadOrders() {
        // The async query emits before its results are ready; the filter passes only loaded
        // results to the adapter.
        Subscription subscription = getOrdersQuery().findAllSortedAsync("addTime", Sort.DESCENDING)
            .asObservable()
            .filter(new Func1<RealmResults<Order2>, Boolean>() {
                @Override
                public Boolean call(RealmResults<Order2> orders) {
                    return orders.isLoaded();
                }
            })
            .subscribe(new Action1<RealmResults<Order2>>() {
                @Override
                public void call(RealmResults<Order2> orders) {
                    Timber.d("loadOrders size = %1$d", orders.size());
                    // Each Realm change to the query results replaces the adapter's data, whether
                    // or not a fetch is running.
                    adapter.setOrders(orders);
                    updateStatefulView();
                }
            });
        addCancelableSubscription(subscription);
    }

    protected abstract Observable<Response2<Integer>> fetchOrders(int page);

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        Timber.d("onUiVisibleStateChanged isVisibleToUser = %1$s", isVisibleToUser);
        // Fires the first fetch when the page becomes visible and no page has loaded yet. The
        // spinner is turned on by hand because onRefresh is called directly here, not by a swipe.
        if (isVisibleToUser && page <= 0 && !refreshing) {
            // 刚显示页面，则刷新获取订单数据
            onRefresh();
            // 显示刷新小菊花
            mViewSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Order2 order = adapter.getOrder(position);
        Intent intent = ActivityIntents.orderDetailIntent(getContext(), order.getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        Timber.d("+++++++++++++++onRefresh+++++++++++++++");
        // A refresh that is already in flight absorbs the new request.
        if (refreshing) {
            return;
        }
        loadPage(1);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    protected abstract RealmQuery<Order2> getOrdersQuery();

    @Override
    public void onLoadMore() {
        Timber.d("+++++++++++++++onLoadMore+++++++++++++++");
        if (loadingMore) {
            return;
        }
        loadPage(page + 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement OrdersCountListener.
        if (context instanceof OrdersCountListener) {
            listener = (OrdersCountListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement InteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the Realm subscription are created in onCreate, before any view exists,
        // so they persist when the view is destroyed and recreated.
        adapter = new OrderListAdapter(this);
        adapter.setListener(this);
        loadOrders();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; updateStatefulView must not reach them after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onScreenClick(View view) {
        // Tapping the error or empty screen shows progress and refreshes; a refresh already in
        // flight ignores the tap.
        mViewStateful.showProgress();
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the current state, because updates made while the fragment was not visible
        // returned early.
        updateStatefulView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        // 启用/禁用 加载更多
        mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
        // The adapter was created in onCreate and is reattached to each new view.
        mRvOrders.setLayoutFrozen(false);
        mRvOrders.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRvOrders.setAdapter(adapter);
        mRvOrders.addOnScrollListener(scrollListener);
    }

    protected void updateStatefulView() {
        // Skipped while the fragment is not visible; onStart applies the current state later.
        if (!isVisible()) {
            return;
        }
        // While rows exist, the content stays on screen and an error only clears the spinners
        // instead of replacing the list.
        if (adapter.getItemCount() > 0) {
            // 显示内容
            mViewStateful.showContent();
            adapter.notifyDataSetChanged();
            // (禁用/启用)刷新
            mViewSwipeRefresh.setRefreshing(isRefreshing());
            // (禁用/启用)加载更多
            mViewSwipeRefresh.setLoadingMore(isLoadingMore());
            // 启用/禁用 加载更多
            mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
        } else {
            if (isRefreshing()) {
                // 正在刷新
                mViewStateful.showProgress();
            } else {
                // 错误，则显示错误提示
                String error = getError();
                // An empty string counts as no error, so the empty text is shown.
                if (!TextUtils.isEmpty(error)) {
                    mViewStateful.setErrorText(error);
                    mViewStateful.showError();
                } else {
                    mViewStateful.setEmptyText(getEmptyText());
                    mViewStateful.showEmpty();
                }
            }
        }
    }

    protected abstract String getEmptyText();

    public OrderListAdapter getAdapter() {
        return adapter;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Both flags are always cleared together, whichever request finished.
     */
    protected void resetLoadingFlags() {
        refreshing = false;
        loadingMore = false;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
