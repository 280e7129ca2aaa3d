/*
 * New-customer list row that receives an already inflated item view. It passes the view to
 * BaseRecyclerHolder and then binds its three annotated fields with ButterKnife.bind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class NewCustomerViewHolder extends BaseRecyclerHolder {
    @Bind(R.id.view_new_customers)
    FrameLayout mViewNewCustomers;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;

    public NewCustomerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
