/*
 * Looks up layout_container and assigns it to mLayoutContainer on bind, failing with the quoted
 * field name if the view is absent, and clears the field on unbind so the view is no longer held.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ShortVideoRecordActivity$$ViewBinder<T extends ShortVideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutContainer = finder.castView(view, R.id.layout_container, "field 'mLayoutContainer'");
  }

  @Override public void unbind(T target) {
    target.mLayoutContainer = null;
  }
}
