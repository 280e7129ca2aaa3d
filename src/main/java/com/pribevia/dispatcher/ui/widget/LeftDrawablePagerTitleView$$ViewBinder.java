/*
 * Binds the views with ids iv and tv from the source into the mIv and mTv fields of a
 * LeftDrawablePagerTitleView. findRequiredView fails if either view is missing, and unbind sets
 * both fields back to null.
 */
package com.pribevia.dispatcher.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class LeftDrawablePagerTitleView$$ViewBinder<T extends LeftDrawablePagerTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
  }

  @Override public void unbind(T target) {
    target.mIv = null;
    target.mTv = null;
  }
}
