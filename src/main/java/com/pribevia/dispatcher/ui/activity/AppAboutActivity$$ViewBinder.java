/*
 * Binds AppAboutActivity's toolbar and version text fields by id. Clicks on the service-terms and
 * contact-us rows each go through a debounced listener to the same target.onClick(v), which tells
 * the rows apart by the view's id. unbind nulls only the two fields, since neither clickable row
 * is stored.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AppAboutActivity$$ViewBinder<T extends AppAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_app_version, "field 'mTxtAppVersion'");
    target.mTxtAppVersion = finder.castView(view, R.id.txt_app_version, "field 'mTxtAppVersion'");
    view = finder.findRequiredView(source, R.id.view_service_terms, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The second row shares the same handler, and passing v is what lets the target distinguish
    // the two.
    view = finder.findRequiredView(source, R.id.view_contact_us, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTxtAppVersion = null;
  }
}
