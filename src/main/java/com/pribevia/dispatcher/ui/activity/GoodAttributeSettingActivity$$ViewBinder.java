/*
 * Butter Knife binder that runs the parent binder first and then attaches the RecyclerView with id
 * rv_good_attrs to mRvGoodAttrs; unbind clears that field after the parent clears its own fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class GoodAttributeSettingActivity$$ViewBinder<T extends GoodAttributeSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv_good_attrs, "field 'mRvGoodAttrs'");
    target.mRvGoodAttrs = finder.castView(view, R.id.rv_good_attrs, "field 'mRvGoodAttrs'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRvGoodAttrs = null;
  }
}
