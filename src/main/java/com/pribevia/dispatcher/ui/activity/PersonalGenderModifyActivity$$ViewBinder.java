/*
 * Wires PersonalGenderModifyActivity's toolbar, two labels, two selection indicators and two row
 * views to their layout ids. It also routes clicks on the two rows to the activity's
 * onViewClicked, and sets every field back to null on unbind.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PersonalGenderModifyActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.PersonalGenderModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_gender_male_label, "field 'mTvGenderMaleLabel'");
    target.mTvGenderMaleLabel = finder.castView(view, R.id.tv_gender_male_label, "field 'mTvGenderMaleLabel'");
    view = finder.findRequiredView(source, R.id.iv_male_selected_state, "field 'mIvMaleSelectedState'");
    target.mIvMaleSelectedState = finder.castView(view, R.id.iv_male_selected_state, "field 'mIvMaleSelectedState'");
    // The male and female rows each get a field and a click listener. Each click passes the
    // clicked view to onViewClicked, which chooses the gender by its id.
    view = finder.findRequiredView(source, R.id.view_male, "field 'mViewMale' and method 'onViewClicked'");
    target.mViewMale = finder.castView(view, R.id.view_male, "field 'mViewMale'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a very fast double tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender_female_label, "field 'mTvGenderFemaleLabel'");
    target.mTvGenderFemaleLabel = finder.castView(view, R.id.tv_gender_female_label, "field 'mTvGenderFemaleLabel'");
    view = finder.findRequiredView(source, R.id.iv_female_selected_state, "field 'mIvFemaleSelectedState'");
    target.mIvFemaleSelectedState = finder.castView(view, R.id.iv_female_selected_state, "field 'mIvFemaleSelectedState'");
    view = finder.findRequiredView(source, R.id.view_female, "field 'mViewFemale' and method 'onViewClicked'");
    target.mViewFemale = finder.castView(view, R.id.view_female, "field 'mViewFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears all seven view fields; the click listeners set in bind remain on the views.
    target.mToolbar = null;
    target.mTvGenderMaleLabel = null;
    target.mIvMaleSelectedState = null;
    target.mViewMale = null;
    target.mTvGenderFemaleLabel = null;
    target.mIvFemaleSelectedState = null;
    target.mViewFemale = null;
  }
}
