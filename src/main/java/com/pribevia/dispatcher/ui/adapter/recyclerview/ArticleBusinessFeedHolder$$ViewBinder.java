/*
 * Binds the article-feed holder's widgets on top of those its base class binds. bind first runs
 * BaseBusinessFeedHolder's binder on the same target and source, then fills eleven article fields:
 * author avatar, VIP badge, name, more button, follow button, time, head photo, tag, title, read
 * count and content container. unbind mirrors this, clearing the base fields first and then its
 * own.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ArticleBusinessFeedHolder$$ViewBinder<T extends ArticleBusinessFeedHolder>
    extends BaseBusinessFeedHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Running the base binder first means the inherited fields are set before the subclass fields.
    // If the layout lacks a base id, binding fails before any article field is touched.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.ib_more, "field 'mIbMore'");
    // The more control is cast to the ImageButton type declared on mIbMore. A layout using a plain
    // ImageView under ib_more would fail this cast.
    target.mIbMore = finder.castView(view, R.id.ib_more, "field 'mIbMore'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    view = finder.findRequiredView(source, R.id.tv_feed_time, "field 'mTvFeedTime'");
    target.mTvFeedTime = finder.castView(view, R.id.tv_feed_time, "field 'mTvFeedTime'");
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'mIvHeadPhoto'");
    target.mIvHeadPhoto = finder.castView(view, R.id.iv_head_photo, "field 'mIvHeadPhoto'");
    view = finder.findRequiredView(source, R.id.tv_article_tag, "field 'mTvArticleTag'");
    target.mTvArticleTag = finder.castView(view, R.id.tv_article_tag, "field 'mTvArticleTag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_read, "field 'mTvRead'");
    target.mTvRead = finder.castView(view, R.id.tv_read, "field 'mTvRead'");
    // view_feed_content is cast to LinearLayout, the type declared on mViewFeedContent.
    view = finder.findRequiredView(source, R.id.view_feed_content, "field 'mViewFeedContent'");
    target.mViewFeedContent = finder.castView(view, R.id.view_feed_content, "field 'mViewFeedContent'");
  }

  @Override
  public void unbind(T target) {
    // The base class clears its own fields, so this method only nulls the eleven article fields
    // added here.
    super.unbind(target);
    target.mIvUserAvatar = null;
    target.mIvAvatarVip = null;
    target.mTvUserName = null;
    target.mIbMore = null;
    target.mBtnFollow = null;
    target.mTvFeedTime = null;
    target.mIvHeadPhoto = null;
    target.mTvArticleTag = null;
    target.mTvTitle = null;
    target.mTvRead = null;
    target.mViewFeedContent = null;
  }
}
