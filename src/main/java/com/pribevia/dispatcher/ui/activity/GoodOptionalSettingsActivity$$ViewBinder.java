/*
 * Binds the optional-settings screen's toolbar and list into the activity's fields by id. Binding
 * fails with the given description if either view is absent or has the wrong type, and unbind
 * nulls both fields. There is no parent binder to call.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodOptionalSettingsActivity$$ViewBinder<T extends GoodOptionalSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_good_settings, "field 'mRvGoodSettings'");
        target.mRvGoodSettings = finder.castView(view, R.id.rv_good_settings, "field 'mRvGoodSettings'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRvGoodSettings = null;
    }
}
