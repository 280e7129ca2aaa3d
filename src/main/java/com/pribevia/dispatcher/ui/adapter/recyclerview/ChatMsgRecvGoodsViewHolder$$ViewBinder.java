/*
 * Binds the goods row's title, image and description views by id on top of the received-message
 * binder, and nulls the same three fields on unbind. Bind and unbind both call the parent first,
 * so the inherited nickname field is handled as well.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvGoodsViewHolder$$ViewBinder<T extends ChatMsgRecvGoodsViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // These lookups are required, unlike the nickname one: if the layout lacks tv_title, iv_image
    // or tv_desc, bind fails with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvDesc = null;
  }
}
