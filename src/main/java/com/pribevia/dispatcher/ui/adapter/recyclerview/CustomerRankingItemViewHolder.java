/*
 * Holds the avatar, progress bar, progress text and name of one ranking row, bound by ButterKnife
 * from the view the caller supplies.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 排名item viewholder
 */
public class CustomerRankingItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    /**
     * The holder only keeps the bar; setting its progress and max is left to the adapter that
     * fills the row.
     */
    @Bind(R.id.bar_progress)
    ProgressBar mBarProgress;
    @Bind(R.id.tv_progress)
    TextView mTvProgress;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;

    public CustomerRankingItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
