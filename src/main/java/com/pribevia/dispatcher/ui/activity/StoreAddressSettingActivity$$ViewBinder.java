/*
 * Butter Knife binding helper that fills the view fields of the activity from its inflated layout
 * and connects three of those views to its single onClick handler. bind looks up each view by id,
 * casts it to the field's type and stores it on the target. Clicks on the refresh button, the
 * detail-address row and the my-location row all go to the same target method. unbind clears
 * exactly the fields that bind set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreAddressSettingActivity$$ViewBinder<T extends StoreAddressSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first, so the fields declared by BaseStoreSettingActivity are bound before these.
        super.bind(finder, target, source);
        // The view is required: if the id is missing, binding stops with an error built from the
        // quoted description.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onClick'");
        target.mBtnRefresh = finder.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'");
        // The debouncing listener drops a click that arrives while an earlier one is still in its
        // debounce window. The target's onClick tells the three views apart by their id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
        target.mViewProgress = finder.castView(finder.findRequiredView(source, R.id.view_progress, "field 'mViewProgress'"), R.id.view_progress, "field 'mViewProgress'");
        target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
        target.mIvNavigateNext = finder.castView(finder.findRequiredView(source, R.id.iv_navigate_next, "field 'mIvNavigateNext'"), R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        view = finder.findRequiredView(source, R.id.view_input_detail_address, "field 'mViewInputDetailAddress' and method 'onClick'");
        target.mViewInputDetailAddress = finder.castView(view, R.id.view_input_detail_address, "field 'mViewInputDetailAddress'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewMap = finder.castView(finder.findRequiredView(source, R.id.view_map, "field 'mViewMap'"), R.id.view_map, "field 'mViewMap'");
        target.mIvMyLocation = finder.castView(finder.findRequiredView(source, R.id.iv_my_location, "field 'mIvMyLocation'"), R.id.iv_my_location, "field 'mIvMyLocation'");
        view = finder.findRequiredView(source, R.id.view_my_location, "field 'mViewMyLocation' and method 'onClick'");
        target.mViewMyLocation = finder.castView(view, R.id.view_my_location, "field 'mViewMyLocation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The superclass clears its own fields first, then this clears every field bind set, so
        // the target holds no views after unbind.
        super.unbind(target);
        target.mToolbar = null;
        target.mBtnRefresh = null;
        target.mProgressBar = null;
        target.mViewProgress = null;
        target.mTvAddress = null;
        target.mIvNavigateNext = null;
        target.mViewInputDetailAddress = null;
        target.mViewMap = null;
        target.mIvMyLocation = null;
        target.mViewMyLocation = null;
    }
}
