/*
 * Binds the title, image and description views of the order layout by id into a
 * ChatMsgRecvOrderViewHolder, after the base binder's views. Unbind nulls the three fields after
 * the base unbind. An id missing from the layout, or bound to another widget type, fails binding
 * with an error naming the quoted field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvOrderViewHolder$$ViewBinder<T extends ChatMsgRecvOrderViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.mTvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field \'mTvTitle\'"), R.id.tv_title, "field \'mTvTitle\'");
    target.mIvImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_image, "field \'mIvImage\'"), R.id.iv_image, "field \'mIvImage\'");
    target.mTvDesc = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_desc, "field \'mTvDesc\'"), R.id.tv_desc, "field \'mTvDesc\'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mTvDesc = null;
  }
}
