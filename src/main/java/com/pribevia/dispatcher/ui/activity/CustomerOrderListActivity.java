/*
 * Shows one customer's orders of one kind in a paged list with pull-to-refresh and load-more.
 * onCreate reads the order kind and customer uid from the intent; initViews then wires the adapter
 * and listeners and calls onRefresh, which clears the list and fetches page 1. fetchOrders
 * requests a page on an IO thread and, back on the main thread, updates the paging state and error
 * text. It then calls resetLoadingState and handleOrders, which appends any new rows and chooses
 * between progress, error, content and empty. The loading and loadingMore flags stop a second
 * refresh or load-more from starting while one is in flight.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.content.Intent;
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
import com.baidu.mapapi.BMapManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.OrderInfo;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.CustomerOrderListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class CustomerOrderListActivity extends
		BaseAccountActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
		com.aspsine.swipetoloadlayout.OnRefreshListener, OnItemClickListener,
		StatefulLayout.OnScreenClickRefreshListener {

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.swipe_target)
	RecyclerView mRvOrders;
	@Bind(R.id.view_stateful)
	StatefulLayout mViewStateful;
	@Bind(R.id.view_swipe_refresh)
	SwipeToLoadLayout mViewSwipeRefresh;

	/**
	 * Set only when a page returns rows: if page 3 had rows, the next load-more asks for page 4.
	 * An empty page leaves it unchanged.
	 */
	private int currentPage = 0;
	/**
	 * Off at start; turned on only after a page returns rows and off again after an empty page.
	 */
	private boolean loadMoreEnabled = false;
	private boolean loading;
	private boolean loadingMore;
	private String errorText;
	private long customerUid;
	private java.util.List<OrderInfo> orders;
	private CustomerOrderListAdapter orderAdapter;
	private int orderType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_order_list);
		ButterKnife.bind(this);
		// -1 when the extra is absent. Only 1 and 2 set a title; any other value keeps the
		// layout's title. The value is passed unchanged to the repository.
		orderType = getIntent().getIntExtra("order_type", -1);
		customerUid = getIntent().getLongExtra("CUSTOMER_UID", -1);
		if (1 == orderType) {
			mToolbar.setTitle("在线订单");
		}else if(2 == orderType){
			mToolbar.setTitle("现金订单");
		}
		setSupportActionBar(mToolbar);
		// Progress shows until handleOrders replaces it once the first response or error arrives.
		mViewStateful.showProgress();
		initViews();
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	protected void resetLoadingState() {
		// Clears both flags before handleOrders(null) runs, so that call skips the progress
		// branch. It stops both swipe indicators and shows error, existing rows or empty.
		loading = false;
		loadingMore = false;
		handleOrders(null);
	}

	private void initViews() {
		orders = new java.util.ArrayList<OrderInfo>();
		orderAdapter = new CustomerOrderListAdapter(this);
		orderAdapter.setListener(this);
		mViewStateful.setOnScreenClickRefreshListener(this);

		mViewSwipeRefresh.setOnRefreshListener(this);
		mViewSwipeRefresh.setOnLoadMoreListener(this);

		mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
		mRvOrders.setLayoutFrozen(false);
		mRvOrders.setLayoutManager(new LinearLayoutManager(
				BMapManager.getContext(), android.support.v7.widget.RecyclerView.VERTICAL, false));
		mRvOrders.setAdapter(orderAdapter);
		onRefresh();
	}

	private void handleOrders(List<OrderInfo> orders) {
		// Null or empty input means no new rows. During a refresh only progress is shown.
		// Otherwise error text takes priority, then existing rows, then the empty view.
		if (orders == null || orders.size() <= 0) {
			if (loading) {
				mViewStateful.showProgress();
				return;
			}
			mViewSwipeRefresh.setRefreshing(false);
			mViewSwipeRefresh.setLoadingMore(false);

			String errorText = getErrorText();
			if (!TextUtils.isEmpty(errorText)) {
				mViewStateful.setErrorText(errorText);
				mViewStateful.showError();
			} else {
				if (this.orders != null && this.orders.size() > 0) {
					mViewStateful.showContent();
					loadingMore = false;
				} else {
					mViewStateful.showEmpty();
				}
			}
		} else {
			mViewStateful.showContent();
			// Appends to the accumulated list. onRefresh() clears it before page 1, so a refresh does not
			// duplicate rows.
			this.orders.addAll(orders);
			orderAdapter.setOrders(this.orders);
			orderAdapter.notifyDataSetChanged();
			// isLoading returns loading, which resetLoadingState has already set to false, so the
			// refresh indicator stops.
			mViewSwipeRefresh.setRefreshing(isLoading());
			mViewSwipeRefresh.setLoadingMore(isLoadingMore());
			mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
		}

	}

	private void fetchOrders(final int page) {
		addUserCancelableSubscriptions(getDataRepository()
				.getCashOrOnlineOrders(page, orderType, customerUid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<List<OrderInfo>>>() {
					@Override
					public void onStart() {
						// NO-OP
					}

					@Override
					public void onCompleted() {
						// NO-OP
					}

					@Override
					public void onError(Throwable throwable) {
						Timber.e(throwable, "fetchCashOrOnlineOrders onError = %1$s",
								throwable.getLocalizedMessage());
						Snackbar.make(mToolbar,
								AppUtils.getErrorMessage(getActivity(), throwable),
								Snackbar.LENGTH_LONG).show();
						// Error text is left as the previous response set it, so after a failed
						// request the view shows that earlier error, the existing rows or the
						// empty state.
						resetLoadingState();
						handleOrders((List<OrderInfo>) null);
					}

					@Override
					public void onNext(Response2<List<OrderInfo>> stringResponse) {
						List<OrderInfo> orders = null;
						// Code 0 is success. Any other code shows the server message and stores
						// describe() as error text, so handleOrders shows the error view since no
						// rows arrive.
						if (stringResponse.code == 0) {
							orders = stringResponse.data;
							if (orders == null || orders.size() <= 0) {
								setLoadMoreEnabled(false);
								// An empty page 1 simply ends in the empty view. An empty later
								// page, for example page 2 after 10 rows, stops the load-more
								// spinner and shows a toast while the 10 rows stay.
								if (page > 1) {
									mViewSwipeRefresh
											.setLoadingMore(false);
									Toast.makeText(BMapManager.getContext(),
											R.string.msg_nothing_more_data,
											Toast.LENGTH_LONG).show();
								}
							} else {
								setCurrentPage(page);
								setLoadMoreEnabled(true);
							}
							setErrorText(null);
						} else {
							Snackbar.make(mToolbar,
									stringResponse.message,
									Snackbar.LENGTH_LONG).show();
							setErrorText(stringResponse.describe());
						}
						// Order matters: the first call clears the flags and resets the indicators
						// with no rows, and the second appends this page's rows if there are any.
						resetLoadingState();
						handleOrders(orders);
					}
				}));
	}

	public boolean isLoading(){
		return loading;
	};

	@Override
	public void onLoadMore() {
		// Ignores the call while a load-more is pending; resetLoadingState clears the flag when
		// the response or error arrives.
		if (!loadingMore) {
			loadingMore = true;
			int currentPage = this.currentPage;
			fetchOrders((currentPage + 1));
		}
	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		// Writes the current customer uid into the incoming intent after the base class has
		// handled it.
		intent.putExtra("CUSTOMER_UID", customerUid);
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The detail screen receives the order_id of the order the adapter holds at the clicked
		// position.
		startActivity(ActivityIntents.orderDetailIntent(orderAdapter
				.getOrder(position).order_id));
	}

	@Override
	public void onScreenClick(View v) {
		// If a refresh is already running, onRefresh does nothing, and that refresh's response
		// replaces this progress view.
		mViewStateful.showProgress();
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		// Blocks overlapping refreshes; resetLoadingState clears the flag after the response or
		// error.
		if (!loading) {
			this.loading = true;
			if (this.orders != null && this.orders.size() > 0) {
				this.orders.clear();
			}
			fetchOrders(1);
		}
	}
}
