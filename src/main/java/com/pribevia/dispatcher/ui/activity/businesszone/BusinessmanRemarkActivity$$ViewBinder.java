/*
 * Wires the remark screen's toolbar, remark text field and clear button onto the activity's
 * fields, and sends clicks on the clear button to the activity's onViewClicked handler through a
 * debouncing listener. Unbind clears the same three fields.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BusinessmanRemarkActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    // This one view is both a bound field and a click source, so the lookup's description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.ib_remark_clear, "field 'mIbRemarkClear' and method 'onViewClicked'");
    target.mIbRemarkClear = finder.castView(view, R.id.ib_remark_clear, "field 'mIbRemarkClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all three view references so the target keeps no views after unbinding.
    target.mToolbar = null;
    target.mEtRemark = null;
    target.mIbRemarkClear = null;
  }
}
