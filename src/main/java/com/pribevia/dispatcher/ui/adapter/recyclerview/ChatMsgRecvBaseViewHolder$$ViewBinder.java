/*
 * Binds the optional tv_nickname view into the holder's mTvNickname after the parent binder has
 * bound its fields, and on unbind clears it after the parent has cleared its own.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvBaseViewHolder$$ViewBinder<T extends ChatMsgRecvBaseViewHolder> extends ChatMsgBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This lookup is optional, so a layout without tv_nickname leaves the field null, and
    // bindMessage checks for that.
    view = finder.findOptionalView(source, R.id.tv_nickname, null);
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTvNickname = null;
  }
}
