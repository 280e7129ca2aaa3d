/*
 * Fills the four views of a notice row from the row's layout and clears them again. bind looks
 * each id up in source through the Finder and casts the view to the field's declared type. unbind
 * sets the same four fields back to null. The class name, the holder's name plus $$ViewBinder, is
 * how ButterKnife.bind finds this binder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupNoticesItemViewHolder$$ViewBinder<T extends GroupNoticesItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    target.mTvNoticeTime = finder.castView(view, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.mTvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    view = finder.findRequiredView(source, R.id.iv_notice_image, "field 'mIvNoticeImage'");
    target.mIvNoticeImage = finder.castView(view, R.id.iv_notice_image, "field 'mIvNoticeImage'");
  }

  @Override public void unbind(T target) {
    target.mTvNoticeTitle = null;
    target.mTvNoticeTime = null;
    target.mTvNoticeContent = null;
    target.mIvNoticeImage = null;
  }
}
