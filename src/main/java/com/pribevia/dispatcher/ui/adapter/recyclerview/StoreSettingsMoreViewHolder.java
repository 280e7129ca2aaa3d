/*
 * Holder for the more-settings row of a store settings list. It has three label TextViews and
 * three LinearLayout containers, bound from a view that is already inflated.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsMoreViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_store_more_settings_label1)
    TextView mTvStoreMoreSettingsLabel1;
    @Bind(R.id.view_setting_more)
    LinearLayout mViewSettingMore;
    @Bind(R.id.tv_gather_qrcode_label)
    TextView mTvGatherQrcodeLabel;
    @Bind(R.id.view_gather_qrcode)
    LinearLayout mViewGatherQrcode;
    @Bind(R.id.tv_store_qrcode_label)
    TextView mTvStoreQrcodeLabel;
    @Bind(R.id.view_store_qrcode)
    LinearLayout mViewStoreQrcode;

    public StoreSettingsMoreViewHolder(View view) {
        super(view);
        // Binding in the constructor means all six fields are ready once the holder exists. The
        // class extends RecyclerView.ViewHolder directly, so nothing else binds them.
        ButterKnife.bind(this, view);
    }
}
