/*
 * Shows at most three replies of one feed, each as a single text line of "sender [to recipient]:
 * text" built from a format string resource. Names come from the shared nameCache first and fall
 * back to the names stored on the reply. Each name is made tappable with a UserClickSpan that
 * calls onSubscribeClicked, while taps and long presses on the row go to the same
 * FeedActionListener together with feedId and the row position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.span.UserClickSpan;
import com.pribevia.dispatcher.ui.widget.clickable.SpanLinkMovementMethod;
import com.pribevia.dispatcher.util.SpannableTextFormatter;

import java.util.ArrayList;
import java.util.List;

public class BusinessFeedReplyAdapter extends ListenerAdapter {

    private Context context;
    /**
     * Maps a user id to a display name. It may be null, and a missing or empty entry falls back to
     * the reply's own name.
     */
    private LongSparseArray<String> nameCache;
    /**
     * Sent back in every row callback so the listener can tell which feed the reply belongs to.
     */
    private int feedId;
    /**
     * Passed only to SpannableTextFormatter.formatWithUserInfo when each reply's text is
     * formatted.
     */
    private UserInfo3 feed;
    private List<FeedReply> replies;
    private BusinessFeedAdapter.FeedActionListener replyListener;

    BusinessFeedReplyAdapter(Context context, List<FeedReply> replies, LongSparseArray<String> nameCache, int feedId, UserInfo3 feed, BusinessFeedAdapter.FeedActionListener replyListener) {
        this.context = context;
        this.replies = replies;
        this.nameCache = nameCache;
        this.feedId = feedId;
        this.feed = feed;
        this.replyListener = replyListener;
    }

    public FeedReply getReply(int position) {
        return replies.get(position);
    }

    public BusinessFeedReplyViewHolder createReplyViewHolder(ViewGroup parent, int viewType) {
        return new BusinessFeedReplyViewHolder(parent);
    }

    public void bindReplyViewHolder(final BusinessFeedReplyViewHolder holder, int position) {
        // A tap counts only when mTvReply reports no selection, meaning both getSelectionStart and
        // getSelectionEnd return -1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((holder.mTvReply.getSelectionStart() == -1
                        && holder.mTvReply.getSelectionEnd() == -1)
                        && replyListener != null) {
                    replyListener.onReplyClicked(feedId, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same selection check as the tap handler. The touch X is passed as an int along
                // with the text view.
                if ((holder.mTvReply.getSelectionStart() == -1
                        && holder.mTvReply.getSelectionEnd() == -1)
                        && replyListener != null) {
                    replyListener.onReplyViewClicked(feedId, holder.getLayoutPosition(), holder.mTvReply, (int) holder.mTvReply.getTouchX());
                }
                // Returning true consumes every long press, even when no callback fires, so no
                // ordinary click follows it.
                return true;
            }
        });
        FeedReply reply = getReply(position);
        String from = null;
        String to = null;
        if (nameCache != null) {
            from = nameCache.get(reply.getUserId());
        }
        if (TextUtils.isEmpty(from)) {
            from = reply.getUserName();
        }
        // The first span, from 0 to fromLength, assumes both format strings begin with the
        // sender's name.
        int fromLength = from.length();
        List<Pair<Integer, Integer>> userRanges = new ArrayList<>();
        userRanges.add(new Pair<>(0, fromLength));
        String replyDisplayText;
        // A recipient id of zero or less means a direct reply, so the one-name format is used and
        // only the sender span is added.
        if (reply.getToUserId() <= 0) {
            replyDisplayText = context.getString(R.string.fmt_business_reply1, from, reply.getReplyDetail());
        }
        else {
            if (nameCache != null) {
                to = nameCache.get(reply.getToUserId());
            }
            if (TextUtils.isEmpty(to)) {
                to = reply.getToUserName();
            }
            replyDisplayText = context.getString(R.string.fmt_business_reply2, from, to, reply.getReplyDetail());
            // The search starts after the sender's name, so a recipient with the same name is
            // found in its own place. For example, if the text were "Ann reply Bo: hi", fromLength
            // is 3, indexOf("Bo", 3) gives 10, and the range is (10, 12).
            int fromEndIndex = replyDisplayText.indexOf(to, fromLength);
            int toEndIndex = fromEndIndex + to.length();
            userRanges.add(new Pair<>(fromEndIndex, toEndIndex));
        }
        if (replyDisplayText.length() > 0) {
            // The formatter's output is the base text, and the user spans are added on top of it.
            SpannableStringBuilder stringBuilder = SpannableTextFormatter.formatWithUserInfo(replyDisplayText, context, holder.mTvReply, feed);
            for (int i = 0; i < userRanges.size(); i++) {
                Pair<Integer, Integer> userRange = userRanges.get(i);
                // Range 0 always belongs to the sender and range 1 to the recipient.
                long userId = i == 0 ? reply.getUserId() : reply.getToUserId();
                stringBuilder.setSpan(new UserClickSpan(context, userId, new UserClickSpan.OnUserClickListener() {
                    @Override
                    public void onUserClick(long userId) {
                        if (replyListener != null) {
                            replyListener.onSubscribeClicked(userId);
                        }
                    }
                }), userRange.first, userRange.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The loop stops after the second range, so at most two name spans are added.
                if (i == 1) {
                    break;
                }
            }
            holder.mTvReply.setText(stringBuilder);
            // Without this movement method, taps on the UserClickSpans would not be dispatched.
            // The else branch sets it back to null for recycled rows.
            holder.mTvReply.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
        else {
            holder.mTvReply.setText(replyDisplayText);
            holder.mTvReply.setMovementMethod(null);
        }
    }

    @Override
    public int getItemCount() {
        int items = 0;
        if (replies != null) {
            items = replies.size();
            // The count is capped at three rows, so a feed with 5 replies shows only the first 3.
            if (items > 3) {
                items = 3;
            }
        }
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyViewHolder((BusinessFeedReplyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent, viewType);
    }
}
