/*
 * Drives a RecyclerView list of one user's posts: a profile header in row 0, then pinned top
 * feeds, then regular feeds. getItemCount and getItem treat the two post lists as one sequence
 * shifted by one for the header. getItemViewType maps each post's feed type to a view type,
 * createHolder builds the matching holder, and bindViewHolder sends it to a per-type bind method.
 * Each post bind method starts with bindDateHeader, which decides whether a day label shows above
 * the row, and ends with bindLoadMoreFooter, which draws the paging footer on the last row from
 * footerState. Taps and long presses go to a single BusinessTimelineListener, read at event time,
 * so setListener may be called after binding.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.FeedImage;
import com.pribevia.dispatcher.data.model.FeedPost;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;
public class BusinessTimelineAdapter extends ListenerAdapter {
    // 0 = idle, 1 = loading, 2 = error, 3 = no more
    private int footerState = 0;
    /**
     * Regular posts, shown after any top feeds; null counts as empty in getItemCount. The list is
     * kept by reference, so changes made to it elsewhere appear only after a notify call.
     */
    private List<FeedPost> feeds;
    /**
     * Pinned posts placed right after the header row; may be null or empty, in which case getItem
     * goes straight to feeds.
     */
    private List<FeedPost> topFeeds;
    /**
     * Set once in the constructor and compared with the first post's day in bindDateHeader; it is
     * not refreshed later, so it keeps the construction day.
     */
    private Date currentDate;
    /**
     * True marks the first page: the header shows the camera entry, and a first post dated the
     * same day as currentDate gets no date label.
     */
    private boolean showTodayHeader;
    private BusinessTimelineListener listener;
    private UserInfo3 feedRepository;
    private UserCache profile;
    private Activity activity;
    /**
     * Forwards a tap on the header's camera image to onCameraClick; bindHeadHolder attaches it
     * only while showTodayHeader is true.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCameraClick();
            }
        }
    };

    /**
     * Takes the activity used for Glide requests, string lookup and formatting, and records the
     * current time as the reference day for date labels.
     */
    public BusinessTimelineAdapter(Activity activity, UserInfo3 feedRepository) {
        super();
        this.activity = activity;
        this.feedRepository = feedRepository;
        currentDate = new Date(System.currentTimeMillis());
    }

    /**
     * Shows the day label and spacer above a post only when its day differs from the row before
     * it. The text is always set, and only visibility changes, so the label is ready whenever it
     * is shown.
     */
    private void bindDateHeader(TextView mTxtDate, View mSpcEmpty, int adapterPosition) {
        FeedPost feed = (FeedPost) getItem(adapterPosition);
        mTxtDate.setText(DateFormatUtils.formatDaySpan(activity, feed.getAddTime(), R
                .dimen.text_size_headline));
        // Both views are hidden first because holders are recycled and may still show a label from
        // an earlier row.
        mSpcEmpty.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        Date feedDate = new Date(feed.getAddTime());
        // Position 1 is the first post, since row 0 is the profile header, so there is no earlier
        // post to compare against.
        if (adapterPosition == 1) {
            if (showTodayHeader) {
                if (!DateUtils.isSameDay(currentDate, feedDate)) {
                    mTxtDate.setVisibility(View.VISIBLE);
                    mSpcEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                mTxtDate.setVisibility(View.VISIBLE);
                mSpcEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // From position 2 on, the previous row is always a post, so the cast holds; e.g. posts
            // at rows 3 and 4 from the same day leave row 4 without a label.
            FeedPost lastFeed = (FeedPost) getItem(adapterPosition - 1);
            if (!DateUtils.isSameDay(feedDate, new Date(lastFeed.getAddTime()))) {
                mSpcEmpty.setVisibility(View.VISIBLE);
                mTxtDate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the paging footer only on the last row, only when the list has at least 10 rows
     * counting the header, and only when the state is not idle. Example: a header plus 9 posts
     * gives count 10, so row 9 can carry the footer, while a header plus 8 posts never shows it.
     */
    private void bindLoadMoreFooter(BaseBusinessTimelineHolder holder, int position) {
        int count = getItemCount();
        if (position == count - 1 && count >= 10 && footerState != 0) {
            // The stub is inflated once per holder and the resulting layout kept, since a ViewStub
            // can only be inflated a single time.
            if (holder.statefulLayout == null) {
                holder.statefulLayout = (StatefulLayout) holder.mStubLoadMore.inflate();
            }
            holder.statefulLayout.setVisibility(View.VISIBLE);
            switch (footerState) {
                case 2:
                    holder.statefulLayout.showEmpty();
                    // A new click listener is set on each bind; in the error state, tapping the
                    // empty view reports onEmptyClick.
                    holder.statefulLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onEmptyClick();
                            }
                        }
                    });
                    break;
                case 1:
                    holder.statefulLayout.showProgress();
                    break;
                case 3:
                    holder.statefulLayout.showContent();
                    break;
            }
        } else if (holder.statefulLayout != null) {
            holder.statefulLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a post with one cover image and a title. The whole content background opens the post,
     * with no draft check.
     */
    private void bindArticleHolder(final BusinessTimelineArticleHolder holder, final int adapterPosition) {
        final FeedPost feed = (FeedPost) getItem(adapterPosition);
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, adapterPosition);
        // With no images an empty string is passed as the URL.
        Glide.with(activity)
                .load(feed.getImages().size() > 0 ? ((FeedImage) feed.getImages().get(0)).getImageUrl() : "")
                .placeholder(R.color.colorBgPlaceHolderGrey)
                .crossFade()
                .into(holder.mImgPhoto);
        holder.mTxtTitle.setText(feed.getTextDetail());
        // Listeners read getLayoutPosition at tap time rather than the bound position, so the
        // reported row matches the current layout after items move.
        holder.mViewContentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
        bindLoadMoreFooter(holder, adapterPosition);
    }

    /**
     * Binds a forwarded post: the sharer's message plus a box for the original feed. The box shows
     * a video thumbnail, a photo or only text, depending on the original's type and content.
     */
    private void bindForwardHolder(final BusinessTimelineForwardHolder holder, final int adapterPosition) {
        final FeedPost feed = (FeedPost) getItem(adapterPosition);
        final Feed2 originFeed = feed.getOriginFeed();
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, adapterPosition);
        holder.mTxtMsg.setText(SpannableTextFormatter.formatMentionsOnly(feed.getTextDetail(), activity, holder.mTxtMsg));
        holder.mTxtMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onContentLongClick(holder.getLayoutPosition(), holder.mTxtMsg,
                            (int) holder.mTxtMsg.getTouchX(),
                            (int) holder.mTxtMsg.getTouchY());
                }
                // Returning true consumes the long press, so the view does not also deliver a
                // click for it.
                return true;
            }
        });
        // Resets the three optional origin views before choosing which to show, because a recycled
        // holder may carry another row's state.
        holder.mImgPhoto.setVisibility(View.GONE);
        holder.mLayoutVideo.setVisibility(View.GONE);
        holder.mTxtOriginName.setVisibility(View.GONE);
        // A null origin means the original is gone: only the apology text shows, and this bind
        // sets no origin click handlers.
        if (originFeed == null) {
            holder.mTxtOriginText.setText(R.string.label_sorry_for_origin_feed_was_deleted);
        } else {
            holder.mTxtOriginName.setVisibility(View.VISIBLE);
            holder.mTxtOriginName.setText(String.format(Locale.CHINESE, "@%1$s", originFeed.getFeedUserName()));
            // Origin feed type 8 is shown as a video thumbnail; every other type uses the photo
            // slot.
            switch (originFeed.getFeedType()) {
                case 8:
                    if (originFeed.getImageList().size() > 0) {
                        holder.mLayoutVideo.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load((String) originFeed.getImageList().get(0))
                                .placeholder(R.drawable.ic_placeholder_video)
                                .crossFade()
                                .into(holder.mImgVideo);
                    } else {
                        // Without a thumbnail URL the video layout stays hidden, and only its
                        // image is reset to the placeholder.
                        holder.mImgVideo.setImageResource(R.drawable.ic_placeholder_video);
                    }
                    holder.mTxtOriginText.setText(SpannableTextFormatter.formatMentionsOnly(originFeed.getTextDetail(), activity,
                            holder.mTxtOriginText));
                    break;
                default:
                    if (originFeed.getImageList().size() > 0) {
                        holder.mImgPhoto.setVisibility(View.VISIBLE);
                        Glide.with(activity).load((String) originFeed.getImageList().get(0))
                                .placeholder(R.color.colorBgPlaceHolderGrey).crossFade().into(holder.mImgPhoto);
                    } else {
                        holder.mImgPhoto.setImageResource(R.color.colorBgPlaceHolderGrey);
                    }
                    if (!TextUtils.isEmpty(originFeed.getTextDetail())) {
                        holder.mTxtOriginText.setText(SpannableTextFormatter.formatMentionsOnly(originFeed.getTextDetail(), activity,
                                holder.mTxtOriginText));
                    } else {
                        // An origin with no text is described by its image count instead; e.g.
                        // three images puts 3 into fmt_total_photo_num.
                        holder.mTxtOriginText.setText(String.format(Locale.CHINESE, activity.getString(R.string
                                .fmt_total_photo_num), originFeed.getImageList().size()));
                    }
                    break;
            }
            holder.mViewOrigin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOriginClick(holder.getLayoutPosition());
                    }
                }
            });
            holder.mTxtOriginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both selection ends are -1 when no text is selected; only then does the
                        // tap open the origin, so a tap while text is selected does nothing here.
                        if (holder.mTxtOriginText.getSelectionStart() == -1 && holder.mTxtOriginText
                                .getSelectionEnd() == -1) {
                            listener.onOriginClick(holder.getLayoutPosition());
                        }
                    }
                }
            });
        }
        // Taps on the message are ignored for drafts, while the background tap below has no draft
        // check.
        holder.mTxtMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !feed.isDraft()) {
                    listener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
        holder.mViewContentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
        bindLoadMoreFooter(holder, adapterPosition);
    }

    /**
     * Fills the profile header. Nothing is bound while the profile is null, so row 0 stays as
     * inflated until setProfile supplies one.
     */
    private void bindHeadHolder(BusinessTimelineHeadViewHolder holder) {
        if (profile != null) {
            holder.mTxtNick.setText(profile.getNickname());
            holder.mTxtDesc.setText(profile.getDescription());
            holder.mImgBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProfileHeaderClick();
                    }
                }
            });
            // Using the current drawable as the placeholder keeps the old background visible until
            // the new one loads.
            Glide.with(activity).load(profile.getBackgroundImage()).placeholder(holder.mImgBg.getDrawable
                    ()).centerCrop().crossFade().into(holder.mImgBg);
            GlideUtils.loadImage(activity, profile.getAvatar(), holder.mImgAvatar);
            // The camera view only appears on the first page; its listener is set then and left as
            // is otherwise, since the view is hidden.
            holder.mViewCamera.setVisibility(showTodayHeader ? View.VISIBLE : View.GONE);
            if (showTodayHeader) {
                holder.mImgCamera.setOnClickListener(retryClickListener);
            }
        }
    }

    /**
     * Binds a shared link: message, link title, an optional preview image and a tagline. The link
     * box reports onLinkClick, and the message and background report onContentClick.
     */
    private void bindLinkHolder(final BusinessTimelineLinkHolder holder, final int position) {
        final FeedPost feed = (FeedPost) getItem(position);
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, position);
        holder.mTxtMsg.setText(SpannableTextFormatter.formatMentionsOnly(feed.getTextDetail(), activity, holder.mTxtMsg));
        holder.mTxtMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onContentLongClick(holder.getLayoutPosition(), holder.mTxtMsg,
                            (int) holder.mTxtMsg.getTouchX(),
                            (int) holder.mTxtMsg.getTouchY());
                }
                return true;
            }
        });
        // The preview photo is hidden unless the post has at least one image, clearing state left
        // from a recycled row.
        holder.mImgPhoto.setVisibility(View.GONE);
        holder.mTxtLinkTitle.setText(feed.getLinkDesc());
        if (feed.getImages().size() > 0) {
            holder.mImgPhoto.setVisibility(View.VISIBLE);
            Glide.with(activity).load(((FeedImage) feed.getImages().get(0)).getImageUrl())
                    .placeholder(R.color.colorBgPlaceHolderGrey)
                    .crossFade().into(holder.mImgPhoto);
        }
        holder.mTxtLinkText.setText(SpannableTextFormatter.formatMentionsOnly(feed.getTagline(), activity, holder.mTxtLinkText));
        holder.mViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinkClick(holder.getLayoutPosition());
                }
            }
        });
        holder.mTxtMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !feed.isDraft()) {
                    listener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
        holder.mViewContentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
        bindLoadMoreFooter(holder, position);
    }

    /**
     * Binds posts of feed types 0, 1 and 2, which share one layout. Message gravity, background
     * and padding change between these types.
     */
    private void bindNormalHolder(final BusinessTimelineNormalHolder holder, int adapterPosition) {
        final FeedPost feed = (FeedPost) getItem(adapterPosition);
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, adapterPosition);
        // px4 holds 8dp and px2 holds 4dp, each converted to whole pixels for the current display.
        int px4 = DisplayUtils.dpToPxRounded(8.0F, activity);
        int px2 = DisplayUtils.dpToPxRounded(4.0F, activity);
        // These are the defaults for types 0 and 1; type 2 overrides them below, so they must be
        // restored on every bind of a recycled holder.
        holder.mTxtMsg.setGravity(Gravity.TOP);
        holder.mTxtMsg.setBackgroundResource(0);
        holder.mTxtMsg.setPadding(px4, 0, 0, 0);
        // 0 = photos with text, 1 = photos only, 2 = text only
        switch (feed.getFeedType()) {
            case 0:
                // The third argument is true only with more than one image; the count string uses
                // the image total, e.g. 4 images formats content_total_photo_number with 4.
                holder.updatePhotos(true, true, feed.getImages().size() > 1, activity.getString(R
                        .string.content_total_photo_number, feed.getImages().size()));
                if (feed.getImages().size() > 0) {
                    Glide.with(activity).load(((FeedImage) feed.getImages().get(0)).getImageUrl())
                            .centerCrop()
                            .crossFade().placeholder(R.drawable.ic_avatar_placeholder_40dp)
                            .into(holder.mImgPhotos);
                }
                holder.mTxtMsg.setText(SpannableTextFormatter.formatMentionsOnly(feed.getTextDetail(), activity, holder.mTxtMsg));
                break;
            case 1:
                holder.updatePhotos(true, false, feed.getImages().size() > 1, activity.getString(R
                        .string.content_total_photo_number, feed.getImages().size()));
                if (feed.getImages().size() > 0) {
                    Glide.with(activity).load(((FeedImage) feed.getImages().get(0)).getImageUrl())
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                            .into(holder.mImgPhotos);
                }
                break;
            case 2:
                holder.updatePhotos(false, true, false, activity.getString(R.string
                        .content_total_photo_number, feed.getImages().size()));
                // Text-only posts get a vertically centred message on a bubble background, padded
                // on all sides.
                holder.mTxtMsg.setGravity(Gravity.CENTER_VERTICAL);
                holder.mTxtMsg.setBackgroundResource(R.drawable.bg_simple_text);
                holder.mTxtMsg.setPadding(px4, px2, px4, px2);
                holder.mTxtMsg.setText(SpannableTextFormatter.formatMentionsOnly(feed.getTextDetail(), activity, holder.mTxtMsg));
                break;
        }
        // Only types that show text get a long-press handler; others clear it so a recycled holder
        // keeps no stale handler.
        if (feed.getFeedType() == 2 || feed.getFeedType() == 0) {
            holder.mTxtMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onContentLongClick(holder.getLayoutPosition(), holder.mTxtMsg,
                                (int) holder.mTxtMsg.getTouchX(),
                                (int) holder.mTxtMsg.getTouchY());
                    }
                    return true;
                }
            });
        } else {
            holder.mTxtMsg.setOnLongClickListener(null);
        }
        // The local name hides the field, so the field is reached through
        // BusinessTimelineAdapter.this; one instance serves both the message and the content area.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BusinessTimelineAdapter.this.listener != null && !feed.isDraft()) {
                    BusinessTimelineAdapter.this.listener.onContentClick(holder.getLayoutPosition());
                }
            }
        };
        holder.mTxtMsg.setOnClickListener(listener);
        holder.mViewContent.setOnClickListener(listener);
        bindLoadMoreFooter(holder, adapterPosition);
    }

    /**
     * Unsupported feed types show only the date label and the footer.
     */
    private void bindNotSupportHolder(BusinessTimelineNotSupportHolder holder, int position) {
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, position);
        bindLoadMoreFooter(holder, position);
    }

    /**
     * Binds a video post: a thumbnail from the first image, or the video placeholder when there is
     * none, plus the plain message text.
     */
    private void bindVideoHolder(final BusinessTimelineVideoHolder holder, int adapterPosition) {
        final FeedPost feed = (FeedPost) getItem(adapterPosition);
        bindDateHeader(holder.mTxtDate, holder.mSpcEmpty, adapterPosition);
        if (feed.getImages().size() > 0) {
            Glide.with(activity).load(((FeedImage) feed.getImages().get(0)).getImageUrl())
                    .placeholder(R.drawable.ic_placeholder_video)
                    .crossFade()
                    .into(holder.mImgVideo);
        } else {
            holder.mImgVideo.setImageResource(R.drawable.ic_placeholder_video);
        }
        holder.mTxtMsg.setText(feed.getTextDetail());
        // Draft posts ignore taps on both the content area and the message, but the long press
        // below still fires for them.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BusinessTimelineAdapter.this.listener != null && !feed.isDraft()) {
                    BusinessTimelineAdapter.this.listener.onContentClick(holder.getLayoutPosition());
                }
            }
        };
        holder.mViewContent.setOnClickListener(listener);
        holder.mTxtMsg.setOnClickListener(listener);
        holder.mTxtMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BusinessTimelineAdapter.this.listener != null) {
                    BusinessTimelineAdapter.this.listener.onContentLongClick(holder.getLayoutPosition(),
                            holder.mTxtMsg,
                            (int) holder.mTxtMsg.getTouchX(),
                            (int) holder.mTxtMsg.getTouchY());
                }
                return true;
            }
        });
        bindLoadMoreFooter(holder, adapterPosition);
    }

    /**
     * Maps view types from getItemViewType to holders: 1 is the header, 2 normal posts, 3
     * forwards, 4 links, 5 articles and 6 videos.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new BusinessTimelineHeadViewHolder(parent);
                break;
            case 2:
                holder = new BusinessTimelineNormalHolder(parent);
                break;
            case 3:
                holder = new BusinessTimelineForwardHolder(parent);
                break;
            case 4:
                holder = new BusinessTimelineLinkHolder(parent);
                break;
            case 5:
                holder = new BusinessTimelineArticleHolder(parent);
                break;
            case 6:
                holder = new BusinessTimelineVideoHolder(parent);
                break;
            // View type 0, which getItemViewType returns for unrecognised feed types, and any
            // other value both get the not-supported holder.
            default:
                holder = new BusinessTimelineNotSupportHolder(parent);
                break;
        }
        return holder;
    }

    // Position 0 is the profile header, followed by the top feeds and then the regular feeds.
    public Object getItem(int position) {
        // Row 0 returns the profile, which stays null until setProfile is called.
        if (position == 0) {
            return profile;
        } else {
            // Example: with two top feeds, position 4 gives fixedPosition 3, which is past the top
            // list, so it becomes 1 and returns feeds.get(1).
            int fixedPosition = position - 1;
            if (topFeeds != null && topFeeds.size() > 0) {
                if (fixedPosition < topFeeds.size()) {
                    return topFeeds.get(fixedPosition);
                } else {
                    fixedPosition -= topFeeds.size();
                }
            }
            // getItemCount counts only non-null lists, so an in-range position never reaches here
            // while feeds is null.
            return feeds.get(fixedPosition);
        }
    }

    /**
     * Replaces the header data and redraws every row, because the header is part of the same
     * adapter.
     */
    public void setProfile(UserCache profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }

    /**
     * Dispatches on getItemViewType again, so each cast matches the holder createHolder built for
     * that type.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                bindHeadHolder((BusinessTimelineHeadViewHolder) holder);
                break;
            case 2:
                bindNormalHolder((BusinessTimelineNormalHolder) holder, position);
                break;
            case 3:
                bindForwardHolder((BusinessTimelineForwardHolder) holder, position);
                break;
            case 4:
                bindLinkHolder((BusinessTimelineLinkHolder) holder, position);
                break;
            case 5:
                bindArticleHolder((BusinessTimelineArticleHolder) holder, position);
                break;
            case 6:
                bindVideoHolder((BusinessTimelineVideoHolder) holder, position);
            default:
                if (holder instanceof BusinessTimelineNotSupportHolder) {
                    bindNotSupportHolder((BusinessTimelineNotSupportHolder) holder, position);
                }
                break;
        }
    }

    /**
     * The listener is read on every tap rather than captured, so setting or replacing it takes
     * effect without rebinding; null silences all callbacks.
     */
    public void setListener(BusinessTimelineListener listener) {
        this.listener = listener;
    }

    /**
     * Replacing the list triggers a full redraw; date labels depend on neighbouring rows, so
     * partial updates would not refresh them.
     */
    public void setFeeds(List<FeedPost> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Passing true moves the footer out of the no-more state back to idle; passing false enters
     * the no-more state. A redraw happens only when the state actually changes, e.g. a second call
     * with false does nothing.
     */
    public void toggleNoMore(boolean noMore) {
        boolean refreshUi = true;
        if (noMore) {
            if (footerState == 3) {
                footerState = 0;
            } else {
                refreshUi = false;
            }

        } else if (footerState != 3) {
            footerState = 3;
        } else {
            refreshUi = false;
        }
        if (refreshUi) {
            notifyDataSetChanged();
        }
    }

    /**
     * True when the footer is neither loading, failed nor finished.
     */
    public boolean isFooterIdle() {
        return footerState == 0;
    }

    /**
     * Once the no-more state is set, loading cannot replace it until toggleNoMore(true) clears it.
     */
    public void showLoading() {
        if (footerState != 3) {
            footerState = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Top feeds shift every regular post down by their count, so the whole list is redrawn.
     */
    public void setTopFeeds(List<FeedPost> topFeeds) {
        this.topFeeds = topFeeds;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new value applies at the next bind of the header and the first row.
     */
    public void setShowTodayHeader(boolean isFirstPage) {
        showTodayHeader = isFirstPage;
    }

    /**
     * Ignored once the no-more state is set, just like showLoading.
     */
    public void showError() {
        if (footerState != 3) {
            footerState = 2;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the footer to idle unless the list is in the no-more state, which only
     * toggleNoMore(true) leaves.
     */
    public void hideFooter() {
        if (footerState != 3) {
            footerState = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = 1;
        if (topFeeds != null) {
            count += topFeeds.size();
        }
        if (feeds != null) {
            count += feeds.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            FeedPost feed = (FeedPost) getItem(position);
            switch (feed.getFeedType()) {
                case 0:
                case 1:
                case 2:
                    return 2;
                case 3:
                    return 4;
                case 5:
                    return 3;
                case 7:
                    return 5;
                case 8:
                    return 6;
                default:
                    // Feed types without a mapping here, such as 4 or 6, return 0 and get the
                    // not-supported holder.
                    return 0;
            }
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
     * Positions passed to these callbacks are layout positions that include the header row, so a
     * receiver maps them back through getItem.
     */
    public static interface BusinessTimelineListener {
        public void onCameraClick();

        public void onProfileHeaderClick();

        public void onEmptyClick();

        public void onContentLongClick(int position, View view, int x, int y);

        public void onContentClick(int position);

        public void onOriginClick(int originPosition);

        public void onLinkClick(int linkPosition);
    }
}
