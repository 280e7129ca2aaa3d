/*
 * Sets and clears the seven view fields of a CustomerOrderItemViewHolder. For six fields bind
 * finds the view by id under source and casts it to the field's type; the bottom line needs no
 * cast check because its field is a plain View. Any missing id throws with the quoted field name.
 * unbind nulls all seven.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class CustomerOrderItemViewHolder$$ViewBinder<T extends CustomerOrderItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTvOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'"), R.id.tv_order_num, "field 'mTvOrderNum'");
        target.mTvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        // The goods list container must be a LinearLayout, or castView throws.
        target.mViewGoodsItemList = finder.castView((View) finder.findRequiredView(source, R.id.view_goods_item_list, "field 'mViewGoodsItemList'"), R.id.view_goods_item_list, "field 'mViewGoodsItemList'");
        target.mTvGoodNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_good_num, "field 'mTvGoodNum'"), R.id.tv_good_num, "field 'mTvGoodNum'");
        target.mTvTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'"), R.id.tv_total_price, "field 'mTvTotalPrice'");
        target.mTvPayWay = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_way, "field 'mTvPayWay'"), R.id.tv_pay_way, "field 'mTvPayWay'");
        // Only findRequiredView is used: a View field accepts any view, so the id just has to
        // exist.
        target.mViewBottomLine = (View) finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same seven fields bind assigned.
        target.mTvOrderNum = null;
        target.mTvDate = null;
        target.mViewGoodsItemList = null;
        target.mTvGoodNum = null;
        target.mTvTotalPrice = null;
        target.mTvPayWay = null;
        target.mViewBottomLine = null;
    }
}
