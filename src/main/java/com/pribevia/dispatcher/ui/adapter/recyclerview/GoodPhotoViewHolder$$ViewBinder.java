/*
 * Assigns the goods photo and the cancel image of GoodPhotoViewHolder, and unbind clears both
 * references.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodPhotoViewHolder$$ViewBinder<T extends GoodPhotoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
        target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
        // Both fields are ImageViews, so the cancel control must be an ImageView or a subclass of
        // it, or castView throws.
        view = finder.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel'");
        target.mIvCancel = finder.castView(view, R.id.iv_cancel, "field 'mIvCancel'");
    }

    @Override
    public void unbind(T target) {
        target.mIvGoodPhoto = null;
        target.mIvCancel = null;
    }
}
