/*
 * Looks up each of the five views of PictureBrowseActivity by id in the given source, casts it to
 * its field's type and stores it in the target. unbind nulls the same five fields, so the activity
 * holds no view references afterward.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.DotIndicator;
import com.pribevia.dispatcher.ui.widget.HackyViewPager;

/**
 *  ViewBinder for com.pribevia.dispatcher.ui.activity.businesszone.PictureBrowseActivity
 *  @see ButterKnife
 */
@SuppressWarnings("unchecked")
public class PictureBrowseActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.businesszone.PictureBrowseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent, and its message names the quoted field. castView
   * reports a view whose type does not match the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    // The background field is a plain View, so it needs no castView step.
    target.mViewBackground = (View) view;

    view = finder.findRequiredView(source, R.id.photo_viewpager, "field 'mPhotoViewpager'");
    target.mPhotoViewpager = (HackyViewPager) finder.castView(view, R.id.photo_viewpager, "field 'mPhotoViewpager'");

    view = finder.findRequiredView(source, R.id.dot_indicator, "field 'mDotIndicator'");
    target.mDotIndicator = (DotIndicator) finder.castView(view, R.id.dot_indicator, "field 'mDotIndicator'");

    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mTvIndicator'");
    target.mTvIndicator = (TextView) finder.castView(view, R.id.tv_indicator, "field 'mTvIndicator'");

    view = finder.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
    target.mViewRoot = (FrameLayout) finder.castView(view, R.id.view_root, "field 'mViewRoot'");
  }

  /**
   * This must clear every field that bind sets. A field left out would keep its view alive after
   * unbind.
   */
  @Override
  public void unbind(T target) {
    target.mViewBackground = null;
    target.mPhotoViewpager = null;
    target.mDotIndicator = null;
    target.mTvIndicator = null;
    target.mViewRoot = null;
  }
}
