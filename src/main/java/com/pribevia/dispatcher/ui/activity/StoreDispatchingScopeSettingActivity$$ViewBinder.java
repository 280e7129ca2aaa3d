/*
 * Binds the coverage-area spinner of a StoreDispatchingScopeSettingActivity on top of the base
 * settings binder, calling the parent first in both bind and unbind so the base fields are handled
 * before this one.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreDispatchingScopeSettingActivity$$ViewBinder<T extends StoreDispatchingScopeSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.spinner_coverage_area, "field 'mSpinnerCoverageArea'");
        target.mSpinnerCoverageArea = finder.castView(view, R.id.spinner_coverage_area, "field 'mSpinnerCoverageArea'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mSpinnerCoverageArea = null;
    }
}
