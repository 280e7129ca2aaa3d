/*
 * Ties the two view fields of a BusinessFeedEmptyViewHolder to its inflated layout and releases
 * them again. bind looks up the picture and the description under the given source and stores them
 * in the holder, and unbind sets both fields back to null.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedEmptyViewHolder$$ViewBinder<T extends BusinessFeedEmptyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception if the id is absent, using the quoted text to name
        // the field. castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_photo_empty, "field 'mIvPhotoEmpty'");
        target.mIvPhotoEmpty = finder.castView(view, R.id.iv_photo_empty, "field 'mIvPhotoEmpty'");
        view = finder.findRequiredView(source, R.id.tv_description_empty, "field 'mTvDescriptionEmpty'");
        target.mTvDescriptionEmpty = finder.castView(view, R.id.tv_description_empty, "field 'mTvDescriptionEmpty'");
    }
    

    @Override
    public void unbind(T target) {
        target.mIvPhotoEmpty = null;
        target.mTvDescriptionEmpty = null;
    }
}
