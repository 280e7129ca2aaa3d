/*
 * Connects an activity's view fields and click handling to its inflated layout. bind looks up
 * eleven views by id in the source, casts each to its field's type and stores it on the target. It
 * also attaches click listeners to four of them, and all four forward to the target's
 * onViewClicked. unbind clears the same eleven fields so the target no longer holds the views, but
 * it leaves the listeners attached.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class B2bConversationSettingActivity$$ViewBinder<T extends B2bConversationSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout is inflated, since every lookup here is required and fails
   * for a missing id; the quoted field and method names only appear in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_nick, "field 'mTxtNick'");
    target.mTxtNick = finder.castView(view, R.id.txt_nick, "field 'mTxtNick'");
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'mImgArrow'");
    target.mImgArrow = finder.castView(view, R.id.img_arrow, "field 'mImgArrow'");
    view = finder.findRequiredView(source, R.id.view_businessman_profile, "field 'mViewBusinessmanProfile' and method 'onViewClicked'");
    target.mViewBusinessmanProfile = finder.castView(view, R.id.view_businessman_profile, "field 'mViewBusinessmanProfile'");
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on the profile
    // row starts one profile screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stick and silence switches share one handler with the rows, and the target tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.sw_stick, "field 'mSwStick' and method 'onViewClicked'");
    target.mSwStick = finder.castView(view, R.id.sw_stick, "field 'mSwStick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_stick, "field 'mViewStick'");
    target.mViewStick = finder.castView(view, R.id.view_stick, "field 'mViewStick'");
    view = finder.findRequiredView(source, R.id.sw_silence, "field 'mSwSilence' and method 'onViewClicked'");
    target.mSwSilence = finder.castView(view, R.id.sw_silence, "field 'mSwSilence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_silence, "field 'mViewSilence'");
    target.mViewSilence = finder.castView(view, R.id.view_silence, "field 'mViewSilence'");
    view = finder.findRequiredView(source, R.id.view_block, "field 'mViewBlock' and method 'onViewClicked'");
    target.mViewBlock = finder.castView(view, R.id.view_block, "field 'mViewBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_avatar_vip, "field 'mImgAvatarVip'");
    target.mImgAvatarVip = finder.castView(view, R.id.img_avatar_vip, "field 'mImgAvatarVip'");
  }

  /**
   * Fields are nulled in the same set that bind filled, so bind has to run again before the views
   * are used after this.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mImgAvatar = null;
    target.mTxtNick = null;
    target.mImgArrow = null;
    target.mViewBusinessmanProfile = null;
    target.mSwStick = null;
    target.mViewStick = null;
    target.mSwSilence = null;
    target.mViewSilence = null;
    target.mViewBlock = null;
    target.mImgAvatarVip = null;
  }
}
