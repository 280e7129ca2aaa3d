/*
 * Row holder with a single name TextView, which ButterKnife fills from the tv_geo_name view.
 */
package com.pribevia.dispatcher.ui.adapter.listview;

import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GeoInfoItemViewHolder extends ViewHolderAdapter.BaseViewHolder {

    @Bind(R.id.tv_geo_name)
    TextView mTvGeoName;
}
