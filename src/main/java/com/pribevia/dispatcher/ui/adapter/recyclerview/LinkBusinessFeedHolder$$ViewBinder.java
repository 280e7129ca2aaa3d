/*
 * Adds the link icon, link text and link container of a link feed item to what the base
 * bottom-button feed binder binds.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class LinkBusinessFeedHolder$$ViewBinder<T extends LinkBusinessFeedHolder> extends BaseBottomButtonBusinessFeedHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited fields are set before the link views. If a base
    // lookup fails, binding stops before these three.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_link, "field 'mIvLink'");
    target.mIvLink = finder.castView(view, R.id.iv_link, "field 'mIvLink'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'mTvLink'");
    target.mTvLink = finder.castView(view, R.id.tv_link, "field 'mTvLink'");
    view = finder.findRequiredView(source, R.id.view_link, "field 'mViewLink'");
    target.mViewLink = finder.castView(view, R.id.view_link, "field 'mViewLink'");
  }

  @Override public void unbind(T target) {
    // super.unbind clears the inherited fields first, and then the three link fields are nulled.
    super.unbind(target);

    target.mIvLink = null;
    target.mTvLink = null;
    target.mViewLink = null;
  }
}
