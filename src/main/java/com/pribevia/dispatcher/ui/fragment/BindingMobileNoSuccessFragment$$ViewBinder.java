/*
 * Binds no fields, only a click on the login button that calls the fragment's no-argument
 * onViewClicked. unbind is empty because there is nothing to clear.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BindingMobileNoSuccessFragment$$ViewBinder<T extends BindingMobileNoSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    // Debounced, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
