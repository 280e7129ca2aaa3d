/*
 * Connects a BusinessmanProfileActivity to its inflated layout. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on the target. It
 * also attaches click listeners to the five views whose clicks go to onViewClicked: avatar, send,
 * follow, album and shop. unbind clears the same fields, after which they read null. bind has to
 * run after the layout is set and before any bound field is used.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

/**
 * T is bounded by the activity so its fields and onViewClicked can be reached directly; those
 * members must not be private for these assignments to compile from the same package.
 */
public class BusinessmanProfileActivity$$ViewBinder<T extends BusinessmanProfileActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id rather than returning null. When bind returns
    // normally, every field it sets is therefore non-null, and a layout lacking any of these ids
    // stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView casts to the field's type, here the support Toolbar; a view of another class makes
    // it throw with the description text.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The single view local is reused for every lookup, so each listener has to be attached before
    // view is reassigned; the one below belongs to the avatar found here.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'onViewClicked'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it shortly
    // after, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views share this one handler, which tells them apart by the clicked
        // view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_nick, "field 'mTxtNick'");
    target.mTxtNick = finder.castView(view, R.id.txt_nick, "field 'mTxtNick'");
    view = finder.findRequiredView(source, R.id.txt_area, "field 'mTxtArea'");
    target.mTxtArea = finder.castView(view, R.id.txt_area, "field 'mTxtArea'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'mTxtSign'");
    target.mTxtSign = finder.castView(view, R.id.txt_sign, "field 'mTxtSign'");
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'mTxtShopName'");
    target.mTxtShopName = finder.castView(view, R.id.txt_shop_name, "field 'mTxtShopName'");
    view = finder.findRequiredView(source, R.id.img_shop_arrow, "field 'mImgShopArrow'");
    target.mImgShopArrow = finder.castView(view, R.id.img_shop_arrow, "field 'mImgShopArrow'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'mBtnSendMsg' and method 'onViewClicked'");
    target.mBtnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'mBtnSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The album row is bound both as a field and as a click target, like the avatar, send, follow
    // and shop views.
    view = finder.findRequiredView(source, R.id.view_album, "field 'mViewAlbum' and method 'onViewClicked'");
    target.mViewAlbum = finder.castView(view, R.id.view_album, "field 'mViewAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_album_container, "field 'mViewAlbumContainer'");
    target.mViewAlbumContainer = finder.castView(view, R.id.view_album_container, "field 'mViewAlbumContainer'");
    view = finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'");
    target.mViewStateful = finder.castView(view, R.id.view_stateful, "field 'mViewStateful'");
    view = finder.findRequiredView(source, R.id.img_avatar_vip, "field 'mImgAvatarVip'");
    target.mImgAvatarVip = finder.castView(view, R.id.img_avatar_vip, "field 'mImgAvatarVip'");
    view = finder.findRequiredView(source, R.id.view_shop, "field 'mViewShop' and method 'onViewClicked'");
    target.mViewShop = finder.castView(view, R.id.view_shop, "field 'mViewShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.space_above_shop, "field 'mSpaceAboveShop'");
    // This field is declared as a plain View, so the found view is stored without castView; mLine
    // below is handled the same way.
    target.mSpaceAboveShop = view;
    view = finder.findRequiredView(source, R.id.tv_label_authentication, "field 'mTvLabelAuthentication'");
    target.mTvLabelAuthentication = finder.castView(view, R.id.tv_label_authentication, "field 'mTvLabelAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_authentication_desc, "field 'mTvAuthenticationDesc'");
    target.mTvAuthenticationDesc = finder.castView(view, R.id.tv_authentication_desc, "field 'mTvAuthenticationDesc'");
    view = finder.findRequiredView(source, R.id.view_authentication, "field 'mViewAuthentication'");
    target.mViewAuthentication = finder.castView(view, R.id.view_authentication, "field 'mViewAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_label_tag, "field 'mTvLabelTag'");
    target.mTvLabelTag = finder.castView(view, R.id.tv_label_tag, "field 'mTvLabelTag'");
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvTags'");
    target.mTvTags = finder.castView(view, R.id.tv_tags, "field 'mTvTags'");
    view = finder.findRequiredView(source, R.id.view_tags, "field 'mViewTags'");
    target.mViewTags = finder.castView(view, R.id.view_tags, "field 'mViewTags'");
    view = finder.findRequiredView(source, R.id.txt_label_area, "field 'mTxtLabelArea'");
    target.mTxtLabelArea = finder.castView(view, R.id.txt_label_area, "field 'mTxtLabelArea'");
    view = finder.findRequiredView(source, R.id.txt_label_album, "field 'mTxtLabelAlbum'");
    target.mTxtLabelAlbum = finder.castView(view, R.id.txt_label_album, "field 'mTxtLabelAlbum'");
    view = finder.findRequiredView(source, R.id.txt_label_sign, "field 'mTxtLabelSign'");
    target.mTxtLabelSign = finder.castView(view, R.id.txt_label_sign, "field 'mTxtLabelSign'");
    view = finder.findRequiredView(source, R.id.txt_label_shop, "field 'mTxtLabelShop'");
    target.mTxtLabelShop = finder.castView(view, R.id.txt_label_shop, "field 'mTxtLabelShop'");
    view = finder.findRequiredView(source, R.id.tv_label_he_focus, "field 'mTvLabelHeFocus'");
    target.mTvLabelHeFocus = finder.castView(view, R.id.tv_label_he_focus, "field 'mTvLabelHeFocus'");
    view = finder.findRequiredView(source, R.id.tv_he_focus_count, "field 'mTvHeFocusCount'");
    target.mTvHeFocusCount = finder.castView(view, R.id.tv_he_focus_count, "field 'mTvHeFocusCount'");
    view = finder.findRequiredView(source, R.id.tv_label_focus_him, "field 'mTvLabelFocusHim'");
    target.mTvLabelFocusHim = finder.castView(view, R.id.tv_label_focus_him, "field 'mTvLabelFocusHim'");
    view = finder.findRequiredView(source, R.id.tv_focus_him_count, "field 'mTvFocusHimCount'");
    target.mTvFocusHimCount = finder.castView(view, R.id.tv_focus_him_count, "field 'mTvFocusHimCount'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.view_auth_and_tags, "field 'mViewAuthAndTags'");
    target.mViewAuthAndTags = finder.castView(view, R.id.view_auth_and_tags, "field 'mViewAuthAndTags'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mImgAvatar = null;
    target.mTxtName = null;
    target.mTxtNick = null;
    target.mTxtArea = null;
    target.mTxtSign = null;
    target.mTxtShopName = null;
    target.mImgShopArrow = null;
    target.mBtnSendMsg = null;
    target.mBtnFollow = null;
    target.mViewAlbum = null;
    target.mViewAlbumContainer = null;
    target.mViewStateful = null;
    target.mImgAvatarVip = null;
    target.mViewShop = null;
    target.mSpaceAboveShop = null;
    target.mTvLabelAuthentication = null;
    target.mTvAuthenticationDesc = null;
    target.mViewAuthentication = null;
    target.mTvLabelTag = null;
    target.mTvTags = null;
    target.mViewTags = null;
    target.mTxtLabelArea = null;
    target.mTxtLabelAlbum = null;
    target.mTxtLabelSign = null;
    target.mTxtLabelShop = null;
    target.mTvLabelHeFocus = null;
    target.mTvHeFocusCount = null;
    target.mTvLabelFocusHim = null;
    target.mTvFocusHimCount = null;
    target.mLine = null;
    target.mViewAuthAndTags = null;
  }
}
