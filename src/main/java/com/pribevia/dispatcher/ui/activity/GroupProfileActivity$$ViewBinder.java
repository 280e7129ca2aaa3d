/*
 * Looks up the toolbar, settings list and content layout of a GroupProfileActivity by resource id
 * and stores them in its fields, then clears those fields again on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pribevia.dispatcher.R;

public class GroupProfileActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GroupProfileActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_group_settings, "field 'mRvGroupSettings'");
    target.mRvGroupSettings = finder.castView(view, R.id.rv_group_settings, "field 'mRvGroupSettings'");
    view = finder.findRequiredView(source, R.id.content_group_profile, "field 'mContentGroupProfile'");
    target.mContentGroupProfile = finder.castView(view, R.id.content_group_profile, "field 'mContentGroupProfile'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvGroupSettings = null;
    target.mContentGroupProfile = null;
  }
}
