/*
 * Binds one GoodsShelf's name into a side-list row and marks the selected shelf. Selected rows get
 * a white background and a left drawable, while all others get the window background color and no
 * drawable.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.db.GoodsShelf;

import java.util.List;

/**
 * 商品货架列表<br />
 */
public class GoodsShelfBroadsideListViewHolder extends BaseAdapterViewHolder<GoodsShelf> {
    TextView goodsShelfName;

    public GoodsShelfBroadsideListViewHolder(Context context, List<GoodsShelf> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        goodsShelfName = (TextView) convertView.findViewById(R.id.goodsShelf_name);
    }

    @Override
    public void setViewHolerValues(int position, View convertView) {
        GoodsShelf goodsShelf = list.get(position);
        goodsShelfName.setText(goodsShelf.getName());
        if (goodsShelf.isSelected()) {
            goodsShelfName.setBackgroundColor(context.getResources().getColor(R.color.white));
            Drawable drawable = context.getResources().getDrawable(R.drawable.cate_first_item_left);
            // setCompoundDrawables draws nothing until the drawable has bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            goodsShelfName.setCompoundDrawables(drawable, null, null, null);
        } else {
            goodsShelfName.setBackgroundColor(context.getResources().getColor(R.color.colorWindowBackground));
            // Clearing the drawable matters for recycled rows that were bound to a selected shelf
            // before.
            goodsShelfName.setCompoundDrawables(null, null, null, null);
        }
    }
}
