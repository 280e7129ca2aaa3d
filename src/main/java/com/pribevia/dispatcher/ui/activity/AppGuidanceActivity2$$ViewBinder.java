/*
 * Binds AppGuidanceActivity2's guidance frame into mViewAppGuidance and, from the same lookup,
 * attaches a debounced click listener that calls target.onViewClicked(). unbind clears the field
 * only.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AppGuidanceActivity2$$ViewBinder<T extends AppGuidanceActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, as the description string records.
    view = finder.findRequiredView(source, R.id.view_app_guidance, "field 'mViewAppGuidance' and method 'onViewClicked'");
    target.mViewAppGuidance = finder.castView(view, R.id.view_app_guidance, "field 'mViewAppGuidance'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mViewAppGuidance = null;
  }
}
