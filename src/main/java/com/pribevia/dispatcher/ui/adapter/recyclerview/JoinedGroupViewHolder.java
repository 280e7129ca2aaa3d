/*
 * Holds the avatar, name, distance and description views of one joined group row. ButterKnife.bind
 * runs in the constructor, so all four fields are set once the holder exists, or construction
 * fails if an id is missing.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class JoinedGroupViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.tv_item_desc)
    TextView mTvItemDesc;

    public JoinedGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
