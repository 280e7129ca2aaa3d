/*
 * Fills the nine view fields of DiscoveryFeatureViewHolder from a row of the discovery feature
 * area and clears them again. bind finds each id under source and stores the view in the matching
 * field, throwing an exception that names the field if an id is absent. unbind sets all nine
 * fields to null in the same order.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class DiscoveryFeatureViewHolder$$ViewBinder<T extends DiscoveryFeatureViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_discovery_item, "field 'mViewDiscoveryItem'");
        target.mViewDiscoveryItem = finder.castView(view, R.id.view_discovery_item, "field 'mViewDiscoveryItem'");
        view = finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        target.mIvItemAvatar = finder.castView(view, R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        view = finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'");
        target.mTvItemName = finder.castView(view, R.id.tv_item_name, "field 'mTvItemName'");
        // mViewDot is declared as a plain View, so the found view is stored as it is, without
        // castView. mViewLineDivider and mDividerGroupTop are handled the same way.
        view = finder.findRequiredView(source, R.id.view_dot, "field 'mViewDot'");
        target.mViewDot = view;
        view = finder.findRequiredView(source, R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        target.mIvNavigateNext = finder.castView(view, R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        view = finder.findRequiredView(source, R.id.view_line_divider, "field 'mViewLineDivider'");
        target.mViewLineDivider = view;
        view = finder.findRequiredView(source, R.id.view_group_top, "field 'mViewGroupTop'");
        // The field is typed as ViewGroup, so any ViewGroup subclass with this id passes the cast.
        target.mViewGroupTop = finder.castView(view, R.id.view_group_top, "field 'mViewGroupTop'");
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        target.mViewBottom = finder.castView(view, R.id.view_bottom, "field 'mViewBottom'");
        view = finder.findRequiredView(source, R.id.divider_group_top, "field 'mDividerGroupTop'");
        target.mDividerGroupTop = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind, reading any of these fields gives null, so the holder must not be used
        // again until it is bound.
        target.mViewDiscoveryItem = null;
        target.mIvItemAvatar = null;
        target.mTvItemName = null;
        target.mViewDot = null;
        target.mIvNavigateNext = null;
        target.mViewLineDivider = null;
        target.mViewGroupTop = null;
        target.mViewBottom = null;
        target.mDividerGroupTop = null;
    }
}
