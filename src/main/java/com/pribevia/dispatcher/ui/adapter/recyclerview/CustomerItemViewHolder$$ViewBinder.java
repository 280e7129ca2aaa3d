/*
 * Sets and clears the four view fields of a CustomerItemViewHolder. bind looks up each id under
 * the source view and casts it to the field's type, throwing with the quoted field name if the id
 * is missing or the type differs. unbind nulls the same four fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerItemViewHolder$$ViewBinder<T extends CustomerItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The group name, avatar, name and container views are all required; the layout must
        // contain all four ids.
        target.mTvGroupName = finder.castView((View) finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'"), R.id.tv_group_name, "field 'mTvGroupName'");
        target.mIvItemAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
        target.mTvItemName = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
        target.mViewCustomer = finder.castView((View) finder.findRequiredView(source, R.id.view_customer, "field 'mViewCustomer'"), R.id.view_customer, "field 'mViewCustomer'");
    }

    @Override
    public void unbind(T target) {
        // Resets exactly the fields bind set, in the same order.
        target.mTvGroupName = null;
        target.mIvItemAvatar = null;
        target.mTvItemName = null;
        target.mViewCustomer = null;
    }
}
