/*
 * Binds ScanCodeBaseActivity's toolbar and barcode scanner view; both are required, so a layout
 * missing either id fails at bind time. Unbind nulls both fields, releasing the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ScanCodeBaseActivity$$ViewBinder<T extends ScanCodeBaseActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.zxing_barcode_scanner, "field 'mZxingBarcodeScanner'");
		target.mZxingBarcodeScanner = finder.castView(view, R.id.zxing_barcode_scanner, "field 'mZxingBarcodeScanner'");
	}

	@Override
	public void unbind(T target) {
		target.mToolbar = null;
		target.mZxingBarcodeScanner = null;
	}
}
