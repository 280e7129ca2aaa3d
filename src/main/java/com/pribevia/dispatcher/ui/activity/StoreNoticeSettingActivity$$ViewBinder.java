/*
 * Binds the notice text field of the store notice screen after the base settings binder, and
 * clears it on unbind after the base fields are cleared.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreNoticeSettingActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.StoreNoticeSettingActivity> extends com.pribevia.dispatcher.ui.activity.BaseStoreSettingActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with the quoted description if the view is missing or is not an AppCompatEditText.
    view = finder.findRequiredView(source, R.id.edt_description, "field 'mEdtDescription'");
    target.mEdtDescription = (AppCompatEditText) finder.castView(view, R.id.edt_description, "field 'mEdtDescription'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mEdtDescription = null;
  }
}
