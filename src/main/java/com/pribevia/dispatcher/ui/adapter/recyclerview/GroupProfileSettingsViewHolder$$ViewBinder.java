/*
 * Binds the sixteen views of the group settings row. These are the text views and containers of
 * the notice, QR code, silence, name and description rows, plus the silence switch, two next-step
 * icons and the quit button with its container. bind resolves every id in source and casts it to
 * the declared field type. unbind nulls all sixteen fields, so the two lists must change together.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupProfileSettingsViewHolder$$ViewBinder<T extends GroupProfileSettingsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a different order from the holder's field declarations. The order is
   * harmless, because each pair of calls touches only its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_notice, "field 'mTvGroupNotice'");
    target.mTvGroupNotice = finder.castView(view, R.id.tv_group_notice, "field 'mTvGroupNotice'");
    view = finder.findRequiredView(source, R.id.view_group_notice, "field 'mViewGroupNotice'");
    target.mViewGroupNotice = finder.castView(view, R.id.view_group_notice, "field 'mViewGroupNotice'");
    view = finder.findRequiredView(source, R.id.tv_group_qr_code, "field 'mTvGroupQrCode'");
    target.mTvGroupQrCode = finder.castView(view, R.id.tv_group_qr_code, "field 'mTvGroupQrCode'");
    view = finder.findRequiredView(source, R.id.view_group_qr_code, "field 'mViewGroupQrCode'");
    target.mViewGroupQrCode = finder.castView(view, R.id.view_group_qr_code, "field 'mViewGroupQrCode'");
    view = finder.findRequiredView(source, R.id.tv_group_silence_switch, "field 'mTvGroupSilenceSwitch'");
    target.mTvGroupSilenceSwitch = finder.castView(view, R.id.tv_group_silence_switch, "field 'mTvGroupSilenceSwitch'");
    // castView takes SwitchCompat from the field type. If sw_group_silence resolves to a view of
    // another type, binding fails with an error naming mSwGroupSilence instead of storing a wrong
    // reference.
    view = finder.findRequiredView(source, R.id.sw_group_silence, "field 'mSwGroupSilence'");
    target.mSwGroupSilence = finder.castView(view, R.id.sw_group_silence, "field 'mSwGroupSilence'");
    view = finder.findRequiredView(source, R.id.view_group_silence_switch, "field 'mViewGroupSilenceSwitch'");
    target.mViewGroupSilenceSwitch = finder.castView(view, R.id.view_group_silence_switch, "field 'mViewGroupSilenceSwitch'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.view_group_name, "field 'mViewGroupName'");
    target.mViewGroupName = finder.castView(view, R.id.view_group_name, "field 'mViewGroupName'");
    view = finder.findRequiredView(source, R.id.tv_label_group_description, "field 'mTvLabelGroupDescription'");
    target.mTvLabelGroupDescription = finder.castView(view, R.id.tv_label_group_description, "field 'mTvLabelGroupDescription'");
    view = finder.findRequiredView(source, R.id.tv_group_description, "field 'mTvGroupDescription'");
    target.mTvGroupDescription = finder.castView(view, R.id.tv_group_description, "field 'mTvGroupDescription'");
    // view_group_description is cast to RelativeLayout, while the notice, QR code, silence and
    // name containers are LinearLayout. Changing only the layout or only the field type breaks
    // this cast.
    view = finder.findRequiredView(source, R.id.view_group_description, "field 'mViewGroupDescription'");
    target.mViewGroupDescription = finder.castView(view, R.id.view_group_description, "field 'mViewGroupDescription'");
    view = finder.findRequiredView(source, R.id.btn_quit_and_delete_group, "field 'mBtnQuitAndDeleteGroup'");
    target.mBtnQuitAndDeleteGroup = finder.castView(view, R.id.btn_quit_and_delete_group, "field 'mBtnQuitAndDeleteGroup'");
    view = finder.findRequiredView(source, R.id.view_quit_and_delete_group, "field 'mViewQuitAndDeleteGroup'");
    target.mViewQuitAndDeleteGroup = finder.castView(view, R.id.view_quit_and_delete_group, "field 'mViewQuitAndDeleteGroup'");
    view = finder.findRequiredView(source, R.id.group_name_next_step, "field 'mGroupNameNextStep'");
    target.mGroupNameNextStep = finder.castView(view, R.id.group_name_next_step, "field 'mGroupNameNextStep'");
    view = finder.findRequiredView(source, R.id.group_description_next_step, "field 'mGroupDescriptionNextStep'");
    target.mGroupDescriptionNextStep = finder.castView(view, R.id.group_description_next_step, "field 'mGroupDescriptionNextStep'");
  }

  /**
   * Clears exactly the fields bind set, so the holder keeps no reference to the row's views after
   * unbinding. A field added to bind but not here would keep its view alive.
   */
  @Override public void unbind(T target) {
    target.mTvGroupNotice = null;
    target.mViewGroupNotice = null;
    target.mTvGroupQrCode = null;
    target.mViewGroupQrCode = null;
    target.mTvGroupSilenceSwitch = null;
    target.mSwGroupSilence = null;
    target.mViewGroupSilenceSwitch = null;
    target.mTvGroupName = null;
    target.mViewGroupName = null;
    target.mTvLabelGroupDescription = null;
    target.mTvGroupDescription = null;
    target.mViewGroupDescription = null;
    target.mBtnQuitAndDeleteGroup = null;
    target.mViewQuitAndDeleteGroup = null;
    target.mGroupNameNextStep = null;
    target.mGroupDescriptionNextStep = null;
  }
}
