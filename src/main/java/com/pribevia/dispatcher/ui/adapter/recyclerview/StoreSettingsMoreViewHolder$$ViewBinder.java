/*
 * Binds the more-settings section of the store settings to StoreSettingsMoreViewHolder: three
 * label TextViews and three LinearLayout containers, for general settings, a gather QR code and a
 * store QR code. unbind nulls all six fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsMoreViewHolder$$ViewBinder<T extends StoreSettingsMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_store_more_settings_label1 and view_setting_more follow the same label-then-container
        // order as the two QR code pairs below.
        view = finder.findRequiredView(source, R.id.tv_store_more_settings_label1, "field 'mTvStoreMoreSettingsLabel1'");
        target.mTvStoreMoreSettingsLabel1 = finder.castView(view, R.id.tv_store_more_settings_label1, "field 'mTvStoreMoreSettingsLabel1'");
        // Every container id must resolve to a LinearLayout. castView checks the view against the
        // field type and otherwise throws with the quoted field name.
        view = finder.findRequiredView(source, R.id.view_setting_more, "field 'mViewSettingMore'");
        target.mViewSettingMore = finder.castView(view, R.id.view_setting_more, "field 'mViewSettingMore'");
        view = finder.findRequiredView(source, R.id.tv_gather_qrcode_label, "field 'mTvGatherQrcodeLabel'");
        target.mTvGatherQrcodeLabel = finder.castView(view, R.id.tv_gather_qrcode_label, "field 'mTvGatherQrcodeLabel'");
        view = finder.findRequiredView(source, R.id.view_gather_qrcode, "field 'mViewGatherQrcode'");
        target.mViewGatherQrcode = finder.castView(view, R.id.view_gather_qrcode, "field 'mViewGatherQrcode'");
        view = finder.findRequiredView(source, R.id.tv_store_qrcode_label, "field 'mTvStoreQrcodeLabel'");
        target.mTvStoreQrcodeLabel = finder.castView(view, R.id.tv_store_qrcode_label, "field 'mTvStoreQrcodeLabel'");
        view = finder.findRequiredView(source, R.id.view_store_qrcode, "field 'mViewStoreQrcode'");
        target.mViewStoreQrcode = finder.castView(view, R.id.view_store_qrcode, "field 'mViewStoreQrcode'");
    }

    @Override
    public void unbind(T target) {
        // The six nulls mirror the six assignments in bind, so a field added to one must also be
        // added to the other.
        target.mTvStoreMoreSettingsLabel1 = null;
        target.mViewSettingMore = null;
        target.mTvGatherQrcodeLabel = null;
        target.mViewGatherQrcode = null;
        target.mTvStoreQrcodeLabel = null;
        target.mViewStoreQrcode = null;
    }
}
