/*
 * Binds the required tv_content view into mTvContent after the parent binder's fields, and on
 * unbind nulls it after the parent has cleared its fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvNonsupportViewHolder$$ViewBinder<T extends ChatMsgRecvNonsupportViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without tv_content makes bind fail with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTvContent = null;
  }
}
