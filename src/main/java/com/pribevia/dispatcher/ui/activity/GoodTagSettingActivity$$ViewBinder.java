/*
 * Adds the tag RecyclerView and the StatefulLayout to the base setting binder's fields: super.bind
 * runs first so the base views are bound, and unbind clears the base fields before its own.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.ButterKnife;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

/**
 * Binds the views of GoodTagSettingActivity; every id is required in its layout.
 */
public class GoodTagSettingActivity$$ViewBinder<T extends GoodTagSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Each required lookup throws if the id is missing or the view has another type, naming
        // the quoted field.
        view = finder.findRequiredView(source, R.id.rv_good_tags, "field 'mRvGoodTags'");
        target.mRvGoodTags = finder.castView(view, R.id.rv_good_tags, "field 'mRvGoodTags'");
        view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
        target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRvGoodTags = null;
        target.mViewStateful = null;
    }
}
