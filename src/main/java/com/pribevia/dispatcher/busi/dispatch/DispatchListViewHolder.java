/*
 * Fills one row of the seller dispatch list: it looks up the avatar, name and status views, then
 * sets them from the seller and the status code of the SellerDispatch at that position.
 */
package com.pribevia.dispatcher.busi.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseListAdapter;
import com.pribevia.dispatcher.net.model.entity.Seller;
import com.pribevia.dispatcher.net.model.entity.SellerDispatch;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqUserAvatar;

import java.util.List;

public class DispatchListViewHolder extends BaseListAdapter<SellerDispatch> {
    public LifeqUserAvatar dispatchMerchant;
    public TextView dispatchMerchantName;
    public TextView dispatchStatus;


    public DispatchListViewHolder(Context context, List<SellerDispatch> list) {
        super(context, list);
    }

    @Override
    public void initViewHoler(int position, View convertView) {
        convertView.setFocusable(false);
        // Padding in pixels: 20 on the left, top and bottom, 10 on the right.
        convertView.setPadding(20, 20, 10, 20);
        dispatchMerchant = (LifeqUserAvatar) convertView
                .findViewById(R.id.dispatch_list_merchant_img);
        dispatchMerchantName = (TextView) convertView.findViewById(R.id.dispatch_merchant_txt);
        dispatchStatus = (TextView) convertView.findViewById(R.id.dispatch_status_txt);


    }

    @Override
    public void setViewHolerValues(int position, View convertView) {

        SellerDispatch sellerDispatch = (SellerDispatch) list.get(position);
        Seller seller = sellerDispatch.getSeller();

        // The seller image is loaded at 60x60, falling back to default_goods.
        dispatchMerchant.setAvatar(seller.getImageUrl(), ImageSize.Width_60x60,
                R.drawable.default_goods);
        dispatchMerchantName.setText(seller.getName());
        // Status codes 0, 1 and 2 map to 未入库, 缺货 and 收齐. Any other value, such as 3, also shows
        // 未入库.
        switch (sellerDispatch.getStatus()) {
            case 0://0未入库，1缺货，2收齐
                dispatchStatus.setText("未入库");
                break;
            case 1:
                dispatchStatus.setText("缺货");
                break;
            case 2:
                dispatchStatus.setText("收齐");
                break;
            default:
                dispatchStatus.setText("未入库");
                break;

        }
    }

}
