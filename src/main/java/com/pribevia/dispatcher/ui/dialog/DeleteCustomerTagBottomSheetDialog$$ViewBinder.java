/*
 * Wires the delete and cancel views of the delete-tag sheet to its onClick method, finding each by
 * id and failing if one is missing. DebouncingOnClickListener ignores a tap that follows too
 * closely on another, so the dismiss-and-notify path does not run twice from a double tap. unbind
 * is empty because no view fields are stored.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class DeleteCustomerTagBottomSheetDialog$$ViewBinder<T extends DeleteCustomerTagBottomSheetDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_delete_tag, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
