/*
 * Connects a FeedArticleCommentActivity to its inflated layout. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on the target, and makes the header
 * and send button forward clicks to onViewClicked. unbind clears the same sixteen fields. The ids
 * and fields here match the activity's @Bind and @OnClick annotations, so the two lists must
 * change together. bind needs the content view to be set already, which the activity's onCreate
 * does before it calls ButterKnife.bind.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class FeedArticleCommentActivity$$ViewBinder<T extends FeedArticleCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the id is missing from source. A
    // layout that lacks any of these views therefore stops binding instead of leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_head_detail_photo, "field 'mIvHeadDetailPhoto'");
    target.mIvHeadDetailPhoto = finder.castView(view, R.id.iv_head_detail_photo, "field 'mIvHeadDetailPhoto'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_article_from, "field 'mTvArticleFrom'");
    target.mTvArticleFrom = finder.castView(view, R.id.tv_article_from, "field 'mTvArticleFrom'");
    // This view gets both a field and a click handler, so its description names both. The
    // debouncing listener passes taps to onViewClicked, which then switches on the view id.
    view = finder.findRequiredView(source, R.id.view_header, "field 'mViewHeader' and method 'onViewClicked'");
    target.mViewHeader = finder.castView(view, R.id.view_header, "field 'mViewHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mLayoutHeader = finder.castView(view, R.id.layout_header, "field 'mLayoutHeader'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.layout_indicator, "field 'mLayoutIndicator'");
    target.mLayoutIndicator = finder.castView(view, R.id.layout_indicator, "field 'mLayoutIndicator'");
    view = finder.findRequiredView(source, R.id.vp_list, "field 'mVpList'");
    target.mVpList = finder.castView(view, R.id.vp_list, "field 'mVpList'");
    // mViewMat and mTopDivider are declared as plain View, so the found view is stored directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.view_mat, "field 'mViewMat'");
    target.mViewMat = view;
    view = finder.findRequiredView(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'");
    target.mLayoutInsideScroll = finder.castView(view, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
    target.mTopDivider = view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_comment_content, "field 'mEdCommentContent'");
    target.mEdCommentContent = finder.castView(view, R.id.ed_comment_content, "field 'mEdCommentContent'");
    view = finder.findRequiredView(source, R.id.layout_comment_box, "field 'mLayoutCommentBox'");
    target.mLayoutCommentBox = finder.castView(view, R.id.layout_comment_box, "field 'mLayoutCommentBox'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mIvHeadDetailPhoto = null;
    target.mTvArticleTitle = null;
    target.mTvArticleFrom = null;
    target.mViewHeader = null;
    target.mLayoutHeader = null;
    target.mMagicIndicator = null;
    target.mLayoutIndicator = null;
    target.mVpList = null;
    target.mViewMat = null;
    target.mLayoutInsideScroll = null;
    target.mScrollView = null;
    target.mTopDivider = null;
    target.mBtnSend = null;
    target.mEdCommentContent = null;
    target.mLayoutCommentBox = null;
  }
}
