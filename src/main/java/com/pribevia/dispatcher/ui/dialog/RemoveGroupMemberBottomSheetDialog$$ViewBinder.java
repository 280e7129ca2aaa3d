/*
 * Binds a RemoveGroupMemberBottomSheetDialog to its layout. It stores the member-name text view in
 * the target's field and attaches debouncing listeners to the remove and cancel views, which both
 * forward to the target's onViewClicked. Those two views are not kept in fields, so unbind clears
 * only the name view.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RemoveGroupMemberBottomSheetDialog$$ViewBinder<T extends RemoveGroupMemberBottomSheetDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_member_name, "field 'mTvGroupMemberName'");
    target.mTvGroupMemberName = finder.castView(view, R.id.tv_group_member_name, "field 'mTvGroupMemberName'");
    // findRequiredView fails if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.view_remove_group_member, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvGroupMemberName = null;
  }
}
