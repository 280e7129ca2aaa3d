/*
 * Keeps the six views of a tag-rule statistics row in fields so an adapter can fill them without
 * looking them up again for every position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

/**
 * 标签规则ViewHolder
 */

public class CustomerStatisticsRuleViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_customer_quantity)
    TextView mTvCustomerQuantity;
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.view_rule)
    RelativeLayout mViewRule;
    @Bind(R.id.tv_logo)
    TextView mTvLogo;
    @Bind(R.id.iv_navigate_next)
    AppCompatImageView mIvNavigateNext;
    @Bind(R.id.tv_rule_description)
    TextView mTvRuleDescription;

    public CustomerStatisticsRuleViewHolder(View itemView) {
        super(itemView);
        // Binding inside the constructor means every annotated field is set before the adapter
        // receives the holder. The fields are not private so the binder in this package can assign
        // them.
        ButterKnife.bind(this, itemView);
    }
}
