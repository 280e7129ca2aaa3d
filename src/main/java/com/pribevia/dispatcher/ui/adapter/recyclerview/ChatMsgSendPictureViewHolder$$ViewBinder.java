/*
 * Finds iv_picture in the row and casts it into the ChatMsgSendPictureViewHolder field once the
 * base binder has run; unbind nulls that field after the base fields are released.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgSendPictureViewHolder$$ViewBinder<T extends ChatMsgSendPictureViewHolder> extends ChatMsgSendBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIvPicture = null;
  }
}
