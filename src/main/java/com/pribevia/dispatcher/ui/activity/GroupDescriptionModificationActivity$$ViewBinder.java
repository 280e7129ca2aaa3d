/*
 * Copies the four views GroupDescriptionModificationActivity needs from its layout into its
 * fields, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field name when the view is missing, then casts the view to the field's type, a TextView,
 * an EditText or a RelativeLayout as declared.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupDescriptionModificationActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GroupDescriptionModificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_group_description_label, "field 'mTvGroupDescriptionLabel'");
    target.mTvGroupDescriptionLabel = finder.castView(view, R.id.tv_group_description_label, "field 'mTvGroupDescriptionLabel'");
    view = finder.findRequiredView(source, R.id.edt_group_description, "field 'mEdtGroupDescription'");
    target.mEdtGroupDescription = finder.castView(view, R.id.edt_group_description, "field 'mEdtGroupDescription'");
    view = finder.findRequiredView(source, R.id.view_group_description, "field 'mViewGroupDescription'");
    target.mViewGroupDescription = finder.castView(view, R.id.view_group_description, "field 'mViewGroupDescription'");
  }

  /**
   * Nulls exactly the fields that bind set; any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvGroupDescriptionLabel = null;
    target.mEdtGroupDescription = null;
    target.mViewGroupDescription = null;
  }
}
