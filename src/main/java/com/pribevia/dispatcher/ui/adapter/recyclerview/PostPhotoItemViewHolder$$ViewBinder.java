/*
 * Fills the image view and the delete container of a PostPhotoItemViewHolder from the item view by
 * id, and nulls both on unbind. A missing id throws during bind, and castView converts each view
 * to its field's type, which is RelativeLayout for view_delete.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PostPhotoItemViewHolder$$ViewBinder<T extends PostPhotoItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_publish_image, "field 'mIvPublishImage'");
    target.mIvPublishImage = finder.castView(view, R.id.iv_publish_image, "field 'mIvPublishImage'");
    view = finder.findRequiredView(source, R.id.view_delete, "field 'mViewDelete'");
    target.mViewDelete = finder.castView(view, R.id.view_delete, "field 'mViewDelete'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the holder's view references. Keep this list in step with bind.
    target.mIvPublishImage = null;
    target.mViewDelete = null;
  }
}
