/*
 * Wraps one row of the customer list, taking an already-inflated view and binding its four
 * annotated fields through ButterKnife.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 客户列表viewholder
 */

public class CustomerItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_customer)
    FrameLayout mViewCustomer;

    /**
     * Protected, so only subclasses or classes in this package can create it; the caller must
     * inflate a layout holding all four ids.
     */
    protected CustomerItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
