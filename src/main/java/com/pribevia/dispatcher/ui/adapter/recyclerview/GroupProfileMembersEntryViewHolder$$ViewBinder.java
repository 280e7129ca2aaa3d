/*
 * Binds the single text view of the group members entry row from source and casts it to the
 * holder's field type. unbind sets it back to null, so the holder no longer refers to the row's
 * view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupProfileMembersEntryViewHolder$$ViewBinder<T extends GroupProfileMembersEntryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_members_entry, "field 'mTvGroupMembersEntry'");
    target.mTvGroupMembersEntry = finder.castView(view, R.id.tv_group_members_entry, "field 'mTvGroupMembersEntry'");
  }

  @Override public void unbind(T target) {
    target.mTvGroupMembersEntry = null;
  }
}
