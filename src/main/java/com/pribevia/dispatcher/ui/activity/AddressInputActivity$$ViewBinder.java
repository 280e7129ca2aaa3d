/*
 * Binds AddressInputActivity's views for ButterKnife. bind looks up each required view by id in
 * the source, casts it into the matching target field, and gives the district row a debounced
 * click listener that calls target.onClick(). unbind clears the four view fields but leaves the
 * click listener in place.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AddressInputActivity$$ViewBinder<T extends AddressInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mTvDistrict'");
    target.mTvDistrict = finder.castView(view, R.id.tv_district, "field 'mTvDistrict'");
    view = finder.findRequiredView(source, R.id.edit_street, "field 'mEditStreet'");
    target.mEditStreet = finder.castView(view, R.id.edit_street, "field 'mEditStreet'");
    view = finder.findRequiredView(source, R.id.content_address_input, "field 'mContentAddressInput'");
    target.mContentAddressInput = finder.castView(view, R.id.content_address_input, "field 'mContentAddressInput'");
    // The district row is looked up only for its click handler and gets no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.view_district, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvDistrict = null;
    target.mEditStreet = null;
    target.mContentAddressInput = null;
  }
}
