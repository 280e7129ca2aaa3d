/*
 * Fills the link timeline item's seven view fields from its layout and clears them again. bind
 * first runs the base binder so the inherited fields are set, then looks up each id in the source
 * and casts the found view to the field's type. unbind runs the base unbind and then nulls the
 * same seven fields, so the two lists must stay in step whenever a field is added or removed.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessTimelineLinkHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessTimelineLinkHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.BaseBusinessTimelineHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted field name goes into
    // that error message; castView likewise fails if the view's class does not match the field.
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'mTxtMsg'");
    target.mTxtMsg = finder.castView(view, R.id.txt_msg, "field 'mTxtMsg'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto'");
    target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'");
    view = finder.findRequiredView(source, R.id.txt_link_title, "field 'mTxtLinkTitle'");
    target.mTxtLinkTitle = finder.castView(view, R.id.txt_link_title, "field 'mTxtLinkTitle'");
    view = finder.findRequiredView(source, R.id.txt_link_text, "field 'mTxtLinkText'");
    target.mTxtLinkText = finder.castView(view, R.id.txt_link_text, "field 'mTxtLinkText'");
    view = finder.findRequiredView(source, R.id.view_content_bg, "field 'mViewContentBg'");
    target.mViewContentBg = finder.castView(view, R.id.view_content_bg, "field 'mViewContentBg'");
    view = finder.findRequiredView(source, R.id.view_link, "field 'mViewLink'");
    target.mViewLink = finder.castView(view, R.id.view_link, "field 'mViewLink'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.mTxtDate = null;
    target.mTxtMsg = null;
    target.mImgPhoto = null;
    target.mTxtLinkTitle = null;
    target.mTxtLinkText = null;
    target.mViewContentBg = null;
    target.mViewLink = null;
  }
}
