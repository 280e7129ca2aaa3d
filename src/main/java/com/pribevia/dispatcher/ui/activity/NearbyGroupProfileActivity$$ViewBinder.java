/*
 * Connects the group profile activity to its layout: each required view is looked up by id on the
 * source, cast and stored in the matching activity field, and the join button also gets a click
 * listener that calls the activity's onClick. The description strings name the field or method, so
 * ButterKnife can report a view that is missing or of the wrong type. unbind clears every field
 * that bind set, so the two pair one-to-one.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class NearbyGroupProfileActivity$$ViewBinder<T extends NearbyGroupProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_join_group, "field 'mBtnJoinGroup' and method 'onClick'");
    target.mBtnJoinGroup = finder.castView(view, R.id.btn_join_group, "field 'mBtnJoinGroup'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run the
    // reset it posts after the first one, which keeps a quick double tap from calling onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_group_avatar, "field 'mIvGroupAvatar'");
    target.mIvGroupAvatar = finder.castView(view, R.id.iv_group_avatar, "field 'mIvGroupAvatar'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_owner_name, "field 'mTvGroupOwnerName'");
    target.mTvGroupOwnerName = finder.castView(view, R.id.tv_group_owner_name, "field 'mTvGroupOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_group_address, "field 'mTvGroupAddress'");
    target.mTvGroupAddress = finder.castView(view, R.id.tv_group_address, "field 'mTvGroupAddress'");
    view = finder.findRequiredView(source, R.id.tv_group_desc, "field 'mTvGroupDesc'");
    target.mTvGroupDesc = finder.castView(view, R.id.tv_group_desc, "field 'mTvGroupDesc'");
  }

  /**
   * Drops the activity's view references after unbinding; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mBtnJoinGroup = null;
    target.mIvGroupAvatar = null;
    target.mTvGroupName = null;
    target.mTvGroupOwnerName = null;
    target.mTvGroupAddress = null;
    target.mTvGroupDesc = null;
  }
}
