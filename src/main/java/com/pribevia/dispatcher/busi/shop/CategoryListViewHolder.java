/*
 * Binds one shelf entry from the shared list into a row. initViewHoler looks up the name, count,
 * delete and edit views in the row. setViewHolerValues then fills them for a position and makes
 * the two icons report back through the base class's viewHolderCallback, tagged "del" or "edit".
 * The lookup must run before the values call, because the four view fields stay null until
 * initViewHoler assigns them.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.GoodsShelfInfo;

import java.util.List;

/**
 * 分类的适配器ViewHolder
 */

public class CategoryListViewHolder extends BaseAdapterViewHolder<GoodsShelfInfo> {

    //分类名称
    private TextView cateName;
    //商品数量
    private TextView goodsCount;
    private ImageView delImage;
    private ImageView editImage;

    public CategoryListViewHolder(Context context, List<GoodsShelfInfo> list) {
        super(context, list);
    }


    @Override
    public void initViewHoler(int position, View convertView) {
        cateName = (TextView) convertView.findViewById(R.id.tv_goodsShelf_name);
        goodsCount = (TextView) convertView.findViewById(R.id.tv_goodsShelf_item_count);
        delImage = (ImageView) convertView.findViewById(R.id.iv_goodsShelf_delete);
        editImage = (ImageView) convertView.findViewById(R.id.iv_goodsShelf_edit);
    }




    @Override
    public void setViewHolerValues(final int position, View convertView) {
        final GoodsShelfInfo gsi = list.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever text and
        // listeners it last had.
        if (gsi == null) {
            return;
        }
        cateName.setText(gsi.getName());
        // The count is placed inside a fixed phrase; for example, a count of 3 gives 共3件商品.
        goodsCount.setText("共" + gsi.getGoodsCount() + "件商品");
        // position and gsi are final so each listener keeps the values from this bind. A later
        // bind of the same row replaces both listeners.
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolderCallback.onCallback(position, "del", gsi);
            }
        });
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolderCallback.onCallback(position, "edit", gsi);
            }
        });

    }
}
