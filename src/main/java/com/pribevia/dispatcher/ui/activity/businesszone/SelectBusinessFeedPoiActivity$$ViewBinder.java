/*
 * Wires the activity's layout views into its fields for ButterKnife. bind finds each view by id in
 * the source, casts it to the field's type and assigns it, and attaches a click handler to the
 * search text; unbind clears the same eleven fields, so the two methods must change together when
 * a field is added or removed.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.pribevia.dispatcher.R;

public class SelectBusinessFeedPoiActivity$$ViewBinder<T extends SelectBusinessFeedPoiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup only feeds ButterKnife's error message.
   * findRequiredView fails when the id is absent, so every listed view must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mapview_baidu, "field 'mMapviewBaidu'");
    target.mMapviewBaidu = finder.castView(view, R.id.mapview_baidu, "field 'mMapviewBaidu'");
    view = finder.findRequiredView(source, R.id.iv_local_myself, "field 'mIvLocalMyself'");
    target.mIvLocalMyself = finder.castView(view, R.id.iv_local_myself, "field 'mIvLocalMyself'");
    view = finder.findRequiredView(source, R.id.iv_center_icon, "field 'mIvCenterIcon'");
    target.mIvCenterIcon = finder.castView(view, R.id.iv_center_icon, "field 'mIvCenterIcon'");
    view = finder.findRequiredView(source, R.id.view_map, "field 'mViewMap'");
    target.mViewMap = finder.castView(view, R.id.view_map, "field 'mViewMap'");
    view = finder.findRequiredView(source, R.id.et_my_local_city_poi, "field 'mEtMyLocalCityPoi'");
    target.mEtMyLocalCityPoi = finder.castView(view, R.id.et_my_local_city_poi, "field 'mEtMyLocalCityPoi'");
    view = finder.findRequiredView(source, R.id.lv_my_local_city_poi, "field 'mLvMyLocalCityPoi'");
    target.mLvMyLocalCityPoi = finder.castView(view, R.id.lv_my_local_city_poi, "field 'mLvMyLocalCityPoi'");
    view = finder.findRequiredView(source, R.id.lv_address, "field 'mLvAddress'");
    target.mLvAddress = finder.castView(view, R.id.lv_address, "field 'mLvAddress'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.view_address, "field 'mViewAddress'");
    target.mViewAddress = finder.castView(view, R.id.view_address, "field 'mViewAddress'");
    // This single lookup serves both the field and the click method, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap on search starts one city search rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMapviewBaidu = null;
    target.mIvLocalMyself = null;
    target.mIvCenterIcon = null;
    target.mViewMap = null;
    target.mEtMyLocalCityPoi = null;
    target.mLvMyLocalCityPoi = null;
    target.mLvAddress = null;
    target.mIvLoading = null;
    target.mViewAddress = null;
    target.mTvSearch = null;
  }
}
