/*
 * Shows one feed's detail screen. The header holds the feed's first image, its text and a source
 * name, and below it a three-page pager (forward, comment, like) whose tab titles show counts,
 * plus a bottom comment box. onCreate binds views, reads the feed id and one-shot flags from the
 * intent, builds the pager and tab navigator, then subscribes to an async Realm query. Every
 * emission of that query replaces feed and rebinds the header, and only the first also refreshes
 * all pages. Sending a comment stores a pending record in Realm, starts the background service,
 * and after the pager's next layout passes the new request id to the reply fragment.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.ViewClicks;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.UiUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessDetailPagerAdapter;
import com.pribevia.dispatcher.ui.widget.AtMentionWatcher;
import com.pribevia.dispatcher.ui.widget.LeftDrawablePagerTitleView;
import com.pribevia.dispatcher.ui.widget.NoConflictNestedScrollView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.UUID;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import timber.log.Timber;
/**
 * 文章详情页
 */
public class FeedArticleCommentActivity extends BaseAccountActivity
        implements BusinessDetailPagerAdapter.BusinessDetailListener, NoConflictNestedScrollView.OnMeasureListener, AtMentionWatcher.AtListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @Bind(R.id.view_header)
    FrameLayout mViewHeader;
    @Bind(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @Bind(R.id.top_divider)
    View mTopDivider;
    @Bind(R.id.scroll_view)
    NoConflictNestedScrollView mScrollView;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.vp_list)
    ViewPager mVpList;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.ed_comment_content)
    EditText mEdCommentContent;
    @Bind(R.id.layout_comment_box)
    LinearLayout mLayoutCommentBox;
    @Bind(R.id.iv_head_detail_photo)
    ImageView mIvHeadDetailPhoto;
    @Bind(R.id.tv_article_title)
    TextView mTvArticleTitle;
    @Bind(R.id.tv_article_from)
    TextView mTvArticleFrom;
    @Bind(R.id.view_mat)
    View mViewMat;
    @Bind(R.id.layout_inside_scroll)
    LinearLayout mLayoutInsideScroll;


    /**
     * Created in initViews from feedId, so readIntentExtras has to run first. It supplies the page
     * count to PageTitleAdapter and the reply fragment used after sending.
     */
    private BusinessDetailPagerAdapter pagerAdapter;

    /**
     * Tab title views, assigned lazily by PageTitleAdapter.getTitleView for positions 1, 0 and 2.
     * The show*Count methods write into them, so the navigator must have created them before the
     * header is bound.
     */
    private LeftDrawablePagerTitleView commentTab;
    private LeftDrawablePagerTitleView forwardTab;
    private LeftDrawablePagerTitleView likeTab;

    /**
     * Latest object delivered by loadFeedDetail. It is null until the query delivers, or when no
     * feed has this id, and several methods return early on null.
     */
    private Feed3 feed;

    // intents
    private long feedId;
    /**
     * A value above 0 makes showPendingReplyBox address the comment box to that reply's author. It
     * is reset to 0 once the reply is found, so it acts only once.
     */
    private long replyId;
    /**
     * One-shot flags from the intent. Each is cleared by its *IfRequested method the first time
     * that method runs with a loaded feed.
     */
    private boolean scrollToComment;
    private boolean showCommentBox;

    // state
    private boolean commentBoxShown;
    /**
     * Limits pagerAdapter.refreshAll to the first feed emission, so later Realm updates only
     * rebind the header and counts.
     */
    private boolean firstLoad = true;
    /**
     * User id the next comment is addressed to, or 0 for a plain comment. showCommentBox sets it,
     * and sendComment stores it on the pending record.
     */
    private long replyUserId;

    /**
     * Builds the pager, the tab navigator, the text watchers and the height handling. It needs
     * bound views and feedId already read from the intent.
     */
    private void initViews() {
        pagerAdapter = new BusinessDetailPagerAdapter(getSupportFragmentManager(), feedId);
        mVpList.setAdapter(pagerAdapter);
        CommonNavigator headerIndicator = new CommonNavigator(getBaseContext());
        headerIndicator.setScrollPivotX(0.65f);
        final PageTitleAdapter pageTitleAdapter = new PageTitleAdapter();
        headerIndicator.setAdapter(pageTitleAdapter);
        mMagicIndicator.setNavigator(headerIndicator);
        // Keeps the indicator and pager in step: swiping moves the indicator, and tab clicks call
        // setCurrentItem.
        ViewPagerHelper.bind(mMagicIndicator, mVpList);

        // Starts on page 1, which the page listener below treats as the comment page. Because that
        // listener is added after this call, it does not run for this first selection, so the box
        // keeps its layout visibility.
        mVpList.setCurrentItem(1);

        // 评论框变化时点击的按钮
        mEdCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the trimmed length counts, so whitespace-only input keeps Send disabled;
                // e.g. "  " trims to length 0 and disables it.
                if (editable.toString().trim().length() > 0) {
                    mBtnSend.setEnabled(true);
                    mBtnSend.setClickable(true);
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setClickable(false);
                }
            }
        });

        // 输入@
        mEdCommentContent.addTextChangedListener(new AtMentionWatcher(FeedArticleCommentActivity.this));

        mVpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 1 shows the comment box. Every switch also drops focus and hides the
                // keyboard, so it does not stay open over a page that has no input.
                switch (position) {
                    case 0:
                        // forward
                        commentBoxShown = false;
                        mLayoutCommentBox.setVisibility(View.GONE);
                        mEdCommentContent.clearFocus();
                        hideKeyboardIfShown();
                        break;
                    case 1:
                        // reply
                        commentBoxShown = true;
                        mLayoutCommentBox.setVisibility(View.VISIBLE);
                        mEdCommentContent.clearFocus();
                        hideKeyboardIfShown();
                        break;
                    case 2:
                        // like
                        commentBoxShown = false;
                        mLayoutCommentBox.setVisibility(View.GONE);
                        mEdCommentContent.clearFocus();
                        hideKeyboardIfShown();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager height is set from two places: the scroll view's measure callback, and once
        // when the scroll view first has a nonzero height.
        mScrollView.setOnMeasureListener(this);
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollViewHeight = mScrollView.getHeight();
                // Heights of 0 from layout passes before sizing are skipped, and the listener
                // stays registered until a real height arrives. Removing it then stops later
                // layouts from resizing the pager again.
                if (scrollViewHeight > 0) {
                    setPagerHeight(scrollViewHeight);
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void hideKeyboardIfShown() {
        if (UiUtils.isKeyboardVisible(this)) {
            InputUtils.hideKeyboard(this);
        }
    }

    /**
     * 读取动态详情
     */
    private void loadFeedDetail() {
        // The async query emits again each time the matching Feed3 data changes, so the subscriber
        // below runs on every update. The filter drops emissions made before the query has
        // finished loading.
        addUserCancelableSubscriptions(
                getUserRealm().where(Feed3.class)
                        .equalTo("id", feedId)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1() {
                            public Boolean validResults(RealmResults<Feed3> feed3s) {
                                return feed3s.isLoaded();
                            }

                            @Override
                            public Object call(Object object) {
                                return validResults((RealmResults) object);
                            }
                        })
                        .map(new Func1() {
                            public Feed3 toFeed(RealmResults<Feed3> feed3s) {
                                // first(null) returns null instead of throwing when no feed has
                                // this id. onFeedLoaded then stores null, and bindFeedHeader
                                // returns early.
                                return feed3s.first((Feed3) null);
                            }

                            @Override
                            public Object call(Object object) {
                                return toFeed((RealmResults) object);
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

                            public void onFeedLoaded(Feed3 feed3) {
                                // Logs 0 as the id when no feed was found.
                                Timber.d("loadFeedDetail id = %1$d", feed3 != null ? feed3.getId() : 0L);
                                feed = feed3;
                                bindFeedHeader();
                                supportInvalidateOptionsMenu();
                                // Only the first emission refreshes the pages; later emissions
                                // just rebind the header and the tab counts.
                                if (firstLoad) {
                                    pagerAdapter.refreshAll();
                                    firstLoad = false;
                                }
                            }

                            @Override
                            public void onNext(Feed3 o) {
                                onFeedLoaded(o);
                            }
                        })
        );
    }

    /**
     * 绑定头部信息
     */
    private void bindFeedHeader() {
        // Also stops on a feed that was delivered but has since been deleted from Realm, which
        // isValid reports as false.
        if (feed == null || !feed.isValid()) {
            return;
        }
        // Replaces feedId with the loaded feed's id, which showReplyCount and sendComment read
        // afterwards.
        feedId = feed.getId();
        loadHeaderImage();
        String textDetail = feed.getTextDetail();
        // The title is hidden first and shown only for non-empty text, so a feed with no text
        // leaves no blank row.
        mTvArticleTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(textDetail)) {
            mTvArticleTitle.setText(SpannableTextFormatter.formatWithUserInfo(textDetail, this, mTvArticleTitle, getUserInfo()));
            mTvArticleTitle.setVisibility(View.VISIBLE);
        }
        mTvArticleFrom.setText(feed.getDisplayName());
        showReplyCount();
        showLikeCount();
        showForwardCount();
    }

    /**
     * Writes the feed's like count as plain text into the like tab, e.g. 12 shows as "12".
     */
    private void showLikeCount() {
        int like = 0;
        like = like + feed.getLikeCount();
        likeTab.setText(String.valueOf(like));
    }

    private void showForwardCount() {
        int forward = 0;
        forward = forward + feed.getForwardCount();
        forwardTab.setText(String.valueOf(forward));
    }

    /**
     * Shown count = this feed's pending action-3 records in Realm (the kind sendComment writes)
     * plus the feed's reply count. Comments just sent are counted before the feed itself updates;
     * e.g. 1 pending plus 10 replies shows "11".
     */
    private void showReplyCount() {
        int reply = 0;
        reply = reply + getUserRealm().where(PendingReply.class).equalTo("action", 3).equalTo("feedId", feedId)
                .findAll().size();
        reply = reply + feed.getReplyCount();
        commentTab.setText(String.valueOf(reply));
    }

    /**
     * Only the first image is shown. With a null or empty list, both the image load and its click
     * subscription are skipped.
     */
    private void loadHeaderImage() {
        List<String> imageList = feed.getImageList();
        if (imageList != null && imageList.size() > 0) {
            Glide.with(this)
                    .load(imageList.get(0))
                    .placeholder(R.color.colorBgPlaceHolderGrey)
                    .crossFade()
                    .into(mIvHeadDetailPhoto);
            // 图片预览
            addUserCancelableSubscriptions(
                    ViewClicks.clicks(mIvHeadDetailPhoto).subscribe(new Action1() {
                        public void onPhotoClicked(Void aVoid) {
                            // Checks feed again at click time, because a later emission may have
                            // replaced it with null.
                            if (feed != null) {
                                // 预览
                                Rect visibleRect = GlideUtils.getVisibleRect(mIvHeadDetailPhoto);
                                // Passes the image's on-screen rect, its current drawable and
                                // start index 0 to the picture browser.
                                // overridePendingTransition(0, 0) turns off the default transition
                                // animation.
                                startActivity(ActivityIntents.pictureBrowseIntent(FeedArticleCommentActivity.this,
                                        feed.getImageList(), 0, visibleRect, mIvHeadDetailPhoto.getDrawable()));
                                overridePendingTransition(0, 0);
                            }
                        }

                        @Override
                        public void call(Object object) {
                            onPhotoClicked((Void) object);
                        }
                    }));
        }
    }


    /**
     * The flag is cleared before the box opens, so it runs only once. With showKeyboard false and
     * no reply, showCommentBox takes its plain-comment branch and resets replyUserId to 0, but it
     * still focuses the input and shows the keyboard.
     */
    private void showCommentBoxIfRequested() {
        if (showCommentBox && feed != null) {
            showCommentBox = false;
            showCommentBox(false, null);
        }
    }

    /**
     * Same one-shot pattern. openReplyPage scrolls the outer scroll view to the tab row.
     */
    private void scrollToCommentIfRequested() {
        if (scrollToComment && feed != null) {
            scrollToComment = false;
            openReplyPage();
        }
    }

    private void showPendingReplyBox() {
        // Looks the reply up within this feed's own reply list, and finds its position in the
        // pager adapter.
        if (feed != null && replyId > 0) {
            FeedReply reply = feed.getFeedReplyList().where().equalTo("id", replyId).findFirst();
            int position = pagerAdapter.findReplyPosition(replyId);

            if (reply != null) {
                // copyFromRealm gives an unmanaged copy, which stays readable apart from the
                // managed object's later changes.
                reply = getUserRealm().copyFromRealm(reply);
                Timber.d("showCommentBox4ReplyAfterEnteringThisPage reply = %1$s", reply.toString());
                // 普通回复
                matches(reply);
                // matches either shows a snackbar for the user's own reply or opens the box
                // addressed to its author; the item is selected in both cases. replyId is cleared
                // only when the reply was found, so a missing reply is tried again on a later
                // call.
                pagerAdapter.selectReplyItem(position);
                replyId = 0;
            }
        }
    }

    private void sendComment() {
        // Send is only enabled for non-blank text, so this isEmpty check mainly guards calls made
        // while the box is empty.
        final String content = mEdCommentContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast(R.string.toast_input_content_please);
            return;
        }
        if (feed == null) {
            return;
        }
        // The brief defaults to the feed text. For feed types other than 2 that have images, the
        // first image URL replaces it; e.g. type 1 with images [a, b] gives a, and type 2 keeps
        // the text.
        String thumbnailUrl = feed.getTextDetail();
        if (feed.getFeedType() != 2) {
            List<String> imageList = feed.getImageList();
            if (imageList != null && imageList.size() > 0) {
                thumbnailUrl = imageList.get(0);
            }
        }

        // A random UUID serves as the pending record's id and, later, as the key passed to the
        // reply fragment's addReply.
        final String requestId = UUID.randomUUID().toString();
        final String feedBrief = thumbnailUrl;
        // The pending record starts with status 0 and tryCount 0. The service started right after
        // this call is the only place in this class that handles such records after they are
        // written.
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PendingReply pendingLike = new PendingReply();
                pendingLike.setId(requestId);
                pendingLike.setAction(3);
                pendingLike.setStatus(0);
                pendingLike.setTryCount(0);
                pendingLike.setFeedId(feedId);
                pendingLike.setFeedUserId(feed.getUserId());
                pendingLike.setFeedType(feed.getFeedType());
                pendingLike.setFeedBrief(feedBrief);
                pendingLike.setReplyType(0);
                pendingLike.setReplyDetail(content);
                pendingLike.setReplyUserId(replyUserId);
                // The reply user's name is copied from any stored reply by that user on this feed.
                // If replyUserId is 0 or there is no match, the name stays unset.
                FeedReply findReply = realm.where(FeedReply.class)
                        .equalTo("feedId", feedId)
                        .equalTo("userId", replyUserId)
                        .findFirst();
                if (findReply != null) {
                    pendingLike.setReplyUserName(findReply.getUserName());
                }
                pendingLike.setTimestamp(System.currentTimeMillis());
                realm.copyToRealmOrUpdate(pendingLike);
            }
        });
        BusinessIntentService.startLikeBusinessFeed();
        // clear the box.
        mEdCommentContent.setText("");
        InputUtils.hideKeyboard(getActivity());
        // Jumps without animation to the comment page, where the new comment is to be added.
        mVpList.setCurrentItem(1, false);
        toggleLike();
        showShortToast(R.string.toast_reply_succeed);
        // scroll to comment list.
        mVpList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3,
                                       int i4, int i5, int i6, int i7) {
                // Runs on the pager's next layout and waits a further 300 ms before passing
                // requestId to the reply fragment; if that fragment is null at that moment,
                // nothing is passed. The listener removes itself, so it fires only once per send.
                mVpList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pagerAdapter.getReplyFragment() != null) {
                            pagerAdapter.getReplyFragment().addReply(requestId);
                        }
                    }
                }, 300);
                mVpList.removeOnLayoutChangeListener(this);
            }
        });
    }

    private void readIntentExtras(Intent intent) {
        // Missing extras default to 0 or false, so a launch without an id queries feed id 0.
        feedId = intent.getLongExtra("business_feed_detail_id", 0);
        replyId = intent.getLongExtra("business_feed_detail_reply_id", 0);
        scrollToComment = intent.getBooleanExtra("business_feed_scroll_to_comment", false);
        showCommentBox = intent.getBooleanExtra("business_feed_show_comment_box", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before the intent is read and initViews uses them, and
        // initViews creates pagerAdapter before loadFeedDetail's subscriber can call refreshAll on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_article_comment);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        readIntentExtras(getIntent());
        initViews();
        loadFeedDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results take effect here. Code 67 switches the pager to page 0 without
        // animation.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 66 is the request code used by onAtTyped. The picked nickname is inserted at
                // the cursor, followed by a fixed separator character.
                case 66:
                    if (data != null) {
                        // 粘贴'@**'到评论内容
                        String name = data.getStringExtra("BUSINESSMAN_NICKNAME") + Character.toString((char) 0x2005);
                        // Inserts at the cursor without replacing any selection; e.g. with the
                        // cursor at index 5, the nickname and separator start at 5 and later text
                        // shifts right.
                        mEdCommentContent.getEditableText().insert(mEdCommentContent.getSelectionStart(), name);
                    }
                    break;
                case 67:
                    mVpList.setCurrentItem(0, false);
                    break;
                default:
                    break;
            }
        }

        // Runs for any result of request 66, including a cancel, so the keyboard hidden in
        // onAtTyped comes back. Focus and keyboard are requested 300 ms after the result arrives.
        if (66 == requestCode &&
                mEdCommentContent.getVisibility() == View.VISIBLE) {
            mEdCommentContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEdCommentContent.requestFocus();
                    InputUtils.showKeyboard(mEdCommentContent, getBaseContext());
                }
            }, 300);
        }
    }

    @OnClick({R.id.view_header, R.id.btn_send})
    public void onViewClicked(View view) {
        // Both ids are wired here by the view binder: the header closes the screen and the send
        // button runs sendComment.
        switch (view.getId()) {
            case R.id.view_header:
                finish();
                break;
            case R.id.btn_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshDetail() {
        // Only the comment tab's count is refreshed here; the like and forward counts are left as
        // they are.
        showReplyCount();
    }

    @Override
    public void toggleLike() {
    }

    @Override
    public void openForwardPage() {
        // Runs the one-shot actions in order: reply box, then scroll, then plain box. If both
        // replyId and showCommentBox are set, the plain-box call runs last, resets replyUserId to
        // 0 and puts back the plain hint.
        showPendingReplyBox();
        scrollToCommentIfRequested();
        showCommentBoxIfRequested();
    }

    @Override
    public void openReplyPage() {
        // Scrolls the outer scroll view to the indicator's y position within its parent, bringing
        // the tab row up.
        int y = (int) mLayoutIndicator.getY();
        Timber.d("scrollOutsideScrollerToBottom scroll = %1$d", y);
        mScrollView.scrollTo(0, y);
    }

    @Override
    public boolean isLiked() {
        return commentBoxShown;
    }

    @Override
    public void onMeasured(int width, int height) {
        setPagerHeight(width);
    }

    @Override
    public void onAtTyped() {
        // Request code 66 matches the branch in onActivityResult that inserts the picked nickname.
        // The keyboard is hidden while the picker is open and shown again on return.
        startActivityForResult(ActivityIntents.atBusinessmanIntent(), 66);
        // 隐藏键盘
        InputUtils.hideKeyboard(mEdCommentContent, getBaseContext());
    }

    @Override
    public Feed3 getDetail() {
        return feed;
    }

    @Override
    public void refreshReplies() {
        // Only clears the flag and the input's focus; the box's visibility is left unchanged.
        commentBoxShown = false;
        mEdCommentContent.clearFocus();
    }

    /**
     * Pager height = given height minus the indicator's current height, e.g. 1600 px with a 120 px
     * indicator gives 1480. Before the indicator is laid out its height is 0, so the pager takes
     * the whole height.
     */
    private void setPagerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mVpList.getLayoutParams();
        layoutParams.height = height;
        layoutParams.height -= mLayoutIndicator.getHeight();
        mVpList.setLayoutParams(layoutParams);
    }

    @Override
    public void forwardTo(long userId) {
    }

    @Override
    public void replyTo(long userId) {
    }

    /**
     * Always shows the box, focuses the input and shows the keyboard. The box is addressed only
     * when showKeyboard is true and reply is non-null; the hint then uses the local contact's
     * display name if one exists, else the reply's user name. Otherwise replyUserId is reset to 0
     * and the plain hint is used.
     */
    public void showCommentBox(final boolean showKeyboard, FeedReply reply) {
        commentBoxShown = true;
        mLayoutCommentBox.setVisibility(View.VISIBLE);
        if (showKeyboard && reply != null) {
            replyUserId = reply.getUserId();
            String nickName = reply.getUserName();
            Contact contact = getUserRealm().where(Contact.class).equalTo("id", reply.getUserId()).findFirst();
            if (contact != null) {
                nickName = contact.getDisplayName();
            }
            // prompt who you are replying.
            mEdCommentContent.setHint("回复" + nickName);
        } else {
            // reset reply text
            replyUserId = 0;
            mEdCommentContent.setHint("评论");
        }
        mEdCommentContent.requestFocus();
        UiUtils.showKeyboard(mEdCommentContent, getActivity());
    }

    @Override
    public boolean matches(FeedReply tag) {
        // Compares the signed-in user's id with the reply's author. It returns true only when the
        // box was opened for someone else.
        boolean isMine = getUserInfo().getId() == tag.getUserId();
        if (isMine) {
            showSnackbar(mVpList, R.string.can_not_reply_yourself);
        } else {
            // show the reply box.
            showCommentBox(true, tag);
        }
        return !isMine;
    }

    /**
     * Builds the tab titles and underline for the navigator. Each position's title view is cached,
     * so it is built once and the tab fields keep pointing at the views actually on screen.
     */
    private class PageTitleAdapter extends CommonNavigatorAdapter {
        private SparseArray<LeftDrawablePagerTitleView> titleViews = new SparseArray<>();

        @Override
        public int getCount() {
            // The count comes from pagerAdapter, which initViews creates before it sets this
            // adapter on the navigator.
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setLineHeight(UIUtil.dip2px(context, 4));
            indicator.setLineWidth(UIUtil.dip2px(context, 30));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            indicator.setYOffset(UIUtil.dip2px(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(getBaseContext(), R.color.colorAccent));
            return indicator;
        }


        @Override
        public IPagerTitleView getTitleView(final Context context, final int position) {
            LeftDrawablePagerTitleView titleView = titleViews.get(position);
            if (titleView == null) {
                titleView = new LeftDrawablePagerTitleView(context);
                // Each tab is at least a third of the screen width, so three tabs fill the row;
                // e.g. a 1080 px screen gives each at least 360 px.
                titleView.setMinimumWidth(DisplayUtils.getScreenWidth(getActivity()) / 3);
                titleView.setText("0");
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.textColorTertiary));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_subheading));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selects the page without animation, and the page listener then shows or
                        // hides the comment box.
                        mVpList.setCurrentItem(position, false);
                    }
                });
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
                // Stores the new view under its position, so the lookup at the top returns it on
                // later calls.
                titleViews.append(position, titleView);
            }
            return titleView;
        }
    }
}
