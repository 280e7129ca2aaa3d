/*
 * Binds one GoodsShelf into a manageable row: its name, its goods count, and either a selection
 * mark or delete and edit buttons. Which controls show depends on the static
 * GoodsShelfListActivity.CHOICE_MODE flag, shared by every row, and on the shelf's type. Delete
 * and edit clicks are forwarded to the inherited viewHolderCallback with the position, an action
 * string and the shelf. initViewHoler must run first to fill the fields.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.GoodsShelfListActivity;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.db.GoodsShelf;

import java.util.List;

public class GoodsShelfListViewHolder extends BaseAdapterViewHolder<GoodsShelf> {
    private TextView tv_goodsShelf_name;
    private TextView tv_goodsShelf_item_count;
    private ImageView iv_goodsShelf_delete;
    private ImageView iv_goodsShelf_edit;
    private ImageView iv_select;

    public GoodsShelfListViewHolder(Context context, List<GoodsShelf> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        tv_goodsShelf_name = (TextView) convertView.findViewById(R.id.tv_goodsShelf_name);
        tv_goodsShelf_item_count = (TextView) convertView.findViewById(R.id.tv_goodsShelf_item_count);
        iv_goodsShelf_delete = (ImageView) convertView.findViewById(R.id.iv_goodsShelf_delete);
        iv_goodsShelf_edit = (ImageView) convertView.findViewById(R.id.iv_goodsShelf_edit);
        iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
    }

    @Override
    public void setViewHolerValues(final int position, View convertView) {
        final GoodsShelf goodsShelf = list.get(position);

        // In choice mode only the selection mark shows, and delete and edit are hidden for every
        // shelf regardless of its type.
        if (GoodsShelfListActivity.CHOICE_MODE) {
            iv_select.setVisibility(View.VISIBLE);
            iv_goodsShelf_delete.setVisibility(View.GONE);
            iv_goodsShelf_edit.setVisibility(View.GONE);
        } else {
            iv_select.setVisibility(View.GONE);
            // Outside choice mode, a shelf of type 1 gets no delete or edit buttons, and any other
            // type gets both.
            if (goodsShelf.getType() == 1) {
                iv_goodsShelf_delete.setVisibility(View.GONE);
                iv_goodsShelf_edit.setVisibility(View.GONE);
            } else {
                iv_goodsShelf_delete.setVisibility(View.VISIBLE);
                iv_goodsShelf_edit.setVisibility(View.VISIBLE);
            }
        }

        tv_goodsShelf_name.setText(goodsShelf.getName());

        Integer goodsCount = goodsShelf.getGoodsCount();

        // A null count is replaced by 0, so the row reads "共0件商品" instead of %d printing null.
        if (null == goodsCount) {
            goodsCount = 0;
        }

        tv_goodsShelf_item_count.setText(String.format("共%d件商品", goodsCount));

        // Listeners are reassigned on each bind so they carry the current position and shelf, and
        // they stay attached even while the buttons are hidden.
        iv_goodsShelf_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                if (null != viewHolderCallback)
                    viewHolderCallback.onViewAction(position, "action_delete", goodsShelf);
            }
        });

        iv_goodsShelf_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                if (null != viewHolderCallback)
                    viewHolderCallback.onViewAction(position, "action_edit", goodsShelf);
            }
        });

        // The selection state is applied on every bind, including outside choice mode when the
        // mark is hidden.
        iv_select.setSelected(goodsShelf.isSelected());
    }
}
