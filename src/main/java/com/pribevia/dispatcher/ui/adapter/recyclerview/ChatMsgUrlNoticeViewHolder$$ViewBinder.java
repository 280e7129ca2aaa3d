/*
 * Binds the title, image and description views of a ChatMsgUrlNoticeViewHolder on top of the
 * ChatMsgRecvBaseViewHolder binder, and clears them after the base unbind so an unbound holder
 * keeps no view references.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgUrlNoticeViewHolder$$ViewBinder<T extends ChatMsgUrlNoticeViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws naming the field when the ID is missing; castView throws if the view
    // is not the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvDesc = null;
  }
}
