/*
 * Binds one Good into a commodity row with its picture, name, formatted price, quantity, add and
 * reduce buttons and a stop-sell mark. initViewHoler caches the views into package-private fields
 * that setViewHolerValues then reads, so it must run first. Clicks are not handled here: each
 * button forwards the position, an action string and the Good to the inherited viewHolderCallback,
 * when one is set, and the owner decides what to do.
 */
package com.pribevia.dispatcher.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.db.Good;

import java.util.List;

/**
 * 列表条目
 */
public class CommodityListViewHolder extends BaseAdapterViewHolder<Good> {
    ImageView lqv_good;
    TextView tv_good_name;
    TextView tv_good_price;
    ImageView iv_add;
    EditText et_good_num;
    ImageView iv_reduce;
    ImageView iv_stop_sell;

    public CommodityListViewHolder(Context context, List<Good> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int i, View view) {
        lqv_good = (ImageView) view.findViewById(R.id.lqv_good);
        tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
        tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        et_good_num = (EditText) view.findViewById(R.id.et_good_num);
        iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
        iv_stop_sell = (ImageView) view.findViewById(R.id.iv_stop_sell);
    }

    @Override
    public void setViewHolerValues(final int position, View view) {
        final Good good = list.get(position);

        g_2.b(context)
                .a(good.getPicture())
                .b(R.drawable.ic_empty)
                .e(R.drawable.ic_empty)
                .a(lqv_good);
        tv_good_name.setText(good.getName());
        // The price is passed to the two_decimal_places_money string resource as a format
        // argument, so the resource decides the decimals shown.
        tv_good_price.setText(String.format(context.getResources().getString(R.string.two_decimal_places_money), good.getPrice()));

        // Listeners are reassigned on every bind so that a recycled row reports the current
        // position and Good, not the ones it was first bound to.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewHolderCallback)
                    viewHolderCallback.onViewAction(position, "action_add_commodity", good);
            }
        });

        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewHolderCallback)
                    viewHolderCallback.onViewAction(position, "action_reduce_commodity", good);
            }
        });

        // A zero quantity hides both the count and the reduce button, leaving only add; any other
        // value shows both.
        if (good.getNum() == 0) {
            //隐藏数量和减少按钮
            et_good_num.setVisibility(View.GONE);
            iv_reduce.setVisibility(View.GONE);
        } else {
            et_good_num.setVisibility(View.VISIBLE);
            iv_reduce.setVisibility(View.VISIBLE);
        }
        // The count is set even while hidden, so the field never keeps a stale number from an
        // earlier row.
        et_good_num.setText(String.valueOf(good.getNum()));
        // The stop-sell mark shows only when isOnSale is false.
        iv_stop_sell.setVisibility(good.isOnSale() ? View.GONE : View.VISIBLE);

    }
}
