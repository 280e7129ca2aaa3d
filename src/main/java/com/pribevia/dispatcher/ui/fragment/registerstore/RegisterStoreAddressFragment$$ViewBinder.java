/*
 * Connects a RegisterStoreAddressFragment to its inflated views. bind looks up each of nine view
 * IDs and casts it into the matching target field. On three of them (the refresh button, the
 * detail-address row and the my-location row) it also installs a debouncing click listener that
 * forwards to target.onClick. unbind nulls the same nine fields, so the fragment keeps no view
 * references once its views are released. Every lookup goes through findRequiredView, so an ID
 * absent from the layout fails during bind, with the field description in the error, rather than
 * leaving a null field.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.pribevia.dispatcher.R;

public class RegisterStoreAddressFragment$$ViewBinder<T extends RegisterStoreAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found View is kept in view so it can be both cast into the field and given the click
    // listener; the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onClick'");
    target.mBtnRefresh = finder.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mViewProgress = finder.castView((View) finder.findRequiredView(source, R.id.view_progress, "field 'mViewProgress'"), R.id.view_progress, "field 'mViewProgress'");
    target.mTvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mIvNavigateNext = finder.castView((View) finder.findRequiredView(source, R.id.iv_navigate_next, "field 'mIvNavigateNext'"), R.id.iv_navigate_next, "field 'mIvNavigateNext'");
    view = finder.findRequiredView(source, R.id.view_input_detail_address, "field 'mViewInputDetailAddress' and method 'onClick'");
    target.mViewInputDetailAddress = finder.castView(view, R.id.view_input_detail_address, "field 'mViewInputDetailAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewMap = finder.castView((View) finder.findRequiredView(source, R.id.view_map, "field 'mViewMap'"), R.id.view_map, "field 'mViewMap'");
    target.mIvMyLocation = finder.castView((View) finder.findRequiredView(source, R.id.iv_my_location, "field 'mIvMyLocation'"), R.id.iv_my_location, "field 'mIvMyLocation'");
    view = finder.findRequiredView(source, R.id.view_my_location, "field 'mViewMyLocation' and method 'onClick'");
    target.mViewMyLocation = finder.castView(view, R.id.view_my_location, "field 'mViewMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
