/*
 * Shows recommended users in a RecyclerView, one row per UserInfo, with avatar, verified badge,
 * nickname, description and a follow button. setItems swaps in the list and redraws everything.
 * RecyclerView then calls onCreateViewHolder and onBindViewHolder, which cast and forward to the
 * typed onCreateItemViewHolder and onBindItemViewHolder. A tap on the follow button goes to the
 * listener set through setListener, and a tap on the whole row goes to the listener field
 * inherited from ListenerAdapter, both with the row's current layout position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BaseViewHolder;
import com.pribevia.dispatcher.ui.adapter.recyclerview.ListenerAdapter;
import com.pribevia.dispatcher.util.GlideUtils;

import java.util.List;

/**
 * 推荐用户的适配器
 */

public class BusinessFeedRecommendUserListAdapter extends ListenerAdapter {

    private Context context;

    private List<UserInfo> items;

    private OnFollowClickListener followClickListener;

    public interface OnFollowClickListener {

        void onFollowClick(int position);
    }


    public BusinessFeedRecommendUserListAdapter(Context context) {
        this.context = context;
    }

    public UserInfo getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getItemCount() {
        // A null list, as before setItems is called, counts as empty, so RecyclerView draws no
        // rows.
        return items == null ? 0 : items.size();
    }


    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }


    public void onBindItemViewHolder(final ViewHolder holder, int position) {
        UserInfo userInfo = items.get(position);
        GlideUtils.loadRoundedImage(context, userInfo.getUserAvatar(),
                holder.mIvAvatar, R.dimen.radius_rounded_avatar2, R.color.colorBgPlaceHolderGrey, false);

        // Any verify type other than 0 shows the badge; because rows are recycled, the GONE branch
        // is needed to hide a badge left from an earlier user.
        holder.mIvAvatarVip.setVisibility(userInfo.getVerifyType() != 0 ? View.VISIBLE : View.GONE);
        holder.mTvNick.setText(userInfo.getNickname());
        holder.mTvDesc.setText(userInfo.getVerifyDesc());

        // Both branches set the enabled state and the text, so a recycled row never keeps the
        // follow state of the user it showed before.
        if (userInfo.isFollow()) {
            holder.mBtnFollow.setEnabled(false);
            holder.mBtnFollow.setText(R.string.content_followed);
        } else {
            holder.mBtnFollow.setEnabled(true);
            holder.mBtnFollow.setText(R.string.action_plus_follow);
        }

        holder.mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null) {
                    // The position is read at tap time rather than taken from the bind argument,
                    // so it stays correct after rows move without being rebound.
                    followClickListener.onFollowClick(holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }


    public void setListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    public void setItems(List<UserInfo> items) {
        // The caller's list object itself is kept, so later changes made to it are not announced
        // to RecyclerView by this method.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView mIvAvatar;
        @Bind(R.id.iv_avatar_vip)
        ImageView mIvAvatarVip;
        @Bind(R.id.tv_nick)
        TextView mTvNick;
        @Bind(R.id.tv_desc)
        TextView mTvDesc;
        @Bind(R.id.btn_follow)
        Button mBtnFollow;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_business_feed_recommend_user, parent, false));
        }
    }
}
