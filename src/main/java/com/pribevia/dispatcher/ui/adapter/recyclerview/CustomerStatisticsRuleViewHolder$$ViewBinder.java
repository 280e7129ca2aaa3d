/*
 * Connects each view field of CustomerStatisticsRuleViewHolder to the matching child of a row and
 * clears those fields again. ButterKnife.bind on the holder reaches bind here, which finds each id
 * under source and casts it to the field's declared type. unbind sets every field back to null so
 * the holder no longer references the views.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerStatisticsRuleViewHolder$$ViewBinder<T extends CustomerStatisticsRuleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming this field when the row has no
        // tv_group_name, so every id listed here must exist in the layout. castView throws in the
        // same way when the found view does not fit the field's type.
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
        target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
        view = finder.findRequiredView(source, R.id.view_rule, "field 'mViewRule'");
        target.mViewRule = finder.castView(view, R.id.view_rule, "field 'mViewRule'");
        view = finder.findRequiredView(source, R.id.tv_logo, "field 'mTvLogo'");
        target.mTvLogo = finder.castView(view, R.id.tv_logo, "field 'mTvLogo'");
        view = finder.findRequiredView(source, R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        target.mIvNavigateNext = finder.castView(view, R.id.iv_navigate_next, "field 'mIvNavigateNext'");
        view = finder.findRequiredView(source, R.id.tv_customer_quantity, "field 'mTvCustomerQuantity'");
        target.mTvCustomerQuantity = finder.castView(view, R.id.tv_customer_quantity, "field 'mTvCustomerQuantity'");
        view = finder.findRequiredView(source, R.id.tv_rule_description, "field 'mTvRuleDescription'");
        target.mTvRuleDescription = finder.castView(view, R.id.tv_rule_description, "field 'mTvRuleDescription'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields is only for releasing references, so the order of these assignments
        // does not matter.
        target.mTvGroupName = null;
        target.mViewRule = null;
        target.mTvLogo = null;
        target.mIvNavigateNext = null;
        target.mTvCustomerQuantity = null;
        target.mTvRuleDescription = null;
    }
}
