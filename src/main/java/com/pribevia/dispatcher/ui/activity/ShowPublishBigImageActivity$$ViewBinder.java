/*
 * Wires ShowPublishBigImageActivity's pager, three buttons and bottom bar to their layout views.
 * The exit, delete and enter buttons all go to the one onViewClicked handler, which tells them
 * apart by the clicked view passed in as p0. unbind nulls the five fields that bind assigned.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ShowPublishBigImageActivity$$ViewBinder<T extends ShowPublishBigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    // Each button gets its own debouncing listener but passes the clicked view through, so the
    // shared handler can switch on its id.
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'mBtExit' and method 'onViewClicked'");
    target.mBtExit = finder.castView(view, R.id.bt_exit, "field 'mBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_del, "field 'mBtDel' and method 'onViewClicked'");
    target.mBtDel = finder.castView(view, R.id.bt_del, "field 'mBtDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_enter, "field 'mBtEnter' and method 'onViewClicked'");
    target.mBtEnter = finder.castView(view, R.id.bt_enter, "field 'mBtEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom bar gets no listener; it is only looked up and cast.
    view = finder.findRequiredView(source, R.id.view_big_image_bottom_bar, "field 'mViewBigImageBottomBar'");
    target.mViewBigImageBottomBar = finder.castView(view, R.id.view_big_image_bottom_bar, "field 'mViewBigImageBottomBar'");
  }

  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mBtExit = null;
    target.mBtDel = null;
    target.mBtEnter = null;
    target.mViewBigImageBottomBar = null;
  }
}
