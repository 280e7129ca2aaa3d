/*
 * Binds the VIP logo image and the title text of a ContactsMemberHeaderViewHolder by id, and nulls
 * both in unbind. findRequiredView fails with the quoted field name when the view tree lacks
 * either id.
 */
package com.pribevia.dispatcher.ui.adapter.indexer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ContactsMemberHeaderViewHolder$$ViewBinder<T extends ContactsMemberHeaderViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_vip_logo, "field 'mIvVipLogo'");
		target.mIvVipLogo = finder.castView(view, R.id.iv_vip_logo, "field 'mIvVipLogo'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
	}

	@Override
	public void unbind(T target) {
		target.mIvVipLogo = null;
		target.mTvTitle = null;
	}
}
