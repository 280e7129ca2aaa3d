/*
 * Binds the photo screen's views: after the parent binder has run, it finds the photo-count label
 * and the photo grid by id and casts them into the activity's fields. unbind clears the parent's
 * fields first, then these two.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodPhotoSettingActivity$$ViewBinder<T extends GoodPhotoSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_edit_photo_no, "field 'mTvEditPhotoNo'");
        target.mTvEditPhotoNo = finder.castView(view, R.id.tv_edit_photo_no, "field 'mTvEditPhotoNo'");
        view = finder.findRequiredView(source, R.id.rv_photos, "field 'mRvPhotos'");
        target.mRvPhotos = finder.castView(view, R.id.rv_photos, "field 'mRvPhotos'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTvEditPhotoNo = null;
        target.mRvPhotos = null;
    }
}
