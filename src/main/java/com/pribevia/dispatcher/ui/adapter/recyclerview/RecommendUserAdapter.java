/*
 * Feeds a RecyclerView list of recommended users, one row each with avatar, nickname, verification
 * text and a follow button. setItems replaces the list and refreshes everything.
 * onCreateViewHolder and onBindViewHolder forward to newViewHolder and fillViewHolder, which reads
 * the UserInfo at the row's position. Follow taps and row taps report the row's current layout
 * position through OnFollowClickListener and the inherited listener, so callers look up the user
 * with getItem.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo;

import java.util.List;

public class RecommendUserAdapter extends LoadStateAdapter {

    /**
     * Held by reference from setItems and null until then; getItemCount treats null as empty.
     */
    private List<UserInfo> items;
    private OnFollowClickListener followClickListener;
    private Context context;

    public RecommendUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Assumes setItems has supplied a list and that pos lies within it; otherwise the call throws.
     */
    public UserInfo getItem(int pos) {
        return items.get(pos);
    }

    class ViewHolder extends BaseLoadingRecyclerViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView mIvAvatar;
        @Bind(R.id.tv_nick)
        TextView mTvNick;
        @Bind(R.id.tv_desc)
        TextView mTvDesc;
        @Bind(R.id.btn_follow)
        Button mBtnFollow;
        @Bind(R.id.view_content)
        LinearLayout mViewContent;
        @Bind(R.id.spc_bottom)
        View mSpcBottom;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_recommend_user, parent, false));
        }
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void fillViewHolder(final ViewHolder holder, int pos) {
        UserInfo userInfo = items.get(pos);
        com.pribevia.dispatcher.util.GlideUtils.loadRoundedImage(context, userInfo.getUserAvatar(), holder.mIvAvatar,
                R.dimen.radius_rounded_avatar2, R.color.colorBgPlaceHolderGrey);
        holder.mTvNick.setText(userInfo.getNickname());
        holder.mTvDesc.setText(userInfo.getVerifyDesc());
        // A followed user gets a disabled button with the followed label. Both branches set
        // enabled and text, so recycled rows never keep stale values.
        if (userInfo.isFollow()) {
            holder.mBtnFollow.setEnabled(false);
            holder.mBtnFollow.setText(R.string.content_followed);
        } else {
            holder.mBtnFollow.setEnabled(true);
            holder.mBtnFollow.setText(R.string.action_plus_follow);
        }
        // The bottom spacer is hidden only on the last row: with 3 items, row 2 gets GONE while
        // rows 0 and 1 get VISIBLE. Both values are set because rows are recycled.
        holder.mSpcBottom.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The listener reads getLayoutPosition at click time instead of pos. The reported index
        // then stays correct when items shift without a rebind.
        holder.mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null) {
                    followClickListener.onFollowClick(holder.getLayoutPosition());
                }
            }
        });
        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is inherited from LoadStateAdapter and may be unset, hence the null
                // check.
                if (listener != null) {
                    listener.onItemClick(holder.mViewContent, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    /**
     * The given list is kept, not copied, so later changes to it show only after another notify
     * call.
     */
    public void setItems(List<UserInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows, so the list can be shown before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts without checking, since every holder is expected to come from onCreateViewHolder
        // below.
        fillViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Reports the layout position of the tapped follow button, which the receiver maps to a user
     * with getItem.
     */
    public static interface OnFollowClickListener {
        void onFollowClick(int position);
    }
}
