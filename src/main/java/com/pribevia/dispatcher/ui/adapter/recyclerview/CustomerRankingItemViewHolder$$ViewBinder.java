/*
 * Sets and clears the four view fields of a CustomerRankingItemViewHolder. bind finds each id
 * under source and casts it to the field's type, throwing with the quoted field name when an id is
 * missing or has the wrong type. unbind nulls the same four fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerRankingItemViewHolder$$ViewBinder<T extends CustomerRankingItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mIvItemAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        // The layout's bar_progress element must be a ProgressBar or a subclass, or castView
        // throws.
        target.mBarProgress = finder.castView((View) finder.findRequiredView(source, R.id.bar_progress, "field 'mBarProgress'"), R.id.bar_progress, "field 'mBarProgress'");
        target.mTvProgress = finder.castView((View) finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'"), R.id.tv_progress, "field 'mTvProgress'");
        target.mTvItemName = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the four fields bind set.
        target.mIvItemAvatar = null;
        target.mBarProgress = null;
        target.mTvProgress = null;
        target.mTvItemName = null;
    }
}
