/*
 * Sets and clears the reply text field of a BusinessFeedReplyViewHolder. bind looks up the
 * required view, and unbind sets the field back to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedReplyViewHolder$$ViewBinder<T extends BusinessFeedReplyViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The view with this id must be castable to TouchTextView, the field's type, or the cast
		// fails.
		view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
		target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
	}

	@Override
	public void unbind(T target) {
		target.mTvReply = null;
	}
}
