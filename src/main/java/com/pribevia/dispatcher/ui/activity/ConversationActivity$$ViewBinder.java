/*
 * Wires the conversation screen's injected view fields to its layout and clears them again. bind
 * finds each of nine views by resource id and casts it to the field's type before storing it on
 * the target. unbind nulls the same nine fields, so it must list exactly the fields that bind
 * fills.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.ChatMenuView;
import com.pribevia.dispatcher.ui.widget.ChatNoticeView;
import com.pribevia.dispatcher.ui.widget.ChatTagsView;
import com.pribevia.dispatcher.ui.widget.OfficialAccountMenuView;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view uses the same two steps: findRequiredView fails with the quoted field description
   * when the id is absent from source, and castView converts the found View to the declared field
   * type. A layout without one of these ids therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'mRvMessages'");
    target.mRvMessages = finder.castView(view, R.id.rv_messages, "field 'mRvMessages'");
    view = finder.findRequiredView(source, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    target.mViewSwipeRefresh = finder.castView(view, R.id.view_swipe_refresh, "field 'mViewSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.view_bottom_container, "field 'mViewBottomContainer'");
    target.mViewBottomContainer = finder.castView(view, R.id.view_bottom_container, "field 'mViewBottomContainer'");
    view = finder.findRequiredView(source, R.id.chat_menu, "field 'mChatMenu'");
    target.mChatMenu = finder.castView(view, R.id.chat_menu, "field 'mChatMenu'");
    view = finder.findRequiredView(source, R.id.official_account_menu, "field 'mOfficialAccountsMenu'");
    target.mOfficialAccountsMenu = finder.castView(view, R.id.official_account_menu, "field 'mOfficialAccountsMenu'");
    view = finder.findRequiredView(source, R.id.view_menu_container, "field 'mViewMenuContainer'");
    target.mViewMenuContainer = finder.castView(view, R.id.view_menu_container, "field 'mViewMenuContainer'");
    view = finder.findRequiredView(source, R.id.view_chat_tags, "field 'mViewChatTags'");
    target.mViewChatTags = finder.castView(view, R.id.view_chat_tags, "field 'mViewChatTags'");
    view = finder.findRequiredView(source, R.id.view_chat_notice, "field 'mViewChatNotice'");
    target.mViewChatNotice = finder.castView(view, R.id.view_chat_notice, "field 'mViewChatNotice'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the activity stops holding views
   * from the layout.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRvMessages = null;
    target.mViewSwipeRefresh = null;
    target.mViewBottomContainer = null;
    target.mChatMenu = null;
    target.mOfficialAccountsMenu = null;
    target.mViewMenuContainer = null;
    target.mViewChatTags = null;
    target.mViewChatNotice = null;
  }
}
