/*
 * Wires BaseGoodsActivity's view fields to the views of its inflated layout and connects the shelf
 * label's click to the activity's onClick. bind looks up each view by resource id in the given
 * source and casts it to the field's type. unbind clears the same fields afterwards. bind needs
 * the layout to be set first, which BaseGoodsActivity.onCreate does just before calling
 * ButterKnife.bind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BaseGoodsActivity$$ViewBinder<T extends BaseGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is absent from the
   * source, and castView fails when the view's type doesn't match the field, so a layout lacking
   * any of these eleven ids can't be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_good_shelf, "field 'mTvGoodShelf' and method 'onClick'");
    target.mTvGoodShelf = finder.castView(view, R.id.tv_good_shelf, "field 'mTvGoodShelf'");
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap on the shelf label reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.rv_good_shelf, "field 'mRvGoodShelf'");
    target.mRvGoodShelf = finder.castView(view, R.id.rv_good_shelf, "field 'mRvGoodShelf'");
    view = finder.findRequiredView(source, R.id.rv_goods, "field 'mRvGoods'");
    target.mRvGoods = finder.castView(view, R.id.rv_goods, "field 'mRvGoods'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_good_total_quantity, "field 'mTvGoodTotalQuantity'");
    target.mTvGoodTotalQuantity = finder.castView(view, R.id.tv_good_total_quantity, "field 'mTvGoodTotalQuantity'");
    view = finder.findRequiredView(source, R.id.tv_good_total_price, "field 'mTvGoodTotalPrice'");
    target.mTvGoodTotalPrice = finder.castView(view, R.id.tv_good_total_price, "field 'mTvGoodTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_clear_selected, "field 'mBtnClearSelected'");
    target.mBtnClearSelected = finder.castView(view, R.id.btn_clear_selected, "field 'mBtnClearSelected'");
    view = finder.findRequiredView(source, R.id.view_selected_goods_hint, "field 'mViewSelectedGoodsHint'");
    target.mViewSelectedGoodsHint = finder.castView(view, R.id.view_selected_goods_hint, "field 'mViewSelectedGoodsHint'");
  }

  /**
   * Nulls all eleven fields that bind assigned, so the activity holds no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvGoodShelf = null;
    target.mEdtSearch = null;
    target.mRvGoodShelf = null;
    target.mRvGoods = null;
    target.mViewStateful = null;
    target.mViewSwipeRefresh = null;
    target.mTvGoodTotalQuantity = null;
    target.mTvGoodTotalPrice = null;
    target.mBtnClearSelected = null;
    target.mViewSelectedGoodsHint = null;
  }
}
