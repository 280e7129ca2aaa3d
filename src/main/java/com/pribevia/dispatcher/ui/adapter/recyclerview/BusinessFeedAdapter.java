/*
 * Renders a mixed social feed in a RecyclerView, placing locally built draft posts ahead of loaded
 * feeds and choosing a holder layout from each feed's type. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindViewHolder. These dispatch by holder class to
 * binders for normal, link, forward, video, article and recommended-user rows, while a shared
 * footer binder shows load-more progress or retry on the last row. User actions go to the
 * FeedActionListener and RecommendUserListener with positions read from the holder at click time,
 * and plain row clicks go to the base adapter's item listener. State shared between binds (pending
 * like animations, the previous feed list, locally followed users, extra comments, expanded texts
 * and cached text layouts) lets later binds reflect changes made through the public setters, most
 * of which request a full rebind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Article;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedPhoto;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.BusinessFeedRecommendUserListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.ui.widget.TouchTextView;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.EllipsizeUtil;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.NetworkUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;
import com.pribevia.dispatcher.util.ViewClicks;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
/**
 * Extends ListenerAdapter, whose own listener field (reached as
 * BusinessFeedAdapter.super.listener) receives plain row clicks, while the field named listener in
 * this class carries the richer feed actions.
 */
public class BusinessFeedAdapter extends ListenerAdapter {

    /**
     * Resolved once in the constructor and reused as the trailing drawable of every user name, so
     * binds don't reload resources.
     */
    private Drawable maleIcon;
    private Drawable femaleIcon;

    /**
     * Set through setLoaded; together with an empty feed list it decides in updateEmptyState
     * whether the single empty row replaces the list.
     */
    private boolean isLoaded;

    /**
     * Callbacks for actions inside a row; each position argument is the holder's position in the
     * adapter, so it counts drafts first and is resolved back to a feed with getFeed.
     */
    public interface FeedActionListener {
        void onRetryLoad();

        void onReplyClicked(int position, int replyIndex);

        void onReplyViewClicked(int position, int replyIndex, View itemView, int index);

        void onContentLongClicked(int position, View view, int x, int y);

        void onImageClicked(int position, ArrayList<String> urls, int index, ImageView imageView, Point point);

        void onSubscribeClicked(long userId);

        void onUnsubscribeClicked(long userId);

        void onLikeClicked(int position);

        void onCommentClicked(int position);

        void onAvatarClicked(int position);

        void onUserNameClicked(int position);

        void onFollowButtonClicked(int position);

        void onContentExpandToggled(int position);

        void onMoreCommentsClicked(int position);

        void onMoreClicked(int position);

        void onForwardClicked(int position);

        void onOriginFeedClicked(int position);

        void onLinkClicked(int position);

        void onVideoPlayClicked(int position);
    }

    /**
     * Callbacks for the recommended-user lists, shown either as a standalone row or as a section
     * under a feed.
     */
    public interface RecommendUserListener {
        void onRecommendMoreClicked();

        void onRecommendFollowClicked(long feedId, UserInfo user);

        void onRecommendUserClicked(UserInfo user);
    }

    private FeedActionListener listener;
    private RecommendUserListener recommendListener;
    private List<Feed3> feeds;
    /**
     * Built by setDrafts from pending posts; always placed before feeds, and getFeed subtracts
     * their count from positions beyond them.
     */
    private List<Feed3> draftFeeds;
    private Activity activity;
    /**
     * When true the adapter reports exactly one item of FEED_ITEM_TYPE_EMPTY; showLoading sets it
     * and updateEmptyState recomputes it as "no feeds and loaded".
     */
    private boolean isLoading;
    /**
     * Collects the per-holder composites and helpers registered in createHolder so
     * onDetachedFromRecyclerView can release them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Feed ids whose like flag was changed locally by updateLikeState; bindLikeState reads and
     * removes the entry so the animation runs on the next bind only.
     */
    private LongSparseArray<Boolean> likeStates = new LongSparseArray<>();
    /**
     * The list replaced by the last setFeeds call, compared in bindLikeState to detect like flags
     * changed by a refresh.
     */
    private List<Feed3> previousFeeds;
    /**
     * Users followed during this session via addFollowedUser; bindFollowButton shows the disabled
     * followed label only for these ids.
     */
    private List<Long> followedUserIds = new ArrayList<>();
    private boolean followEnabled;
    /**
     * Extra comments per feed id, appended after each feed's own replies in getMergedReplies and
     * added to its count in countReplies; null means there are none.
     */
    private LongSparseArray<List<FeedReply>> commentsByFeedId;
    private int emptyViewHeight;
    /**
     * Optional per-user display names handed to each reply adapter and preferred over a forwarded
     * feed's own author name.
     */
    private LongSparseArray<String> userNameMap;
    /**
     * Keys from feedKey of feeds whose long text was expanded; membership means the full text is
     * shown instead of the seven-line version.
     */
    private List<String> expandedFeedKeys = new ArrayList<>();
    private UserInfo3 currentUser;
    /**
     * Maps feedKey to the pair returned by EllipsizeUtil.ellipsize, a Layout plus its seven-line
     * text, so each feed's text is measured once and reused until clearTextCache is called, even
     * if its content changes under the same key.
     */
    private Map<String, Pair<Layout, CharSequence>> textLayoutCache = new HashMap<>();
    /**
     * Zero means not yet measured; getTextWidth fills it on first use.
     */
    private int textWidth = 0;
    /**
     * 0 idle, 1 loading, 2 error, and 3 a locked state in which setLoadMoreLoading,
     * setLoadMoreError and setLoadMoreIdle do nothing; the footer appears only for 1 and 2.
     */
    private int loadMoreState = 0;
    /**
     * Read only when an empty holder is created, so changing it affects only empty holders built
     * afterwards.
     */
    private int emptyMessageRes = R.string.content_empty_nearby;
    private boolean recommendEnabled;

    /**
     * The activity serves both as context and as the window source for measuring text width; feeds
     * stays null until setFeeds or appendFeeds, and getFeedCount treats null as zero.
     */
    public BusinessFeedAdapter(Activity activity, UserInfo3 currentUser) {
        this.activity = activity;
        this.feeds = null;
        this.isLoading = false;
        this.currentUser = currentUser;
        maleIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_feed_sex_boy);
        femaleIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_feed_sex_girl);
    }

    /**
     * Drafts occupy the first positions and feeds follow; with 2 drafts, position 1 returns the
     * second draft and position 5 returns feeds.get(3). A position past both lists throws from the
     * list itself.
     */
    public Feed3 getFeed(int position) {
        if (getDraftCount() > 0) {
            if (position < getDraftCount()) {
                return draftFeeds.get(position);
            } else {
                position -= getDraftCount();
            }
        }
        return feeds.get(position);
    }

    public List<Feed3> getFeeds() {
        return feeds;
    }

    public void setEmptyMessage(int message) {
        this.emptyMessageRes = message;
    }

    /**
     * Ids are not de-duplicated; they are only checked with contains, so adding the same user
     * twice has no further visible effect.
     */
    public void addFollowedUser(long userId) {
        followedUserIds.add(userId);
        notifyDataSetChanged();
    }

    /**
     * Only the loaded feed list is searched, so draft ids are ignored. The first feed with a
     * matching id gets its flag set to 1 or 0 and its count moved by one, e.g. liking a feed with
     * 10 likes gives 11, and the likeStates entry makes its next bind animate.
     */
    public void updateLikeState(long id, boolean isLiked) {
        if (feeds != null) {
            for (Feed3 feed : feeds) {
                if (feed.getId() == id) {
                    feed.setIsFeedLiked(isLiked ? 1 : 0);
                    //update like count
                    feed.setLikeCount(isLiked ? feed.getLikeCount() + 1 : feed.getLikeCount() - 1);
                    likeStates.append(id, isLiked);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Drafts never have a previous copy; otherwise a linear search by id in the list replaced by
     * the last setFeeds, returning null when that list is null or lacks the id.
     */
    private Feed3 findPreviousFeed(Feed3 feed) {
        if (previousFeeds != null && !feed.isDraft()) {
            for (Feed3 previous : previousFeeds) {
                if (previous.getId() == feed.getId()) {
                    return previous;
                }
            }
        }
        return null;
    }

    /**
     * Drafts are keyed by their draft id and published feeds by a formatted string built from
     * their id, giving one key space for expandedFeedKeys and textLayoutCache.
     */
    private String feedKey(Feed3 feed) {
        return feed.isDraft() ? feed.getDraftId() : getContext().getString(R.string.business_feed_identify, feed.getId());
    }

    /**
     * Replacing the map triggers a full rebind so reply lists, counts and the show-all link
     * include the new extras.
     */
    public void setCommentsMap(LongSparseArray<List<FeedReply>> commentsMap) {
        this.commentsByFeedId = commentsMap;
        notifyDataSetChanged();
    }

    /**
     * Only loaded feeds are searched; the first match gets its count incremented and the reply
     * appended to its own reply list, which getMergedReplies then returns. A reply whose feed
     * isn't loaded is dropped without a rebind.
     */
    public void addComment(FeedReply reply) {
        if (feeds != null) {
            for (Feed3 feed : feeds) {
                if (feed.getId() == reply.getFeedId()) {
                    feed.setReplyCount(feed.getReplyCount() + 1);
                    feed.getFeedReplyList().add(reply);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Indexes into the same merged list that bindCommentList gives the reply adapter, so a reply
     * index reported through FeedActionListener maps back to the same reply here.
     */
    public FeedReply getReply(int position, int replyIndex) {
        Feed3 feed = getFeed(position);
        List<FeedReply> appendedComments = getMergedReplies(feed);
        return appendedComments.get(replyIndex);
    }

    /**
     * Returns the feed's own list object when there is nothing to append and a new list only when
     * extras exist; e.g. 3 own replies plus 2 extras give a new 5-item list with the extras last.
     * Drafts never receive extras.
     */
    private List<FeedReply> getMergedReplies(Feed3 feed) {
        List<FeedReply> appendedComments;
        if (feed.isDraft() || commentsByFeedId == null) {
            appendedComments = feed.getFeedReplyList();
        } else {
            List<FeedReply> mayAppendComments = commentsByFeedId.get(feed.getId());
            if (mayAppendComments == null) {
                appendedComments = feed.getFeedReplyList();
            } else {
                appendedComments = new ArrayList<>(feed.getFeedReplyList());
                appendedComments.addAll(mayAppendComments);
            }
        }
        return appendedComments;
    }

    /**
     * Adds the extra comment count to the server's reply count; a replyCount of 2 with 2 extras
     * gives 4, which also passes the greater-than-3 test for the show-all link.
     */
    private int countReplies(Feed3 feed) {
        int replies = feed.getReplyCount();
        if (commentsByFeedId != null && commentsByFeedId.get(feed.getId()) != null) {
            replies += commentsByFeedId.get(feed.getId()).size();
        }
        return replies;
    }

    /**
     * Copies author fields from currentUser and content from the pending post. A negative pending
     * type is inferred: non-empty text with photos gives 0, text without photos gives 2, empty
     * text gives 1. Text is copied only for types 0, 2 and 5, local photo paths only for 0 and 1,
     * origin data only for 5; counts and like flag start at zero with an empty reply list.
     */
    private Feed3 buildDraftFeed(PendingFeed pendingFeed) {
        Feed3 feed = new Feed3();
        feed.setDraft(true);
        feed.setDraftId(pendingFeed.getId());
        if (currentUser.getStore() != null) {
            feed.setFeedStoreName(currentUser.getStore().getStoreName());
        }
        feed.setUserId(currentUser.getId());
        feed.setUserVerify(currentUser.getVerifyType());
        feed.setUserName(currentUser.getNickname());
        feed.setUserAvatar(currentUser.getAvatar());
        feed.setUserSex(currentUser.getSex());
        feed.setAddTime(pendingFeed.getTimestamp());
        if (pendingFeed.getFeedType() < 0) {
            if (!TextUtils.isEmpty(pendingFeed.getContent())) {
                if (pendingFeed.getPhotos().size() > 0) {
                    feed.setFeedType(0);
                } else {
                    feed.setFeedType(2);
                }
            } else {
                feed.setFeedType(1);
            }
        } else {
            feed.setFeedType(pendingFeed.getFeedType());
        }
        int feedType = feed.getFeedType();
        if (feedType == 2 || feedType == 0 || feedType == 5) {
            feed.setTextDetail(pendingFeed.getContent());
        }
        if (feedType == 1 || feedType == 0) {
            List<String> imageList = new ArrayList<>();
            int index = 0;
            for (FeedPhoto photo : pendingFeed.getPhotos()) {
                String localPath = photo.getLocalPath();
                imageList.add(localPath);
                // Only the first photo's dimensions are stored, since single-photo rows size their
                // image from the feed's width and height.
                if (index == 0) {
                    feed.setImageWidth(photo.getWidth());
                    feed.setImageHeight(photo.getHeight());
                }
                index++;
            }
            feed.setImageList(imageList);
        }
        if (feedType == 5) {
            feed.setOriginFeedId(pendingFeed.getOriginFeedId());
            feed.setOriginFeed(pendingFeed.getOriginFeed());
        }
        feed.setTradeArea(pendingFeed.getAddress());
        feed.setFeedReplyList(new RealmList<>());
        feed.setReplyCount(0);
        feed.setIsFeedLiked(0);
        feed.setLikeCount(0);
        return feed;
    }

    /**
     * Every feed holder first gets the divider and load-more footer, then the most specific holder
     * class picks the binder; holders that aren't a BaseBusinessFeedHolder receive no binding
     * here.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof BaseBusinessFeedHolder) {
            bindViewHolderFooter((BaseBusinessFeedHolder) holder, position);
            if (holder instanceof BaseBottomButtonBusinessFeedHolder) {
                bindBottomFeed(((BaseBottomButtonBusinessFeedHolder) holder), position);
            } else if (holder instanceof RecommendUserBusinessFeedHolder) {
                bindRecommendUsers(((RecommendUserBusinessFeedHolder) holder), position);
            } else if (holder instanceof ArticleBusinessFeedHolder) {
                bindArticleHolder(((ArticleBusinessFeedHolder) holder), position);
            }
        }
    }

    /**
     * The divider is hidden on the first row only. The footer is inflated lazily from its stub on
     * the last row when there are at least 10 items and the state is 1 or 2; e.g. with 12 items
     * and state 2, position 11 shows the empty view wired to onRetryLoad.
     */
    private void bindViewHolderFooter(BaseBusinessFeedHolder holder, int position) {
        holder.mViewDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        //check load more available
        int size = getItemCount();
        if (position == size - 1 && size >= 10 && (loadMoreState == 1 || loadMoreState == 2)) {
            if (holder.statefulLayout == null) {
                holder.statefulLayout = (StatefulLayout) holder.mStubLoadMore.inflate();
            }
            holder.statefulLayout.setVisibility(View.VISIBLE);
            if (loadMoreState == 1) {
                holder.statefulLayout.showProgress();
            } else {
                holder.statefulLayout.showEmpty();
                holder.statefulLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRetryLoad();
                        }
                    }
                });
            }
        } else {
            // Reused holders may still carry a footer inflated for an earlier last row, so it is
            // hidden on every other row.
            if (holder.statefulLayout != null) {
                holder.statefulLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the header, content, type-specific media, location, comments, counters, follow button
     * and recommend section shared by all bottom-button rows. The switch casts the holder to the
     * subclass for this position's view type, so view types and holder classes must stay aligned
     * with createHolder. Content, comment and forward clicks are ignored for drafts.
     */
    private void bindBottomFeed(final BaseBottomButtonBusinessFeedHolder holder, final int position) {
        final Feed3 feed = getFeed(position);
        int mType = getItemViewType(position);
        holder.feedId = feed.getId();

        GlideUtils.loadRoundedImage(getContext(), feed.getUserAvatar(), holder.mIvUserAvatar, R.dimen.radius_rounded_avatar2);
        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClicked(holder.getLayoutPosition());
                }
            }
        });
        // Reset first so a reused holder doesn't keep the store badge for a feed without a store
        // name.
        holder.mIvStore.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(feed.getFeedStoreName())) {
            holder.mIvStore.setVisibility(View.VISIBLE);
        }
        holder.mIvAvatarVip.setVisibility(feed.isVip() ? View.VISIBLE : View.GONE);
        holder.mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserNameClicked(holder.getLayoutPosition());
                }
            }
        });
        holder.mTvUserName.setText(feed.getDisplayName());
        // Sex 1 selects the male icon and 2 the female icon; any other value clears the drawable
        // so a reused view drops the previous icon.
        Drawable icon = null;
        if (feed.getUserSex() == 1) {
            icon = maleIcon;
        } else if (feed.getUserSex() == 2) {
            icon = femaleIcon;
        }
        android.support.v4.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.mTvUserName, null, null, icon, null);
        holder.mTvFeedTime.setText(DateFormatUtils.formatRelative(new Date(feed.getAddTime())));
        bindContent(feed, holder);
        switch (mType) {
            case FEED_ITEM_TYPE_NORMAL: {
                bindImages(feed, (NormalBusinessFeedHolder) holder);
            }
            break;
            case FEED_ITEM_TYPE_LINK: {
                bindLinkFeed(feed, (LinkBusinessFeedHolder) holder);
            }
            break;
            case FEED_ITEM_TYPE_FORWARD: {
                bindOriginFeed(feed, (ForwardBusinessFeedHolder) holder);
            }
            break;
            case FEED_ITEM_TYPE_VIDEO: {
                bindVideo(feed, (VideoBusinessFeedHolder) holder);
            }
        }
        String address = feed.getTradeArea();
        holder.mTvFeedLocation.setText(address);
        holder.mTvFeedLocation.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        bindCommentList(position, feed, holder);
        // Hidden first, then shown with its listener only when the merged reply count exceeds 3.
        holder.mTvShowAllComment.setVisibility(View.GONE);
        if (countReplies(feed) > 3) {
            holder.mTvShowAllComment.setVisibility(View.VISIBLE);
            holder.mTvShowAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreCommentsClicked(holder.getLayoutPosition());
                    }
                }
            });
        }
        holder.mViewFeedContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BusinessFeedAdapter.super.listener != null && !feed.isDraft()) {
                    BusinessFeedAdapter.super.listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        bindLikeState(feed, holder);

        holder.mTvFeedCommentCount.setText(String.valueOf(countReplies(feed)));
        holder.mViewFeedComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !feed.isDraft()) {
                    listener.onCommentClicked(holder.getLayoutPosition());
                }
            }
        });

        holder.mTvFeedForwardCount.setText(String.valueOf(feed.getForwardCount()));
        holder.mViewFeedForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !feed.isDraft()) {
                    listener.onForwardClicked(holder.getLayoutPosition());
                }
            }
        });

        bindFollowButton(feed, holder, holder.mBtnFollow);

        holder.mIbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClicked(holder.getLayoutPosition());
                }
            }
        });

        bindRecommendSection(holder, position);
    }

    /**
     * Article rows bind their own header without gender icon or store badge. The banner uses the
     * first image or an empty URL, and the read count falls back to 0 when the feed has no
     * Article. Unlike bindBottomFeed, the content click isn't filtered for drafts.
     */
    private void bindArticleHolder(final ArticleBusinessFeedHolder holder, final int position) {
        final Feed3 feed = getFeed(position);
        Article article = feed.getArticle();
        GlideUtils.loadRoundedImage(getContext(), feed.getUserAvatar(), holder.mIvUserAvatar, R.dimen.radius_rounded_avatar2);
        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClicked(holder.getLayoutPosition());
                }
            }
        });
        holder.mIvAvatarVip.setVisibility(feed.isVip() ? View.VISIBLE : View.GONE);
        holder.mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserNameClicked(holder.getLayoutPosition());
                }
            }
        });
        holder.mTvUserName.setText(feed.getDisplayName());
        holder.mTvFeedTime.setText(getContext().getString(R.string.fmt_feed_publish_at, DateFormatUtils.formatRelative(new Date(feed.getAddTime()))));

        bindFollowButton(feed, holder, holder.mBtnFollow);

        holder.mIbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClicked(holder.getLayoutPosition());
                }
            }
        });

        String photoUrl = (feed.getImageList() != null && feed.getImageList().size() > 0) ? feed.getImageList().get(0) : "";
        GlideUtils.loadBannerImage(getContext(), holder.mIvHeadPhoto, photoUrl);

        int viewCount = article == null ? 0 : article.getViewCount();
        holder.mTvTitle.setText(feed.getTextDetail());
        // Formatted with Locale.CHINESE so the number follows that locale regardless of the device
        // setting.
        holder.mTvRead.setText(String.format(Locale.CHINESE, getContext().getString(R.string.fmt_article_read_count), viewCount));
        holder.mViewFeedContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BusinessFeedAdapter.super.listener != null) {
                    BusinessFeedAdapter.super.listener.onItemClick(holder.mViewFeedContent, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Only feeds of type 6 wire the nested list. The two setListener calls are different
     * overloads: one for the follow button, which reports the feed id with the user, and one for
     * tapping a user.
     */
    private void bindRecommendUsers(final RecommendUserBusinessFeedHolder holder, int position) {
        final Feed3 feed = getFeed(position);
        holder.feedId = feed.getId();
        if (feed.getFeedType() == 6) {
            holder.adapter.setListener(new BusinessFeedRecommendUserListAdapter.OnFollowClickListener() {
                @Override
                public void onFollowClick(int position) {
                    UserInfo user = holder.adapter.getItem(position);
                    if (recommendListener != null) {
                        recommendListener.onRecommendFollowClicked(feed.getId(), user);
                    }
                }
            });
            holder.adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    UserInfo user = holder.adapter.getItem(position);
                    if (recommendListener != null) {
                        recommendListener.onRecommendUserClicked(user);
                    }
                }
            });
            holder.mTvRecommendUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommendListener != null) {
                        recommendListener.onRecommendMoreClicked();
                    }
                }
            });
            holder.adapter.setItems(feed.getUsers());
        }
    }

    /**
     * Both photo views are hidden first, so a reused holder shows neither when the feed has no
     * images or is type 2. Several photos form a grid of 2 columns for 2 or 4 photos and 3
     * otherwise, e.g. 4 photos make a 2 by 2 grid and 5 fill rows of three. A single photo loads
     * at the feed's stored size and its click reports index 0 with an empty Point.
     */
    private void bindImages(final Feed3 feed, final NormalBusinessFeedHolder holder) {
        holder.mListFeedPhoto.setVisibility(View.GONE);
        holder.mIvSinglePhoto.setVisibility(View.GONE);
        //noinspection ConstantConditions
        ArrayList<String> list = feed.getImageList();
        if (feed.getFeedType() != 2 && list != null && list.size() > 0) {
            int width = feed.getImageWidth();
            int height = feed.getImageHeight();
            int size = list.size();
            if (size > 1) {
                holder.mListFeedPhoto.setVisibility(View.VISIBLE);
                int span = size == 2 || size == 4 ? 2 : 3;
                holder.mListFeedPhoto.setHasFixedSize(false);
                holder.mListFeedPhoto.setLayoutManager(new GridLayoutManager(getContext(), span));
                // The grid's PhotoClickListener keeps the layout position taken at bind time,
                // whereas the single-photo click reads it when tapped.
                holder.mListFeedPhoto.setAdapter(new BusinessFeedPhotoAdapter2(getContext(), list,
                        holder.subscriptions, new PhotoClickListener(holder.getLayoutPosition(), list)));
            } else {
                holder.mIvSinglePhoto.setVisibility(View.VISIBLE);
                GlideUtils.loadBusinessImage(getActivity(), holder.mIvSinglePhoto, list.get(0), width, height);
                Subscription click = ViewClicks.clicks(holder.mIvSinglePhoto).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Point point = new Point();
                        listener.onImageClicked(holder.getLayoutPosition(), feed.getImageList(), 0, holder.mIvSinglePhoto, point);
                    }
                });
                holder.subscriptions.add(click);
            }
        }
    }

    /**
     * The first image serves as the video thumbnail, with the placeholder when the list is empty.
     * The play button and the thumbnail both report onVideoPlayClicked, the thumbnail's taps
     * throttled by ViewClicks to one per 500 ms.
     */
    private void bindVideo(Feed3 feed, final VideoBusinessFeedHolder holder) {
        //noinspection ConstantConditions
        ArrayList<String> list = feed.getImageList();
        if (list.size() > 0) {
            String url = list.get(0);
            Glide.with(getContext()).load(url)
                    .placeholder(R.drawable.ic_placeholder_video)
                    .crossFade()
                    .fitCenter()
                    .into(holder.mIvVideo);
        } else {
            holder.mIvVideo.setImageResource(R.drawable.ic_placeholder_video);
        }
        holder.mIbPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoPlayClicked(holder.getLayoutPosition());
                }
            }
        });
        Subscription subscription = ViewClicks.throttledClicks(holder.mIvVideo, 500)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onVideoPlayClicked(holder.getLayoutPosition());
                        }
                    }
                });
        holder.subscriptions.add(subscription);
    }

    /**
     * Follows the same layout rules as bindImages for the forwarded feed, taking the photo list
     * and type from the origin feed and the single-photo size from the forwarding feed.
     */
    private void bindOriginImages(final Feed3 feed, final ForwardBusinessFeedHolder holder) {
        holder.mListFeedPhotoNormal.setVisibility(View.GONE);
        holder.mIvSinglePhotoNormal.setVisibility(View.GONE);
        final Feed2 originFeed = feed.getOriginFeed();
        //noinspection ConstantConditions
        ArrayList<String> list = originFeed.getImageList();
        if (originFeed.getFeedType() != 2 && list != null && list.size() > 0) {
            int width = feed.getImageWidth();
            int height = feed.getImageHeight();
            int size = list.size();
            if (size > 1) {
                holder.mListFeedPhotoNormal.setVisibility(View.VISIBLE);
                int span = size == 2 || size == 4 ? 2 : 3;
                holder.mListFeedPhotoNormal.setHasFixedSize(false);
                holder.mListFeedPhotoNormal.setLayoutManager(new GridLayoutManager(getContext(), span));
                holder.mListFeedPhotoNormal.setAdapter(new BusinessFeedPhotoAdapter2(getContext(), list,
                        holder.subscriptions, new PhotoClickListener(holder.getLayoutPosition(), list)));
            } else {
                holder.mIvSinglePhotoNormal.setVisibility(View.VISIBLE);
                GlideUtils.loadBusinessImage(getActivity(), holder.mIvSinglePhotoNormal, list.get(0), width, height);
                Subscription click = ViewClicks.clicks(holder.mIvSinglePhotoNormal).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Point point = new Point();
                        listener.onImageClicked(holder.getLayoutPosition(), originFeed.getImageList(), 0, holder.mIvSinglePhotoNormal, point);
                    }
                });
                holder.subscriptions.add(click);
            }
        }
    }

    /**
     * Same thumbnail and play wiring as bindVideo on the origin views of a forward holder; both
     * taps report the forwarding row's position.
     */
    private void bindOriginVideo(Feed2 feed, final ForwardBusinessFeedHolder holder) {
        //noinspection ConstantConditions
        ArrayList<String> list = feed.getImageList();
        if (list.size() > 0) {
            String url = list.get(0);
            Glide.with(getContext()).load(url)
                    .placeholder(R.drawable.ic_placeholder_video)
                    .crossFade()
                    .fitCenter()
                    .into(holder.mIvOriginVideo);
        } else {
            holder.mIvOriginVideo.setImageResource(R.drawable.ic_placeholder_video);
        }
        holder.mIbOriginPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoPlayClicked(holder.getLayoutPosition());
                }
            }
        });
        Subscription subscription = ViewClicks.throttledClicks(holder.mIvOriginVideo, 500)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onVideoPlayClicked(holder.getLayoutPosition());
                        }
                    }
                });
        holder.subscriptions.add(subscription);
    }

    /**
     * A new layout manager and reply adapter are built on every bind from the merged replies, the
     * user name map and this position, so reply callbacks carry the position as of this bind. The
     * whole comment block is hidden when there are no replies.
     */
    private void bindCommentList(int position, Feed3 feed, BaseBottomButtonBusinessFeedHolder holder) {
        List<FeedReply> appendedComments = getMergedReplies(feed);
        if (appendedComments.size() > 0) {
            holder.mListFeedComment.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.mListFeedComment.setAdapter(new BusinessFeedReplyAdapter(getContext(),
                    appendedComments, userNameMap, position, currentUser, listener));
            holder.mListFeedComment.setHasFixedSize(false);
            holder.mViewFeedCommentList.setVisibility(View.VISIBLE);
        } else {
            holder.mViewFeedCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Animates when the feed's liked flag differs from its copy in previousFeeds, or when
     * likeStates holds an entry equal to the current flag. The entry is always removed, and on
     * animation the previous copy takes the current flag, so later binds don't repeat it. E.g.
     * after updateLikeState(id, true) the next bind scales the heart to 1.2 with an overshoot and
     * slides the new count in from the top.
     */
    private void bindLikeState(final Feed3 feed, final BaseBottomButtonBusinessFeedHolder holder) {
        Feed3 previousFeed = findPreviousFeed(feed);
        //被点赞了
        Boolean lastState = likeStates.get(feed.getId());
        boolean animate = false;
        if (previousFeed != null) {
            if ((previousFeed.getIsFeedLiked() > 0) != (feed.getIsFeedLiked() > 0)) {
                animate = true;
            }
        }
        if (lastState != null) {
            if (lastState == (feed.getIsFeedLiked() > 0)) {
                animate = true;
            }
        }
        if (lastState != null) {
            likeStates.remove(feed.getId());
        }
        boolean isLiked = feed.getIsFeedLiked() > 0;

        if (animate) {
            if (previousFeed != null) {
                previousFeed.setIsFeedLiked(feed.getIsFeedLiked());
            }

            holder.mIvFeedLike.setImageResource(isLiked ? R.drawable.ic_feed_like : R.drawable.ic_feed_like_none);
            holder.mIvFeedLike.animate()
                    .scaleX(isLiked ? 1.2f : 1.0f)
                    .scaleY(isLiked ? 1.2f : 1.0f)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator(5.0f))
                    .start();

            // The switcher's animations and the next view's colour are set before setText, because
            // setText writes into the next view and then swaps to it.
            holder.mTvFeedLikeCount.setInAnimation(getContext(), isLiked ? R.anim.base_slide_top_in : R.anim.base_slide_bottom_in);
            holder.mTvFeedLikeCount.setOutAnimation(getContext(), isLiked ? R.anim.base_slide_bottom_out : R.anim.base_slide_top_out);
            ((TextView) holder.mTvFeedLikeCount.getNextView()).setTextColor(ContextCompat.getColor(getContext(), isLiked ? R.color.colorAccent : R.color.textColorSecondary));
            holder.mTvFeedLikeCount.setText(String.valueOf(feed.getLikeCount()));
        } else {
            holder.mIvFeedLike.setImageResource(isLiked ? R.drawable.ic_feed_like : R.drawable.ic_feed_like_none);
            holder.mIvFeedLike.setScaleX(isLiked ? 1.2f : 1.0f);
            holder.mIvFeedLike.setScaleY(isLiked ? 1.2f : 1.0f);

            holder.mTvFeedLikeCount.setCurrentText(String.valueOf(feed.getLikeCount()));
            ((TextView) holder.mTvFeedLikeCount.getCurrentView()).setTextColor(ContextCompat.getColor(getContext(), isLiked ? R.color.colorAccent : R.color.textColorSecondary));
        }
        // The click subscription joins the holder's composite, which the adapter clears when
        // detached.
        Subscription subscription = ViewClicks.clicks(holder.mViewFeedLike).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null && !feed.isDraft()) {
                    listener.onLikeClicked(holder.getLayoutPosition());
                }
            }
        });
        holder.subscriptions.add(subscription);
    }

    private Context getContext() {
        return activity;
    }

    private Activity getActivity() {
        return activity;
    }

    private boolean isFollowEnabled() {
        return followEnabled;
    }

    private boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    /**
     * The button starts hidden and stays so when following is disabled, the feed is the current
     * user's, or it is a draft. A subscribed author shows a disabled followed label only if
     * followed in this session via addFollowedUser, else the button stays hidden; an unsubscribed
     * author gets an enabled follow button.
     */
    private void bindFollowButton(final Feed3 feed, final BaseBusinessFeedHolder holder, final Button button) {
        button.setVisibility(View.GONE);

        if (!isFollowEnabled()) {
            return;
        }

        if (feed.getUserId() == currentUser.getId()) {
            return;
        }

        if (feed.isDraft()) {
            return;
        }

        if (feed.getSubscribeStatus() > 0) {
            if (followedUserIds.contains(feed.getUserId())) {
                button.setVisibility(View.VISIBLE);
                button.setEnabled(false);
                button.setText(R.string.content_followed);
            }
        } else {
            button.setVisibility(View.VISIBLE);
            button.setEnabled(true);
            button.setText(R.string.action_plus_follow);
        }
        // Attached whenever the early returns pass, even if the button remained hidden. Offline
        // taps disable the button and show a snackbar; online taps re-enable it and report the
        // adapter position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    button.setEnabled(true);
                    if (listener != null) {
                        listener.onFollowButtonClicked(holder.getAdapterPosition());
                    }
                } else {
                    button.setEnabled(false);
                    Snackbar.make(button, R.string.msg_check_network_please, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Content is hidden for type 1 and for empty text. Otherwise the text gets user info spans, is
     * ellipsized to 7 lines at getTextWidth once per feed key, and is shown in full only when its
     * key is in expandedFeedKeys. Taps open the row unless text is selected or the feed is a
     * draft; long presses report the touch point unless text is selected.
     */
    private void bindContent(final Feed3 feed, final BaseBottomButtonBusinessFeedHolder holder) {
        holder.mTvFeedContent.setVisibility(View.GONE);
        holder.mViewExpand.setVisibility(View.GONE);
        if (feed.getFeedType() == 1 || TextUtils.isEmpty(feed.getTextDetail())) {

        } else {
            final Feed3 feed1 = feed;
            holder.mTvFeedContent.setVisibility(View.VISIBLE);

            //noinspection ConstantConditions
            final CharSequence content = SpannableTextFormatter.formatWithUserInfo(feed.getTextDetail(), getContext(),
                    (TextView) holder.mTvFeedContent, currentUser);
            //expand and ellipse text
            TextPaint paint = holder.mTvFeedContent.getPaint();
            Pair<Layout, CharSequence> textLayoutPair = textLayoutCache.get(feedKey(feed));
            if (textLayoutPair == null) {
                textLayoutPair = EllipsizeUtil.ellipsize(content, getTextWidth(), paint, 7);
                textLayoutCache.put(feedKey(feed), textLayoutPair);
            }
            final CharSequence shortText = textLayoutPair.second;
            //display text has been expanded?
            holder.mTvFeedContent.setText(expandedFeedKeys.contains(feedKey(feed)) ? content : shortText);
            holder.mTvFeedContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BusinessFeedAdapter.super.listener != null) {
                        //如果是正在选择文字则不触发默认点击
                        if (holder.mTvFeedContent.getSelectionStart() != -1 || holder.mTvFeedContent.getSelectionEnd() != -1) {

                        } else if (feed1.isDraft()) {

                        } else {
                            BusinessFeedAdapter.super.listener.onItemClick(holder.mViewFeedContent, holder.getLayoutPosition());
                        }
                    }
                }
            });
            holder.mTvFeedContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TouchTextView tv = holder.mTvFeedContent;
                    boolean result = false;
                    if (listener != null) {
                        //如果是正在选择文字则不触发默认点击
                        if (tv.getSelectionStart() != -1 || tv.getSelectionEnd() != -1) {

                        } else {
                            result = true;
                            listener.onContentLongClicked(holder.getLayoutPosition(), tv, (int) tv.getTouchX(), (int) tv.getTouchY());
                        }
                    }
                    return result;
                }
            });

            //计算最大行数
            final boolean canExpand = ((Layout) textLayoutPair.first).getLineCount() > 7;
            // The expand control appears only when the cached Layout reports more than 7 lines;
            // setExpanded receives true while the text is collapsed and false while expanded.
            holder.mViewExpand.setVisibility(canExpand ? View.VISIBLE : View.GONE);
            if (canExpand) {
                holder.setExpanded(expandedFeedKeys.contains(feedKey(feed)) ? false : true);
                // The toggle re-reads expandedFeedKeys at click time, so the choice survives
                // rebinds; onContentExpandToggled is reported only when collapsing.
                holder.mViewExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean canExpand = !expandedFeedKeys.contains(feedKey(feed));
                        if (canExpand) {
                            holder.mTvFeedContent.setText(content);
                            holder.setExpanded(false);
                            expandedFeedKeys.add(feedKey(feed));
                        } else {
                            holder.mTvFeedContent.setText(shortText);
                            holder.setExpanded(true);
                            expandedFeedKeys.remove(feedKey(feed));
                            if (listener != null) {
                                listener.onContentExpandToggled(holder.getLayoutPosition());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the first image as the link thumbnail with a grey placeholder and a default drawable
     * on error; the link area reports onLinkClicked.
     */
    private void bindLinkFeed(final Feed3 feed, final LinkBusinessFeedHolder holder) {
        //noinspection ConstantConditions
        ArrayList<String> list = feed.getImageList();
        if (list.size() > 0) {
            String url = list.get(0);
            Glide.with(getContext()).load(url)
                    .placeholder(R.color.colorBgPlaceHolderGrey)
                    .error(R.drawable.ic_business_feed_link_default)
                    .crossFade()
                    .into(holder.mIvLink);
        }
        holder.mTvLink.setText(feed.getLinkDesc());

        holder.mViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinkClicked(holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * The author name comes from userNameMap when it holds a non-empty entry for the origin user,
     * otherwise from the origin feed. The formatter's callback reports onUnsubscribeClicked with
     * the origin user id. Unlike bindContent, the result is ellipsized to 7 lines on every bind
     * without caching.
     */
    private void bindOriginText(final Feed2 originFeed, TextView tv) {
        String originUserName = null;
        if (userNameMap != null) {
            originUserName = userNameMap.get(originFeed.getFeedUserId());
        }
        if (TextUtils.isEmpty(originUserName)) {
            originUserName = originFeed.getFeedUserName();
        }
        //noinspection ConstantConditions
        CharSequence content = SpannableTextFormatter.buildCommentPrefix(originUserName, originFeed.getTextDetail(),
                getContext(), tv, currentUser, new SpannableTextFormatter.Callback() {
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.onUnsubscribeClicked(originFeed.getFeedUserId());
                        }
                    }
                });
        Pair<Layout, CharSequence> pair = EllipsizeUtil.ellipsize(content, getTextWidth(), tv.getPaint(), 7);
        tv.setText(pair.second);
    }


    /**
     * Measured from the default display width minus twice the horizontal activity margin; e.g. a
     * 1080-pixel display with a 48-pixel margin gives 984. Because it is only filled while zero,
     * later calls return the first measurement.
     */
    private int getTextWidth() {
        //如果TextWidth没有初始化，应该是width像素减去marginStart和marginEnd像素
        if (textWidth == 0) {

            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            textWidth = outMetrics.widthPixels
                    - getActivity().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        }
        return textWidth;
    }

    /**
     * Ties a photo grid's taps to the row position and image list captured at bind time,
     * forwarding index, view and point to onImageClicked.
     */
    private class PhotoClickListener implements BusinessFeedPhotoAdapter2.OnPhotoClickListener {
        private int position;
        private ArrayList<String> imageList;

        PhotoClickListener(int position, ArrayList<String> imageList) {
            this.position = position;
            this.imageList = imageList;
        }

        @Override
        public void onPhotoClick(int index, ImageView imageView, Point point) {
            listener.onImageClicked(position, imageList, index, imageView, point);
        }
    }

    /**
     * Shows the deleted notice when the forwarded feed is null. Otherwise the origin type picks
     * one sub-view: 7 shows first image and title, 0 to 3 text plus photos, 8 text plus video;
     * other types leave all three hidden inside the visible container. Text taps open the origin
     * only when no text is selected, while the container's own click always does.
     */
    private void bindOriginFeed(final Feed3 feed, final ForwardBusinessFeedHolder holder) {

        final Feed2 originFeed = feed.getOriginFeed();

        holder.mViewOrigin.setVisibility(View.GONE);
        holder.mTvOriginDeleted.setVisibility(View.GONE);
        if (originFeed == null) {
            holder.mTvOriginDeleted.setVisibility(View.VISIBLE);
        } else {
            holder.mViewOrigin.setVisibility(View.VISIBLE);
            holder.mViewOriginNormal.setVisibility(View.GONE);
            holder.mViewOriginArticle.setVisibility(View.GONE);
            holder.mViewOriginVideo.setVisibility(View.GONE);
            switch (originFeed.getFeedType()) {
                case 7:
                    holder.mViewOriginArticle.setVisibility(View.VISIBLE);
                    String photoUrl = (originFeed.getImageList() != null && originFeed.getImageList().size() > 0) ? originFeed.getImageList().get(0) : "";
                    Glide.with(getContext()).load(photoUrl).placeholder(R.color.colorBgPlaceHolderGrey).into(holder.mIvOriginArticlePhoto);
                    holder.mTvOriginArticle.setText(originFeed.getTextDetail());
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                    holder.mViewOriginNormal.setVisibility(View.VISIBLE);
                    final TextView tvOriginContent = holder.mTvOriginNormal;
                    bindOriginText(originFeed, tvOriginContent);
                    //origin image or video
                    bindOriginImages(feed, holder);
                    tvOriginContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && tvOriginContent.getSelectionStart() == -1
                                    && tvOriginContent.getSelectionEnd() == -1) {
                                listener.onOriginFeedClicked(holder.getLayoutPosition());
                            }
                        }
                    });
                    break;
                case 8:
                    holder.mViewOriginVideo.setVisibility(View.VISIBLE);
                    final TextView tvOriginVideo = holder.mTvOriginVideo;
                    bindOriginText(originFeed, tvOriginVideo);
                    //origin image or video
                    bindOriginVideo(originFeed, holder);
                    tvOriginVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && tvOriginVideo.getSelectionStart() == -1
                                    && tvOriginVideo.getSelectionEnd() == -1) {
                                listener.onOriginFeedClicked(holder.getLayoutPosition());
                            }
                        }
                    });
                    break;
            }
        }
        holder.mViewOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOriginFeedClicked(holder.getLayoutPosition());
                }
            }
        });

    }

    /**
     * Read only when an empty holder is created, so it must be set before the empty row first
     * appears.
     */
    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }

    /**
     * Rebinds so reply adapters and forwarded author names pick up the new names.
     */
    public void setUserNameMap(LongSparseArray<String> userNameMap) {
        this.userNameMap = userNameMap;
        notifyDataSetChanged();
    }

    /**
     * Adds into the existing list object, so a list earlier given to setFeeds grows too; when
     * nothing is loaded the given list becomes the adapter's own. previousFeeds isn't updated
     * here.
     */
    public void appendFeeds(List<Feed3> feeds) {
        if (this.feeds != null) {
            this.feeds.addAll(feeds);
        } else {
            this.feeds = feeds;
        }
        updateEmptyState();
        notifyDataSetChanged();
    }

    public void setRecommendEnabled(boolean recommendEnabled) {
        this.recommendEnabled = recommendEnabled;
    }

    /**
     * View types returned by getItemViewType; 0, returned for unknown feed types, falls to the
     * unsupported holder in createHolder.
     */
    final static int FEED_ITEM_TYPE_NORMAL = 2;
    final static int FEED_ITEM_TYPE_FORWARD = 3;
    final static int FEED_ITEM_TYPE_LINK = 4;
    final static int FEED_ITEM_TYPE_RECOMMEND = 5;
    final static int FEED_ITEM_TYPE_ARTICLE = 6;
    final static int FEED_ITEM_TYPE_VIDEO = 7;

    private static final int FEED_ITEM_TYPE_EMPTY = 1;

    public int getDraftCount() {
        return draftFeeds == null ? 0 : draftFeeds.size();
    }

    /**
     * Holders with Rx state register their composites and helpers in the adapter's subscriptions
     * so detaching clears them; link, recommend and empty holders register nothing here.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case FEED_ITEM_TYPE_EMPTY: {
                holder = new BusinessFeedEmptyViewHolder(parent, emptyViewHeight, emptyMessageRes);
            }
            break;
            case FEED_ITEM_TYPE_NORMAL: {
                NormalBusinessFeedHolder feedHolder = new NormalBusinessFeedHolder(parent);
                holder = feedHolder;
                subscriptions.add(feedHolder.subscriptions);
                subscriptions.add(feedHolder.helper);
                break;
            }
            case FEED_ITEM_TYPE_FORWARD: {
                ForwardBusinessFeedHolder forwardHolder = new ForwardBusinessFeedHolder(parent);
                holder = forwardHolder;
                subscriptions.add(forwardHolder.subscriptions);
                subscriptions.add(forwardHolder.helper);
                break;
            }
            case FEED_ITEM_TYPE_LINK:
                holder = new LinkBusinessFeedHolder(parent);
                break;
            case FEED_ITEM_TYPE_RECOMMEND:
                holder = new RecommendUserBusinessFeedHolder(parent);
                break;
            case FEED_ITEM_TYPE_ARTICLE:
                ArticleBusinessFeedHolder articleHolder = new ArticleBusinessFeedHolder(parent);
                holder = articleHolder;
                subscriptions.add(articleHolder.feedHelper);
                break;
            case FEED_ITEM_TYPE_VIDEO: {
                VideoBusinessFeedHolder videoHolder = new VideoBusinessFeedHolder(parent);
                holder = videoHolder;
                subscriptions.add(videoHolder.subscriptions);
                break;
            }
            default: {
                holder = new BusinessFeedUnsupportedHolder(parent);
                break;
            }
        }
        return holder;
    }

    /**
     * Forces text layouts to be recomputed on the next bind; needed whenever text for an existing
     * key or the text width changes.
     */
    public void clearTextCache() {
        this.textLayoutCache.clear();
    }

    /**
     * While isLoading only the single empty row is counted; otherwise drafts plus feeds.
     */
    @Override
    public int getItemCount() {
        return isLoading ? 1 : getFeedCount() + getDraftCount();
    }

    public boolean isLoadMoreIdle() {
        return loadMoreState == 0;
    }

    /**
     * Maps feed types 0, 1 and 2 to normal rows, 3 to link, 5 to forward, 6 to recommend, 7 to
     * article and 8 to video; any other type yields 0.
     */
    @Override
    public int getItemViewType(int index) {
        if (isLoading) {
            return FEED_ITEM_TYPE_EMPTY;
        } else {
            Feed3 feed = getFeed(index);
            switch (feed.getFeedType()) {
                case 0:
                case 1:
                case 2:
                    return FEED_ITEM_TYPE_NORMAL;
                case 3:
                    return FEED_ITEM_TYPE_LINK;
                case 5:
                    return FEED_ITEM_TYPE_FORWARD;
                case 8:
                    return FEED_ITEM_TYPE_VIDEO;
                case 7:
                    return FEED_ITEM_TYPE_ARTICLE;
                case 6:
                    return FEED_ITEM_TYPE_RECOMMEND;
            }
            return 0;
        }
    }

    /**
     * Sets isLoading when no feeds are loaded and setLoaded(true) was called, so an empty result
     * shows the single empty row even if drafts exist. Returns true when the flag flipped, e.g.
     * from false to true after an empty load.
     */
    private boolean updateEmptyState() {
        boolean preLoading = isLoading;
        this.isLoading = getFeedCount() == 0 && isLoaded;
        return preLoading && !isLoading || !preLoading && isLoading;
    }

    /**
     * Forces the single empty row until the next updateEmptyState call through setFeeds,
     * appendFeeds, setDrafts or setLoaded.
     */
    public void showLoading() {
        this.isLoading = true;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every draft from the pending posts on each call; iterating requires a non-null
     * list, and an empty one removes all drafts.
     */
    public void setDrafts(List<PendingFeed> feeds) {
        this.draftFeeds = new ArrayList<>();
        for (PendingFeed pendingFeed : feeds) {
            draftFeeds.add(buildDraftFeed(pendingFeed));
        }
        updateEmptyState();
        notifyDataSetChanged();
    }

    /**
     * Recomputes the empty state, so setLoaded(true) with no feeds switches to the single empty
     * row.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
        updateEmptyState();
        notifyDataSetChanged();
    }

    public int getFeedCount() {
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Passing true returns state 3 to idle 0; passing false enters state 3 from any other state. A
     * rebind is requested only when the state actually changed.
     */
    public void setLoadMoreDisabled(boolean disabled) {
        boolean previous;
        if (disabled) {
            if (loadMoreState == 3) {
                loadMoreState = 0;
                previous = true;
            } else {
                previous = false;
            }
        } else {
            if (loadMoreState != 3) {
                loadMoreState = 3;
                previous = true;
            } else {
                previous = false;
            }
        }
        if (previous) {
            notifyDataSetChanged();
        }
    }

    /**
     * Like the error and idle setters, ignored in state 3 and otherwise followed by a full rebind
     * so the last row's footer updates.
     */
    public void setLoadMoreLoading() {
        if (loadMoreState != 3) {
            loadMoreState = 1;
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreError() {
        if (loadMoreState != 3) {
            loadMoreState = 2;
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreIdle() {
        if (loadMoreState != 3) {
            loadMoreState = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Unsubscribes every registered holder subscription; CompositeSubscription.clear leaves the
     * composite usable for holders created after reattaching.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        subscriptions.clear();
    }

    public void setFeedActionListener(FeedActionListener listener) {
        this.listener = listener;
    }

    public void setRecommendListener(RecommendUserListener listener) {
        this.recommendListener = listener;
    }

    /**
     * Keeps the replaced list as previousFeeds so bindLikeState can animate like flags that differ
     * between the two lists.
     */
    public void setFeeds(List<Feed3> feeds) {
        this.previousFeeds = this.feeds;
        this.feeds = feeds;
        updateEmptyState();
        notifyDataSetChanged();
    }

    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }

    /**
     * Clears and rebinds only when the list is non-empty and following is enabled.
     */
    public void clearFollowedUsers() {
        if (followedUserIds.size() > 0) {
            if (isFollowEnabled()) {
                followedUserIds.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The section is initialized lazily and expanded when the feed carries users and recommending
     * is enabled; otherwise an existing section is collapsed so a reused holder doesn't show
     * another feed's users.
     */
    private void bindRecommendSection(final BaseBottomButtonBusinessFeedHolder holder, final int position) {
        final Feed3 feed = getFeed(position);
        boolean canRecommend = feed.getUsers() != null && feed.getUsers().size() > 0;
        if (canRecommend && isRecommendEnabled()) {
            holder.initRecommendUsers();
            holder.recommendLayout.expand();
            holder.recommendAdapter.setItems(feed.getUsers());
            holder.recommendAdapter.setListener(new BusinessFeedRecommendUserListAdapter.OnFollowClickListener() {
                @Override
                public void onFollowClick(int position) {
                    UserInfo user = holder.recommendAdapter.getItem(position);
                    if (recommendListener != null) {
                        recommendListener.onRecommendFollowClicked(feed.getId(), user);
                    }
                }
            });

            holder.recommendAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    UserInfo user = holder.recommendAdapter.getItem(position);
                    if (recommendListener != null) {
                        recommendListener.onRecommendUserClicked(user);
                    }
                }
            });
        } else {
            if (holder.recommendLayout != null) {
                holder.recommendLayout.collapse();
            }
        }
    }

}
