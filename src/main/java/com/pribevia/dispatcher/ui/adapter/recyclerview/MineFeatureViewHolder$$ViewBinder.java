/*
 * Looks up eight views of a mine-feature row by id and stores them in the matching fields of a
 * MineFeatureViewHolder, then clears those fields on unbind. bind and unbind work as a pair: bind
 * fills every field, and unbind nulls the same eight, so the holder keeps no view references
 * afterwards.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class MineFeatureViewHolder$$ViewBinder<T extends MineFeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure. This view and mViewDot are stored as plain View, so they skip the castView check.
    view = finder.findRequiredView(source, R.id.view_line_divider, "field 'mViewLineDivider'");
    target.mViewLineDivider = view;
    // castView checks the found view against the field's type and reports the same field text if
    // it does not match. It does this before the explicit cast below.
    view = finder.castView(finder.findRequiredView(source, R.id.iv_feature_logo, "field 'mIvFeatureLogo'"), R.id.iv_feature_logo, "field 'mIvFeatureLogo'");
    target.mIvFeatureLogo = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_feature_name, "field 'mTvFeatureName'"), R.id.tv_feature_name, "field 'mTvFeatureName'");
    target.mTvFeatureName = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.view_feature_item, "field 'mViewFeatureItem'"), R.id.view_feature_item, "field 'mViewFeatureItem'");
    target.mViewFeatureItem = (RelativeLayout) view;
    // Here the ids and field names differ: view_group_top fills mViewGroupDivider1, and
    // view_bottom fills mViewGroupDivider2.
    view = finder.castView(finder.findRequiredView(source, R.id.view_group_top, "field 'mViewGroupDivider1'"), R.id.view_group_top, "field 'mViewGroupDivider1'");
    target.mViewGroupDivider1 = (LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.view_bottom, "field 'mViewGroupDivider2'"), R.id.view_bottom, "field 'mViewGroupDivider2'");
    target.mViewGroupDivider2 = (LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_feature_desc, "field 'mTvFeatureDesc'"), R.id.tv_feature_desc, "field 'mTvFeatureDesc'");
    target.mTvFeatureDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_dot, "field 'mViewDot'");
    target.mViewDot = view;
  }

  @Override
  public void unbind(T target) {
    target.mViewLineDivider = null;
    target.mIvFeatureLogo = null;
    target.mTvFeatureName = null;
    target.mViewFeatureItem = null;
    target.mViewGroupDivider1 = null;
    target.mViewGroupDivider2 = null;
    target.mTvFeatureDesc = null;
    target.mViewDot = null;
  }
}
