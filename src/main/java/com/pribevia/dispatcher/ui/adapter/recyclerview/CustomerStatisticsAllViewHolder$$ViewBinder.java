/*
 * Sets and clears the five view fields of a CustomerStatisticsAllViewHolder. bind looks up each id
 * under source and casts it to the field's declared type, so a missing id or a different widget
 * class throws with the quoted field name. unbind nulls the same five fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerStatisticsAllViewHolder$$ViewBinder<T extends CustomerStatisticsAllViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The rule area must be a RelativeLayout in the layout.
        target.mViewRule = finder.castView((View) finder.findRequiredView(source, R.id.view_rule, "field 'mViewRule'"), R.id.view_rule, "field 'mViewRule'");
        target.mTvLogo = finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'mTvLogo'"), R.id.tv_logo, "field 'mTvLogo'");
        // The cast is to AppCompatImageView, so this succeeds only when the inflated view really
        // is that class or a subclass of it.
        target.mIvNavigateNext = finder.castView((View) finder.findRequiredView(source, R.id.iv_navigate_next, "field 'mIvNavigateNext'"), R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        target.mTvCustomerQuantity = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_quantity, "field 'mTvCustomerQuantity'"), R.id.tv_customer_quantity, "field 'mTvCustomerQuantity'");
        target.mTvRuleDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_rule_description, "field 'mTvRuleDescription'"), R.id.tv_rule_description, "field 'mTvRuleDescription'");
    }

    @Override
    public void unbind(T target) {
        // Clears the five fields set by bind.
        target.mViewRule = null;
        target.mTvLogo = null;
        target.mIvNavigateNext = null;
        target.mTvCustomerQuantity = null;
        target.mTvRuleDescription = null;
    }
}
