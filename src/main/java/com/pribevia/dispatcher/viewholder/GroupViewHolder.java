/*
 * Binds one GroupInfo into a row with its name, description, distance and avatar, reading the
 * object's public fields directly. initViewHoler fills the view fields that setViewHolerValues
 * then uses, so it must run first.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.GroupInfo;

import java.util.List;

public class GroupViewHolder extends BaseAdapterViewHolder<GroupInfo> {

    TextView tvGroupName;
    TextView tvGroupDesc;
    TextView tvDistance;
    ImageView ivGroupAvatar;

    public GroupViewHolder(Context context, List<GroupInfo> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int i, View convertView) {
        tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
        tvGroupDesc = (TextView) convertView.findViewById(R.id.tv_group_desc);
        ivGroupAvatar = (ImageView) convertView.findViewById(R.id.iv_group_avatar);
        tvDistance = (TextView) convertView.findViewById(R.id.tv_group_distance);
    }

    @Override
    public void setViewHolerValues(int i, View convertView) {
        GroupInfo groupInfo = list.get(i);

        tvGroupName.setText(groupInfo.name);
        tvGroupDesc.setText(groupInfo.desc);
        // The distance is concatenated unformatted, followed by a "km" suffix.
        tvDistance.setText(groupInfo.distance + "km");

        // The avatar URL and ivGroupAvatar go through the g_2 chain.
        g_2.b(context)
                .a(groupInfo.avatar)
                .c()
                .b()
                .a(ivGroupAvatar);
    }
}
