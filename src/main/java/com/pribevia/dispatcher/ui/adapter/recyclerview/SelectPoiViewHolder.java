/*
 * Holder for a POI selection row built around a view that is already inflated. It binds its name,
 * address and checked-icon fields when it is constructed.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SelectPoiViewHolder extends BaseRecyclerHolder {

    @Bind(R.id.tv_baidumap_location_name)
    TextView mTvBaidumapLocationName;
    @Bind(R.id.tv_baidumap_location_address)
    TextView mTvBaidumapLocationAddress;
    @Bind(R.id.iv_baidumap_location_checked)
    ImageView mIvBaidumapLocationChecked;

    public SelectPoiViewHolder(View view) {
        super(view);
        // Binding runs right after super, so the fields are ready as soon as the holder exists.
        ButterKnife.bind(this, view);
    }
}
