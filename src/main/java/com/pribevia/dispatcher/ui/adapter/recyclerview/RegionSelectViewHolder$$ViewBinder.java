/*
 * Binds the seven views of a region list row to RegionSelectViewHolder's fields and nulls them on
 * unbind. It implements ButterKnife.ViewBinder directly rather than extending another binder, so
 * it touches no superclass fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RegionSelectViewHolder$$ViewBinder<T extends RegionSelectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in the order written. The first id missing from the row throws, so fields
        // bound before it stay set and the rest stay null.
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
        target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
        view = finder.findRequiredView(source, R.id.img_nav, "field 'mImgNav'");
        target.mImgNav = finder.castView(view, R.id.img_nav, "field 'mImgNav'");
        view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        // Plain View fields need no castView, because findRequiredView already returns a View.
        target.mViewDivider = (View) view;
        view = finder.findRequiredView(source, R.id.view_divider1, "field 'mViewDivider1'");
        target.mViewDivider1 = (View) view;
        view = finder.findRequiredView(source, R.id.view_divider2, "field 'mViewDivider2'");
        target.mViewDivider2 = (View) view;
        view = finder.findRequiredView(source, R.id.tv_label_selected, "field 'mTvLabelSelected'");
        target.mTvLabelSelected = finder.castView(view, R.id.tv_label_selected, "field 'mTvLabelSelected'");
        view = finder.findRequiredView(source, R.id.view_region_item, "field 'mViewRegionItem'");
        target.mViewRegionItem = finder.castView(view, R.id.view_region_item, "field 'mViewRegionItem'");
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls every field bound above, so the holder no longer references the row's
        // views.
        target.mTxtName = null;
        target.mImgNav = null;
        target.mViewDivider = null;
        target.mViewDivider1 = null;
        target.mViewDivider2 = null;
        target.mTvLabelSelected = null;
        target.mViewRegionItem = null;
    }
}
