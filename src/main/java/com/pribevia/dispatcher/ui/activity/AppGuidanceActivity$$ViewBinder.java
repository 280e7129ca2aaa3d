/*
 * Binds the single required ViewPager of AppGuidanceActivity into mViewGuidePage and clears it on
 * unbind; no click handlers are attached.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AppGuidanceActivity$$ViewBinder<T extends AppGuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the layout lacks view_guide_page.
    view = finder.findRequiredView(source, R.id.view_guide_page, "field 'mViewGuidePage'");
    target.mViewGuidePage = finder.castView(view, R.id.view_guide_page, "field 'mViewGuidePage'");
  }

  @Override public void unbind(T target) {
    target.mViewGuidePage = null;
  }
}
