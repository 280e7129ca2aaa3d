/*
 * Header row of the mine list: it inflates view_item_mine_header against the parent without
 * attaching it and passes the view to BaseRecyclerHolder. It has five annotated fields for the
 * avatar, name, id, VIP badge and settings row.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class MineHeaderViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;

    @Bind(R.id.tv_user_id)
    TextView mTvUserId;

    @Bind(R.id.view_personal_setting)
    RelativeLayout mViewPersonalSetting;

    @Bind(R.id.iv_avatar_vip)
    ImageView mIvAvatarVip;

    public MineHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_mine_header, parent, false));
    }

}
