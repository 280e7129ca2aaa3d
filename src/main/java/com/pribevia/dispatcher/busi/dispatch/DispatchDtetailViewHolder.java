/*
 * Fills one dispatch item row in DispatchDetailActivity's list. initViewHoler looks up the row's
 * child views, and setViewHolerValues fills them from the DispatchItem at that position. The
 * constructor copies the selected date from the context, and the edit button and received count
 * appear only when that date is today. The received count is colored by comparing it with the
 * requested count.
 */
package com.pribevia.dispatcher.busi.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseListAdapter;
import com.pribevia.dispatcher.net.model.entity.DispatchItem;
import com.pribevia.dispatcher.net.model.entity.Goods;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqUserAvatar;

import java.util.List;

public class DispatchDtetailViewHolder extends BaseListAdapter<DispatchItem> {

	public TextView dispatchGoodName;
	public TextView dispatchGoodSpecification;
	public TextView totoalText;
	public TextView realyText;
	public TextView reqText;
	public RelativeLayout mainLayout;
	public LifeqUserAvatar dispatchImage;
	public TextView edit;
	public int year, month, day;
	

	/**
	 * The context must be a DispatchDetailActivity; the cast reads that activity's selected year,
	 * month and day once, when the holder is created.
	 */
	public DispatchDtetailViewHolder(Context context, List<DispatchItem> list) {
		super(context, list);
		year = ((DispatchDetailActivity) context).getYear();
		month = ((DispatchDetailActivity) context).getMonth();
		day = ((DispatchDetailActivity) context).getDay();
	}

	@Override
	public void initViewHoler(int position, View convertView) {
		mainLayout = (RelativeLayout) convertView
				.findViewById(R.id.dispatch_relative);

		edit = (TextView) mainLayout.findViewById(R.id.dispatch_remove);
		dispatchImage = (LifeqUserAvatar) mainLayout
				.findViewById(R.id.dispatch_img);

		dispatchGoodName = (TextView) mainLayout
				.findViewById(R.id.dispatch_good_name);

		dispatchGoodSpecification = (TextView) mainLayout
				.findViewById(R.id.dispatch_spec);

		totoalText = (TextView) mainLayout.findViewById(R.id.dispatch_total);
		realyText = (TextView) mainLayout
				.findViewById(R.id.dispatch_realy_count);
		reqText = (TextView) mainLayout.findViewById(R.id.dispatch_req_count);

	}

	@Override
	public void setViewHolerValues(int position, View convertView) {
		DispatchItem dispatchItem = (DispatchItem) list.get(position);
		Goods goods = dispatchItem.getGoods();

		int status = dispatchItem.getStatus();
		dispatchItem.getPlanId();
		int realyCount = dispatchItem.getRealCount();
		int requestCount = goods.getCount();
		dispatchImage.setAvatar(goods.getImageUrl(),
				ImageSize.Width_180x180, R.drawable.default_goods);
		dispatchGoodName.setText(goods.getName());
		dispatchGoodSpecification.setText(goods.getSpecification() + "");
		totoalText.setText("应收：" + requestCount + "份");
		// Hidden by default; it becomes visible only on today's date and only when the status is
		// not 0.
		realyText.setVisibility(View.GONE);// 默认为未入库状态，不显示实收数量

		// For any date other than today the edit button is hidden and the rest is skipped, so the
		// received count stays hidden.
		if (year != DateFormatUtils.getYear()
				|| month != DateFormatUtils.getMonth()
				|| day != DateFormatUtils.getDay())
			edit.setVisibility(View.GONE);// 如果不是今天，就去掉可编辑按钮
		else
		{
			if (status != 0) // 状态为0表示未入库
			{

				realyText.setText("实收：" + realyCount + "份");
				realyText.setVisibility(View.VISIBLE);
				reqText.setVisibility(View.VISIBLE);
			}
			else
			{
				realyText.setVisibility(View.GONE);
				reqText.setVisibility(View.GONE);
			}
			// The received count is green when it matches the request, red when short (for example
			// 7 of 10) and blue when over. The color is applied even when status 0 leaves the text
			// hidden.
			if (requestCount == realyCount) {
				realyText.setTextColor(context.getResources().getColor(
						R.color.green));

			} else if (requestCount > realyCount) {
				realyText
						.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				realyText.setTextColor(context.getResources().getColor(
						R.color.blue));
			}
		}
	}
}
