/*
 * Binds the five views of a specify-search row to SpecifySearchViewHolder and nulls them on
 * unbind. They are a title header with its text, plus an avatar and a name inside a content
 * container.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SpecifySearchViewHolder$$ViewBinder<T extends SpecifySearchViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each castView checks the found view against the field's declared type. For example,
        // view_title must be a FrameLayout and view_content a RelativeLayout, or binding throws
        // with the quoted field name.
        view = finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        target.mIvItemAvatar = finder.castView(view, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
        target.mViewTitle = finder.castView(view, R.id.view_title, "field 'mViewTitle'");
        view = finder.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
        target.mViewContent = finder.castView(view, R.id.view_content, "field 'mViewContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the holder drop its view references.
        target.mIvItemAvatar = null;
        target.mTvItemName = null;
        target.mTvTitle = null;
        target.mViewTitle = null;
        target.mViewContent = null;
    }
}
