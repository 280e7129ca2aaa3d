/*
 * Fills the cashier mode row's icon, name, radio button, item container and divider fields from
 * its layout, and nulls them on unbind. It implements the binder interface directly instead of
 * extending a base binder, so it makes no super call and touches only these five fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CashierModeViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.CashierModeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five lookups are required; a missing id throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.rdo_checked, "field 'mRdoChecked'");
    target.mRdoChecked = finder.castView(view, R.id.rdo_checked, "field 'mRdoChecked'");
    view = finder.findRequiredView(source, R.id.view_mode_item, "field 'mViewModeItem'");
    target.mViewModeItem = finder.castView(view, R.id.view_mode_item, "field 'mViewModeItem'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = finder.castView(view, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override 
  public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvName = null;
    target.mRdoChecked = null;
    target.mViewModeItem = null;
    target.mViewDivider = null;
  }
}
