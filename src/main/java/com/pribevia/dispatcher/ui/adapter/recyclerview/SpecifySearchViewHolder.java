/*
 * Holder for one specify-search row, inflated from view_item_specify_search without attaching it
 * to the parent. SpecifySearchViewHolder$$ViewBinder fills its fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class SpecifySearchViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.view_title)
    FrameLayout mViewTitle;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_content)
    RelativeLayout mViewContent;

    public SpecifySearchViewHolder(ViewGroup parent) {
        // Inflating against the parent gives the row the parent's layout params and leaves
        // attaching it to the RecyclerView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_specify_search, parent, false));
    }
}
