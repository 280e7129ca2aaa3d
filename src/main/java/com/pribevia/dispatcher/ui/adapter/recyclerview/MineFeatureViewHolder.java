/*
 * Holds the views of one mine-feature row. It inflates view_item_mine_feature against the parent
 * without attaching it and hands the result to BaseRecyclerHolder, and the matching ViewBinder
 * fills the annotated fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class MineFeatureViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.view_line_divider)
    View mViewLineDivider;
    @Bind(R.id.iv_feature_logo)
    ImageView mIvFeatureLogo;
    @Bind(R.id.tv_feature_name)
    TextView mTvFeatureName;
    @Bind(R.id.view_feature_item)
    RelativeLayout mViewFeatureItem;
    @Bind(R.id.view_group_top)
    LinearLayout mViewGroupDivider1;
    @Bind(R.id.view_bottom)
    LinearLayout mViewGroupDivider2;
    @Bind(R.id.tv_feature_desc)
    TextView mTvFeatureDesc;
    @Bind(R.id.view_dot)
    View mViewDot;


    public MineFeatureViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so the layout params are resolved.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_mine_feature, parent, false));
    }
}
