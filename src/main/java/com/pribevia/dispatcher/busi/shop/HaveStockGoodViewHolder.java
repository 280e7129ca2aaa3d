/*
 * Binds goods rows for a list adapter. initViewHoler looks up the row's image, name, date and
 * action views and keeps them in fields. setViewHolerValues fills those fields from the item at
 * the position, so it depends on the lookups done for the same row view.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseListAdapter;
import com.pribevia.dispatcher.h.b.b.GoodsItem;
import com.pribevia.dispatcher.j.StringUtils;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;

import java.util.List;

public class HaveStockGoodViewHolder extends BaseListAdapter<GoodsItem> {

	private LifeqImageView mGoodImageView;
	private TextView mGoodNameView;
	private TextView mGoodDateView;
	private TextView mPutawayView;

	public HaveStockGoodViewHolder(Context context, List<GoodsItem> list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View converView) {
		mGoodImageView = (LifeqImageView) converView
				.findViewById(R.id.iv_shop_goods_image);
		mGoodNameView = (TextView) converView
				.findViewById(R.id.tv_shop_goods_name);
		mGoodDateView = (TextView) converView
				.findViewById(R.id.tv_shop_goods_date);
		mPutawayView = (TextView) converView.findViewById(R.id.tv_shop_off);
	}

	@Override
	public void setViewHolerValues(int position, View converView) {
		GoodsItem good = list.get(position);
		mGoodImageView.loadImageWithCallback(good.getImageUrl(),
				ImageSize.Width_60x60, null, null);
		mGoodNameView.setText(good.getName());
		String time = StringUtils.formatDate(good.getPutawayTime());
		// Drops the last five characters of the formatted date, so a 19-character string keeps 14;
		// a string shorter than five throws.
		time = time.substring(0, time.length() - 5);
		mGoodDateView.setText(time);
		// Each bind attaches a new listener tied to this adapter and the row's item.
		mPutawayView.setOnClickListener(new PutawayClickListener(this, good));
	}

}
