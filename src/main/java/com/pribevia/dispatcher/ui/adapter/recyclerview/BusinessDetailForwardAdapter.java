/*
 * Shows a list of FeedMessage entries in a RecyclerView, one row each with avatar, optional VIP
 * badge, display name, formatted content and relative time. setItems and setNameMapper replace
 * their data and redraw everything. RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder. Row clicks, and the click
 * handler given to bindLoadState, go to the OnForwardEventListener from setListener.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.FeedMessage;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.SpannableTextFormatter;

import java.util.Date;
import java.util.List;

public class BusinessDetailForwardAdapter extends LoadStateAdapter {

    private Context context;
    private List<FeedMessage> items;
    private OnForwardEventListener forwardEventListener;
    /**
     * Optional map from user id to a display name that takes precedence over the feed's own
     * nickname; null means there are no overrides.
     */
    private LongSparseArray<String> nameMapper;
    /**
     * Passed unchanged to SpannableTextFormatter when each row's content is formatted.
     */
    private UserInfo3 contentConfig;

    public BusinessDetailForwardAdapter(Context context, UserInfo3 contentConfig) {
        this.context = context;
        this.contentConfig = contentConfig;
    }

    public interface OnForwardEventListener {
        void onItemClick(int pos);

        void onActionClick();
    }

    public class ViewHolder extends BaseLoadingRecyclerViewHolder {
        @Bind(R.id.iv_head_photo)
        ImageView mIvHeadPhoto;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_avatar_vip)
        ImageView mIvAvatarVip;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.view_item_feed_detail_forward, parent, false));
        }

    }

    /**
     * Requires setItems to have been called first; index follows the list's own order.
     */
    public FeedMessage getItem(int index) {
        return items.get(index);
    }

    public void bindHolder(final ViewHolder holder, int position) {
        // The position is read with getLayoutPosition at click time, so the listener gets the
        // row's current place rather than the one it had when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(forwardEventListener != null) {
                    forwardEventListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });

        FeedMessage feed = items.get(position);
        GlideUtils.loadRoundedImage(context, feed.getUserAvatar(), holder.mIvHeadPhoto, R.dimen.radius_rounded_avatar2);
        holder.mIvAvatarVip.setVisibility(feed.isVip() ? View.VISIBLE : View.GONE);
        String name = null;
        // A mapped name wins; a missing mapper, or a null or empty mapped name, falls back to the
        // nickname.
        if(nameMapper != null) {
            name = nameMapper.get(feed.getUserId());
        }
        if(TextUtils.isEmpty(name)) {
            name = feed.getNickName();
        }
        holder.mTvName.setText(name);
        holder.mTvContent.setText(SpannableTextFormatter.formatWithUserInfo(feed.getContent(), context, holder.mTvContent, contentConfig));
        // The creation time is treated as seconds and scaled to milliseconds for Date, e.g. 90
        // becomes 90000; the 1000L keeps the product a long.
        holder.mTvTime.setText(DateFormatUtils.formatRelative(new Date(feed.getCreateTime() * 1000L)));

        // The handler passed to bindLoadState forwards to onActionClick, again only when a
        // listener is set.
        holder.bindLoadState(position, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardEventListener != null) {
                    forwardEventListener.onActionClick();
                }
            }
        });
    }

    /**
     * viewType is ignored and every row is a ViewHolder, which is what makes the cast in
     * onBindViewHolder hold.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Redraws every row so names are resolved again against the new mapper.
     */
    public void setNameMapper(LongSparseArray<String> mapper) {
        nameMapper = mapper;
        notifyDataSetChanged();
    }

    /**
     * No redraw is needed, because the bound handlers look the listener up on each click.
     */
    public void setListener(OnForwardEventListener forwardEventListener) {
        this.forwardEventListener = forwardEventListener;
    }

    /**
     * Keeps the caller's list reference and redraws everything.
     */
    public void setItems(List<FeedMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
