/*
 * Holds the views of one entry in the discovery screen's feature list, including its icon, name,
 * dot and divider views and the wrappers above and below the entry.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 发现中间功能分类区域的ViewHolder
 */

public class DiscoveryFeatureViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.view_discovery_item)
    RelativeLayout mViewDiscoveryItem;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_dot)
    View mViewDot;
    @Bind(R.id.iv_navigate_next)
    AppCompatImageView mIvNavigateNext;
    @Bind(R.id.view_line_divider)
    View mViewLineDivider;
    @Bind(R.id.view_group_top)
    ViewGroup mViewGroupTop;
    @Bind(R.id.view_bottom)
    LinearLayout mViewBottom;
    @Bind(R.id.divider_group_top)
    View mDividerGroupTop;

    public DiscoveryFeatureViewHolder(View itemView) {
        super(itemView);
        // The constructor binds immediately, so all nine fields are non-null once construction
        // finishes.
        ButterKnife.bind(this, itemView);
    }
}
