/*
 * Connects three view fields of PersonalAvatarActivity to the views with matching ids in its
 * layout when bound, and sets them back to null on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PersonalAvatarActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.PersonalAvatarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout.
    // castView converts the view to the field's declared type, while mViewBackground is kept as a
    // plain View.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    target.mViewBackground = view;
    view = finder.findRequiredView(source, R.id.iv_personal_avatar, "field 'mIvPersonalAvatar'");
    target.mIvPersonalAvatar = finder.castView(view, R.id.iv_personal_avatar, "field 'mIvPersonalAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mViewBackground = null;
    target.mIvPersonalAvatar = null;
  }
}
