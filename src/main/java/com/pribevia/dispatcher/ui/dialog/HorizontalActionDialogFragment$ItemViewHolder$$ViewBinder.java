/*
 * Fills an action row's icon, name and container fields from the row's view. unbind nulls them
 * again.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class HorizontalActionDialogFragment$ItemViewHolder$$ViewBinder<T extends HorizontalActionDialogFragment.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.view_action_item, "field 'viewActionItem'");
        target.viewActionItem = finder.castView(view, R.id.view_action_item, "field 'viewActionItem'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvName = null;
        target.viewActionItem = null;
    }
}
