/*
 * Official-account row that takes an inflated item view and passes it to BaseRecyclerHolder. Its
 * constructor only calls super and does not call ButterKnife.bind itself.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class OfficialAccountViewHolder extends BaseRecyclerHolder {
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_official_account)
    FrameLayout mViewOfficialAccount;

    public OfficialAccountViewHolder(View itemView) {
        super(itemView);
    }
}
