/*
 * Binds the mobile number input of the phone setting screen after the base settings binder runs,
 * and clears that field again on unbind after the base fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreMobileNoSettingActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.StoreMobileNoSettingActivity> extends com.pribevia.dispatcher.ui.activity.BaseStoreSettingActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with the quoted field description if the layout has no such EditText.
    view = finder.findRequiredView(source, R.id.edt_store_mobile_modify, "field 'mEdtStoreMobileModify'");
    target.mEdtStoreMobileModify = (EditText) finder.castView(view, R.id.edt_store_mobile_modify, "field 'mEdtStoreMobileModify'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mEdtStoreMobileModify = null;
  }
}
