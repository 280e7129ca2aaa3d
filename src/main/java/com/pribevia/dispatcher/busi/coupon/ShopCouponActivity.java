/*
 * Shows a coupon list screen. The list holds five new, empty UserInfo objects, bound through
 * CommonAdapter using CouponViewHolder and the coupon_item layout.
 */
package com.pribevia.dispatcher.busi.coupon;

import android.os.Bundle;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.net.pojo.request.FeedsRequest;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponActivity extends BaseActivity2{
    @ViewInject(id = R.id.coupon_listview, itemClick = "onItemClick")
    ListView mCouponListView;
    @ViewInject(id = R.id.coupon_container)
    PullToRefreshView mCouponContainer;


    FeedsRequest mCGetFeeds;
    /**
     * Backing list shared with mCommonAdapter; it is filled before the adapter is created.
     */
    List<UserInfo> mFeedItems = new ArrayList<>();
    CommonAdapter<UserInfo> mCommonAdapter;


    private void initCouponList() {
        // Adds five blank entries, so the list shows five rows, each bound by CouponViewHolder.
        for (int i = 0; i < 5; i++) {
            UserInfo userInfo = new UserInfo();
            mFeedItems.add(userInfo);

        }
        mCommonAdapter = new CommonAdapter<UserInfo>(CouponViewHolder.class, mFeedItems,
                ShopCouponActivity.this, R.layout.coupon_item);
        mCouponListView.setAdapter(mCommonAdapter);
    }


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_shop_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("优惠劵");
        setBackButtonVisibility(true);
        // Runs after super.onCreate because it sets an adapter on mCouponListView.
        initCouponList();
    }
}
