/*
 * Binds the business-hours screen's start-time and end-time text views onto a
 * StoreBusinessHoursSettingActivity after the base binder has run. Each view gets a debouncing
 * click listener that forwards to the target's onClick, where the view id picks which time is
 * edited. unbind runs the base unbind and then nulls both fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class StoreBusinessHoursSettingActivity$$ViewBinder<T extends StoreBusinessHoursSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
		target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
		target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.mTvStartTime = null;
		target.mTvEndTime = null;
	}
}
