/*
 * Row holder for UserInfo items in a CommonAdapter. It passes the context and list to the base
 * class, and both of its binding hooks leave the inflated row unchanged.
 */
package com.pribevia.dispatcher.busi.coupon;

import android.content.Context;
import android.view.View;

import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;

import java.util.List;

public class CouponViewHolder extends BaseAdapterViewHolder<UserInfo> {


    public CouponViewHolder(Context context, List<UserInfo> userInfos) {
        super(context, userInfos);
    }


    @Override
    public void initViewHoler(final int position, View view) {
    }

    @Override
    public void setViewHolerValues(final int position, View view) {
    }
}
