/*
 * Shows the user's followed service providers, which are every OfficialAccount row in the user
 * Realm, under a fixed header in a swipe-to-refresh RecyclerView. onViewCreated builds the
 * adapters and runs the first load, and each pull-to-refresh runs the same query again. Each load
 * waits for the async Realm query to finish, then hands the live results to the adapter. It also
 * attaches a change listener that redraws the list after later Realm changes. Subscribe and
 * unfollow events from the bus start a sync of subscribed accounts and drop the matching row from
 * the adapter.
 */
package com.pribevia.dispatcher.ui.fragment.serviceprovider;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.IdEvent;
import com.pribevia.dispatcher.event.IdOrNameEvent;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.HeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountAdapter2;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;

import rx.Subscriber;

import io.realm.RealmResults;
import io.realm.RealmChangeListener;

import rx.functions.Action1;
import rx.functions.Func1;
import timber.log.Timber;
public class FollowingServiceProvidersFragment extends RealmFragment implements OnRefreshListener, OnItemClickListener {
	@Bind(R.id.swipe_target)
	RecyclerView mSwipeTarget;
	@Bind(R.id.view_swipe_refresh)
	SwipeToLoadLayout mViewSwipeRefresh;

	private HeaderAdapter headerAdapter;
	private OfficialAccountAdapter2 adapter;
	private RealmResults<OfficialAccount> serviceProviders;

	/**
	 * Attached to each loaded result set in loadFollowingServiceProviders. The callback receives
	 * only the results and not which rows changed, so it redraws the whole adapter.
	 */
	private RealmChangeListener<RealmResults<OfficialAccount>> changeListener = new RealmChangeListener<RealmResults<OfficialAccount>>() {
		@Override
		public void onChange(RealmResults<OfficialAccount> results) {
			Timber.d("onChange RealmResults<OfficialAccount> size = %1$d", results.size());
			adapter.notifyDataSetChanged();
		}
	};

	private Action1<IdEvent> subscribeSuccessAction = new Action1<IdEvent>() {
		@Override
		public void call(IdEvent event) {
			Timber.d("SubscribeOfficialAccountSuccessEvent appId = %1$d", event.id);
			SyncTrigger.fetchSubscribeOfficialAccounts();
			adapter.removeByAppId(event.id);
		}
	};

	/**
	 * Unlike the subscribe handler, this one ignores an event whose id is 0. Only a non-zero id
	 * triggers the sync and the removal.
	 */
	private Action1<IdOrNameEvent> cancelFollowAction = new Action1<IdOrNameEvent>() {
		@Override
		public void call(IdOrNameEvent event) {
			Timber.d("CancelFollowOfficialAccountSuccessEvent appId = %1$d", event.id);
			if (event.id != 0) {
				SyncTrigger.fetchSubscribeOfficialAccounts();
				adapter.removeByAppId(event.id);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_following_service_providers, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both actions call adapter, which is assigned only in onViewCreated.
		bindSubscription(IdEvent.class, subscribeSuccessAction);
		bindSubscription(IdOrNameEvent.class, cancelFollowAction);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new OfficialAccountAdapter2(getActivity());
		adapter.setListener(this);

		// The header is added through a HeaderAdapter that wraps the item adapter, and onItemClick
		// treats position 0 as this header.
		headerAdapter = new HeaderAdapter(adapter);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_service_providers_header, null);
		headerAdapter.addHeaderView(headerView);

		mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mSwipeTarget.setHasFixedSize(true);
		mSwipeTarget.setAdapter(headerAdapter);

		mViewSwipeRefresh.setOnRefreshListener(this);
		// Load-more is off because the whole list comes from one unpaged local query.
		mViewSwipeRefresh.setLoadMoreEnabled(false);

		loadFollowingServiceProviders();
	}

	@Override
	public void onItemClick(View view, int position) {
		// position 0 is the header view
		OfficialAccount item = adapter.getItem(position - 1);
		Timber.d("onRvItemClick item = %1$s", item.toString());
		// Posts an analytics event carrying the account's name, then opens a chat screen built
		// from the account's emUid and name.
		postBusEvent(new Analytics.AnalyticsEventBuilder("从服务商列表点击某一个商会")
				.attribute("商会名称", item.realmGet$name())
				.build());
		startActivity(ActivityIntents.chatNicknameIntent(item.realmGet$emUid(), item.realmGet$name()));
	}

	@Override
	public void onRefresh() {
		loadFollowingServiceProviders();
	}

	/**
	 * findAllAsync returns results that are not loaded yet. The filter drops emissions until
	 * isLoaded is true, and first() takes the first loaded set and ends the stream, so later
	 * changes reach the screen only through changeListener.
	 */
	private void loadFollowingServiceProviders() {
		addCancelableSubscription(
				getUserRealm()
						.where(OfficialAccount.class)
						.findAllAsync()
						.asObservable().filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
							@Override
							public Boolean call(RealmResults<OfficialAccount> officialAccounts) {
								return officialAccounts.isLoaded();
							}
						})
						.first().subscribe(new Subscriber<RealmResults<OfficialAccount>>() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable throwable) {
							}

							@Override
							public void onNext(RealmResults<OfficialAccount> officialAccounts) {
								serviceProviders = officialAccounts;
								serviceProviders.addChangeListener(changeListener);
								adapter.setItems(serviceProviders);
								// With no local rows, a sync of subscribed accounts is started. If
								// that sync changes these rows, changeListener redraws the list.
								if (officialAccounts.size() == 0) {
									SyncTrigger.fetchSubscribeOfficialAccounts();
								}
								// Ends the spinner that a pull-to-refresh started. The first load
								// from onViewCreated finds no refresh showing and skips this.
								if (mViewSwipeRefresh.isRefreshing()) {
									mViewSwipeRefresh.setRefreshing(false);
								}
							}
						})
		);
	}
}
