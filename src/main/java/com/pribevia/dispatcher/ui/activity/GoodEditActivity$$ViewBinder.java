/*
 * Binds GoodEditActivity's views: bind looks up each view by id in the given source, stores five
 * of them in the target's fields, and attaches a click listener to thirteen others that all call
 * the target's single onClick. unbind clears only the five stored fields, and the click listeners
 * stay on their views. The ids and field names here must stay in step with the @Bind and @OnClick
 * annotations in GoodEditActivity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GoodEditActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GoodEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field or method description when an id is absent, so
   * every id listed must exist in the inflated layout. The single view variable is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the found view to the field's declared type, here Toolbar; the image and
    // text fields below follow the same pattern.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    target.mIvGoodPhoto = finder.castView(view, R.id.iv_good_photo, "field 'mIvGoodPhoto'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
    target.mTvGoodName = finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_discount_price, "field 'mTvGoodDiscountPrice'");
    target.mTvGoodDiscountPrice = finder.castView(view, R.id.tv_good_discount_price, "field 'mTvGoodDiscountPrice'");
    view = finder.findRequiredView(source, R.id.tv_good_stop_selling, "field 'mTvGoodStopSelling'");
    target.mTvGoodStopSelling = finder.castView(view, R.id.tv_good_stop_selling, "field 'mTvGoodStopSelling'");
    view = finder.findRequiredView(source, R.id.view_good_info, "method 'onClick'");
    // DebouncingOnClickListener ignores further debounced clicks on any view until the main thread
    // re-enables them after the current one, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_good_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_good_stop_selling, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_good_stock, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_good_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The icon and the text of each like, share and poster pair are bound separately but reach the
    // same onClick, which handles both ids in one case.
    view = finder.findRequiredView(source, R.id.iv_good_like, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_timeline, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_session, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_good_poster, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_good_like, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_timeline, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_session, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_good_poster, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the five view fields so the target stops holding the views; the listeners are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvGoodPhoto = null;
    target.mTvGoodName = null;
    target.mTvGoodDiscountPrice = null;
    target.mTvGoodStopSelling = null;
  }
}
