/*
 * Binds PublishGoodNameFragment's name field and remaining-count label from its layout and routes
 * clicks on the tip button to the fragment's onClick. unbind clears only the two fields; the click
 * listener stays on the view.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PublishGoodNameFragment$$ViewBinder<T extends PublishGoodNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_good_name, "field 'mEdtGoodName'");
    target.mEdtGoodName = finder.castView(view, R.id.edt_good_name, "field 'mEdtGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_name_limit, "field 'mTvGoodNameLimit'");
    target.mTvGoodNameLimit = finder.castView(view, R.id.tv_good_name_limit, "field 'mTvGoodNameLimit'");
    view = finder.findRequiredView(source, R.id.btn_show_tip, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one double tap does not call
    // showTip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEdtGoodName = null;
    target.mTvGoodNameLimit = null;
  }
}
