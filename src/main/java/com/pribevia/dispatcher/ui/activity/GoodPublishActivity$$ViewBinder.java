/*
 * Connects a GoodPublishActivity to its layout. bind looks up each required view by id in source,
 * casts it and stores it on the target, routes the close-tip button to the target's onClick, and
 * gathers the three step views into one list; unbind clears the stored fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GoodPublishActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GoodPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_good_name_tip, "field 'mViewGoodNameTip'");
    target.mViewGoodNameTip = finder.castView(view, R.id.view_good_name_tip, "field 'mViewGoodNameTip'");
    view = finder.findRequiredView(source, R.id.btn_close_tip, "method 'onClick'");
    // Repeated taps are filtered before the click is forwarded to target.onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list keeps layout order step 1, 2, 3, which updateStepIndicator relies on when it
    // selects views by index.
    target.mSteps = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.view_step_1, "field 'mSteps'"), 
        finder.<View>findRequiredView(source, R.id.view_step_2, "field 'mSteps'"), 
        finder.<View>findRequiredView(source, R.id.view_step_3, "field 'mSteps'"));
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mViewGoodNameTip = null;
    target.mSteps = null;
  }
}
