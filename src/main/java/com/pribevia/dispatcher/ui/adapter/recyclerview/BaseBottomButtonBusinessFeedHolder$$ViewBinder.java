/*
 * Generated ButterKnife binder that fills the view fields of BaseBottomButtonBusinessFeedHolder
 * from its item layout and clears them again. bind first runs the parent binder for the two shared
 * fields. It then looks up each of the 26 subclass views by id and casts it to the field's
 * declared type. unbind mirrors this: parent first, then it nulls the same 26 fields. The generic
 * parameter lets subclasses of the holder reuse this binder through their own binders, and each
 * quoted field name only feeds the error message ButterKnife throws when a lookup or cast fails.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BaseBottomButtonBusinessFeedHolder$$ViewBinder<T extends BaseBottomButtonBusinessFeedHolder> extends BaseBusinessFeedHolder$$ViewBinder<T> {
    /**
     * source is the object the views are looked up in, and finder supplies the lookup strategy.
     * target is the holder whose package-private fields get written, which is why this binder sits
     * in the holder's package.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the subclass lookups, so mViewDivider and mStubLoadMore are already set. If
        // the base binder throws, none of the fields below are assigned.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so every layout
        // used with this holder must contain all 26 ids below as well as the two base ones.
        view = finder.findRequiredView(source, R.id.tv_feed_content, "field 'mTvFeedContent'");
        // castView takes its return type from the field, so tv_feed_content must be a
        // TouchTextView in the layout; any other widget class fails here with the quoted field
        // name in the message.
        target.mTvFeedContent = finder.castView(view, R.id.tv_feed_content, "field 'mTvFeedContent'");
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_feed_time, "field 'mTvFeedTime'");
        target.mTvFeedTime = finder.castView(view, R.id.tv_feed_time, "field 'mTvFeedTime'");
        view = finder.findRequiredView(source, R.id.tv_feed_location, "field 'mTvFeedLocation'");
        target.mTvFeedLocation = finder.castView(view, R.id.tv_feed_location, "field 'mTvFeedLocation'");
        view = finder.findRequiredView(source, R.id.iv_feed_comment, "field 'mIvFeedComment'");
        target.mIvFeedComment = finder.castView(view, R.id.iv_feed_comment, "field 'mIvFeedComment'");
        view = finder.findRequiredView(source, R.id.view_feed_comment_list, "field 'mViewFeedCommentList'");
        target.mViewFeedCommentList = finder.castView(view, R.id.view_feed_comment_list, "field 'mViewFeedCommentList'");
        view = finder.findRequiredView(source, R.id.view_feed_content, "field 'mViewFeedContent'");
        target.mViewFeedContent = finder.castView(view, R.id.view_feed_content, "field 'mViewFeedContent'");
        view = finder.findRequiredView(source, R.id.iv_feed_like, "field 'mIvFeedLike'");
        target.mIvFeedLike = finder.castView(view, R.id.iv_feed_like, "field 'mIvFeedLike'");
        view = finder.findRequiredView(source, R.id.tv_feed_like_count, "field 'mTvFeedLikeCount'");
        target.mTvFeedLikeCount = finder.castView(view, R.id.tv_feed_like_count, "field 'mTvFeedLikeCount'");
        view = finder.findRequiredView(source, R.id.view_feed_like, "field 'mViewFeedLike'");
        target.mViewFeedLike = finder.castView(view, R.id.view_feed_like, "field 'mViewFeedLike'");
        view = finder.findRequiredView(source, R.id.tv_feed_comment_count, "field 'mTvFeedCommentCount'");
        target.mTvFeedCommentCount = finder.castView(view, R.id.tv_feed_comment_count, "field 'mTvFeedCommentCount'");
        view = finder.findRequiredView(source, R.id.view_feed_comment, "field 'mViewFeedComment'");
        target.mViewFeedComment = finder.castView(view, R.id.view_feed_comment, "field 'mViewFeedComment'");
        view = finder.findRequiredView(source, R.id.list_feed_comment, "field 'mListFeedComment'");
        // Only the comment RecyclerView itself is assigned here; this binder sets no layout
        // manager or adapter on it.
        target.mListFeedComment = finder.castView(view, R.id.list_feed_comment, "field 'mListFeedComment'");
        view = finder.findRequiredView(source, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        target.mIvAvatarVip = finder.castView(view, R.id.iv_avatar_vip, "field 'mIvAvatarVip'");
        view = finder.findRequiredView(source, R.id.iv_store, "field 'mIvStore'");
        target.mIvStore = finder.castView(view, R.id.iv_store, "field 'mIvStore'");
        view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
        target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
        view = finder.findRequiredView(source, R.id.view_expand, "field 'mViewExpand'");
        target.mViewExpand = finder.castView(view, R.id.view_expand, "field 'mViewExpand'");
        view = finder.findRequiredView(source, R.id.tv_expand, "field 'mTvExpand'");
        target.mTvExpand = finder.castView(view, R.id.tv_expand, "field 'mTvExpand'");
        view = finder.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand'");
        target.mIvExpand = finder.castView(view, R.id.iv_expand, "field 'mIvExpand'");
        view = finder.findRequiredView(source, R.id.tv_show_all_comment, "field 'mTvShowAllComment'");
        target.mTvShowAllComment = finder.castView(view, R.id.tv_show_all_comment, "field 'mTvShowAllComment'");
        view = finder.findRequiredView(source, R.id.ib_more, "field 'mIbMore'");
        target.mIbMore = finder.castView(view, R.id.ib_more, "field 'mIbMore'");
        view = finder.findRequiredView(source, R.id.iv_feed_forward, "field 'mIvFeedForward'");
        target.mIvFeedForward = finder.castView(view, R.id.iv_feed_forward, "field 'mIvFeedForward'");
        view = finder.findRequiredView(source, R.id.tv_feed_forward_count, "field 'mTvFeedForwardCount'");
        target.mTvFeedForwardCount = finder.castView(view, R.id.tv_feed_forward_count, "field 'mTvFeedForwardCount'");
        view = finder.findRequiredView(source, R.id.view_feed_forward, "field 'mViewFeedForward'");
        target.mViewFeedForward = finder.castView(view, R.id.view_feed_forward, "field 'mViewFeedForward'");
        // The ViewStub itself is bound, not its content; the holder inflates it later, and this
        // binder never sees the inflated layout.
        view = finder.findRequiredView(source, R.id.stub_recommend_user, "field 'mStubRecommendUser'");
        target.mStubRecommendUser = finder.castView(view, R.id.stub_recommend_user, "field 'mStubRecommendUser'");
    }

    /**
     * Drops the holder's references to its views so they are no longer reachable through the
     * holder; the parent unbind clears the two shared fields first.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        // From here on the fields are null, so holder methods that touch them, such as setExpanded
        // or initRecommendUsers, would throw until bind runs again.
        target.mTvFeedContent = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvFeedTime = null;
        target.mTvFeedLocation = null;
        target.mIvFeedComment = null;
        target.mViewFeedCommentList = null;
        target.mViewFeedContent = null;
        target.mIvFeedLike = null;
        target.mTvFeedLikeCount = null;
        target.mViewFeedLike = null;
        target.mTvFeedCommentCount = null;
        target.mViewFeedComment = null;
        target.mListFeedComment = null;
        target.mIvAvatarVip = null;
        target.mIvStore = null;
        target.mBtnFollow = null;
        target.mViewExpand = null;
        target.mTvExpand = null;
        target.mIvExpand = null;
        target.mTvShowAllComment = null;
        target.mIbMore = null;
        target.mIvFeedForward = null;
        target.mTvFeedForwardCount = null;
        target.mViewFeedForward = null;
        target.mStubRecommendUser = null;
    }
}
