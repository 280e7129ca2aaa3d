/*
 * Lists the service providers of one type, fetched page by page from the data repository, under a
 * header in a swipe layout with pull-to-refresh and load-more. A StatefulLayout shows progress,
 * empty or error screens, and the type comes from the arguments set by newInstance. onRefresh
 * clears the list and asks for page 1, and onLoadMore asks for page + 1, both with a page size of
 * 20. fetchServiceProviders updates page, canLoadMore and errorText from each response, and
 * showServiceProviders appends the results to the shared list and picks the state to show.
 * isLoading and isLoadingMore stop a second request of the same kind from starting while one runs.
 */
package com.pribevia.dispatcher.ui.fragment.serviceprovider;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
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
import com.pribevia.dispatcher.event.IdEvent;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.HeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
public class ServiceProvidersFragment extends RealmFragment implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {
	public static final int DEFAULT_P_TYPE = -1;
	public static final String ARG_SERVICE_PROVIDERS_TYPE = "ARG_SERVICE_PROVIDERS_TYPE";

	@Bind(R.id.swipe_target)
	RecyclerView mSwipeTarget;
	@Bind(R.id.view_swipe_refresh)
	SwipeToLoadLayout mViewSwipeRefresh;
	@Bind(R.id.view_stateful)
	StatefulLayout mViewStateful;

	private int page = 0;
	private int providerType;
	private String errorText;
	private boolean isLoading;
	private boolean isLoadingMore;
	private boolean canLoadMore = false;
	private HeaderAdapter headerAdapter;
	OfficialAccountListAdapter adapter;
	/**
	 * Set by the first onRefresh. onViewCreated uses it to fetch again when the view is rebuilt,
	 * and onUserVisible shows the refreshing state only while it is still false.
	 */
	private boolean refreshRequested = false;
	/**
	 * Holds every page received since the last refresh. It is recreated in onViewCreated and
	 * cleared by onRefresh.
	 */
	private List<AppInfo> serviceProviders;

	private Action1<IdEvent> subscribeSuccessAction = new Action1<IdEvent>() {
		@Override
		public void call(IdEvent event) {
			Timber.d("SubscribeOfficialAccountSuccessEvent appId = %1$d", event.id);
			SyncTrigger.fetchSubscribeOfficialAccounts();
			adapter.removeAccount(event.id);
			// After the account leaves the adapter, a missing or empty list starts a full refresh.
			if (serviceProviders == null || serviceProviders.size() == 0) {
				onRefresh();
			}
		}
	};

	/**
	 * Create the fragment through this method, because onCreate reads its arguments and
	 * getArguments() is null for an instance built without setArguments.
	 */
	public static ServiceProvidersFragment newInstance(int providerType) {
		Bundle args = new Bundle();
		args.putInt(ARG_SERVICE_PROVIDERS_TYPE, providerType);
		ServiceProvidersFragment fragment = new ServiceProvidersFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void fetchServiceProviders(int providerType, final int page, final int pageSize) {
		addCancelableSubscription(
				getDataRepository().fetchServiceProvidersByType(providerType, page, pageSize)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Response2<List<AppInfo>>>() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onNext(Response2<List<AppInfo>> response) {
								List<AppInfo> serviceProviders = null;
								if (response.code == 0) {
									serviceProviders = response.data;
									if (serviceProviders != null && serviceProviders.size() > 0) {
										setPage(page);
										// A page of more than 8 items enables load-more. For
										// example, 20 items on page 1 set page to 1 and
										// canLoadMore to true, while 5 items set page but leave
										// canLoadMore as it was.
										if (serviceProviders.size() > 8) {
											setCanLoadMore(true);
										}
									} else {
										setCanLoadMore(false);
										// An empty load-more reply (page 2 or above) stops the
										// load-more spinner and tells the user there is no more
										// data. An empty page 1 instead leads to the empty screen
										// if no page has arrived before.
										if (page > 1) {
											mViewSwipeRefresh.setLoadingMore(false);
											Toast.makeText(getActivity(), R.string.msg_nothing_more_data, Toast.LENGTH_LONG).show();
										}
									}
									setErrorText(null);
								} else {
									// A non-zero code shows the server message and stores
									// response.describe(), so the state view can show the error.
									Snackbar.make(mSwipeTarget, response.message, Snackbar.LENGTH_LONG).show();
									setErrorText(response.describe());
								}
								// Clears both loading flags and renders the no-data state first,
								// so the spinners stop before any results are drawn.
								onActionClick();
								showServiceProviders(serviceProviders);
							}

							@Override
							public void onError(Throwable throwable) {
								// On failure nothing is added, and errorText keeps whatever the
								// previous response left.
								Timber.d(throwable, "fetchServiceProvidersByType onError = %1$s", new Object[]{throwable.getLocalizedMessage()});
								onActionClick();
								showServiceProviders(null);
							}
						})
		);
	}

	private void onActionClick() {
		isLoading = false;
		isLoadingMore = false;
		showServiceProviders(null);
	}

	/**
	 * Non-empty input is appended to this.serviceProviders, and the whole list goes to the
	 * adapter. Otherwise the state view shows progress while a refresh runs, then an error if
	 * errorText is set, then the empty screen only while page is still 0.
	 */
	private void showServiceProviders(List<AppInfo> serviceProviders) {
		if (serviceProviders != null && serviceProviders.size() > 0) {
			mViewStateful.showContent();

			this.serviceProviders.addAll(serviceProviders);
			adapter.setAccounts(this.serviceProviders);

			mViewSwipeRefresh.setRefreshing(isRefreshing());
			mViewSwipeRefresh.setLoadingMore(isLoadingMore());
			mViewSwipeRefresh.setLoadMoreEnabled(canLoadMore());
		} else {
			mViewSwipeRefresh.setRefreshing(isRefreshing());
			mViewSwipeRefresh.setLoadingMore(isLoadingMore());
			if (isRefreshing()) {
				mViewStateful.showProgress();
			} else {
				String errorText = getErrorText();
				if (!TextUtils.isEmpty(errorText)) {
					mViewStateful.setErrorText(errorText);
					mViewStateful.showError();
				} else if (serviceProviders != null && serviceProviders.size() > 0) {
					mViewStateful.showContent();
					isLoadingMore = false;
				} else if (page == 0) {
					mViewStateful.showEmpty();
				}
			}
		}
	}

	private void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	private boolean canLoadMore() {
		return this.canLoadMore;
	}

	private boolean isRefreshing() {
		return isLoading;
	}

	private boolean isLoadingMore() {
		return isLoadingMore;
	}

	@Override
	public String getErrorText() {
		return errorText;
	}

	@Override
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		super.onUserVisible(isVisibleToUser);
		if (isVisibleToUser && !refreshRequested) {
			mViewSwipeRefresh.setRefreshing(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to DEFAULT_P_TYPE, -1, when the argument is missing.
		providerType = getArguments().getInt(ARG_SERVICE_PROVIDERS_TYPE, DEFAULT_P_TYPE);
		bindSubscription(IdEvent.class, subscribeSuccessAction);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_providers, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onScreenClick(View v) {
		// A tap on the state view, such as the error screen, shows progress and refreshes.
		// onRefresh ignores it if a refresh is already running.
		mViewStateful.showProgress();
		onRefresh();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		serviceProviders = new ArrayList<>();

		adapter = new OfficialAccountListAdapter(getActivity());
		adapter.setListener(this);

		mViewStateful.setOnScreenClickRefreshListener(this);

		headerAdapter = new HeaderAdapter(adapter);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_service_providers_header, null);
		headerAdapter.addHeaderView(headerView);

		mViewSwipeRefresh.setOnRefreshListener(this);
		mViewSwipeRefresh.setOnLoadMoreListener(this);
		mViewSwipeRefresh.setLoadMoreEnabled(canLoadMore());

		mSwipeTarget.setLayoutFrozen(false);
		mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mSwipeTarget.setAdapter(headerAdapter);
		// A view rebuilt after a refresh was requested fetches page 1 again, because the list and
		// adapter were just recreated empty.
		if (refreshRequested) {
			onRefresh();
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void onItemClick(View view, int position) {
		// position 0 is the header view
		AppInfo item = adapter.getAccount(position - 1);
		Timber.d("onRvItemClick item = %1$s", item.toString());
		postBusEvent(new Analytics.AnalyticsEventBuilder("从服务商分类列表点击某一个商会")
				.attribute("商会名称", item.name)
				.build());
		startActivity(ActivityIntents.officialAccountIntent(getActivity(), item));
	}

	@Override
	public void onLoadMore() {
		// page only advances when a reply brings items. For example, with page at 2 this asks for
		// 3, and if that reply is empty the next load-more asks for 3 again.
		if (!isLoadingMore) {
			isLoadingMore = true;
			fetchServiceProviders(providerType, page + 1, 20);
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			refreshRequested = true;
			isLoading = true;
			// Clearing here makes the page-1 reply replace the list instead of being appended to
			// it. page is not reset here, and it becomes 1 once that reply has items.
			if (serviceProviders != null && serviceProviders.size() > 0) {
				serviceProviders.clear();
			}
			fetchServiceProviders(providerType, 1, 20);
		}
	}
}
