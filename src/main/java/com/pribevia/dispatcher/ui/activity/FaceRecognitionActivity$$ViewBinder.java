/*
 * Connects FaceRecognitionActivity's annotated fields to the views of its inflated layout and
 * sends clicks on the close icon to onViewClicked. bind looks up each id in source and casts the
 * view to the field's type, so it has to run after the content view is set. unbind clears the same
 * eleven fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class FaceRecognitionActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.FaceRecognitionActivity>
implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target,  Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that failure message. The raw View is kept in view so the click
    // listener can be attached after the cast.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too soon after a previous
    // one, so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mTvCustomerName = finder.castView(finder.findRequiredView(source, R.id.tv_customer_name, "field 'mTvCustomerName'"), R.id.tv_customer_name, "field 'mTvCustomerName'");
    target.mTvRegularDesc = finder.castView(finder.findRequiredView(source, R.id.tv_regular_desc, "field 'mTvRegularDesc'"), R.id.tv_regular_desc, "field 'mTvRegularDesc'");
    // The divider fields are typed as plain View, so they are assigned straight from the lookup
    // without castView.
    target.mViewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mGvGoodImage = finder.castView(finder.findRequiredView(source, R.id.gv_good_image, "field 'mGvGoodImage'"), R.id.gv_good_image, "field 'mGvGoodImage'");
    target.mViewDivider2 = finder.findRequiredView(source, R.id.view_divider2, "field 'mViewDivider2'");
    target.mTvPayMessage = finder.castView(finder.findRequiredView(source, R.id.tv_pay_message, "field 'mTvPayMessage'"), R.id.tv_pay_message, "field 'mTvPayMessage'");
    target.mViewDivider3 = finder.findRequiredView(source, R.id.view_divider3, "field 'mViewDivider3'");
    target.mTvBottomDesc = finder.castView(finder.findRequiredView(source, R.id.tv_bottom_desc, "field 'mTvBottomDesc'"), R.id.tv_bottom_desc, "field 'mTvBottomDesc'");
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
    target.mViewRecognition = finder.castView(finder.findRequiredView(source, R.id.view_recognition, "field 'mViewRecognition'"), R.id.view_recognition, "field 'mViewRecognition'");
  }

  @Override
  public void unbind(T target) {
    // Once every field is nulled here, any later access to a view through these fields reaches
    // null instead of a detached view.
    target.mIvClose = null;
    target.mTvCustomerName = null;
    target.mTvRegularDesc = null;
    target.mViewDivider = null;
    target.mGvGoodImage = null;
    target.mViewDivider2 = null;
    target.mTvPayMessage = null;
    target.mViewDivider3 = null;
    target.mTvBottomDesc = null;
    target.mIvHead = null;
    target.mViewRecognition = null;
  }
}
