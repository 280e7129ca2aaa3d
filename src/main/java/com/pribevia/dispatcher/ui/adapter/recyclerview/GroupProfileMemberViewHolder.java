/*
 * Keeps the avatar, name and VIP badge views of one group member row for an adapter to fill.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GroupProfileMemberViewHolder extends BaseViewHolder{
    @Bind(R.id.iv_item_avatar)
    ImageView mIvItemAvatar;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;

    /**
     * This constructor makes no ButterKnife.bind call of its own.
     */
    public GroupProfileMemberViewHolder(View itemView) {
        super(itemView);
    }
}
