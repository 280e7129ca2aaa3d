/*
 * Fills the normal timeline item's seven view fields from its layout and clears them again. bind
 * runs the base binder first so the inherited fields are ready, then fetches each id as a required
 * view and casts it to the field's declared type. unbind calls the base unbind and nulls the same
 * seven fields. Any field added to the holder needs a line in both methods.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineNormalHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessTimelineNormalHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.BaseBusinessTimelineHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView throw with the quoted field name in the message, so
    // every one of these views must exist in the normal layout.
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.img_photos, "field 'mImgPhotos'");
    target.mImgPhotos = finder.castView(view, R.id.img_photos, "field 'mImgPhotos'");
    view = finder.findRequiredView(source, R.id.view_photos, "field 'mViewPhotos'");
    target.mViewPhotos = finder.castView(view, R.id.view_photos, "field 'mViewPhotos'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'mTxtMsg'");
    target.mTxtMsg = finder.castView(view, R.id.txt_msg, "field 'mTxtMsg'");
    view = finder.findRequiredView(source, R.id.txt_photos_num, "field 'mTxtPhotosNum'");
    target.mTxtPhotosNum = finder.castView(view, R.id.txt_photos_num, "field 'mTxtPhotosNum'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
    view = finder.findRequiredView(source, R.id.view_content_bg, "field 'mViewContentBg'");
    target.mViewContentBg = finder.castView(view, R.id.view_content_bg, "field 'mViewContentBg'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    // Dropping the references on unbind stops the holder from keeping the old views alive.
    target.mTxtDate = null;
    target.mImgPhotos = null;
    target.mViewPhotos = null;
    target.mTxtMsg = null;
    target.mTxtPhotosNum = null;
    target.mViewContent = null;
    target.mViewContentBg = null;
  }
}
