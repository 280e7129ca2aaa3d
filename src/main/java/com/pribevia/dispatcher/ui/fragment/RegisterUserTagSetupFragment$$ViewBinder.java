/*
 * Binds the tag-selection layout's back button, tag flow layout and next-step button into
 * RegisterUserTagSetupFragment. Both buttons are wired to its onViewClicked through debounced
 * listeners. unbind nulls the three fields after the fragment's view is destroyed. The tag layout
 * is only assigned here, because the fragment attaches its tag click listener itself.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterUserTagSetupFragment$$ViewBinder<T extends RegisterUserTagSetupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_go_back, "field 'mBtnGoBack' and method 'onViewClicked'");
    target.mBtnGoBack = finder.castView(view, R.id.btn_go_back, "field 'mBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only, with no click handler; the fragment sets its own tag click listener
    // on this layout.
    view = finder.findRequiredView(source, R.id.view_user_tags, "field 'mViewUserTags'");
    target.mViewUserTags = finder.castView(view, R.id.view_user_tags, "field 'mViewUserTags'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnGoBack = null;
    target.mViewUserTags = null;
    target.mBtnNextStep = null;
  }
}
