/*
 * Binds the progress bar, failure icon and optional percentage text of outgoing message rows into
 * a ChatMsgSendBaseViewHolder, after the general base binder, and nulls them on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ChatMsgSendBaseViewHolder$$ViewBinder<T extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgSendBaseViewHolder> extends com.pribevia.dispatcher.ui.adapter.recyclerview.ChatMsgBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_sent_msg_failure, "field 'mIvSentMsgFailure'");
    target.mIvSentMsgFailure = finder.castView(view, R.id.iv_sent_msg_failure, "field 'mIvSentMsgFailure'");
    // tv_percentage is optional: layouts without it leave mTvPercentage null, and the holder
    // checks for that before each use.
    view = finder.findOptionalView(source, R.id.tv_percentage, null);
    target.mTvPercentage = finder.castView(view, R.id.tv_percentage, "field 'mTvPercentage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mProgressBar = null;
    target.mIvSentMsgFailure = null;
    target.mTvPercentage = null;
  }
}
