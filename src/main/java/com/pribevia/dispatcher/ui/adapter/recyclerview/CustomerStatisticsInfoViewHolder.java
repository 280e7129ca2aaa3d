/*
 * Holds the info row of the customer statistics list: one text view and one
 * CustomerStatisticsTodayView, bound by ButterKnife from the given view.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.CustomerStatisticsTodayView;

/**
 * 客户统计列表中信息viewholder
 */
public class CustomerStatisticsInfoViewHolder extends RecyclerView.ViewHolder {
    /**
     * A project widget type, so the row layout must declare that exact class for this id.
     */
    @Bind(R.id.view_customer_statistic_today)
    CustomerStatisticsTodayView mViewCustomerStatisticToday;
    @Bind(R.id.tv_kk_ana)
    AppCompatTextView mTvKkAna;

    /**
     * ButterKnife.bind must follow super, which sets itemView to view.
     */
    public CustomerStatisticsInfoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
