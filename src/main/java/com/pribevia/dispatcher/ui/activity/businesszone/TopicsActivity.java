/*
 * Shows one topic: a collapsing header with the topic name, feed count, participant count, avatar
 * and background image, above a paged feed list. onCreate reads the topic name, and
 * fetchTopicDetail resolves it to a numeric topicId. loadFeeds then pulls pages of 20 feeds into a
 * BusinessFeedAdapter, driven by pull-to-refresh, reset and forward events, and scrolling near the
 * end of the list. topicId gates all loading, feedLoading blocks overlapping requests, and page
 * records the last page loaded. Likes are queued as PendingReply rows in the user Realm for
 * BusinessIntentService. Sharing needs a share URL that is fetched once, plus the feed stored by
 * the more button.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiTopicDetailEntity;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.event.FeedForwardedEvent;
import com.pribevia.dispatcher.event.FeedLikeEvent;
import com.pribevia.dispatcher.event.FeedReplySentEvent;
import com.pribevia.dispatcher.event.ResetEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.dialog.HorizontalActionDialogFragment;
import com.pribevia.dispatcher.ui.widget.ActionPopupMenu;
import com.pribevia.dispatcher.ui.widget.FixedRecyclerView;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DiskCacheKey;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.NetworkUtils;
import com.pribevia.dispatcher.util.UiUtils;

import rx.Subscriber;
import rx.Subscription;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.bumptech.glide.request.animation.GlideAnimation;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * Acts as the refresh target of the swipe layout and as the adapter's item-click and feed-action
 * listener. Every feed row interaction therefore ends up in one of the callback methods below.
 */
public class TopicsActivity extends BaseAccountActivity
		implements SwipeRefreshLayout.OnRefreshListener, BusinessFeedAdapter.FeedActionListener, OnItemClickListener {

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.iv_topic_avatar)
	ImageView mIvTopicAvatar;
	@Bind(R.id.tv_topic)
	TextView mTvTopic;
	@Bind(R.id.tv_feed_count)
	TextView mTvFeedCount;
	@Bind(R.id.tv_user_count)
	TextView mTvUserCount;
	@Bind(R.id.view_topic_header)
	RelativeLayout mViewTopicHeader;
	@Bind(R.id.toolbar_layout)
	CollapsingToolbarLayout mToolbarLayout;
	@Bind(R.id.app_bar)
	AppBarLayout mAppBar;
	@Bind(R.id.rv_feed_list)
	FixedRecyclerView mRvFeedList;
	@Bind(R.id.view_stateful)
	StatefulLayout mViewStateful;
	@Bind(R.id.view_swipe_refresh)
	SwipeRefreshLayout mViewSwipeRefresh;

	/**
	 * The topic name passed in the "TOPIC" extra. It is used both for the title and as the key
	 * when asking the server for the topic's details.
	 */
	private String topicName;
	/**
	 * Stays 0 until the topic detail response supplies an id. loadFeeds returns immediately while
	 * it is 0.
	 */
	private int topicId = 0;
	/**
	 * The number of the last page shown. A refresh sets it to 1, and it grows only when a
	 * load-more returns at least one feed.
	 */
	private int page;
	/**
	 * Set true when a feed request starts and false in finishRefresh. Both loadFeeds and the
	 * scroll listener check it, so at most one feed request is in flight.
	 */
	public boolean feedLoading;
	private HorizontalActionDialogFragment shareDialog;
	/**
	 * Time of the last scroll-triggered load. The scroll listener uses it to space load-more
	 * attempts at least 500 ms apart.
	 */
	private long lastLoadTime;
	private BusinessFeedAdapter feedAdapter;
	/**
	 * Base URL for sharing, to which a feed id is appended. It starts empty and is filled by
	 * fetchShareUrlAndShare on the first share action.
	 */
	private String shareUrl;
	/**
	 * The feed whose more button was tapped last. onItemSelected and the share helpers read it, so
	 * it must be set before the share dialog is shown.
	 */
	private Feed3 selectedFeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topics);
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);
		topicName = getIntent().getStringExtra("TOPIC");
		// Without a topic name there is nothing to request, so the screen closes at once.
		if (TextUtils.isEmpty(topicName)) {
			finish();
			return;
		}
		setTitle(getString(R.string.fmt_topic, topicName));
		// When offline, the detail request is skipped and the empty state is shown. topicId then
		// stays 0, so no feeds load until a refresh succeeds.
		if (NetworkUtils.isNetworkConnected(this)) {
			fetchTopicDetail();
		} else {
			mViewStateful.showEmpty();
			showSnackbar(mToolbar, R.string.msg_check_network_please);
		}
		initFeedList();
		// An offset of 0 means the app bar is fully expanded over the header image, where the
		// white back arrow is used. Any collapse switches it to the black arrow.
		mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset == 0) {
					mToolbar.setNavigationIcon(R.drawable.ic_ab_back_white);
				} else {
					mToolbar.setNavigationIcon(R.drawable.ic_ab_back_black);
				}
			}
		});
		subscribeEvent(FeedReplySentEvent.class, new Action1<FeedReplySentEvent>() {
			@Override
			public void call(FeedReplySentEvent sentEvent) {
				// The comment takes the reply id from the server, and the reply is shown as already
				// sent rather than as a draft.
				FeedReply reply = AppUtils.buildFeedComment(sentEvent.reply, getUserInfo());
				reply.setId(sentEvent.replyId);
				reply.setDraft(false);
				feedAdapter.addComment(reply);
			}
		});
		subscribeEvent(FeedLikeEvent.class, new Action1<FeedLikeEvent>() {
			@Override
			public void call(FeedLikeEvent likeEvent) {
				feedAdapter.updateLikeState(likeEvent.feedId, likeEvent.liked);
			}
		});
		// A reset event and a forwarded-feed event both reload the topic detail and the first
		// page, so new posts show up in the list.
		subscribeEvent(ResetEvent.class, new Action1<ResetEvent>() {
			@Override
			public void call(ResetEvent resetEvent) {
				Timber.d("PublishBusinessFeedSuccessEvent -----> 刷新FEED列表");
				refreshTopic();
			}
		});
		subscribeEvent(FeedForwardedEvent.class, new Action1<FeedForwardedEvent>() {
			@Override
			public void call(FeedForwardedEvent forwardedEvent) {
				Timber.d("ForwardBusinessFeedSuccessEvent -----> 刷新FEED列表");
				refreshTopic();
			}
		});
		// Registered last, after initFeedList has assigned feedAdapter, because the subscribers
		// write straight into the adapter.
		subscribeFeedData();
	}

	private void initFeedList() {
		BusinessFeedAdapter adapter = new BusinessFeedAdapter(this, getUserInfo());
		// Follow and recommend features are turned off for this screen. The empty view uses the
		// topic-specific image and message.
		adapter.setFollowEnabled(false);
		adapter.setRecommendEnabled(false);
		adapter.setEmptyViewHeight(R.drawable.icon_empty_follow);
		adapter.setEmptyMessage(R.string.content_empty_topic);
		adapter.setListener(this);
		adapter.setFeedActionListener(this);
		mRvFeedList.setHasFixedSize(true);
		mRvFeedList.setLayoutManager(new LinearLayoutManager(this));
		mRvFeedList.setAdapter(adapter);
		// The scroll listener drives load-more; the swipe layout drives full refreshes through
		// onRefresh.
		mRvFeedList.addOnScrollListener(feedScrollListener);
		feedAdapter = adapter;
		mViewSwipeRefresh.setOnRefreshListener(this);
	}

	private void subscribeFeedData() {
		Realm dataRealm = getUserRealm();
		// Pending replies (action 3), grouped by feed for the adapter
		Subscription dataSubscription = dataRealm.where(PendingReply.class)
				.equalTo("action", 3)
				.findAllSortedAsync("timestamp", Sort.ASCENDING).asObservable()
				.filter(new Func1<RealmResults<PendingReply>, Boolean>() {
					@Override
					public Boolean call(RealmResults<PendingReply> pendingReplies) {
						// The async query first emits results that are not yet loaded. Those are
						// dropped so the adapter never receives an empty map by mistake.
						return pendingReplies.isLoaded();
					}
				}).map(new Func1<RealmResults<PendingReply>, LongSparseArray<List<FeedReply>>>() {
					@Override
					public LongSparseArray<List<FeedReply>> call(RealmResults<PendingReply> pendingReplies) {
						LongSparseArray<List<FeedReply>> commentsMap = new LongSparseArray<>();
						for (PendingReply reply : pendingReplies) {
							long feedId = reply.getFeedId();
							// Each feed id is processed once, the first time it is met. For
							// example, rows for feeds A, B, A build A's list from both A rows, in
							// ascending timestamp order. Then B's list is built, and the second A
							// row is skipped.
							if (commentsMap.indexOfKey(feedId) < 0) {
								RealmResults<PendingReply> feedReplies = pendingReplies.where().equalTo("feedId", feedId).findAll();
								// Copies the rows out of Realm, so the built FeedReply objects no
								// longer depend on the live query results.
								List<PendingReply> rawReplies = getUserRealm().copyFromRealm(feedReplies);
								List<FeedReply> replies = new ArrayList<>();
								for (PendingReply rawReply : rawReplies) {
									FeedReply feedReply = AppUtils.buildFeedComment(rawReply, getUserInfo());
									replies.add(feedReply);
								}
								commentsMap.put(feedId, replies);
							}
						}
						return commentsMap;
					}
				}).subscribe(new Action1<LongSparseArray<List<FeedReply>>>() {
					@Override
					public void call(LongSparseArray<List<FeedReply>> commentsMap) {
						feedAdapter.setCommentsMap(commentsMap);
					}
				});
		// Both subscriptions are registered as user-cancelable, so they end with the user session
		// rather than running on.
		addUserCancelableSubscriptions(dataSubscription);
		// Keeps the adapter's staff name map current whenever the stored staff names change.
		addUserCancelableSubscriptions(AppUtils.observeStaffNames(getUserRealm()).subscribe(new Action1<LongSparseArray<String>>() {
			@Override
			public void call(LongSparseArray<String> staffNames) {
				feedAdapter.setUserNameMap(staffNames);
			}
		}));
	}

	@Override
	public void onRetryLoad() {
		// Called by the adapter's retry control after a failed load-more, and repeats the same
		// next-page request.
		loadNextPage();
	}

	private void loadNextPage() {
		// Asks for the page after the last one shown. After a refresh page is 1, so this requests
		// page 2. If that page comes back empty, page stays 1 and the next attempt asks for page 2
		// again.
		loadFeeds(false, page + 1, 20);
	}

	@OnClick(R.id.tv_post_feed)
	public void onViewClicked() {
		startActivity(ActivityIntents.textFeedTopicIntent(topicName));
	}

	@Override
	public void onRefresh() {
		refreshTopic();
	}

	/**
	 * Shared by pull-to-refresh and the reset and forward events.
	 */
	public void refreshTopic() {
		if (NetworkUtils.isNetworkConnected(this)) {
			// The disk cache key counter is bumped only when a network connection exists.
			DiskCacheKey.incrementCount();
		}
		fetchTopicDetail();
		// Starts page 1 at once when topicId is already known. When the detail response arrives,
		// its own loadFeeds call is dropped by the feedLoading guard if this request is still
		// running.
		loadFeeds(true, 1, 20);
	}

	private void fetchTopicDetail() {
		// The server is queried with the formatted topic string from R.string.fmt_topic, not the
		// bare name.
		Subscription dataSubscription = getDataRepository()
				.getTopicDetail(getString(R.string.fmt_topic, topicName))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<ApiTopicDetailEntity>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						Timber.e(throwable, "fetchTopicDetail onError = %1$s", throwable.getLocalizedMessage());
						mViewStateful.showError();
					}

					@Override
					public void onNext(Response2<ApiTopicDetailEntity> response) {
						Timber.d("fetchTopicDetail ApiTopicDetailEntity = %1$s", new Gson().toJson(response.data));
						if (response.code == 0) {
							ApiTopicDetailEntity topic = response.data;
							// The server sends the topic id as a string, which is parsed into
							// topicId here.
							topicId = Integer.parseInt(topic.topic_id);
							bindTopicHeader(topic);
							// A topic id of 0 leaves the list unloaded, since loadFeeds would
							// refuse it anyway.
							if (topicId != 0) {
								loadFeeds(true, 1, 20);
							}
						} else {
							mViewStateful.showEmpty();
							showSnackbar(mToolbar, response.message);
						}
					}
				});
		addUserCancelableSubscriptions(dataSubscription);
	}

	private void bindTopicHeader(ApiTopicDetailEntity topic) {
		mTvTopic.setText(getString(R.string.fmt_topic, topic.name));
		// Both counts are passed through UiUtils.formatCountDecimal before they are inserted into
		// their format strings.
		mTvFeedCount.setText(getString(R.string.fmt_topic_feed_count, UiUtils.formatCountDecimal(topic.feed_count)));
		mTvUserCount.setText(getString(R.string.fmt_topic_join_count, UiUtils.formatCountDecimal(topic.join_count)));
		if (!TextUtils.isEmpty(topic.avatar)) {
			Glide.with(this).load(topic.avatar).centerCrop().into(mIvTopicAvatar);
		}
		if (!TextUtils.isEmpty(topic.background)) {
			// The background is loaded as a raw Bitmap into a SimpleTarget because it is applied
			// as the header layout's background, not set into an ImageView.
			Glide.with(this)
					.load(topic.background)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
							// View.setBackground exists only from API 16 (JELLY_BEAN); older
							// devices use the deprecated setBackgroundDrawable.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								mViewTopicHeader.setBackground(bitmapDrawable);
							} else {
								//noinspection deprecation
								mViewTopicHeader.setBackgroundDrawable(bitmapDrawable);
							}
						}
					});
		}
	}

	private void loadFeeds(final boolean isFromRefresh, int pageNo, int pageSize) {
		// Returns without any callback when a request is already running or no topic id is known.
		// A dropped call therefore leaves the refresh spinner and load-more footer untouched.
		if (feedLoading || topicId == 0) {
			return;
		}
		feedLoading = true;
		Subscription dataSubscription = getDataRepository()
				.getTopicFeeds(topicId, pageNo, pageSize)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<List<Feed3>>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						Timber.e(throwable, "fetchTopicFeeds onError = %1$s", throwable.getLocalizedMessage());
						// finishRefresh runs first in both onError and onNext, so feedLoading is
						// cleared before any UI update. The spinner also stops on success and on
						// failure alike.
						finishRefresh(isFromRefresh);
						if (!isFromRefresh) {
							feedAdapter.setLoadMoreError();
						} else {
							// On a failed refresh the full-screen error replaces the list only
							// when there is nothing to show. Existing feeds stay visible
							// otherwise.
							if (feedAdapter.getItemCount() == 0) {
								mViewStateful.showError();
								mViewStateful.setErrorText(getString(R.string.sl_default_error_text));
							}
						}
					}

					@Override
					public void onNext(Response2<List<Feed3>> response) {
						finishRefresh(isFromRefresh);
						if (response.code == 0) {
							mViewStateful.showContent();
							int feedCount = response.data.size();
							Timber.d("fetchTopicFeeds feedCount = %1$d", feedCount);
							// A refresh replaces the whole list, resets page to 1 and jumps back
							// to the top.
							if (isFromRefresh) {
								page = 1;
								feedAdapter.setLoaded(true);
								feedAdapter.setFeeds(response.data);
								if (mRvFeedList != null) {
									mRvFeedList.scrollToPosition(0);
								}
							} else {
								// An empty load-more page only shows the no-more-feeds message,
								// and page is left unchanged.
								if (feedCount == 0) {
									if (mViewSwipeRefresh != null) {
										showSnackbar(mToolbar,
												R.string.msg_no_more_business_feed);
									}
								} else {
									page++;
									feedAdapter.appendFeeds(response.data);
								}
							}
							feedAdapter.clearFollowedUsers();
							feedAdapter.setLoadMoreDisabled(feedCount > 0);
							if (!isFromRefresh) {
								// Puts the load-more footer back to idle, which lets the scroll
								// listener trigger the next page.
								feedAdapter.setLoadMoreIdle();
							}
						} else {
							if (!isFromRefresh) {
								feedAdapter.setLoadMoreError();
								if (mViewSwipeRefresh != null) {
									showSnackbar(mToolbar, response.describe());
								}
							} else {
								if (feedAdapter.getItemCount() == 0) {
									mViewStateful.showError();
									mViewStateful.setErrorText(response.describe());
								}
							}
						}
					}

					@Override
					public void onStart() {
						// onStart runs synchronously inside subscribe, before the request is made.
						// The loading footer or progress view therefore appears immediately.
						Timber.d("onStart ++++++++++++++++%1$s++++++++++++++++",
								isFromRefresh ? "Refresh Feeds" : "Load more Feeds");
						if (!isFromRefresh) {
							feedAdapter.setLoadMoreLoading();
						} else {
							// The full-screen progress view is used only for the first load. A
							// refresh over existing feeds relies on the swipe spinner instead.
							if (feedAdapter.getItemCount() == 0) {
								mViewStateful.showProgress();
							}
						}
					}
				});
		addUserCancelableSubscriptions(dataSubscription);
	}

	private void finishRefresh(boolean isFromRefresh) {
		feedLoading = false;
		if (isFromRefresh && mViewSwipeRefresh != null) {
			// The spinner is stopped 300 ms later. The null check repeats inside the runnable
			// because the view field can be cleared before the delay ends.
			mViewSwipeRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mViewSwipeRefresh != null) {
						mViewSwipeRefresh.setRefreshing(false);
					}
				}
			}, 300);
		}
	}

	@Override
	public void onOriginFeedClicked(int feedPosition) {
		// Opens the forwarded original feed. Type 7 opens the article page; every other type opens
		// the normal feed detail.
		Feed2 originFeed = feedAdapter.getFeed(feedPosition).getOriginFeed();
		switch (originFeed.getFeedType()) {
			case 7:
				openBusinessDetail(originFeed.getFeedId());
				break;
			default:
				openFeedDetail(originFeed.getFeedId());
				break;
		}
	}

	@Override
	public void onLinkClicked(int feedPosition) {
		startActivity(ActivityIntents.webPageIntent(feedAdapter.getFeed(feedPosition).getLinkUrl()));
	}

	@Override
	public void onVideoPlayClicked(int feedPosition) {
		Feed3 feed = feedAdapter.getFeed(feedPosition);
		// Type 8 plays the feed's own video. Type 5 plays the video of its origin feed, and does
		// nothing when there is no origin feed. Other types are ignored.
		if (feed.getFeedType() == 8) {
			openMedia(feed.getVideoUrl(), feed.getImageList());
		} else if (feed.getFeedType() == 5) {
			if (feed.getOriginFeed() != null) {
				openMedia(feed.getOriginFeed().getVideoUrl(), feed.getOriginFeed().getImageList());
			}
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		openFeedDetail(feedAdapter.getFeed(position).getId());
	}

	@Override
	public void onSubscribeClicked(long userId) {
		openUserPage(userId);
	}

	@Override
	public void onUnsubscribeClicked(long userId) {
		openUserPage(userId);
	}

	public void openUserPage(long userId) {
		// Tapping your own id opens your business timeline; any other id opens that user's
		// profile.
		if (getUserInfo().getId() == userId) {
			launchIntent(ActivityIntents.businessTimelineIntent(userId));
		} else {
			openUserProfile(userId);
		}
	}

	private void launchIntent(Intent intent) {
		startActivity(intent);
	}

	public void openMedia(String videoUrl, ArrayList<String> images) {
		// The first image, when present, is passed along as the video's cover. Otherwise the plain
		// player is opened.
		if (images.size() > 0) {
			startActivity(ActivityIntents.videoWithPhotoIntent(videoUrl, images.get(0)));
		} else {
			startActivity(ActivityIntents.videoPlayerIntent(videoUrl));
		}
	}

	private void openFeedDetail(long feedId) {
		startActivity(ActivityIntents.businessFeedDetailIntent(feedId));
	}

	private void openBusinessDetail(long feedId) {
		startActivity(ActivityIntents.businessFeedArticleIntent(feedId));
	}

	private void openUserProfile(long userId) {
		startActivity(ActivityIntents.businessmanProfileIntent(userId));
	}

	@Override
	public void onContentExpandToggled(final int feedPosition) {
		// Posted so the check runs after the list has re-laid out the toggled row. The list
		// scrolls back only when the feed's row starts at or above the first visible position,
		// meaning its top has scrolled out of view.
		mRvFeedList.post(new Runnable() {
			@Override
			public void run() {
				if (((LinearLayoutManager) mRvFeedList.getLayoutManager())
						.findFirstVisibleItemPosition() >= feedPosition) {
					mRvFeedList.smoothScrollToPosition(feedPosition);
				}
			}
		});
	}

	@Override
	public void onAvatarClicked(int feedPosition) {
		openUserPage(feedAdapter.getFeed(feedPosition).getUserId());
	}

	@Override
	public void onUserNameClicked(int feedPosition) {
		openUserPage(feedAdapter.getFeed(feedPosition).getUserId());
	}

	@Override
	public void onFollowButtonClicked(int feedPosition) {

	}

	@Override
	public void onContentLongClicked(final int feedPosition, View anchor, int xOffset, int yOffset) {
		// The feed is captured as final so the menu callback copies the text of the feed that was
		// long-pressed.
		final Feed3 feed = feedAdapter.getFeed(feedPosition);
		ActionPopupMenu popupMenu = new ActionPopupMenu(this, anchor);
		popupMenu.inflate(R.menu.menu_copy);
		popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_copy:
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setPrimaryClip(ClipData.newPlainText("内容", feed.getTextDetail()));
						break;
				}
				return false;
			}
		});
		popupMenu.setGravity(Gravity.BOTTOM);
		popupMenu.show(xOffset, 0);
	}

	@Override
	public void onReplyClicked(int feedPosition, int replyPosition) {
		Feed3 feed = feedAdapter.getFeed(feedPosition);
		FeedReply reply = feedAdapter.getReply(feedPosition, replyPosition);
		Timber.d("onFeedReplyItemClick %1$s", reply.toString());
		// Tapping your own reply shows a message instead of opening a reply-to-self screen.
		if (getUserInfo().getId() == reply.getUserId()) {
			showSnackbar(mToolbar, R.string.can_not_reply_yourself);
			return;
		}
		openFeedReply(feed, reply);
	}

	@Override
	public void onReplyViewClicked(int feedPosition, int replyPosition, View anchor, int xOffset) {
		// The popup copies the reply text to the clipboard under the label "评论".
		final FeedReply reply = feedAdapter.getReply(feedPosition, replyPosition);
		Timber.d("onFeedReplyItemLongClick %1$s", reply.toString());
		ActionPopupMenu popupMenu = new ActionPopupMenu(this, anchor);
		popupMenu.inflate(R.menu.menu_copy);
		popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_copy:
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setPrimaryClip(ClipData.newPlainText("评论", reply.getReplyDetail()));
						break;
				}
				return true;
			}
		});
		popupMenu.show(xOffset, 0);
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onItemSelected(int stringResId) {
		// Without a share URL the choice is deferred. fetchShareUrlAndShare loads the URL, then
		// calls this method again with the same id.
		if (TextUtils.isEmpty(shareUrl)) {
			fetchShareUrlAndShare(stringResId);
			return;
		}
		switch (stringResId) {
			case R.id.action_item_share_wechat:
				shareToWechat(false);
				break;
			case R.id.action_item_share_friends_circle:
				shareToWechat(true);
				break;
			case R.id.action_item_share_weibo:
				shareSelectedFeed();
				break;
			case R.id.action_item_make_business_card:
				startActivity(ActivityIntents.businessFeedCardIntent(selectedFeed.getId()));
				break;
			case R.id.action_item_copy_link:
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copy link and share more both build the link as shareUrl followed by the
				// selected feed's id.
				if (clipboardManager != null) {
					clipboardManager.setPrimaryClip(
							ClipData.newPlainText("链接", shareUrl + selectedFeed.getId()));
				}
				break;
			case R.id.action_item_share_more:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, shareUrl + selectedFeed.getId());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, getString(R.string.label_share_dialog_title)));
				break;
		}
	}

	@SuppressLint("StringFormatMatches")
	private void shareToWechat(boolean timeline) {
		String title;
		// Missing text falls back to a generic image label. A missing author name falls back to
		// the app name inside the same share format.
		if (TextUtils.isEmpty(selectedFeed.getTextDetail())) {
			title = getString(R.string.label_share_image);
		} else {
			title = selectedFeed.getTextDetail();
		}
		String feedAuthor;
		if (TextUtils.isEmpty(selectedFeed.getUserNameOrRemark())) {
			feedAuthor = getString(R.string.fmt_share_content_text, getString(R.string.app_name));
		} else {
			feedAuthor = getString(R.string.fmt_share_content_text, selectedFeed.getUserNameOrRemark());
		}
		String url = shareUrl + selectedFeed.getId();
		ArrayList<String> images = selectedFeed.getImageList();
		// scene 2 posts to the friends circle, 1 to a chat
		String transaction = getString(R.string.fmt_wx_share_feed_transaction, selectedFeed.getId(),
				timeline ? 2 : 1, System.currentTimeMillis());
		// The first feed image is used as the thumbnail when there is one; otherwise the author's
		// avatar is used.
		if (images != null && images.size() > 0) {
			shareWebpageToWechatWithPermission(title, feedAuthor, url, images.get(0), timeline, transaction);
		} else {
			shareWebpageToWechatWithPermission(title, feedAuthor, url, selectedFeed.getUserAvatar(), timeline, transaction);
		}
	}

	protected void showShareDialog() {
		// The dialog is built once and reused for every later share.
		if (shareDialog == null) {
			shareDialog = HorizontalActionDialogFragment.newInstanceFromArray(
					getString(R.string.label_share_dialog_title),
					ChoiceItem.create(R.id.action_item_make_business_card,
							getString(R.string.label_make_business_card),
							R.drawable.ic_business_card),
					ChoiceItem.create(R.id.action_item_share_wechat,
							getString(R.string.label_wechat),
							R.drawable.ic_share_wechat),
					ChoiceItem.create(R.id.action_item_share_friends_circle,
							getString(R.string.label_friends_circle),
							R.drawable.ic_friends_circle),
					ChoiceItem.create(R.id.action_item_share_weibo,
							getString(R.string.label_weibo),
							R.drawable.ic_weibo),
					ChoiceItem.create(R.id.action_item_copy_link,
							getString(R.string.label_copy_link),
							R.drawable.ic_copy_link),
					ChoiceItem.create(R.id.action_item_share_more,
							getString(R.string.action_more),
							R.drawable.ic_share_more));
		}
		shareDialog.showDialog(getSupportFragmentManager());
	}

	@SuppressLint("StringFormatMatches")
	private void shareSelectedFeed() {
		Feed3 feed = selectedFeed;
		ArrayList<String> images = feed.getImageList();
		String text = feed.getTextDetail();
		// Empty text is replaced by an image label when the feed has images, and by the app slogan
		// when it has none.
		if (TextUtils.isEmpty(text)) {
			if (images != null && images.size() > 0) {
				text = getString(R.string.label_share_image);
			} else {
				text = getString(R.string.app_slogan);
			}
		}
		String title;
		if (TextUtils.isEmpty(selectedFeed.getUserNameOrRemark())) {
			title = getString(R.string.fmt_share_content_text, getString(R.string.app_name));
		} else {
			title = getString(R.string.fmt_share_content_text, selectedFeed.getUserNameOrRemark());
		}
		String url = shareUrl + feed.getId();
		KMApp.lastCleanupTime = feed.getId();
		String imageUrl = null;
		if (images != null && images.size() > 0) {
			imageUrl = images.get(0);
		}
		// The first image is the share picture when present; otherwise the author's avatar is
		// used.
		if (!TextUtils.isEmpty(imageUrl)) {
			shareWebpageToWeiboWithPermission(text, title, url, imageUrl);
		} else {
			shareWebpageToWeiboWithPermission(text, title, url, feed.getUserAvatar());
		}
	}

	@Override
	public void onLikeClicked(int feedPosition) {
		Feed3 feed = feedAdapter.getFeed(feedPosition);
		// Any like value of 0 or less counts as not liked, so the tap sends a like. A positive
		// value sends an unlike.
		likeFeed(feed, feed.getIsFeedLiked() <= 0);
	}

	private void likeFeed(Feed3 feed, boolean like) {
		String content = feed.getTextDetail();
		// Type 2 feeds keep their text as the brief. Any other type uses its first image, if it
		// has one.
		if (feed.getFeedType() != 2) {
			List<String> images = feed.getImageList();
			if (images != null && images.size() > 0) {
				content = images.get(0);
			}
		}
		Realm dataRealm = getUserRealm();
		// Looks for a queued like (action 2) or unlike (action 1) for this feed, so at most one
		// such row per feed is kept.
		PendingReply pendingReply = dataRealm.where(PendingReply.class)
				.equalTo("feedId", feed.getId())
				.in("action", new Integer[]{1, 2})
				.findFirst();
		// a pending like with status 1 is still being sent
		if (pendingReply != null && pendingReply.getStatus() == 1) {
			return;
		}
		try {
			// The like state is updated locally before the request is queued.
			AppUtils.updateFeedLike(feed.getId(), like);
			dataRealm.beginTransaction();
			// A new row gets a random UUID key, status 0 and try count 0. An existing row only has
			// its action flipped and its status reset to 0. For example, like then unlike before
			// sending leaves one row with action 1.
			if (pendingReply == null) {
				pendingReply = dataRealm.createObject(PendingReply.class, UUID.randomUUID().toString());
				pendingReply.setFeedId(feed.getId());
				pendingReply.setFeedUserId(feed.getUserId());
				pendingReply.setFeedType(feed.getFeedType());
				pendingReply.setFeedBrief(content);
				pendingReply.setAction(like ? 2 : 1);
				pendingReply.setStatus(0);
				pendingReply.setTryCount(0);
				pendingReply.setTimestamp(System.currentTimeMillis());
			} else {
				pendingReply.setAction(like ? 2 : 1);
				pendingReply.setStatus(0);
			}
			dataRealm.commitTransaction();
		} catch (Exception exception) {
			Timber.w("likeFeed error = %1$s", exception.getLocalizedMessage());
		}
		// The service is started even when the Realm write threw, and it works from whatever rows
		// are queued.
		BusinessIntentService.startLikeBusinessFeed();
	}

	@Override
	public void onMoreCommentsClicked(int feedPosition) {
		openFeedComposer(feedAdapter.getFeed(feedPosition), true, false);
	}

	@Override
	public void onCommentClicked(int feedPosition) {
		openFeedComposer(feedAdapter.getFeed(feedPosition), false, true);
	}

	private void openFeedComposer(Feed3 feed, boolean showComment, boolean focusInput) {
		startActivity(ActivityIntents.feedDetailCommentIntent(feed.getId(), showComment, focusInput));
	}

	@Override
	public void onMoreClicked(int feedPosition) {
		selectedFeed = feedAdapter.getFeed(feedPosition);
		// Draft feeds are still stored as selectedFeed, but they get no share dialog.
		if (!selectedFeed.isDraft()) {
			showShareDialog();
		}
	}

	@Override
	public void onForwardClicked(int feedPosition) {
		openFeedComments(feedAdapter.getFeed(feedPosition).getId());
	}

	private void openFeedComments(long feedId) {
		startActivity(ActivityIntents.businessFeedForwardIntent(feedId));
	}

	@Override
	public void onImageClicked(int feedPosition, ArrayList<String> images, int clickPosition, ImageView anchor, Point size) {
		Rect startRect = GlideUtils.getVisibleRect(anchor);
		// The start rectangle is the anchor's visible area, narrowed to the center-cropped image
		// when a valid size is known. A null or non-positive size uses the raw visible area.
		startActivity(ActivityIntents.pictureBrowseIntent(this, images, clickPosition,
				(size == null || size.x <= 0 || size.y <= 0) ? startRect
						: GlideUtils.centerCropRect(startRect, size), anchor.getDrawable()));
		// The browser's own transition replaces the default window animation.
		overridePendingTransition(0, 0);
	}

	private void openFeedReply(Feed3 feed, FeedReply reply) {
		startActivity(ActivityIntents.feedReplyIntent(feed.getId(), reply.getId()));
	}

	private void fetchShareUrlAndShare(final int stringResId) {
		showWaitingProgress();
		// Only the feed_share_url setting is requested, and it is stored for later shares.
		Subscription requestSubscription = getDataRepository()
				.getShopSettings(getUserInfo().getId(), new String[]{"feed_share_url"})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<ShopSettings>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						dismissProgressDialog();
						Timber.e(throwable, "fetchFeedShareUrlConfig onError = %1$s",
								throwable.getLocalizedMessage());
						showSnackbar(mToolbar,
								AppUtils.getErrorMessage(getActivity(), throwable));
					}

					@Override
					public void onNext(Response2<ShopSettings> response) {
						dismissProgressDialog();
						if (response.code == 0) {
							shareUrl = response.data.feed_share_url;
							// The share is retried now that shareUrl is set, so the user's
							// original choice completes without a second tap.
							onItemSelected(stringResId);
						} else {
							showSnackbar(mToolbar, response.message);
						}
					}
				});
		addSubscriptions(true, requestSubscription);
	}

	// Loads the next page once the list is scrolled close to its end
	RecyclerView.OnScrollListener feedScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Only downward scrolls with an idle footer are considered. For example, 21 items with
			// item 20 visible gives 21 - 20 = 1, which triggers a load, provided no request is
			// running and at least 500 ms have passed since the last one.
			if (dy > 0 && feedAdapter.isLoadMoreIdle()) {
				int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
				int totalItemCount = feedAdapter.getItemCount();
				long currentTime = System.currentTimeMillis();
				long interval = currentTime - lastLoadTime;
				if (totalItemCount - lastVisibleItem <= 1
						&& !feedLoading
						&& interval >= 500) {
					// The load is posted rather than run inside onScrolled, since it changes the
					// adapter's footer while the list is still handling the scroll.
					mRvFeedList.post(new Runnable() {
						@Override
						public void run() {
							loadNextPage();
						}
					});
					lastLoadTime = currentTime;
				}
			}
		}
	};
}
