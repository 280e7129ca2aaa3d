/*
 * Feed row holder for article entries, built on BaseBusinessFeedHolder. It inflates
 * article_business_feed_list_item, and its ViewBinder fills both the base widgets and the eleven
 * article widgets declared here. Each holder also carries its own CompositeSubscription.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import rx.subscriptions.CompositeSubscription;
public class ArticleBusinessFeedHolder extends BaseBusinessFeedHolder {

  @Bind(R.id.iv_user_avatar) ImageView mIvUserAvatar;
  @Bind(R.id.iv_avatar_vip) ImageView mIvAvatarVip;
  @Bind(R.id.tv_user_name) TextView mTvUserName;
  @Bind(R.id.ib_more) ImageButton mIbMore;
  @Bind(R.id.btn_follow) Button mBtnFollow;
  @Bind(R.id.tv_feed_time) TextView mTvFeedTime;
  @Bind(R.id.iv_head_photo) ImageView mIvHeadPhoto;
  @Bind(R.id.tv_article_tag) TextView mTvArticleTag;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.tv_read) TextView mTvRead;
  @Bind(R.id.view_feed_content) LinearLayout mViewFeedContent;

  /**
   * One CompositeSubscription is created per holder instance, when the holder is constructed, and
   * stays with that holder as it is recycled across rows.
   */
  CompositeSubscription feedHelper = new CompositeSubscription();

  /**
   * The constructor is package-private, so only classes in this package can create the holder.
   */
  ArticleBusinessFeedHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.article_business_feed_list_item, parent, false));
  }
}
