/*
 * Wires the views of the feed detail screen into a BusinessFeedDetailActivity and connects six of
 * them to its single click handler. The bind method looks up each view by resource id through the
 * supplied finder, checks it against the declared field type, and stores it on the target. Each
 * clickable view also gets a debouncing listener that forwards to target.onViewClicked. The unbind
 * method clears every field that bind set. bind must run after the layout with these ids is in
 * place, and the fields are valid only between bind and unbind.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

/**
 * The type parameter lets one binder serve BusinessFeedDetailActivity and any subclass of it,
 * because every field and onViewClicked are reached through the T reference.
 */
public class BusinessFeedDetailActivity$$ViewBinder<T extends BusinessFeedDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled strictly top to bottom, so if any id is missing, the fields before it are
   * already set and the rest stay untouched. source is whatever the finder searches: an activity,
   * a dialog or a root view. The finder hides that difference.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails instead of returning null when the id is absent, and its message uses
    // the quoted description. For example, a layout without R.id.toolbar fails with a message
    // naming field 'mToolbar'. castView then checks the view against the field's declared type.
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // This single local is reused for each view that needs both a field and a click listener. It
    // holds the uncast view so the listener can be attached after the cast result has gone to the
    // field.
    View view;
    // The description names both the field and 'onViewClicked', so a missing avatar view reports
    // both uses of the id.
    view = (View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onViewClicked'");
    target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    // DebouncingOnClickListener drops a repeated click that arrives before it re-enables itself on
    // a later main-thread message. A fast double tap therefore calls onViewClicked once. The View
    // passed in is the clicked one, so onViewClicked can tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAvatarVip = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'"), R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    // The user name is clickable like the avatar and goes to the same handler, so both share one
    // branch or two branches in onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow button follows the same pattern: one lookup, a cast into mBtnFollow, and a
    // listener on the same view object.
    view = (View) finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through the bottom bar, views are looked up and cast only, with no listener.
    // Clicks on them, including the like area, are not routed through this binder.
    target.mIvStore = finder.castView((View) finder.findRequiredView(source, R.id.iv_store, "field 'mIvStore'"), R.id.iv_store, "field 'mIvStore'");
    target.mTvFeedTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_time, "field 'mTvFeedTime'"), R.id.tv_feed_time, "field 'mTvFeedTime'");
    target.mTvDelete = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'"), R.id.tv_delete, "field 'mTvDelete'");
    target.mTvFeedContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_content, "field 'mTvFeedContent'"), R.id.tv_feed_content, "field 'mTvFeedContent'");
    target.mIvSinglePhoto = finder.castView((View) finder.findRequiredView(source, R.id.iv_single_photo, "field 'mIvSinglePhoto'"), R.id.iv_single_photo, "field 'mIvSinglePhoto'");
    // The photo list is stored under its declared field type. If the layout declares a different
    // widget class for this id, castView fails here and every later field stays unset.
    target.mRvPhotoList = finder.castView((View) finder.findRequiredView(source, R.id.rv_photo_list, "field 'mRvPhotoList'"), R.id.rv_photo_list, "field 'mRvPhotoList'");
    target.mTvFeedLocation = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_location, "field 'mTvFeedLocation'"), R.id.tv_feed_location, "field 'mTvFeedLocation'");
    target.mIvFeedComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_comment, "field 'mIvFeedComment'"), R.id.iv_feed_comment, "field 'mIvFeedComment'");
    target.mViewFeedCommentItems = finder.castView((View) finder.findRequiredView(source, R.id.view_feed_comment_items, "field 'mViewFeedCommentItems'"), R.id.view_feed_comment_items, "field 'mViewFeedCommentItems'");
    target.mViewFeedCommentList = finder.castView((View) finder.findRequiredView(source, R.id.view_feed_comment_list, "field 'mViewFeedCommentList'"), R.id.view_feed_comment_list, "field 'mViewFeedCommentList'");
    target.mViewFeedContent = finder.castView((View) finder.findRequiredView(source, R.id.view_feed_content, "field 'mViewFeedContent'"), R.id.view_feed_content, "field 'mViewFeedContent'");
    target.mViewHeader = finder.castView((View) finder.findRequiredView(source, R.id.view_header, "field 'mViewHeader'"), R.id.view_header, "field 'mViewHeader'");
    target.mMagicIndicator = finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'"), R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mVpList = finder.castView((View) finder.findRequiredView(source, R.id.vp_list, "field 'mVpList'"), R.id.vp_list, "field 'mVpList'");
    target.mIvDetailBottomBarLike = finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_bottom_bar_like, "field 'mIvDetailBottomBarLike'"), R.id.iv_detail_bottom_bar_like, "field 'mIvDetailBottomBarLike'");
    target.mTvLikeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_label, "field 'mTvLikeLabel'"), R.id.tv_like_label, "field 'mTvLikeLabel'");
    target.mViewBottomBarLike = finder.castView((View) finder.findRequiredView(source, R.id.view_bottom_bar_like, "field 'mViewBottomBarLike'"), R.id.view_bottom_bar_like, "field 'mViewBottomBarLike'");
    target.mIvDetailBottomBarComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_bottom_bar_comment, "field 'mIvDetailBottomBarComment'"), R.id.iv_detail_bottom_bar_comment, "field 'mIvDetailBottomBarComment'");
    target.mTvCommentLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_label, "field 'mTvCommentLabel'"), R.id.tv_comment_label, "field 'mTvCommentLabel'");
    // The comment area of the bottom bar is the clickable container. Its icon and label, bound
    // just above, have no listener, so a tap on them reaches this view only if the icon and label
    // do not take the click themselves.
    view = (View) finder.findRequiredView(source, R.id.view_bottom_bar_comment, "field 'mViewBottomBarComment' and method 'onViewClicked'");
    target.mViewBottomBarComment = finder.castView(view, R.id.view_bottom_bar_comment, "field 'mViewBottomBarComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No castView call is made here, so the found View is stored as is. This only compiles if
    // mTopDivider is declared as View or a supertype, and no type check takes place.
    target.mTopDivider = finder.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
    // The send button gets a listener like the other click sources. The debounce stops one double
    // tap from sending the comment in mEtCommentContent twice.
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id prefix (ed_) differs from the field prefix (mEt). Failure messages use the field
    // name, so search the layout for ed_comment_content, not et_.
    target.mEtCommentContent = finder.castView((View) finder.findRequiredView(source, R.id.ed_comment_content, "field 'mEtCommentContent'"), R.id.ed_comment_content, "field 'mEtCommentContent'");
    target.mViewStateful = finder.castView((View) finder.findRequiredView(source, R.id.view_stateful, "field 'mViewStateful'"), R.id.view_stateful, "field 'mViewStateful'");
    target.mLayoutHeader = finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'"), R.id.layout_header, "field 'mLayoutHeader'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mLayoutBottomBar = finder.castView((View) finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'"), R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    target.mLayoutCommentBox = finder.castView((View) finder.findRequiredView(source, R.id.layout_comment_box, "field 'mLayoutCommentBox'"), R.id.layout_comment_box, "field 'mLayoutCommentBox'");
    target.mLayoutIndicator = finder.castView((View) finder.findRequiredView(source, R.id.layout_indicator, "field 'mLayoutIndicator'"), R.id.layout_indicator, "field 'mLayoutIndicator'");
    target.mLayoutInsideScroll = finder.castView((View) finder.findRequiredView(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'"), R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'");
    // The origin views hold a nested original post: its text, photos, counters and a deleted
    // marker. They are required like the rest, so the layout must contain them even when a feed
    // has no original post.
    target.mTvOrigin = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin, "field 'mTvOrigin'"), R.id.tv_origin, "field 'mTvOrigin'");
    target.mIvOriginSinglePhoto = finder.castView((View) finder.findRequiredView(source, R.id.iv_origin_single_photo, "field 'mIvOriginSinglePhoto'"), R.id.iv_origin_single_photo, "field 'mIvOriginSinglePhoto'");
    target.mRvOriginPhotoList = finder.castView((View) finder.findRequiredView(source, R.id.rv_origin_photo_list, "field 'mRvOriginPhotoList'"), R.id.rv_origin_photo_list, "field 'mRvOriginPhotoList'");
    target.mTvOriginForward = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_forward, "field 'mTvOriginForward'"), R.id.tv_origin_forward, "field 'mTvOriginForward'");
    target.mTvOriginLike = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_like, "field 'mTvOriginLike'"), R.id.tv_origin_like, "field 'mTvOriginLike'");
    target.mTvOriginReply = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_reply, "field 'mTvOriginReply'"), R.id.tv_origin_reply, "field 'mTvOriginReply'");
    target.mViewOrigin = finder.castView((View) finder.findRequiredView(source, R.id.view_origin, "field 'mViewOrigin'"), R.id.view_origin, "field 'mViewOrigin'");
    target.mTvOriginDeleted = finder.castView((View) finder.findRequiredView(source, R.id.tv_origin_deleted, "field 'mTvOriginDeleted'"), R.id.tv_origin_deleted, "field 'mTvOriginDeleted'");
    target.mIvLink = finder.castView((View) finder.findRequiredView(source, R.id.iv_link, "field 'mIvLink'"), R.id.iv_link, "field 'mIvLink'");
    target.mTvLink = finder.castView((View) finder.findRequiredView(source, R.id.tv_link, "field 'mTvLink'"), R.id.tv_link, "field 'mTvLink'");
    target.mViewLink = finder.castView((View) finder.findRequiredView(source, R.id.view_link, "field 'mViewLink'"), R.id.view_link, "field 'mViewLink'");
    target.mIvDetailBottomBarForward = finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_bottom_bar_forward, "field 'mIvDetailBottomBarForward'"), R.id.iv_detail_bottom_bar_forward, "field 'mIvDetailBottomBarForward'");
    target.mTvForwardLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_forward_label, "field 'mTvForwardLabel'"), R.id.tv_forward_label, "field 'mTvForwardLabel'");
    // The forward area is the last click source bound. As with comments, only the container gets
    // the listener, not the icon or label above it.
    view = (View) finder.findRequiredView(source, R.id.view_bottom_bar_forward, "field 'mViewBottomBarForward' and method 'onViewClicked'");
    target.mViewBottomBarForward = finder.castView(view, R.id.view_bottom_bar_forward, "field 'mViewBottomBarForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The video views for the original post and for the feed itself are bound as plain fields.
    // Their playback buttons get no listener here.
    target.mIvOriginVideo = finder.castView((View) finder.findRequiredView(source, R.id.iv_origin_video, "field 'mIvOriginVideo'"), R.id.iv_origin_video, "field 'mIvOriginVideo'");
    target.mIbOriginVideoPlayback = finder.castView((View) finder.findRequiredView(source, R.id.ib_origin_video_playback, "field 'mIbOriginVideoPlayback'"), R.id.ib_origin_video_playback, "field 'mIbOriginVideoPlayback'");
    target.mLayoutOriginVideo = finder.castView((View) finder.findRequiredView(source, R.id.layout_origin_video, "field 'mLayoutOriginVideo'"), R.id.layout_origin_video, "field 'mLayoutOriginVideo'");
    target.mIvVideo = finder.castView((View) finder.findRequiredView(source, R.id.iv_video, "field 'mIvVideo'"), R.id.iv_video, "field 'mIvVideo'");
    target.mIbVideoPlayback = finder.castView((View) finder.findRequiredView(source, R.id.ib_video_playback, "field 'mIbVideoPlayback'"), R.id.ib_video_playback, "field 'mIbVideoPlayback'");
    target.mLayoutVideo = finder.castView((View) finder.findRequiredView(source, R.id.layout_video, "field 'mLayoutVideo'"), R.id.layout_video, "field 'mLayoutVideo'");
    // mViewRoot is set last, so a non-null mViewRoot means every earlier lookup and cast
    // succeeded.
    target.mViewRoot = finder.castView((View) finder.findRequiredView(source, R.id.view_root, "field 'mViewRoot'"), R.id.view_root, "field 'mViewRoot'");
  }

  /**
   * Clears the same fields in the same order as bind, so views are not reachable through the
   * activity after unbinding. The click listeners set in bind stay on their views and still refer
   * to target. Only the fields are cleared.
   */
  @Override
  public void unbind(T target) {
    // After this point any use of these fields throws a NullPointerException. Code that may run
    // after unbind, such as callbacks or posted work, must check the fields for null first.
    target.mToolbar = null;
    target.mIvUserAvatar = null;
    target.mIvAvatarVip = null;
    target.mTvUserName = null;
    target.mBtnFollow = null;
    target.mIvStore = null;
    target.mTvFeedTime = null;
    target.mTvDelete = null;
    target.mTvFeedContent = null;
    target.mIvSinglePhoto = null;
    target.mRvPhotoList = null;
    target.mTvFeedLocation = null;
    target.mIvFeedComment = null;
    target.mViewFeedCommentItems = null;
    target.mViewFeedCommentList = null;
    target.mViewFeedContent = null;
    target.mViewHeader = null;
    target.mMagicIndicator = null;
    target.mVpList = null;
    target.mIvDetailBottomBarLike = null;
    target.mTvLikeLabel = null;
    target.mViewBottomBarLike = null;
    target.mIvDetailBottomBarComment = null;
    target.mTvCommentLabel = null;
    target.mViewBottomBarComment = null;
    target.mTopDivider = null;
    target.mBtnSend = null;
    target.mEtCommentContent = null;
    target.mViewStateful = null;
    target.mLayoutHeader = null;
    target.mScrollView = null;
    target.mLayoutBottomBar = null;
    target.mLayoutCommentBox = null;
    target.mLayoutIndicator = null;
    target.mLayoutInsideScroll = null;
    target.mTvOrigin = null;
    target.mIvOriginSinglePhoto = null;
    target.mRvOriginPhotoList = null;
    target.mTvOriginForward = null;
    target.mTvOriginLike = null;
    target.mTvOriginReply = null;
    target.mViewOrigin = null;
    target.mTvOriginDeleted = null;
    target.mIvLink = null;
    target.mTvLink = null;
    target.mViewLink = null;
    target.mIvDetailBottomBarForward = null;
    target.mTvForwardLabel = null;
    target.mViewBottomBarForward = null;
    target.mIvOriginVideo = null;
    target.mIbOriginVideoPlayback = null;
    target.mLayoutOriginVideo = null;
    target.mIvVideo = null;
    target.mIbVideoPlayback = null;
    target.mLayoutVideo = null;
    // Any field added to bind needs a matching null assignment here. Otherwise that view stays
    // reachable through the activity after unbind.
    target.mViewRoot = null;
  }
}
