/*
 * Binds the video timeline item's date, video image, message and content views, running the base
 * binder first so the inherited fields are set before these four. unbind mirrors it with the base
 * unbind and then the same four fields set to null, so both lists must change together.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineVideoHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessTimelineVideoHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.BaseBusinessTimelineHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required: a missing id throws with the quoted field name, and castView fails
    // if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.img_video, "field 'mImgVideo'");
    target.mImgVideo = finder.castView(view, R.id.img_video, "field 'mImgVideo'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'mTxtMsg'");
    target.mTxtMsg = finder.castView(view, R.id.txt_msg, "field 'mTxtMsg'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.mTxtDate = null;
    target.mImgVideo = null;
    target.mTxtMsg = null;
    target.mViewContent = null;
  }
}
