/*
 * Binds PublishGoodImagesFragment's counter label and photo grid from its layout on
 * ButterKnife.bind, and nulls both on unbind so the fragment keeps no views after its view is
 * destroyed.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PublishGoodImagesFragment$$ViewBinder<T extends PublishGoodImagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.tv_edit_photo_no, "field 'mTvEditPhotoNo'");
    target.mTvEditPhotoNo = finder.castView(view, R.id.tv_edit_photo_no, "field 'mTvEditPhotoNo'");
    view = finder.findRequiredView(source, R.id.rv_photos, "field 'mRvPhotos'");
    target.mRvPhotos = finder.castView(view, R.id.rv_photos, "field 'mRvPhotos'");
  }

  @Override
  public void unbind(T target) {
    target.mTvEditPhotoNo = null;
    target.mRvPhotos = null;
  }
}
