/*
 * Holder for one row of a region picker list, inflated from view_item_region.
 * RegionSelectViewHolder$$ViewBinder fills its seven annotated fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class RegionSelectViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.txt_name)
    TextView mTxtName;
    @Bind(R.id.img_nav)
    ImageView mImgNav;
    @Bind(R.id.view_divider)
    View mViewDivider;
    @Bind(R.id.view_divider1)
    View mViewDivider1;
    @Bind(R.id.view_divider2)
    View mViewDivider2;
    @Bind(R.id.tv_label_selected)
    TextView mTvLabelSelected;
    @Bind(R.id.view_region_item)
    LinearLayout mViewRegionItem;

    public RegionSelectViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself. Passing the
        // parent still gives the row the parent's layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_region, parent, false));
    }
}
