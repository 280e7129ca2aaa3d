/*
 * Looks up iv_good_photo in the source, casts it to the ImageView type of mIvGoodPhoto and stores
 * it. findRequiredView throws if the id is absent, and unbind resets the field to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PublishGoodPhotoViewHolder$$ViewBinder<T extends PublishGoodPhotoViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.mIvGoodPhoto = null;
  }
}
