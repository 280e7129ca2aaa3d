/*
 * Binds only the name text and navigation image of a SelectedRegionSelectViewHolder, using the
 * same ids as the region row binder, and nulls both on unbind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SelectedRegionSelectViewHolder$$ViewBinder<T extends SelectedRegionSelectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If txt_name or img_nav is missing from the source, the lookup throws before the field is
        // assigned.
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.img_nav, "field 'mImgNav'");
        target.mImgNav = finder.castView(view, R.id.img_nav, "field 'mImgNav'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtName = null;
        target.mImgNav = null;
    }
}
