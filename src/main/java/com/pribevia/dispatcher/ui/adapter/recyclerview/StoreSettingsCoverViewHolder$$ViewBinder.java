/*
 * Binds the cover section of the store settings to StoreSettingsCoverViewHolder and nulls it on
 * unbind. The section is backdrop and avatar images, a label, a name and the settings container.
 * The ButterKnife.bind call in the holder's constructor reaches this binder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsCoverViewHolder$$ViewBinder<T extends StoreSettingsCoverViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run from top to bottom. The first missing id or wrong view type throws with the
        // quoted field name, so later fields stay null.
        view = finder.findRequiredView(source, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
        target.mIvStoreBackdrop = finder.castView(view, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
        view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'mIvStoreAvatar'");
        target.mIvStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'mIvStoreAvatar'");
        view = finder.findRequiredView(source, R.id.tv_item_label, "field 'mTvItemLabel'");
        target.mTvItemLabel = finder.castView(view, R.id.tv_item_label, "field 'mTvItemLabel'");
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
        view = finder.findRequiredView(source, R.id.view_item_settings, "field 'mViewItemSettings'");
        target.mViewItemSettings = finder.castView(view, R.id.view_item_settings, "field 'mViewItemSettings'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the two lists must change together.
        target.mIvStoreBackdrop = null;
        target.mIvStoreAvatar = null;
        target.mTvItemLabel = null;
        target.mTvItemName = null;
        target.mViewItemSettings = null;
    }
}
