/*
 * Binds the preview image and the backspace and done buttons of the capture screen into the
 * fragment for ButterKnife. Each button is looked up as a required view, assigned to its field and
 * given a click listener. unbind nulls all three fields.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ShortVideoCaptureFragment$$ViewBinder<T extends ShortVideoCaptureFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mIvPhoto = finder.castView(
				(View)finder.findRequiredView(source, R.id.iv_photo,
						"field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'");
		View view;
		view = (View)finder.findRequiredView(source, R.id.ib_backspace,
				"field 'mIbBackspace' and method 'onViewClicked'");
		target.mIbBackspace = finder.castView(view, R.id.ib_backspace,
				"field 'mIbBackspace'");
		// Both buttons forward to the same onViewClicked, which tells them apart by view id.
		// DebouncingOnClickListener drops rapid repeated clicks.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});
		view = (View)finder.findRequiredView(source, R.id.ib_done,
				"field 'mIbDone' and method 'onViewClicked'");
		target.mIbDone = finder.castView(view, R.id.ib_done, "field 'mIbDone'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});
	}

	@Override public void unbind(T target) {
		target.mIvPhoto = null;
		target.mIbBackspace = null;
		target.mIbDone = null;
	}
}
