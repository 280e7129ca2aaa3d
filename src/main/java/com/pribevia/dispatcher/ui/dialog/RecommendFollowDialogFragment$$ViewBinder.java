/*
 * Wires a RecommendFollowDialogFragment to its inflated layout. It looks up the recycler view and
 * the confirm button, casts them, and stores them in the target's fields. Clicks on confirm and
 * cancel go through debouncing listeners to the target's single onViewClicked, which branches on
 * view id. unbind clears the two stored fields so the target drops its view references.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RecommendFollowDialogFragment$$ViewBinder<T extends RecommendFollowDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recommend_businessman, "field 'mRvRecommendBusinessman'");
    target.mRvRecommendBusinessman = finder.castView(view, R.id.rv_recommend_businessman, "field 'mRvRecommendBusinessman'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel button is only given a listener and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvRecommendBusinessman = null;
    target.mBtnConfirm = null;
  }
}
