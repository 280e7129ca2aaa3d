/*
 * Holds the views of the statistics row that shows a customer quantity and a rule area, binding
 * them through ButterKnife from a caller-supplied view.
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
 * 客户统计列表中客户数量及规则viewholder
 */
public class CustomerStatisticsAllViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.view_rule)
    RelativeLayout mViewRule;
    @Bind(R.id.tv_logo)
    TextView mTvLogo;
    /**
     * Declared as AppCompatImageView rather than ImageView, which narrows what the binder's cast
     * accepts.
     */
    @Bind(R.id.iv_navigate_next)
    AppCompatImageView mIvNavigateNext;
    @Bind(R.id.tv_customer_quantity)
    TextView mTvCustomerQuantity;
    @Bind(R.id.tv_rule_description)
    TextView mTvRuleDescription;

    /**
     * The parameter is named view but becomes itemView through super before bind reads it.
     */
    public CustomerStatisticsAllViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
