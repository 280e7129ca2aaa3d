/*
 * Fills and clears GeoInfoItemViewHolder's name field for ButterKnife. bind finds the required
 * tv_geo_name view in the source and casts it into mTvGeoName, and unbind sets that field back to
 * null.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GeoInfoItemViewHolder$$ViewBinder<T extends GeoInfoItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_geo_name, "field 'mTvGeoName'");
        target.mTvGeoName = finder.castView(view, R.id.tv_geo_name, "field 'mTvGeoName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvGeoName = null;
    }
}
