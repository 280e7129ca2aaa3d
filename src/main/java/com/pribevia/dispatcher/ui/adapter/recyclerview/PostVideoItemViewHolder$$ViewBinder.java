/*
 * Binds the delete container and the video container of a PostVideoItemViewHolder by id, each cast
 * to its field type (RelativeLayout and FrameLayout), and nulls both in unbind. bind throws at the
 * first id missing from source and names that field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PostVideoItemViewHolder$$ViewBinder<T extends PostVideoItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view_delete is looked up under the same id as in the photo item binder, so the video item
    // layout must define it too.
    view = finder.findRequiredView(source, R.id.view_delete, "field 'mViewDelete'");
    target.mViewDelete = finder.castView(view, R.id.view_delete, "field 'mViewDelete'");
    view = finder.findRequiredView(source, R.id.video_view_container, "field 'mVideoViewContainer'");
    target.mVideoViewContainer = finder.castView(view, R.id.video_view_container, "field 'mVideoViewContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mViewDelete = null;
    target.mVideoViewContainer = null;
  }
}
