/*
 * Nearby-group list row that extends RecyclerView.ViewHolder directly. It fills its four annotated
 * fields by calling ButterKnife.bind on the item view it is given.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class NearbyGroupViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.tv_item_desc)
    TextView mTvItemDesc;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;

    public NearbyGroupViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means the four fields are set as soon as the holder exists.
        ButterKnife.bind(this, itemView);
    }
}
