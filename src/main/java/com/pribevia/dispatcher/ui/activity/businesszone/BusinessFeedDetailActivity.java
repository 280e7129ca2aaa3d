/*
 * Shows one business feed and lets the user like it, comment on it, forward it, delete it or
 * follow its author. onCreate reads the intent, builds the three-page pager and its tab titles,
 * then starts two streams. loadFeedDetail watches the Feed3 row in the user's Realm and rebinds
 * the header on every change. fetchFeedDetail asks the server, and its stored result reaches the
 * screen only through that watch. Likes and comments are written as PendingReply rows and sent by
 * BusinessIntentService, so counts and lists change before the server answers, while the pages
 * call back through BusinessDetailPagerAdapter.BusinessDetailListener.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessDetailPagerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessFeedPhotoAdapter;
import com.pribevia.dispatcher.ui.widget.AtMentionWatcher;
import com.pribevia.dispatcher.ui.widget.LeftDrawablePagerTitleView;
import com.pribevia.dispatcher.ui.widget.NoConflictNestedScrollView;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.ui.widget.TouchTextView;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;
import com.pribevia.dispatcher.util.SpannableTextFormatter;
import com.pribevia.dispatcher.util.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import io.realm.Realm;
import io.realm.RealmResults;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 动态详情页：作者、内容、图片/视频/链接/原动态，下面是转发、评论、点赞三页，底部是点赞、评论、转发栏和评论框。
 * business_feed_detail_id 指定动态；business_feed_detail_reply_id 打开时回复那条评论；
 * business_feed_scroll_to_comment 滚到评论；business_feed_show_comment_box 打开评论框。
 */
public class BusinessFeedDetailActivity extends BaseAccountActivity
        implements BusinessDetailPagerAdapter.BusinessDetailListener, NoConflictNestedScrollView.OnMeasureListener, AtMentionWatcher.AtListener {

    /**
     * View fields of the layout. onCreate sets the content view and calls ButterKnife.bind before
     * initViews, so no method here reads them earlier.
     */
    Toolbar mToolbar;
    ImageView mIvUserAvatar;
    ImageView mIvAvatarVip;
    TextView mTvUserName;
    Button mBtnFollow;
    ImageView mIvStore;
    TextView mTvFeedTime;
    TextView mTvDelete;
    TouchTextView mTvFeedContent;
    ImageView mIvSinglePhoto;
    RecyclerView mRvPhotoList;
    TextView mTvFeedLocation;
    ImageView mIvFeedComment;
    LinearLayout mViewFeedCommentItems;
    RelativeLayout mViewFeedCommentList;
    LinearLayout mViewFeedContent;
    FrameLayout mViewHeader;
    MagicIndicator mMagicIndicator;
    ViewPager mVpList;
    ImageView mIvDetailBottomBarLike;
    TextView mTvLikeLabel;
    LinearLayout mViewBottomBarLike;
    ImageView mIvDetailBottomBarComment;
    TextView mTvCommentLabel;
    LinearLayout mViewBottomBarComment;
    View mTopDivider;
    Button mBtnSend;
    EditText mEtCommentContent;
    StatefulLayout mViewStateful;
    LinearLayout mLayoutHeader;
    NoConflictNestedScrollView mScrollView;
    LinearLayout mLayoutBottomBar;
    LinearLayout mLayoutCommentBox;
    LinearLayout mLayoutIndicator;
    LinearLayout mLayoutInsideScroll;
    TextView mTvOrigin;
    ImageView mIvOriginSinglePhoto;
    RecyclerView mRvOriginPhotoList;
    TextView mTvOriginForward;
    TextView mTvOriginLike;
    TextView mTvOriginReply;
    LinearLayout mViewOrigin;
    TextView mTvOriginDeleted;
    ImageView mIvLink;
    TextView mTvLink;
    LinearLayout mViewLink;
    ImageView mIvDetailBottomBarForward;
    TextView mTvForwardLabel;
    LinearLayout mViewBottomBarForward;
    ImageView mIvOriginVideo;
    ImageButton mIbOriginVideoPlayback;
    FrameLayout mLayoutOriginVideo;
    ImageView mIvVideo;
    ImageButton mIbVideoPlayback;
    FrameLayout mLayoutVideo;
    LinearLayout mViewRoot;

    /**
     * Created in initViews with feedId, so the pages work by id and need not wait for the feed.
     * loadFeedDetail refreshes it once, and sendComment and openForwardPage reach the reply
     * fragment and its rows through it.
     */
    private BusinessDetailPagerAdapter pagerAdapter;
    /**
     * Tab titles are assigned in PageTitleAdapter.getTitleView. They stay null until the navigator
     * builds them, which is why every show*Count method checks them before writing a count.
     */
    private LeftDrawablePagerTitleView commentTab;
    private LeftDrawablePagerTitleView forwardTab;
    private LeftDrawablePagerTitleView likeTab;

    /**
     * Latest Feed3 from the Realm watch. It is null until the row exists and can become invalid
     * once the row is removed, so readers check both.
     */
    private Feed3 feed;

    // intents
    private long feedId;
    /**
     * Reply to answer once the comments are loaded. openForwardPage sets it back to 0 after acting
     * on it.
     */
    private long replyId;
    /**
     * One-shot request from the intent. openForwardPage clears it before scrolling, so it runs
     * only once.
     */
    private boolean scrollToComment;
    /**
     * One-shot request from the intent. openForwardPage clears it before opening the empty comment
     * box.
     */
    private boolean showCommentBox;

    // state
    private boolean commentBoxShown;
    /**
     * Lets only the first non-null feed call pagerAdapter.refreshAll. Later changes of the row
     * only rebind the header and counts.
     */
    private boolean firstLoad = true;
    /**
     * Author the next comment answers, or 0 for a plain comment. showCommentBox sets it on every
     * call and sendComment stores it in the PendingReply.
     */
    private long replyUserId;

    /**
     * Missing extras fall back to 0 and false. A missing id therefore leaves feedId 0, which the
     * Realm query and the server request then use as is.
     */
    private void readIntentExtras(Intent intent) {
        feedId = intent.getLongExtra("business_feed_detail_id", 0);
        replyId = intent.getLongExtra("business_feed_detail_reply_id", 0);
        scrollToComment = intent.getBooleanExtra("business_feed_scroll_to_comment", false);
        showCommentBox = intent.getBooleanExtra("business_feed_show_comment_box", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_feed_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        readIntentExtras(getIntent());
        // initViews must run before loadFeedDetail, because the watch's first feed calls
        // pagerAdapter.refreshAll on the adapter that initViews creates.
        initViews();
        loadFeedDetail();
        // Runs after the watch is set up. Its onStart shows progress only while feed is still
        // null, so a cached feed stays visible during the request.
        fetchFeedDetail();
    }

    private void initViews() {
        pagerAdapter = new BusinessDetailPagerAdapter(getSupportFragmentManager(), feedId);
        mVpList.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(getBaseContext());
        navigator.setAdapter(new PageTitleAdapter());
        mMagicIndicator.setNavigator(navigator);
        // Keeps the tab strip and the pager in step in both directions: swiping moves the tabs,
        // and tab clicks move the pager.
        ViewPagerHelper.bind(mMagicIndicator, mVpList);
        // Page 1 is the comments.
        mVpList.setCurrentItem(1);
        // Leaving the comments page, whether by swipe or by tab click, closes the box through
        // hideCommentBox.
        mVpList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the comments page keeps the comment box; the others hide it and the keyboard.
                if (position != 1) {
                    hideCommentBox();
                }
            }
        });

        mEtCommentContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming keeps the button off for text made only of spaces. For example, "   "
                // trims to length 0 and leaves Send disabled.
                mBtnSend.setEnabled(editable.toString().trim().length() > 0);
            }
        });
        // AtMentionWatcher reports back through onAtTyped, which opens the businessman picker with
        // request code 66.
        mEtCommentContent.addTextChangedListener(new AtMentionWatcher(this));
        // Starts disabled because the watcher above only runs when the text changes.
        mBtnSend.setEnabled(false);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        mViewBottomBarLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeFeed();
            }
        });

        mScrollView.setOnMeasureListener(this);
        // Before the first layout pass the scroll view's height is 0. This listener waits for a
        // pass with a real height, sizes the pager once, then removes itself so later layouts do
        // not resize it again.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollViewHeight = mScrollView.getHeight();
                if (scrollViewHeight > 0) {
                    // The pager gets the scroll view's height minus the tab strip. For example,
                    // 1600 − 120 gives 1480, so once the tabs reach the top the page fills the
                    // rest of the view.
                    setPagerHeight(scrollViewHeight);
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Follows the stored feed: every change rebinds the header and the counts.
     */
    private void loadFeedDetail() {
        // findAllAsync's observable emits again every time the matching rows change. The stream is
        // held in the same cancelable set as every request in this class.
        addUserCancelableSubscriptions(getUserRealm().where(Feed3.class)
                .equalTo("id", feedId)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<Feed3>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Feed3> results) {
                        // An async query first emits results that are not loaded yet. Dropping
                        // them keeps an empty, unloaded list from being read as a missing feed.
                        return results.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<Feed3>, Feed3>() {
                    @Override
                    public Feed3 call(RealmResults<Feed3> results) {
                        // first with a default gives null for an empty result instead of throwing.
                        return results.first((Feed3) null);
                    }
                })
                .subscribe(new Subscriber<Feed3>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.w("loadFeedDetail error = %1$s", throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Feed3 feed3) {
                        // Stored even when null, so every other handler that checks feed skips
                        // while the row is missing, and the screen keeps what it last showed.
                        feed = feed3;
                        if (feed != null) {
                            mViewStateful.showContent();
                            bindFeedHeader();
                            // The pages are refreshed only once, when the feed first appears.
                            // Later updates of the same row only need the header rebound.
                            if (firstLoad) {
                                pagerAdapter.refreshAll();
                                firstLoad = false;
                            }
                        }
                    }
                }));
    }

    /**
     * Asks the server for the feed; it is stored and reaches the screen through loadFeedDetail.
     */
    private void fetchFeedDetail() {
        // The response carries only a code. The feed itself is written to Realm and appears
        // through the loadFeedDetail watch.
        addUserCancelableSubscriptions(getDataRepository().getBusinessFeedDetail(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // The spinner replaces the layout only when nothing is cached yet.
                        if (feed == null) {
                            mViewStateful.showProgress();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchFeedDetail onError = %1$s", e.getLocalizedMessage());
                        // Failures are shown on screen only when there is no cached feed to show.
                        // Otherwise they are only logged.
                        if (feed == null) {
                            mViewStateful.showError();
                            mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        }
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        // A non-zero code counts as failure. A code of 0 leaves the progress view
                        // up until the watch delivers the stored row.
                        if (response.code != 0 && feed == null) {
                            mViewStateful.showError();
                            mViewStateful.setErrorText(response.describe());
                        }
                    }
                }));
    }

    private void bindFeedHeader() {
        // Also reached through refreshes after the row may have been deleted. Reading an invalid
        // Realm object would throw, so binding stops here.
        if (feed == null || !feed.isValid()) {
            return;
        }
        GlideUtils.loadRoundedImage(this, feed.getUserAvatar(), mIvUserAvatar, R.dimen.radius_rounded_avatar2, R.drawable.ic_avatar_placeholder_40dp);
        mIvAvatarVip.setVisibility(feed.isVip() ? View.VISIBLE : View.GONE);
        mTvUserName.setText(feed.getDisplayName());
        mTvFeedTime.setText(DateFormatUtils.formatRelative(new Date(feed.getAddTime())));
        // A null user counts as someone else. The author then sees Delete, and other people see
        // Follow only while subscribe status is 0.
        boolean mine = getUserInfo() != null && getUserInfo().getId() == feed.getUserId();
        mTvDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        mBtnFollow.setVisibility(!mine && feed.getSubscribeStatus() == 0 ? View.VISIBLE : View.GONE);

        // Hidden first, so a feed whose text became empty after an update leaves no stale text
        // behind.
        mTvFeedContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(feed.getTextDetail())) {
            mTvFeedContent.setText(SpannableTextFormatter.formatWithUserInfo(feed.getTextDetail(), this, mTvFeedContent, getUserInfo()));
            mTvFeedContent.setVisibility(View.VISIBLE);
        }
        mTvFeedLocation.setText(feed.getTradeArea());
        mTvFeedLocation.setVisibility(TextUtils.isEmpty(feed.getTradeArea()) ? View.GONE : View.VISIBLE);

        // Photos, video, link and origin each hide their own views first and show them only for a
        // matching feed type. A rebind therefore never leaves parts of an earlier state visible.
        bindPhotos(feed.getImageList(), mIvSinglePhoto, mRvPhotoList);
        bindVideo();
        bindLink();
        bindOrigin();
        // Counts are written last. Their tab views may still be null on the first bind, and then
        // only the like icon changes.
        showReplyCount();
        showLikeCount();
        showForwardCount();
    }

    /**
     * One photo shows large, more go in a grid of three; a tap opens the picture browser there.
     */
    private void bindPhotos(final ArrayList<String> images, final ImageView single, RecyclerView grid) {
        // Both views are hidden first. The check uses this activity's feed type, so a type 8 feed
        // skips photos here because bindVideo uses its first image as the cover.
        single.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
        if (feed.getFeedType() == 8 || images == null || images.isEmpty()) {
            return;
        }
        // For example, one image shows in the large view, while four images make a three-column
        // grid with two rows.
        if (images.size() == 1) {
            single.setVisibility(View.VISIBLE);
            Glide.with(this).load(images.get(0)).placeholder(R.color.colorBgPlaceHolderGrey).crossFade().into(single);
            single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPictures(images, 0, single);
                }
            });
        } else {
            grid.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind, so the grid is rebuilt from
            // the current list each time the feed changes.
            grid.setLayoutManager(new GridLayoutManager(this, 3));
            BusinessFeedPhotoAdapter adapter = new BusinessFeedPhotoAdapter(images, this);
            adapter.setListener(new BusinessFeedPhotoAdapter.PhotoClickListener() {
                @Override
                public void onPhotoClick(int position, ImageView sharedView, Point itemSize) {
                    openPictures(images, position, sharedView);
                }
            });
            grid.setAdapter(adapter);
        }
    }

    private void openPictures(ArrayList<String> images, int position, ImageView view) {
        // The visible rect and the current drawable let the browser start from the tapped image.
        // overridePendingTransition(0, 0) turns off the default window animation so that start is
        // not covered.
        Rect visibleRect = GlideUtils.getVisibleRect(view);
        startActivity(ActivityIntents.pictureBrowseIntent(this, images, position, visibleRect, view.getDrawable()));
        overridePendingTransition(0, 0);
    }

    private void bindVideo() {
        mLayoutVideo.setVisibility(View.GONE);
        // Type 8 feeds show the video frame, with the first image, when present, loaded as its
        // cover.
        if (feed.getFeedType() == 8) {
            mLayoutVideo.setVisibility(View.VISIBLE);
            final ArrayList<String> images = feed.getImageList();
            if (images.size() > 0) {
                Glide.with(this).load(images.get(0)).placeholder(R.drawable.ic_placeholder_video).crossFade().into(mIvVideo);
            }
            mIbVideoPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // feed is read at click time, so the latest stored video URL is used.
                    openVideo(feed.getVideoUrl(), images);
                }
            });
        }
    }

    private void openVideo(String videoPath, ArrayList<String> images) {
        // With a cover image the player opens together with that photo, otherwise the plain player
        // opens.
        if (images != null && images.size() > 0) {
            startActivity(ActivityIntents.videoWithPhotoIntent(videoPath, images.get(0)));
        } else {
            startActivity(ActivityIntents.videoPlayerIntent(videoPath));
        }
    }

    private void bindLink() {
        mViewLink.setVisibility(View.GONE);
        // Type 3 feeds show the link card. feed.getImages() is loaded as its picture, with a
        // default drawable until it arrives.
        if (feed.getFeedType() == 3) {
            mViewLink.setVisibility(View.VISIBLE);
            mTvLink.setText(feed.getLinkDesc());
            Glide.with(this).load(feed.getImages()).placeholder(R.drawable.ic_business_feed_link_default).into(mIvLink);
            mViewLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read at click time, so a later update of the row is honoured.
                    startActivity(ActivityIntents.webPageIntent(feed.getLinkUrl()));
                }
            });
        }
    }

    private void bindOrigin() {
        mViewOrigin.setVisibility(View.GONE);
        // Only type 5 feeds carry an origin.
        if (feed.getFeedType() != 5) {
            return;
        }
        mViewOrigin.setVisibility(View.VISIBLE);
        final Feed2 origin = feed.getOriginFeed();
        // A null origin shows only the deleted label. Text, video and photo views stay hidden, and
        // no click is set.
        boolean deleted = origin == null;
        mTvOriginDeleted.setVisibility(deleted ? View.VISIBLE : View.GONE);
        mTvOrigin.setVisibility(deleted ? View.GONE : View.VISIBLE);
        mLayoutOriginVideo.setVisibility(View.GONE);
        mIvOriginSinglePhoto.setVisibility(View.GONE);
        mRvOriginPhotoList.setVisibility(View.GONE);
        if (deleted) {
            return;
        }
        // The origin's author name and text fill fmt_business_reply1, which is then formatted for
        // mentions like the main text.
        mTvOrigin.setText(SpannableTextFormatter.formatWithUserInfo(
                getString(R.string.fmt_business_reply1, origin.getFeedUserName(), "" + origin.getTextDetail()),
                this, mTvOrigin, getUserInfo()));
        mTvOriginForward.setText(String.valueOf(origin.getForwardCount()));
        mTvOriginLike.setText(String.valueOf(origin.getLikeCount()));
        mTvOriginReply.setText(String.valueOf(origin.getReplyCount()));
        // A type 8 origin shows its first image as a video cover. Any other type reuses bindPhotos
        // with the origin's own views.
        if (origin.getFeedType() == 8) {
            mLayoutOriginVideo.setVisibility(View.VISIBLE);
            final ArrayList<String> images = origin.getImageList();
            if (images.size() > 0) {
                Glide.with(this).load(images.get(0)).placeholder(R.drawable.ic_placeholder_video).crossFade().into(mIvOriginVideo);
            }
            mIbOriginVideoPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(origin.getVideoUrl(), images);
                }
            });
        } else {
            bindPhotos(origin.getImageList(), mIvOriginSinglePhoto, mRvOriginPhotoList);
        }
        // Tapping the origin opens its own detail screen through replyTo.
        mViewOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo(origin.getFeedId());
            }
        });
    }

    private void showLikeCount() {
        // Any value above 0 counts as liked and switches the icon and the label colour.
        boolean liked = feed.getIsFeedLiked() > 0;
        mIvDetailBottomBarLike.setImageResource(liked ? R.drawable.ic_feed_like : R.drawable.ic_feed_like_none);
        mTvLikeLabel.setTextColor(ContextCompat.getColor(this, liked ? R.color.colorAccent : R.color.textColorSecondary));
        // The count goes to the like tab title, while the bottom bar shows only the state.
        if (likeTab != null) {
            likeTab.setText(String.valueOf(feed.getLikeCount()));
        }
    }

    private void showForwardCount() {
        if (forwardTab != null) {
            forwardTab.setText(String.valueOf(feed.getForwardCount()));
        }
    }

    /**
     * Server replies plus the local ones still queued (action 3).
     */
    private void showReplyCount() {
        // Comments still queued locally are added to the server count. For example, 12 from the
        // server plus 2 queued action 3 rows for this feed shows 14 while those rows remain in
        // Realm.
        int reply = getUserRealm().where(PendingReply.class).equalTo("action", 3).equalTo("feedId", feedId)
                .findAll().size() + feed.getReplyCount();
        if (commentTab != null) {
            commentTab.setText(String.valueOf(reply));
        }
    }

    /**
     * Queues a like or unlike for BusinessIntentService, one pending entry per feed.
     */
    private void likeFeed() {
        if (feed == null) {
            return;
        }
        // liked is the state to move to. For example, a feed now at 1 gives false, and the entry
        // below gets action 1; a feed at 0 gives true and action 2.
        final boolean liked = feed.getIsFeedLiked() <= 0;
        String brief = feed.getTextDetail();
        // The brief stored with the request is the text, or the first image for feed types other
        // than 2 when images exist.
        if (feed.getFeedType() != 2 && feed.getImageList().size() > 0) {
            brief = feed.getImageList().get(0);
        }
        Realm realm = getUserRealm();
        // Actions 1 and 2 share one entry per feed. Quick toggles overwrite it instead of queuing
        // opposite requests.
        PendingReply pendingReply = realm.where(PendingReply.class)
                .equalTo("feedId", feedId)
                .in("action", new Integer[]{1, 2})
                .findFirst();
        // While the existing entry has status 1, a tap changes nothing: neither the stored like
        // state nor the queue.
        if (pendingReply != null && pendingReply.getStatus() == 1) {
            return;
        }
        // The stored like state is changed before queuing, so the Realm watch rebinds the icon and
        // count without waiting for the server.
        AppUtils.updateFeedLike(feedId, liked);
        realm.beginTransaction();
        if (pendingReply == null) {
            // A new entry gets a random UUID as its key, a try count of 0 and the current time.
            pendingReply = realm.createObject(PendingReply.class, UUID.randomUUID().toString());
            pendingReply.setFeedId(feedId);
            pendingReply.setFeedUserId(feed.getUserId());
            pendingReply.setFeedType(feed.getFeedType());
            pendingReply.setFeedBrief(brief);
            pendingReply.setTryCount(0);
            pendingReply.setTimestamp(System.currentTimeMillis());
        }
        // Action and status are set for both new and reused entries. Status 0 marks the entry as
        // waiting again.
        pendingReply.setAction(liked ? 2 : 1);
        pendingReply.setStatus(0);
        realm.commitTransaction();
        // Started after commitTransaction, so the service can find the committed entry.
        BusinessIntentService.startLikeBusinessFeed();
    }

    private void followAuthor() {
        // The true flag is passed along with the author's id.
        addUserCancelableSubscriptions(getDataRepository().follow(feed.getUserId(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // The dialog is dismissed in both onError and onNext, so it never stays up
                        // after an answer.
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        if (response.code == 0) {
                            // Only the button is hidden on success.
                            mBtnFollow.setVisibility(View.GONE);
                            showShortToast(R.string.toast_follow_succeed);
                        } else {
                            showSnackbar(mToolbar, response.describe());
                        }
                    }
                }));
    }

    private void deleteFeed() {
        addUserCancelableSubscriptions(getDataRepository().deleteBusinessFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        if (response.code == 0) {
                            // The caller receives RESULT_OK before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showSnackbar(mToolbar, response.describe());
                        }
                    }
                }));
    }

    /**
     * Queues the comment as a PendingReply for BusinessIntentService; the list shows it at once.
     */
    private void sendComment() {
        final String content = mEtCommentContent.getText().toString();
        // Empty text or a missing feed only shows a toast. Text made only of spaces passes this
        // check, but the Send button stays disabled for it.
        if (TextUtils.isEmpty(content) || feed == null) {
            showShortToast(R.string.toast_input_content_please);
            return;
        }
        String brief = feed.getTextDetail();
        if (feed.getFeedType() != 2 && feed.getImageList().size() > 0) {
            brief = feed.getImageList().get(0);
        }
        // The same id keys the PendingReply and is passed to the reply fragment's addReply, which
        // links the new list row to the queued request.
        final String requestId = UUID.randomUUID().toString();
        // The brief and feed fields are copied into finals so that the transaction reads plain
        // values, not the Feed3 object.
        final String feedBrief = brief;
        final long feedUserId = feed.getUserId();
        final int feedType = feed.getFeedType();
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PendingReply pendingReply = new PendingReply();
                pendingReply.setId(requestId);
                pendingReply.setAction(3);
                pendingReply.setStatus(0);
                pendingReply.setTryCount(0);
                pendingReply.setFeedId(feedId);
                pendingReply.setFeedUserId(feedUserId);
                pendingReply.setFeedType(feedType);
                pendingReply.setFeedBrief(feedBrief);
                pendingReply.setReplyType(0);
                pendingReply.setReplyDetail(content);
                // 0 for a plain comment, or the answered author's id after showCommentBox received
                // a reply.
                pendingReply.setReplyUserId(replyUserId);
                // The answered author's name is taken from one of their comments on this feed.
                // When none is stored, no name is set.
                FeedReply findReply = realm.where(FeedReply.class)
                        .equalTo("feedId", feedId)
                        .equalTo("userId", replyUserId)
                        .findFirst();
                if (findReply != null) {
                    pendingReply.setReplyUserName(findReply.getUserName());
                }
                pendingReply.setTimestamp(System.currentTimeMillis());
                // With a fresh UUID as key, copyToRealmOrUpdate always inserts a new row.
                realm.copyToRealmOrUpdate(pendingReply);
            }
        });
        BusinessIntentService.startLikeBusinessFeed();
        // Clears the input, hides the keyboard, jumps to the comments page, recounts with the new
        // queued row, then lets the list show it.
        mEtCommentContent.setText("");
        InputUtils.hideKeyboard(getActivity());
        mVpList.setCurrentItem(1, false);
        showReplyCount();
        showShortToast(R.string.toast_reply_succeed);
        // The reply fragment may not exist yet, and then only the count changes.
        if (pagerAdapter.getReplyFragment() != null) {
            pagerAdapter.getReplyFragment().addReply(requestId);
        }
    }

    public void onViewClicked(View view) {
        // Clicks are dispatched by view id. The avatar and the name both open the author through
        // forwardTo.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
            case R.id.tv_user_name:
                if (feed != null) {
                    forwardTo(feed.getUserId());
                }
                break;
            case R.id.btn_follow:
                if (feed != null) {
                    followAuthor();
                }
                break;
            case R.id.view_bottom_bar_comment:
                // Switches to the comments page without animation, scrolls the tabs to the top and
                // opens the box with no reply target.
                mVpList.setCurrentItem(1, false);
                openReplyPage();
                showCommentBox(true, null);
                break;
            case R.id.view_bottom_bar_forward:
                // Only feedId is needed, so forwarding works even before the feed has loaded.
                startActivity(ActivityIntents.businessFeedForwardIntent(feedId));
                break;
            case R.id.btn_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * The author's own feed is deleted only after a confirmation.
     */
    private void confirmDelete() {
        // Cancel passes a null listener, which just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.feeds_msg_confirm_delete_feed)
                .setPositiveButton(R.string.feeds_action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFeed();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66: the businessman picked after typing "@" is inserted at the cursor.
        if (requestCode == 66 && resultCode == RESULT_OK && data != null) {
            // The nickname with character 0x2005 appended is inserted at the selection start, so
            // text after the cursor stays after the name.
            String name = data.getStringExtra("BUSINESSMAN_NICKNAME") + Character.toString((char) 0x2005);
            mEtCommentContent.getEditableText().insert(mEtCommentContent.getSelectionStart(), name);
        }
    }

    @Override
    public void onAtTyped() {
        // The keyboard is hidden while the picker is open.
        startActivityForResult(ActivityIntents.atBusinessmanIntent(), 66);
        InputUtils.hideKeyboard(mEtCommentContent, getBaseContext());
    }

    private void hideCommentBox() {
        // isLiked reports this flag to the pages.
        commentBoxShown = false;
        mLayoutCommentBox.setVisibility(View.GONE);
        mEtCommentContent.clearFocus();
        // The keyboard is hidden only when it is actually showing.
        if (UiUtils.isKeyboardVisible(this)) {
            InputUtils.hideKeyboard(this);
        }
    }

    /**
     * With showKeyboard and a reply, the next comment answers that reply's author.
     */
    public void showCommentBox(boolean showKeyboard, FeedReply reply) {
        // replyUserId is overwritten on every call, so a plain call clears an earlier reply
        // target.
        commentBoxShown = true;
        mLayoutCommentBox.setVisibility(View.VISIBLE);
        if (showKeyboard && reply != null) {
            replyUserId = reply.getUserId();
            String nickName = reply.getUserName();
            // A stored contact's display name takes precedence over the name on the reply.
            Contact contact = getUserRealm().where(Contact.class).equalTo("id", reply.getUserId()).findFirst();
            if (contact != null) {
                nickName = contact.getDisplayName();
            }
            mEtCommentContent.setHint("回复" + nickName);
        } else {
            replyUserId = 0;
            mEtCommentContent.setHint("评论");
        }
        // showKeyboard only decides whether the reply is used. Focus and the keyboard follow in
        // both cases.
        mEtCommentContent.requestFocus();
        UiUtils.showKeyboard(mEtCommentContent, getActivity());
    }

    private void setPagerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mVpList.getLayoutParams();
        // The tab strip's height is taken off, so the strip and the pager together fit the given
        // height.
        layoutParams.height = height - mLayoutIndicator.getHeight();
        mVpList.setLayoutParams(layoutParams);
    }

    @Override
    public void onMeasured(int width, int height) {
        setPagerHeight(width);
    }

    @Override
    public Feed3 getDetail() {
        // Pages read the feed through this method; it is null until the first row arrives.
        return feed;
    }

    @Override
    public boolean matches(FeedReply reply) {
        // Answering your own comment is refused with a snackbar. Any other author's comment opens
        // the box aimed at that author. The return value tells the caller which case happened.
        boolean isMine = getUserInfo().getId() == reply.getUserId();
        if (isMine) {
            showSnackbar(mVpList, R.string.can_not_reply_yourself);
        } else {
            showCommentBox(true, reply);
        }
        return !isMine;
    }

    /**
     * True while the comment box is open; a touch on a page then closes it (refreshReplies).
     */
    @Override
    public boolean isLiked() {
        return commentBoxShown;
    }

    @Override
    public void refreshReplies() {
        // Hides the comment box.
        hideCommentBox();
    }

    @Override
    public void refreshDetail() {
        // Only the comment count is redone, and only while the row is still valid.
        if (feed != null && feed.isValid()) {
            showReplyCount();
        }
    }

    /**
     * Called once the comments are loaded: the requests of the intent run now.
     */
    @Override
    public void openForwardPage() {
        // The reply is looked up in the feed's own list. It is detached with copyFromRealm before
        // being handed on, and replyId is cleared only when it was found, so a later call can
        // retry.
        if (feed != null && replyId > 0) {
            FeedReply reply = feed.getFeedReplyList().where().equalTo("id", replyId).findFirst();
            int position = pagerAdapter.findReplyPosition(replyId);
            if (reply != null) {
                matches(getUserRealm().copyFromRealm(reply));
                pagerAdapter.selectReplyItem(position);
                replyId = 0;
            }
        }
        // Each flag is cleared before it is acted on, so every request runs at most once even
        // though this method is called again.
        if (scrollToComment && feed != null) {
            scrollToComment = false;
            openReplyPage();
        }
        if (showCommentBox && feed != null) {
            showCommentBox = false;
            showCommentBox(true, null);
        }
    }

    @Override
    public void toggleLike() {
        // Recounts the comments through refreshDetail.
        refreshDetail();
    }

    /**
     * Scrolls so that the page tabs sit at the top.
     */
    @Override
    public void openReplyPage() {
        // getY is the tab strip's top edge inside its parent, so this scroll brings the tabs to
        // the top.
        mScrollView.scrollTo(0, (int) mLayoutIndicator.getY());
    }

    /**
     * Opens the feed with the given id (a forward of this one, or its origin).
     */
    @Override
    public void replyTo(long toFeedId) {
        startActivity(ActivityIntents.businessFeedDetailIntent(toFeedId));
    }

    /**
     * Opens a user: the own timeline, or another businessman's profile.
     */
    @Override
    public void forwardTo(long userId) {
        // A null user goes to the businessman profile.
        if (getUserInfo() != null && getUserInfo().getId() == userId) {
            startActivity(ActivityIntents.businessTimelineIntent(userId));
        } else {
            startActivity(ActivityIntents.businessmanProfileIntent(userId));
        }
    }

    /**
     * Forward, comment and like tabs, each a third of the width; the titles show the counts.
     */
    private class PageTitleAdapter extends CommonNavigatorAdapter {
        /**
         * Title views are cached by position, so repeated getTitleView calls return the same view
         * and the tab fields are set only once.
         */
        private SparseArray<LeftDrawablePagerTitleView> titleViews = new SparseArray<>();

        @Override
        public int getCount() {
            // The same count as the pager, so every page has a title.
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null leaves the navigator without an indicator line.
            return null;
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int position) {
            LeftDrawablePagerTitleView titleView = titleViews.get(position);
            if (titleView == null) {
                titleView = new LeftDrawablePagerTitleView(context);
                // A minimum of a third of the screen width lets three tabs fill the width.
                titleView.setMinimumWidth(DisplayUtils.getScreenWidth(getActivity()) / 3);
                // Shows "0" until a show*Count call writes the real count after the next header
                // bind.
                titleView.setText("0");
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.textColorTertiary));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap switches pages without animation.
                        mVpList.setCurrentItem(position, false);
                    }
                });
                // Positions 0, 1 and 2 are the forward, comment and like tabs, matching page 1 as
                // the comments page used throughout the activity.
                switch (position) {
                    case 0:
                        titleView.setDrawableLeft(R.drawable.ic_forward_normal);
                        titleView.setSelectedDrawableLeft(R.drawable.ic_forward_pressed);
                        forwardTab = titleView;
                        break;
                    case 1:
                        titleView.setDrawableLeft(R.drawable.ic_comment_normal);
                        titleView.setSelectedDrawableLeft(R.drawable.ic_comment_pressed);
                        commentTab = titleView;
                        break;
                    case 2:
                        titleView.setDrawableLeft(R.drawable.ic_like_normal);
                        titleView.setSelectedDrawableLeft(R.drawable.ic_like_pressed);
                        likeTab = titleView;
                        break;
                    default:
                        break;
                }
                titleViews.append(position, titleView);
            }
            return titleView;
        }
    }
}
