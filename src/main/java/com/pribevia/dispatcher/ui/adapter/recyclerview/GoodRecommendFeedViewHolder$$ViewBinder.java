/*
 * Assigns the title, content, image and edit views of GoodRecommendFeedViewHolder from a row,
 * throwing if any id is missing or has the wrong type. unbind clears all four fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodRecommendFeedViewHolder$$ViewBinder<T extends GoodRecommendFeedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookups run in declaration order, so the first missing id is the one named in the
        // exception.
        view = finder.findRequiredView(source, R.id.tv_feed_title, "field 'mTvFeedTitle'");
        target.mTvFeedTitle = finder.castView(view, R.id.tv_feed_title, "field 'mTvFeedTitle'");
        view = finder.findRequiredView(source, R.id.tv_feed_content, "field 'mTvFeedContent'");
        target.mTvFeedContent = finder.castView(view, R.id.tv_feed_content, "field 'mTvFeedContent'");
        view = finder.findRequiredView(source, R.id.iv_feed_img, "field 'mIvFeedImg'");
        target.mIvFeedImg = finder.castView(view, R.id.iv_feed_img, "field 'mIvFeedImg'");
        view = finder.findRequiredView(source, R.id.tv_feed_edit, "field 'mTvFeedEdit'");
        target.mTvFeedEdit = finder.castView(view, R.id.tv_feed_edit, "field 'mTvFeedEdit'");
    }

    @Override
    public void unbind(T target) {
        // After this point the holder keeps no view references until bind runs again.
        target.mTvFeedTitle = null;
        target.mTvFeedContent = null;
        target.mIvFeedImg = null;
        target.mTvFeedEdit = null;
    }
}
