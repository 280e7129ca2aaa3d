/*
 * Binds the name, address and check-mark views of a POI selection row to SelectPoiViewHolder and
 * nulls them on unbind. It runs when that holder's constructor calls ButterKnife.bind.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SelectPoiViewHolder$$ViewBinder<T extends SelectPoiViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws with the quoted field name if the id is missing, and castView throws
        // the same way if the view found is not the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_baidumap_location_name, "field 'mTvBaidumapLocationName'");
        target.mTvBaidumapLocationName = finder.castView(view, R.id.tv_baidumap_location_name, "field 'mTvBaidumapLocationName'");
        view = finder.findRequiredView(source, R.id.tv_baidumap_location_address, "field 'mTvBaidumapLocationAddress'");
        target.mTvBaidumapLocationAddress = finder.castView(view, R.id.tv_baidumap_location_address, "field 'mTvBaidumapLocationAddress'");
        view = finder.findRequiredView(source, R.id.iv_baidumap_location_checked, "field 'mIvBaidumapLocationChecked'");
        target.mIvBaidumapLocationChecked = finder.castView(view, R.id.iv_baidumap_location_checked, "field 'mIvBaidumapLocationChecked'");
    }

    @Override
    public void unbind(T target) {
        // Nulling releases the holder's view references.
        target.mTvBaidumapLocationName = null;
        target.mTvBaidumapLocationAddress = null;
        target.mIvBaidumapLocationChecked = null;
    }
}
