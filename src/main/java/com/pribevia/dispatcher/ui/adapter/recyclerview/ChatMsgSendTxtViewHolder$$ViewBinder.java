/*
 * Binds tv_content into a ChatMsgSendTxtViewHolder after the base binder, throwing with the field
 * name if the ID is missing, and nulls the field after the base unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgSendTxtViewHolder$$ViewBinder<T extends ChatMsgSendTxtViewHolder> extends ChatMsgSendBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvContent = null;
  }
}
