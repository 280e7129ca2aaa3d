/*
 * Wires the views of a RecommendUserBusinessFeedHolder row to its fields and nulls them on unbind.
 * ButterKnife finds this binder by the holder's class name plus $$ViewBinder, and both methods
 * first let the base feed holder's binder handle inherited fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class RecommendUserBusinessFeedHolder$$ViewBinder<T extends RecommendUserBusinessFeedHolder> extends BaseBusinessFeedHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base fields are bound first, so a view missing from the base part of the row fails
        // before any lookup below runs.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the id is absent from the row, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.view_space_top, "field 'mViewSpaceTop'");
        target.mViewSpaceTop = (View) view;
        view = finder.findRequiredView(source, R.id.tv_recommend_user, "field 'mTvRecommendUser'");
        target.mTvRecommendUser = finder.castView(view, R.id.tv_recommend_user, "field 'mTvRecommendUser'");
        view = finder.findRequiredView(source, R.id.rv_recommend_user, "field 'mRvRecommendUser'");
        target.mRvRecommendUser = finder.castView(view, R.id.rv_recommend_user, "field 'mRvRecommendUser'");
        view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
        target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mViewSpaceTop = null;
        target.mTvRecommendUser = null;
        target.mRvRecommendUser = null;
        target.mViewContent = null;
    }
}
