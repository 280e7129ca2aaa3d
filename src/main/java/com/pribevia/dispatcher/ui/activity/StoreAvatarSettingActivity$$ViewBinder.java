/*
 * Wires the store avatar screen's views into a StoreAvatarSettingActivity after the base settings
 * binder has run, and clears them again on unbind. bind looks up each required view by id in the
 * given source and casts it into the matching field. The avatar image, change-background text,
 * show-tip button and close-tip button also get a click listener that forwards to the target's
 * single onClick, which tells them apart by view id. unbind nulls exactly the fields that bind
 * sets, so a field added to or removed from one method must be matched in the other.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class StoreAvatarSettingActivity$$ViewBinder<T extends StoreAvatarSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
	/**
	 * Calls super first so the base screen's views are bound before this screen's.
	 * findRequiredView fails if an id is missing from the inflated layout, and the quoted text
	 * names the field and method in that error.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
		target.mIvStoreBackdrop = finder.castView(view, R.id.iv_store_backdrop, "field 'mIvStoreBackdrop'");
		view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'mIvStoreAvatar' and method 'onClick'");
		target.mIvStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'mIvStoreAvatar'");
		// DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the
		// avatar does not start two permission requests and pickers.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_change_store_bg, "field 'mTvChangeStoreBg' and method 'onClick'");
		target.mTvChangeStoreBg = finder.castView(view, R.id.tv_change_store_bg, "field 'mTvChangeStoreBg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_show_tip, "field 'mBtnShowTip' and method 'onClick'");
		target.mBtnShowTip = finder.castView(view, R.id.btn_show_tip, "field 'mBtnShowTip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
		target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
		view = finder.findRequiredView(source, R.id.btn_close_tip, "field 'mBtnCloseTip' and method 'onClick'");
		target.mBtnCloseTip = finder.castView(view, R.id.btn_close_tip, "field 'mBtnCloseTip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.view_good_avatar_tip, "field 'mViewGoodAvatarTip'");
		target.mViewGoodAvatarTip = finder.castView(view, R.id.view_good_avatar_tip, "field 'mViewGoodAvatarTip'");
	}

	/**
	 * Clears this screen's view references after the base class clears its own, so the activity
	 * holds none of these views once unbound.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);

		target.mIvStoreBackdrop = null;
		target.mIvStoreAvatar = null;
		target.mTvChangeStoreBg = null;
		target.mBtnShowTip = null;
		target.mViewContent = null;
		target.mBtnCloseTip = null;
		target.mViewGoodAvatarTip = null;
	}
}
