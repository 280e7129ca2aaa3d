/*
 * Wires RegisterGenderSetupFragment's view fields to a layout and sends its clicks to it. bind
 * looks up each required view by id in source and casts it into the matching field. For the back
 * button and the two gender rows, it also installs a debouncing click listener that forwards to
 * the target's onViewClicked, so that single method tells the three views apart by id. The two
 * selection images get a field but no listener. unbind clears every field it set, so the target
 * stops holding views from a torn-down layout.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterGenderSetupFragment$$ViewBinder<T extends RegisterGenderSetupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description text when the id is absent from
   * source, and castView fails when the view is not of the field's type, so a layout change that
   * drops or retypes one of these views shows up here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference feeds both the field cast and the listener, so each clickable id is
    // looked up only once.
    view = finder.findRequiredView(source, R.id.btn_go_back, "field 'mBtnGoBack' and method 'onViewClicked'");
    target.mBtnGoBack = finder.castView(view, R.id.btn_go_back, "field 'mBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mIvMaleSelected = finder.castView((View) finder.findRequiredView(source, R.id.iv_male_selected, "field 'mIvMaleSelected'"), R.id.iv_male_selected, "field 'mIvMaleSelected'");
    view = finder.findRequiredView(source, R.id.view_gender_male, "field 'mViewGenderMale' and method 'onViewClicked'");
    target.mViewGenderMale = finder.castView(view, R.id.view_gender_male, "field 'mViewGenderMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mIvFemaleSelected = finder.castView((View) finder.findRequiredView(source, R.id.iv_female_selected, "field 'mIvFemaleSelected'"), R.id.iv_female_selected, "field 'mIvFemaleSelected'");
    view = finder.findRequiredView(source, R.id.view_gender_female, "field 'mViewGenderFemale' and method 'onViewClicked'");
    target.mViewGenderFemale = finder.castView(view, R.id.view_gender_female, "field 'mViewGenderFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnGoBack = null;
    target.mIvMaleSelected = null;
    target.mViewGenderMale = null;
    target.mIvFemaleSelected = null;
    target.mViewGenderFemale = null;
  }
}
