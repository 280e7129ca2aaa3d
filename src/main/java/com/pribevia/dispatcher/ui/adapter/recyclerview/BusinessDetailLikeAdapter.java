/*
 * Lists the users who liked a feed item, one FeedFavorInfo per row, with avatar, optional VIP
 * badge and display name. The like icon in each row is always hidden. setItems and setNameMapper
 * replace data and redraw. RecyclerView calls reach bindHolder through onBindViewHolder and
 * createHolder through onCreateViewHolder. Row taps and the handler given to bindLoadState report
 * to the OnLikeEventListener, which is looked up on every click rather than captured at bind time.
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
import com.pribevia.dispatcher.data.model.FeedFavorInfo;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;

public class BusinessDetailLikeAdapter extends LoadStateAdapter {

    private Context context;
    private List<FeedFavorInfo> items;
    private OnLikeEventListener likeEventListener;
    /**
     * Optional user id to name overrides; when null, every row uses the name carried by its
     * FeedFavorInfo.
     */
    private LongSparseArray<String> nameMapper;

    public BusinessDetailLikeAdapter(Context context) {
        this.context = context;
    }

    public interface OnLikeEventListener {
        void onItemClick(int pos);

        void onActionClick();
    }

    public class ViewHolder extends BaseLoadingRecyclerViewHolder {
        @Bind(R.id.iv_head_photo)
        ImageView mIvHeadPhoto;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_like)
        ImageView mIvLike;
        @Bind(R.id.iv_avatar_vip)
        ImageView mIvAvatarVip;

        /**
         * Uses the adapter's context, so the holder has to be created through this adapter; the
         * row is not attached here because RecyclerView does that.
         */
        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.view_item_feed_detail_like, parent, false));
        }

    }

    public FeedFavorInfo getItem(int index) {
        return items.get(index);
    }

    public void bindHolder(final ViewHolder holder, int position) {
        FeedFavorInfo favorInfo = items.get(position);

        // getLayoutPosition is read when the tap happens, so the reported index matches the row's
        // current place in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(likeEventListener != null) {
                    likeEventListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });

        GlideUtils.loadRoundedImage(context, favorInfo.getUserAvatar(), holder.mIvHeadPhoto, R.dimen.radius_rounded_avatar2);
        holder.mIvAvatarVip.setVisibility(favorInfo.isVip() ? View.VISIBLE : View.GONE);
        String name = null;
        // The override name is used unless the mapper is absent or yields null or empty, in which
        // case the entry's user name is shown.
        if(nameMapper != null) {
            name = nameMapper.get(favorInfo.getUserId());
        }
        if(TextUtils.isEmpty(name)) {
            name = favorInfo.getUserName();
        }
        holder.mTvName.setText(name);
        // Hidden on every bind, so a recycled row never shows the icon.
        holder.mIvLike.setVisibility(View.GONE);

        // The handler passed to bindLoadState calls onActionClick when a listener is set.
        holder.bindLoadState(position, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeEventListener != null) {
                    likeEventListener.onActionClick();
                }
            }
        });
    }

    /**
     * viewType is ignored; every holder is a ViewHolder, matching the cast in onBindViewHolder.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Redraws all rows so each name is looked up again in the new mapper.
     */
    public void setNameMapper(LongSparseArray<String> mappper) {
        nameMapper = mappper;
        notifyDataSetChanged();
    }

    public void setListener(OnLikeEventListener listener) {
        this.likeEventListener = listener;
    }

    /**
     * Stores the caller's list reference and redraws everything; a null list gives zero rows.
     */
    public void setItems(List<FeedFavorInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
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
