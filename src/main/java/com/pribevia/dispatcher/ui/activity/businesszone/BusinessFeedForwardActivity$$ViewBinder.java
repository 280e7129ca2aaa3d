/*
 * Connects the forward screen's ten view fields to their layout views by id, and routes clicks on
 * the address row to onViewClicked. unbind clears the same ten fields. bind needs the layout
 * already set on the source, because findRequiredView fails when an id is absent. The message
 * string passed with each lookup names the field that failure concerns.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

public class BusinessFeedForwardActivity$$ViewBinder<T extends BusinessFeedForwardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through two steps: first it is looked up by id, then it is cast to the declared
   * field type. A wrong view type in the layout therefore fails at the cast and names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_forward_content, "field 'mEtForwardContent'");
    target.mEtForwardContent = finder.castView(view, R.id.et_forward_content, "field 'mEtForwardContent'");
    view = finder.findRequiredView(source, R.id.iv_origin, "field 'mIvOrigin'");
    target.mIvOrigin = finder.castView(view, R.id.iv_origin, "field 'mIvOrigin'");
    view = finder.findRequiredView(source, R.id.tv_origin_name, "field 'mTvOriginName'");
    target.mTvOriginName = finder.castView(view, R.id.tv_origin_name, "field 'mTvOriginName'");
    view = finder.findRequiredView(source, R.id.tv_origin_text, "field 'mTvOriginText'");
    target.mTvOriginText = finder.castView(view, R.id.tv_origin_text, "field 'mTvOriginText'");
    view = finder.findRequiredView(source, R.id.tv_forward_dynamic_address, "field 'mTvForwardDynamicAddress'");
    target.mTvForwardDynamicAddress = finder.castView(view, R.id.tv_forward_dynamic_address, "field 'mTvForwardDynamicAddress'");
    // One lookup serves both the field and the click listener, which is why the message mentions
    // both.
    view = finder.findRequiredView(source, R.id.view_forward_dynamic_address, "field 'mViewForwardDynamicAddress' and method 'onViewClicked'");
    target.mViewForwardDynamicAddress = finder.castView(view, R.id.view_forward_dynamic_address, "field 'mViewForwardDynamicAddress'");
    // The debouncing listener ignores taps that arrive before it re-enables itself. This keeps a
    // rapid double tap from launching the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_origin, "field 'mViewOrigin'");
    target.mViewOrigin = finder.castView(view, R.id.view_origin, "field 'mViewOrigin'");
    view = finder.findRequiredView(source, R.id.tv_origin_deleted, "field 'mTvOriginDeleted'");
    target.mTvOriginDeleted = finder.castView(view, R.id.tv_origin_deleted, "field 'mTvOriginDeleted'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
  }

  /**
   * After unbind, any access to these fields sees null, so nothing may touch the views past that
   * point.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEtForwardContent = null;
    target.mIvOrigin = null;
    target.mTvOriginName = null;
    target.mTvOriginText = null;
    target.mTvForwardDynamicAddress = null;
    target.mViewForwardDynamicAddress = null;
    target.mViewOrigin = null;
    target.mTvOriginDeleted = null;
    target.mViewStateful = null;
  }
}
