/*
 * Binds RegisterAccountActivity's required container view to its field and clears it on unbind;
 * findRequiredView fails binding if the layout lacks that id, so the layout and the field must
 * stay in step.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RegisterAccountActivity$$ViewBinder<T extends RegisterAccountActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
		target.mViewContainer = finder.castView(view, R.id.view_container, "field 'mViewContainer'");
	}

	@Override
	public void unbind(T target) {
		target.mViewContainer = null;
	}
}
