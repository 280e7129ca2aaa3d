/*
 * Looks up the picture, progress bar, percentage text and loading container of the
 * received-picture layout by id and stores them in a ChatMsgRecvPictureViewHolder. Unbind nulls
 * them again, with the base binder running first each time. A missing id or a wrongly typed view
 * fails binding with an error naming the quoted field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgRecvPictureViewHolder$$ViewBinder<T extends ChatMsgRecvPictureViewHolder> extends ChatMsgRecvBaseViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.mIvPicture = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_picture, "field \'mIvPicture\'"), R.id.iv_picture, "field \'mIvPicture\'");
    target.mProgressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_bar, "field \'mProgressBar\'"), R.id.progress_bar, "field \'mProgressBar\'");
    target.mTvPercentage = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_percentage, "field \'mTvPercentage\'"), R.id.tv_percentage, "field \'mTvPercentage\'");
    target.mViewLoading = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_loading, "field \'mViewLoading\'"), R.id.view_loading, "field \'mViewLoading\'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mIvPicture = null;
    target.mProgressBar = null;
    target.mTvPercentage = null;
    target.mViewLoading = null;
  }
}
