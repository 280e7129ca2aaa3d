/*
 * Shows a paged list of business feed messages of one type, with pull to refresh, load more and a
 * stateful empty, error and progress screen. Each refresh or load-more calls fetchFeedMessages,
 * which fetches a page on an io thread and handles the reply on the main thread. The reply sets
 * the next page offset, the has-more flag and the error text, clears the loading flags, then hands
 * the page to showMessages. showMessages appends to the shared messages list and picks what the
 * screen shows. Contacts are loaded from Realm on its own and passed to the adapter for its rows.
 */
package com.pribevia.dispatcher.ui.fragment.business;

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
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.FeedMessage;
import com.pribevia.dispatcher.data.api2.FeedPageInfo;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedMessagesAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.Subscription;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
public class BusinessFeedMessagesFragment extends RealmFragment implements
		OnRefreshListener, OnLoadMoreListener, OnItemClickListener,
		StatefulLayout.OnScreenClickRefreshListener {

	/**
	 * pageOffset is the offset sent by the next load-more. It is taken from the last non-empty
	 * page's extra info, not counted locally. messageType comes from the fragment arguments.
	 */
	private int pageOffset = 0, messageType;
	/**
	 * refreshing and loadingMore guard against starting a second fetch of the same kind while one
	 * is running. hasMoreData enables load-more and starts false.
	 */
	private boolean refreshing, loadingMore, hasMoreData = false;
	private String errorText;
	@Bind(R.id.view_swipe_refresh)
	SwipeToLoadLayout mViewSwipeRefresh;
	@Bind(R.id.swipe_target)
	RecyclerView mSwipeTarget;
	@Bind(R.id.view_stateful)
	StatefulLayout mViewStateful;

	BusinessFeedMessagesAdapter adapter;

	public BusinessFeedMessagesFragment() {
		// Require empty constructor
	}

	/**
	 * Stores the message type in the arguments, which onCreate reads back.
	 */
	public static BusinessFeedMessagesFragment newInstance(int msgType) {
		Bundle args = new Bundle();
		args.putInt("ARG_MSG_TYPE", msgType);
		BusinessFeedMessagesFragment fragment = new BusinessFeedMessagesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void fetchFeedMessages(final int msgType, final int offset,
			final int limit) {

		// The subscription is registered as cancelable with the base fragment. The callbacks touch
		// views, so they run on the main thread.
		addCancelableSubscription(new Subscription[]{getDataRepository()
				.fetchBusinessFeedNotifies(msgType, offset, limit).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response2<List<FeedMessage>>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						Timber.d(throwable, "fetchBusinessFeedNotifies onError = %1$s",
								throwable.getLocalizedMessage());
						// Clears both loading flags. With no error text set and no messages held,
						// the screen then falls to the empty view.
						resetLoadingState();
						showMessages(null);
					}

					@Override
					public void onNext(Response2<List<FeedMessage>> response) {

						List<FeedMessage> entries = null;
						// A non-zero code shows the server message and stores describe() as the
						// error text. In that case entries stays null.
						if (response.code == 0) {
							entries = response.data;
							if (entries != null && entries.size() > 0) {
								// Example: if the page's info carries id 40, the next onLoadMore
								// asks for offset 40 with limit 20.
								FeedPageInfo pages = (FeedPageInfo)response.extra;
								setPageOffset(pages.id);
								setHasMoreData(true);
							} else {
								setHasMoreData(false);
								// A non-zero offset means a load-more returned nothing, so only
								// then is the user told there is no more data. An empty first page
								// shows the empty view instead.
								if (offset != 0) {
									mViewSwipeRefresh.setLoadingMore(false);
									Toast.makeText(getActivity(),
											R.string.msg_nothing_more_data,
											Toast.LENGTH_LONG).show();
								}
							}
							// Clears any earlier error text so showMessages does not show a stale
							// error after a good response.
							setErrorText(null);
						} else {
							String tip = response.message;
							Snackbar.make(mSwipeTarget, tip, Snackbar.LENGTH_LONG).show();
							setErrorText(response.describe());
						}

						// This must run before showMessages so that refreshing is already false.
						// Otherwise an empty page would show the progress view rather than the
						// empty or error view.
						resetLoadingState();
						showMessages(entries);

					}
				})});
	}

	/**
	 * Appends to messages instead of replacing it, since onRefresh empties the list beforehand.
	 * With no entries it shows progress while refreshing. Otherwise it shows the error text if
	 * set, the empty view if no messages are held, or keeps the content.
	 */
	private void showMessages(List<FeedMessage> entries) {
		// Needs onViewCreated to have run, since messages and adapter are created there.
		if (entries != null && entries.size() > 0) {
			mViewStateful.showContent();
			messages.addAll(entries);
			adapter.setMessages(messages);
			adapter.notifyDataSetChanged();

			mViewSwipeRefresh.setRefreshing(isRefreshing());
			mViewSwipeRefresh.setLoadingMore(isLoadingMore());
			// Turns load-more off once a page comes back empty, so the list stops asking past the
			// end.
			mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
		} else {
			if (isRefreshing()) {
				mViewStateful.showProgress();
			} else {
				String errorText = getErrorText();
				if (!TextUtils.isEmpty(errorText)) {
					mViewStateful.setErrorText(errorText);
					mViewStateful.showError();
				} else if (messages == null || messages.size() <= 0){
					mViewStateful.showEmpty();
				} else {
					mViewStateful.showContent();
					// With messages already on screen and nothing new, only the load-more flag is
					// cleared and the list stays shown.
					loadingMore = false;
				}

			}
		}
	}

	private void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	/**
	 * Loads all Contact rows asynchronously from the user Realm. The filter drops emissions from
	 * before the query has loaded.
	 */
	private void onActionClick() {
		addCancelableSubscription(new Subscription[]{getUserRealm().where(Contact.class).findAllAsync().asObservable()
				.filter(new Func1<RealmResults<Contact>, Boolean>() {
					@Override
					public Boolean call(RealmResults<Contact> contacts) {
						return contacts.isLoaded();
					}
				}).subscribe(new Action1<RealmResults<Contact>>() {
					@Override
					public void call(RealmResults<Contact> contacts) {
						// Kept in users because this first runs from onCreate, before the adapter
						// exists. onViewCreated applies the stored contacts to the adapter later.
						users = contacts;
						if (adapter != null) {
							adapter.setUsers(contacts);
						}
					}
				})});
	}

	/**
	 * Called from both fetch callbacks, so both spinners stop after either success or failure.
	 */
	private void resetLoadingState() {
		refreshing = false;
		loadingMore = false;
		mViewSwipeRefresh.setRefreshing(false);
		mViewSwipeRefresh.setLoadingMore(false);
		showMessages(null);
	}

	private boolean isLoadMoreEnabled() {
		return hasMoreData;
	}

	private boolean isLoadingMore() {
		return loadingMore;
	}

	private boolean isRefreshing() {
		return refreshing;
	}

	private List<FeedMessage> messages;

	private RealmResults<Contact> users;

	@Override
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	/**
	 * 点击消息列表项的响应动作
	 */
	@Override
	public void onItemClick(View view, int position) {
		// Which screen opens depends on the message's feed type and action type. For type 7, a
		// reply or like action opens comments and any other action opens the article. Every other
		// type opens the feed detail.
		final FeedMessage msg = (FeedMessage) adapter.getItem(position);
		if(7 == msg.relation_feed_type){
			if(adapter.replyActionType == msg.action_type ||
					adapter.likeActionType == msg.action_type){
				startActivity(ActivityIntents
						.feedCommentIntent(msg.feed_id, false, true));
			}else{
				startActivity(ActivityIntents
						.businessFeedArticleIntent(msg.feed_id));
			}
		}else{
			startActivity(ActivityIntents
					.businessFeedDetailIntent(msg.feed_id));
		}

	}

	@Override
	public void onRefresh() {
		// A refresh already in flight makes further pull gestures no-ops until resetLoadingState
		// clears the flag.
		if (!refreshing) {
			refreshing = true;
			// The list is emptied before fetching because showMessages appends. Offset 0 with
			// limit 20 then loads the first page again.
			if (messages != null && messages.size() > 0) {
				messages.clear();
			}
			fetchFeedMessages(messageType, 0, 20);
		}
	}

	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	@Override
	public void onLoadMore() {
		// Ignored while a load-more is running, so the same offset is not fetched twice.
		if (!loadingMore) {
			loadingMore = true;
			fetchFeedMessages(messageType, pageOffset, 20);
		}
	}

	@Override
	public String getErrorText() {
		return errorText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// Needs arguments as set by newInstance. Without an ARG_MSG_TYPE entry the type is 0.
		messageType = args.getInt("ARG_MSG_TYPE", 0);

		onActionClick();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.fragment_business_feed_messages, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new list and adapter are made for each view, so a recreated view starts empty and
		// reloads through onRefresh below.
		messages = new ArrayList<>();
		adapter = new BusinessFeedMessagesAdapter(getActivity());
		adapter.setListener(this);
		// Covers contacts that loaded before this view existed. Later emissions reach the adapter
		// directly in onActionClick.
		if (users != null) {
			adapter.setUsers(users);
		}
		mViewStateful.setOnScreenClickRefreshListener(this);
		mViewSwipeRefresh.setOnRefreshListener(this);
		mViewSwipeRefresh.setOnLoadMoreListener(this);
		// False at first, so load-more stays off until a non-empty page has arrived.
		mViewSwipeRefresh.setLoadMoreEnabled(isLoadMoreEnabled());
		mSwipeTarget.setLayoutFrozen(false);
		mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		mSwipeTarget.setAdapter(adapter);

		// Starts the first load once the views and listeners are in place.
		onRefresh();
	}

	/**
	 * 重新加载
	 */
	@Override
	public void onScreenClick(View v) {
		// Shows progress straight away, since onRefresh only fetches and shows nothing itself.
		mViewStateful.showProgress();
		onRefresh();
	}

}
