/*
 * Extends the base settings binder. After the parent binds its own views, it binds the
 * return-goods rule editor and the stateful container by id, and unbind clears them after the
 * parent's fields. The parent call comes first in both methods.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTosSettingActivity$$ViewBinder<T extends StoreTosSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edt_service_rule, "field 'mEdtReturnGoodsRule'");
    target.mEdtReturnGoodsRule = finder.castView(view, R.id.edt_service_rule, "field 'mEdtReturnGoodsRule'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mEdtReturnGoodsRule = null;
    target.mViewStateful = null;
  }
}
