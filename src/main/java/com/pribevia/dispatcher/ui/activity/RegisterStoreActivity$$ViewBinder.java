/*
 * Looks up the required toolbar view for RegisterStoreActivity during bind and casts it into
 * mToolbar; unbind nulls the field so the activity stops holding the view.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RegisterStoreActivity$$ViewBinder<T extends RegisterStoreActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
	}

	@Override
	public void unbind(T target) {
		target.mToolbar = null;
	}
}
