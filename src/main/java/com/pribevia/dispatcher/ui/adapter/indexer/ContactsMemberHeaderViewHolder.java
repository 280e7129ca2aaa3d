/*
 * Header holder for a contacts member list. It takes an already inflated view and binds it at
 * once, so the VIP logo and title fields are ready as soon as it is constructed.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ContactsMemberHeaderViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_vip_logo)
    ImageView mIvVipLogo;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    public ContactsMemberHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
