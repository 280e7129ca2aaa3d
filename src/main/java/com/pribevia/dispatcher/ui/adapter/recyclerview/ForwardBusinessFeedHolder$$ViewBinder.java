/*
 * Binds the views that show an original, forwarded business post, on top of the fields that
 * BaseBottomButtonBusinessFeedHolder$$ViewBinder already handles. bind and unbind each call the
 * superclass first, so the shared fields are bound, and later cleared, before the forward-specific
 * ones. The fields fall into groups for a normal post with photos, a deleted post, an article and
 * a video, each with its own container view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ForwardBusinessFeedHolder$$ViewBinder<T extends ForwardBusinessFeedHolder> extends BaseBottomButtonBusinessFeedHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling the parent binder first means a missing shared id throws before any
        // forward-specific field is touched. If the parent call were dropped, the shared fields
        // would stay null for this holder type.
        super.bind(finder, target, source);
        View view;
        // These ids carry the origin_ prefix, so they differ from the ids the parent binder looks
        // up. A duplicated id would simply bind the same view to two fields.
        view = finder.findRequiredView(source, R.id.list_origin_feed_photo_normal, "field 'mListFeedPhotoNormal'");
        target.mListFeedPhotoNormal = finder.castView(view, R.id.list_origin_feed_photo_normal, "field 'mListFeedPhotoNormal'");
        view = finder.findRequiredView(source, R.id.iv_origin_single_photo_normal, "field 'mIvSinglePhotoNormal'");
        target.mIvSinglePhotoNormal = finder.castView(view, R.id.iv_origin_single_photo_normal, "field 'mIvSinglePhotoNormal'");
        view = finder.findRequiredView(source, R.id.tv_origin_normal, "field 'mTvOriginNormal'");
        target.mTvOriginNormal = finder.castView(view, R.id.tv_origin_normal, "field 'mTvOriginNormal'");
        view = finder.findRequiredView(source, R.id.view_origin, "field 'mViewOrigin'");
        target.mViewOrigin = finder.castView(view, R.id.view_origin, "field 'mViewOrigin'");
        // The deleted-post text is bound in the same pass as the normal, article and video groups,
        // so all of them must exist together in one layout.
        view = finder.findRequiredView(source, R.id.tv_origin_deleted, "field 'mTvOriginDeleted'");
        target.mTvOriginDeleted = finder.castView(view, R.id.tv_origin_deleted, "field 'mTvOriginDeleted'");
        view = finder.findRequiredView(source, R.id.view_origin_normal, "field 'mViewOriginNormal'");
        target.mViewOriginNormal = finder.castView(view, R.id.view_origin_normal, "field 'mViewOriginNormal'");
        view = finder.findRequiredView(source, R.id.iv_origin_article_photo, "field 'mIvOriginArticlePhoto'");
        target.mIvOriginArticlePhoto = finder.castView(view, R.id.iv_origin_article_photo, "field 'mIvOriginArticlePhoto'");
        view = finder.findRequiredView(source, R.id.tv_origin_article, "field 'mTvOriginArticle'");
        target.mTvOriginArticle = finder.castView(view, R.id.tv_origin_article, "field 'mTvOriginArticle'");
        view = finder.findRequiredView(source, R.id.view_origin_article, "field 'mViewOriginArticle'");
        target.mViewOriginArticle = finder.castView(view, R.id.view_origin_article, "field 'mViewOriginArticle'");
        view = finder.findRequiredView(source, R.id.tv_origin_video, "field 'mTvOriginVideo'");
        target.mTvOriginVideo = finder.castView(view, R.id.tv_origin_video, "field 'mTvOriginVideo'");
        view = finder.findRequiredView(source, R.id.iv_origin_video, "field 'mIvOriginVideo'");
        target.mIvOriginVideo = finder.castView(view, R.id.iv_origin_video, "field 'mIvOriginVideo'");
        // The playback control is cast to the field's ImageButton type. If the layout declared a
        // different view type here, castView would throw.
        view = finder.findRequiredView(source, R.id.ib_origin_playback, "field 'mIbOriginPlayback'");
        target.mIbOriginPlayback = finder.castView(view, R.id.ib_origin_playback, "field 'mIbOriginPlayback'");
        view = finder.findRequiredView(source, R.id.view_origin_video, "field 'mViewOriginVideo'");
        target.mViewOriginVideo = finder.castView(view, R.id.view_origin_video, "field 'mViewOriginVideo'");
    }

    @Override
    public void unbind(T target) {
        // The superclass clears its shared fields first, and then the forward-specific fields are
        // cleared below.
        super.unbind(target);
        target.mListFeedPhotoNormal = null;
        target.mIvSinglePhotoNormal = null;
        target.mTvOriginNormal = null;
        target.mViewOrigin = null;
        target.mTvOriginDeleted = null;
        target.mViewOriginNormal = null;
        target.mIvOriginArticlePhoto = null;
        target.mTvOriginArticle = null;
        target.mViewOriginArticle = null;
        target.mTvOriginVideo = null;
        target.mIvOriginVideo = null;
        target.mIbOriginPlayback = null;
        target.mViewOriginVideo = null;
    }
}
