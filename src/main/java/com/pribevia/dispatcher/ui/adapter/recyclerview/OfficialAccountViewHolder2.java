/*
 * Extended official-account row with description and subscription-status texts. It passes the item
 * view to BaseRecyclerHolder and then calls ButterKnife.bind, so all six annotated fields are set
 * once the constructor returns.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OfficialAccountViewHolder2 extends BaseRecyclerHolder {
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.tv_item_desc)
    TextView mTvItemDesc;
    @Bind(R.id.view_official_account)
    FrameLayout mViewOfficialAccount;
    @Bind(R.id.tv_subscirbe_status)
    TextView mTvSubscirbeStatus;

    public OfficialAccountViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
