/*
 * Binds one ShopItem from the holder's list into a grid cell of a four-column layout.
 * initViewHoler looks up the icon, label, divider and red-dot views into fields, and
 * setViewHolerValues then fills them for position i, so it must run after initViewHoler on the
 * same view. The icon URL is picked by screen density, and divider visibility is worked out from
 * the position and list size.
 */
package com.pribevia.dispatcher.shop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.ShopItem;
import com.pribevia.dispatcher.util.DensityUtil;

import java.util.List;

public class ShopItemViewHolder extends BaseAdapterViewHolder<ShopItem> {

	ImageView mFunctionItemView;

	TextView mFunctionItemTextView;

	TextView mHorizontalLineView;

	TextView mVerticalLineView;
	
	ImageView ivUnreadRedDot;

	public ShopItemViewHolder(Context context, List<ShopItem> list) {
		super(context, list);

	}

	@Override
	public void initViewHoler(int position, View convertView) {
		mFunctionItemView = (ImageView) convertView.findViewById(R.id.function_item);
		mFunctionItemTextView = (TextView) convertView.findViewById(R.id.function_item_text);
		mHorizontalLineView = (TextView) convertView.findViewById(R.id.horizontal_line);
		mVerticalLineView = (TextView) convertView.findViewById(R.id.vertical_line);
		ivUnreadRedDot = (ImageView) convertView.findViewById(R.id.iv_unread_red_dot);
	}

	@Override
	public void setViewHolerValues(int i, View convertView) {
		ShopItem ShopItem = list.get(i);

		int density = DensityUtil.getDensityDpi(context);
		
		// The hdpi URL stays in place for any density the switch does not match, such as mdpi.
		String iconUrl=ShopItem.getIconUrlHdpi();
		
		// pick the icon that matches the screen density
		switch (density) {
		case DisplayMetrics.DENSITY_HIGH:
			iconUrl = ShopItem.getIconUrlHdpi();
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			iconUrl = ShopItem.getIconUrlXhdpi();
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			iconUrl = ShopItem.getIconUrlXxhdpi();
			break;
		}
		g_2.b(context).a(iconUrl).c().a().a(mFunctionItemView);
		mFunctionItemTextView.setText(ShopItem.getName());

		// four items per row: hide the divider lines on the last column and the last row
		if ((i + 1) % 4 == 0) {
			// When i + 1 is a multiple of four (positions 3, 7, 11...), the cell ends its row and
			// gets no right-hand divider.
			mVerticalLineView.setVisibility(View.GONE);
		} else {
			mVerticalLineView.setVisibility(View.VISIBLE);
		}

		// With a full last row, e.g. size 8, positions 4 to 7 have i + 1 > 4 and lose their bottom
		// line.
		if ((list.size()) % 4 == 0) {
			if ((i + 1) > list.size() - 4) {
				mHorizontalLineView.setVisibility(View.GONE);
			} else {
				mHorizontalLineView.setVisibility(View.VISIBLE);
			}
		} else {
			// With a partial last row, e.g. size 10, 10 / 4 * 4 is 8, so only positions 8 and 9
			// lose the bottom line.
			if ((i + 1) > (list.size()) / 4 * 4) {
				mHorizontalLineView.setVisibility(View.GONE);
			} else {
				mHorizontalLineView.setVisibility(View.VISIBLE);
			}
		}
		
		// Reset first so a reused view does not keep another item's dot; only the item named
		// "gonggao" shows it while AppFlags.hasUnreadAnnouncement is set.
		ivUnreadRedDot.setVisibility(View.GONE);
		if(ShopItem.getName().equals("gonggao")){
			if(AppFlags.hasUnreadAnnouncement){
				ivUnreadRedDot.setVisibility(View.VISIBLE);
			}else{
				ivUnreadRedDot.setVisibility(View.GONE);
			}
		}
		
		
	}
}
