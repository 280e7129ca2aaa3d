/*
 * Connects the publish screen's layout views to the activity's fields, looking each one up as a
 * required view and casting it to the field's type. The address row also gets a debounced click
 * listener that forwards to onViewClicked. unbind clears the same five fields that bind set.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BusinessFeedPublishActivity$$ViewBinder<T extends BusinessFeedPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.et_publish_content, "field 'mEtPublishContent'");
    target.mEtPublishContent = finder.castView(view, R.id.et_publish_content, "field 'mEtPublishContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_publish_dynamic_address, "field 'mTvPublishDynamicAddress'");
    target.mTvPublishDynamicAddress = finder.castView(view, R.id.tv_publish_dynamic_address, "field 'mTvPublishDynamicAddress'");
    // The address row is both stored in a field and wired for clicks, so the lookup's description
    // names both uses.
    view = (View) finder.findRequiredView(source, R.id.view_publish_dynamic_address, "field 'mViewPublishDynamicAddress' and method 'onViewClicked'");
    target.mViewPublishDynamicAddress = finder.castView(view, R.id.view_publish_dynamic_address, "field 'mViewPublishDynamicAddress'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open the place
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_origin_photo_list, "field 'mListFeedPhoto'");
    target.mListFeedPhoto = finder.castView(view, R.id.rv_origin_photo_list, "field 'mListFeedPhoto'");
  }

  /**
   * Nulling the fields releases the views, so the target no longer holds the old layout.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mEtPublishContent = null;
    target.mTvPublishDynamicAddress = null;
    target.mViewPublishDynamicAddress = null;
    target.mListFeedPhoto = null;
  }
}
