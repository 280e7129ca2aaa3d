/*
 * Sets and clears the two view fields of a CustomerStatisticsInfoViewHolder: a text view and the
 * project's own CustomerStatisticsTodayView. bind looks up each id under source and casts it to
 * the field type, throwing with the quoted field name on failure. unbind nulls both.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.CustomerStatisticsTodayView;

public class CustomerStatisticsInfoViewHolder$$ViewBinder<T extends CustomerStatisticsInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Bound in a different order from the holder's declarations; each lookup is independent,
        // so order has no effect.
        target.mTvKkAna = finder.castView((View) finder.findRequiredView(source, R.id.tv_kk_ana, "field 'mTvKkAna'"), R.id.tv_kk_ana, "field 'mTvKkAna'");
        // The layout element must be CustomerStatisticsTodayView or a subclass for castView to
        // pass.
        target.mViewCustomerStatisticToday = finder.castView((View) finder.findRequiredView(source, R.id.view_customer_statistic_today, "field 'mViewCustomerStatisticToday'"), R.id.view_customer_statistic_today, "field 'mViewCustomerStatisticToday'");
    }

    @Override
    public void unbind(T target) {
        // Both fields bind set are reset.
        target.mTvKkAna = null;
        target.mViewCustomerStatisticToday = null;
    }
}
