/*
 * Holds the settings section of a group profile list: text views, containers, the silence switch,
 * two next-step icons and the quit-and-delete button, each bound by @Bind to the id shown. The
 * field types must match the views in the layout, because the binder casts to them. For example,
 * view_group_description is a RelativeLayout, while the other row containers are LinearLayout.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GroupProfileSettingsViewHolder extends BaseViewHolder{
    @Bind(R.id.tv_group_notice)
    TextView mTvGroupNotice;
    @Bind(R.id.view_group_notice)
    LinearLayout mViewGroupNotice;
    @Bind(R.id.tv_group_qr_code)
    TextView mTvGroupQrCode;
    @Bind(R.id.view_group_qr_code)
    LinearLayout mViewGroupQrCode;
    @Bind(R.id.tv_group_silence_switch)
    TextView mTvGroupSilenceSwitch;
    @Bind(R.id.sw_group_silence)
    SwitchCompat mSwGroupSilence;
    @Bind(R.id.view_group_silence_switch)
    LinearLayout mViewGroupSilenceSwitch;
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.group_name_next_step)
    AppCompatImageView mGroupNameNextStep;
    @Bind(R.id.view_group_name)
    LinearLayout mViewGroupName;
    @Bind(R.id.tv_label_group_description)
    TextView mTvLabelGroupDescription;
    @Bind(R.id.tv_group_description)
    TextView mTvGroupDescription;
    @Bind(R.id.group_description_next_step)
    AppCompatImageView mGroupDescriptionNextStep;
    @Bind(R.id.view_group_description)
    RelativeLayout mViewGroupDescription;
    @Bind(R.id.btn_quit_and_delete_group)
    Button mBtnQuitAndDeleteGroup;
    @Bind(R.id.view_quit_and_delete_group)
    RelativeLayout mViewQuitAndDeleteGroup;

    /**
     * This constructor makes no ButterKnife.bind call and only passes itemView to BaseViewHolder.
     */
    public GroupProfileSettingsViewHolder(View itemView) {
        super(itemView);
    }
}
