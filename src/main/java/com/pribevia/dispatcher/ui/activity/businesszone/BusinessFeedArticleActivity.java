package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Article;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmResults;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Shows one article feed (extra long business_feed_detail_id): banner, title, author, read count
 * and the article body, with a bar to forward, comment on and like it. The stored feed is shown
 * at once and refreshed from the server. The result is RESULT_OK when the article was liked,
 * unliked, commented on or forwarded from here, so the list that opened it can refresh.
 */
public class BusinessFeedArticleActivity extends BaseAccountActivity {
    private static final int REQUEST_COMMENT = 1;
    private static final int REQUEST_FORWARD = 2;

    Toolbar mToolbar;
    StatefulLayout mViewStateful;
    ImageView mIvHeadPhoto;
    TextView mTvArticleTitle;
    TextView mTvArticleFrom;
    TextView mTvRead;
    WebView mWvArticleContent;
    View mViewBottomBarForward;
    TextView mTvForwardLabel;
    View mViewBottomBarComment;
    TextView mTvCommentLabel;
    View mViewBottomBarLike;
    ImageView mIvDetailBottomBarLike;
    TextView mTvLikeLabel;

    private long feedId;
    private Feed3 feed;
    private String shownContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_feed_article);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewStateful = (StatefulLayout) findViewById(R.id.view_stateful);
        mIvHeadPhoto = (ImageView) findViewById(R.id.iv_head_photo);
        mTvArticleTitle = (TextView) findViewById(R.id.tv_article_title);
        mTvArticleFrom = (TextView) findViewById(R.id.tv_article_from);
        mTvRead = (TextView) findViewById(R.id.tv_read);
        mWvArticleContent = (WebView) findViewById(R.id.wv_article_content);
        mViewBottomBarForward = findViewById(R.id.view_bottom_bar_forward);
        mTvForwardLabel = (TextView) findViewById(R.id.tv_forward_label);
        mViewBottomBarComment = findViewById(R.id.view_bottom_bar_comment);
        mTvCommentLabel = (TextView) findViewById(R.id.tv_comment_label);
        mViewBottomBarLike = findViewById(R.id.view_bottom_bar_like);
        mIvDetailBottomBarLike = (ImageView) findViewById(R.id.iv_detail_bottom_bar_like);
        mTvLikeLabel = (TextView) findViewById(R.id.tv_like_label);
        setSupportActionBar(mToolbar);
        feedId = getIntent().getLongExtra("business_feed_detail_id", 0);

        mViewBottomBarForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    startActivityForResult(ActivityIntents.businessFeedForwardIntent(feedId), REQUEST_FORWARD);
                }
            }
        });
        mViewBottomBarComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    startActivityForResult(ActivityIntents.feedCommentIntent(feedId, true, true), REQUEST_COMMENT);
                }
            }
        });
        mViewBottomBarLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeFeed();
            }
        });
        mViewStateful.setOnScreenClickRefreshListener(new StatefulLayout.OnScreenClickRefreshListener() {
            @Override
            public void onScreenClick(View view) {
                fetchFeedDetail();
            }
        });

        loadFeedDetail();
        fetchFeedDetail();
    }

    /**
     * Follows the stored feed, so a like, a comment count or a refresh from the server rebinds it.
     */
    private void loadFeedDetail() {
        addUserCancelableSubscriptions(getUserRealm().where(Feed3.class)
                .equalTo("id", feedId)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<Feed3>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Feed3> results) {
                        return results.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<Feed3>, Feed3>() {
                    @Override
                    public Feed3 call(RealmResults<Feed3> results) {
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
                        feed = feed3;
                        if (feed != null && feed.isValid()) {
                            mViewStateful.showContent();
                            bindFeed();
                        }
                    }
                }));
    }

    private void fetchFeedDetail() {
        addUserCancelableSubscriptions(getDataRepository().getBusinessFeedDetail(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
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
                        if (feed == null) {
                            mViewStateful.showError();
                            mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        }
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        if (response.code != 0 && feed == null) {
                            mViewStateful.showError();
                            mViewStateful.setErrorText(response.describe());
                        }
                    }
                }));
    }

    private void bindFeed() {
        List<String> images = feed.getImageList();
        String banner = images != null && images.size() > 0 ? images.get(0) : "";
        GlideUtils.loadBannerImage(this, mIvHeadPhoto, banner);
        mTvArticleTitle.setText(feed.getTextDetail());
        mTvArticleFrom.setText(feed.getDisplayName());
        Article article = feed.getArticle();
        int viewCount = article == null ? 0 : article.getViewCount();
        mTvRead.setText(String.format(Locale.CHINESE, getString(R.string.fmt_article_read_count), viewCount));
        String content = article == null ? null : article.getContent();
        if (!TextUtils.isEmpty(content) && !content.equals(shownContent)) {
            shownContent = content;
            mWvArticleContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        mTvForwardLabel.setText(String.valueOf(feed.getForwardCount()));
        int replies = getUserRealm().where(PendingReply.class).equalTo("action", 3).equalTo("feedId", feedId)
                .findAll().size() + feed.getReplyCount();
        mTvCommentLabel.setText(String.valueOf(replies));
        boolean liked = feed.getIsFeedLiked() > 0;
        mIvDetailBottomBarLike.setImageResource(liked ? R.drawable.ic_feed_like : R.drawable.ic_feed_like_none);
        mTvLikeLabel.setText(String.valueOf(feed.getLikeCount()));
        mTvLikeLabel.setTextColor(ContextCompat.getColor(this, liked ? R.color.colorAccent : R.color.textColorSecondary));
    }

    /**
     * Queues a like or unlike for BusinessIntentService, one pending entry per feed, as the feed
     * lists and the detail screen do. A tap while the last one is being sent is ignored.
     */
    private void likeFeed() {
        if (feed == null || !feed.isValid()) {
            return;
        }
        final boolean liked = feed.getIsFeedLiked() <= 0;
        String brief = feed.getTextDetail();
        List<String> images = feed.getImageList();
        if (feed.getFeedType() != 2 && images.size() > 0) {
            brief = images.get(0);
        }
        Realm realm = getUserRealm();
        PendingReply pendingReply = realm.where(PendingReply.class)
                .equalTo("feedId", feedId)
                .in("action", new Integer[]{1, 2})
                .findFirst();
        if (pendingReply != null && pendingReply.getStatus() == 1) {
            return;
        }
        AppUtils.updateFeedLike(feedId, liked);
        realm.beginTransaction();
        if (pendingReply == null) {
            pendingReply = realm.createObject(PendingReply.class, UUID.randomUUID().toString());
            pendingReply.setFeedId(feedId);
            pendingReply.setFeedUserId(feed.getUserId());
            pendingReply.setFeedType(feed.getFeedType());
            pendingReply.setFeedBrief(brief);
            pendingReply.setTryCount(0);
            pendingReply.setTimestamp(System.currentTimeMillis());
        }
        pendingReply.setAction(liked ? 2 : 1);
        pendingReply.setStatus(0);
        realm.commitTransaction();
        BusinessIntentService.startLikeBusinessFeed();
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT) {
            // The comment screen does not report; a comment may have been sent there.
            setResult(RESULT_OK);
        } else if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
