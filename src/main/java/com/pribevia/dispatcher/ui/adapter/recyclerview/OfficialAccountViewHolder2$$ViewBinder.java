/*
 * Fills six views of an OfficialAccountViewHolder2 and nulls all six on unbind. These are the four
 * that OfficialAccountViewHolder also uses, plus a description text and a subscription-status
 * text. Each lookup goes through findRequiredView and castView, so a missing id or a wrong widget
 * type stops binding with an error that names the field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class OfficialAccountViewHolder2$$ViewBinder<T extends OfficialAccountViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'"), R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_desc, "field 'mTvItemDesc'"), R.id.tv_item_desc, "field 'mTvItemDesc'");
    target.mTvItemDesc = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.view_official_account, "field 'mViewOfficialAccount'"), R.id.view_official_account, "field 'mViewOfficialAccount'");
    target.mViewOfficialAccount = (FrameLayout) view;
    // The id and the field both use the spelling subscirbe, and both must keep matching that
    // spelling exactly.
    view = finder.castView(finder.findRequiredView(source, R.id.tv_subscirbe_status, "field 'mTvSubscirbeStatus'"), R.id.tv_subscirbe_status, "field 'mTvSubscirbeStatus'");
    target.mTvSubscirbeStatus = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the holder keeps no view references after unbind.
    target.mTvGroupName = null;
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mTvItemDesc = null;
    target.mViewOfficialAccount = null;
    target.mTvSubscirbeStatus = null;
  }
}
