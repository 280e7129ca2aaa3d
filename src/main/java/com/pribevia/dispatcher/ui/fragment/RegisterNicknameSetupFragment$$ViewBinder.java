/*
 * Connects RegisterNicknameSetupFragment's back button, nickname field and next-step button to the
 * layout. Clicks on the two buttons go to the target's onViewClicked through debouncing listeners,
 * and the nickname field is bound without a listener. unbind clears all three fields.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterNicknameSetupFragment$$ViewBinder<T extends RegisterNicknameSetupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView throw, naming the
   * field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_go_back, "field 'mBtnGoBack' and method 'onViewClicked'");
    target.mBtnGoBack = finder.castView(view, R.id.btn_go_back, "field 'mBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mEdtNickname = finder.castView((View) finder.findRequiredView(source, R.id.edt_nickname, "field 'mEdtNickname'"), R.id.edt_nickname, "field 'mEdtNickname'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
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
    target.mEdtNickname = null;
    target.mBtnNextStep = null;
  }
}
