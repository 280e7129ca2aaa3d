/*
 * Manages orders with three tabbed OrderListFragment pages (all, pending and cash) in a ViewPager
 * driven by a scroll indicator. Each fragment gets an order status, an order type and the caller's
 * uid in its arguments. The pending tab is hidden unless orders cached in the database or a
 * fetched pending list exist, and a delayed notifyDataSetChanged re-runs that check.
 * onActivityResult updates the pages after detail or goods-binding screens return. A broadcast
 * receiver registered between onStart and onStop refreshes the all or pending page when order
 * messages arrive.
 */
package com.pribevia.dispatcher.busi.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.DbOrder;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.OrderListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BindGoods;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.widget.RedTipTextView;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListActivity extends BaseActivity2 {

    /**
     * This intent extra key is copied from the launching intent into every fragment's arguments by
     * generateBundle.
     */
    public static final String UID = "uid";
    // 全部订单
    public static final String ALL_ORDER = "all_Order";
    // 退货订单
    public static final String RETURN_GOOD = "return_good";
    //UI
    private ScrollIndicatorView indicator;
    private IndicatorViewPager mIndicatorViewPager;
    private LayoutInflater mInflate;
    /**
     * The array order fixes the page positions. Index 0 is all orders, 1 is pending and 2 is cash.
     * The same order is used by mOrderListFragments, the tab background drawables and the
     * visibility rule in getViewForTab.
     */
    private String[] mNames = {"全部订单", "待处理订单", "收银订单"};
    /**
     * Indexed by page position and filled by initFragment, which must run before the adapter is
     * set.
     */
    private OrderListFragment[] mOrderListFragments;
    private OrderListFragment mAllOrderFragment;
    private OrderListFragment mPendingOrderFragment;
    private OrderListFragment mCashOrderFragment;
    /**
     * Orders cached in the database. When this list is non-empty, the pending tab is shown
     * whatever pendingList holds.
     */
    private List<DbOrder> orList;

    //数据
    private ArrayList<Order> pendingList = new ArrayList<>();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_new_order_list;
    }

    public static final String ORDER_MESSAGE_RECEIVED_ACTION = "com.pribevia.dispatcher.busi.order.OrderList";


    /**
     * Request code 1 handles an order-detail result, 2 refreshes the cash page and 3 applies goods
     * bound to the selected order. Nothing happens unless the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 1) {
                Bundle bundle = data.getBundleExtra(OrderDetailActivity.ORDER_RESULT);
                String operationType = bundle.getString(OrderDetailActivity.ORDER_OPERATION_TYPE_KEY);
                Order order = (Order) bundle.getSerializable(OrderDetailActivity.ORDER);
                int index = -1;
                // Each of the four known operation strings maps to 0 through 3. Any other string
                // leaves index at -1, and the second switch then does nothing.
                switch (operationType) {
                    case "order_operation_deliver":
                        index = 0;
                        break;
                    case "order_operation_cancel":
                        index = 1;
                        break;
                    case "order_operation_return":
                        index = 2;
                        break;
                    case "order_operation_reject_return":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // The reload, the pending re-fetch and the cache re-read happen only once
                        // the all-orders fragment has loaded. The re-fetch is asynchronous, so
                        // pendingList may still be stale when the code below runs.
                        if (mAllOrderFragment.isLoaded) {
                            mAllOrderFragment.reload();
                            GetPendingOrderList();
                            orList = DatabaseManager.getInstance().getOrderList(1);
                        }
                        mIndicatorViewPager.setCurrentItem(0, true);
                        // Removes the returned order from the pending fragment's in-memory list by
                        // matching order ids.
                        for (int i = 0; i < mPendingOrderFragment.orderList.size(); i++) {
                            if (order.getOrderId().equals(mPendingOrderFragment.orderList.get(i).getOrderId())) {
                                mPendingOrderFragment.orderList.remove(i);
                            }
                        }
                        mAllOrderFragment.adapter.notifyDataSetChanged();
                        // After 600 ms the indicator is refreshed so the pending tab's visibility
                        // is recomputed. A fetch that answers later than that is not shown until
                        // the next refresh.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mIndicatorViewPager.notifyDataSetChanged();
                            }
                        }, 600L);
                        break;
                }
            } else if (2 == requestCode) {
                mCashOrderFragment.refresh();
            }else if(3 == requestCode){
                // Request code 3 carries the bound goods. A null or empty list returns before any
                // order is touched.
                ArrayList<BindGoods> bindGoodsList = (ArrayList<BindGoods>) data.getSerializableExtra("EXTRA_BIND_GOODS");
                if(bindGoodsList == null || bindGoodsList.isEmpty()){
                    return;
                }
                // The target order is the one at the all-orders fragment's selectedPosition, so
                // that position must still point at the row that started the binding screen.
                Order order = mAllOrderFragment.adapter.getItem(mAllOrderFragment.selectedPosition);
                List<OrderGoodItem> goodItemList = new ArrayList<OrderGoodItem>(bindGoodsList.size());
                for(BindGoods bindGoods : bindGoodsList){
                    OrderGoodItem orderGoodItem = new OrderGoodItem();
                    orderGoodItem.setGoodsId(bindGoods.getGoodsId());
                    orderGoodItem.setGoodsName(bindGoods.getGoodsName());
                    orderGoodItem.setImage(bindGoods.getImage());
                    orderGoodItem.setNum(bindGoods.getNum());
                    orderGoodItem.setPrice(bindGoods.getPrice());
                    goodItemList.add(orderGoodItem);
                }
                // Because an empty bindGoodsList returns early, goodItemList always has at least
                // one item here, so this branch always sets hasGoods to "1".
                if(goodItemList.isEmpty()){
                    order.setHasGoods("0");
                }else {
                    order.setHasGoods("1");
                }
                mAllOrderFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("订单管理");
        setBackButtonVisibility(true);
        // Reads the cached orders first. The server is asked for pending orders only when the
        // cache is null or empty.
        orList = DatabaseManager.getInstance().getOrderList(1);
        if (orList == null || orList.size() == 0) {
            GetPendingOrderList();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (ScrollIndicatorView) findViewById(R.id.tab_indicator);
        indicator.setScrollBar(new ColorBar(this, Color.RED, 5));
        setNavLineVisbility(false);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, R.color.module_nav_color, R.color.tab_top_order_normal_text));
        // The limit of 3 equals the tab count, so all three fragment pages stay alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(mNames.length);
        mIndicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        mInflate = LayoutInflater.from(getApplicationContext());
        // Must run before setAdapter, because the adapter's getFragmentForPage reads
        // mOrderListFragments.
        initFragment();
        mIndicatorViewPager.setAdapter(new OrderListPagerAdapter(getSupportFragmentManager()));
        // When the launching intent sets RETURN_GOOD, the screen opens on the pending tab (index
        // 1) without animation.
        mReturnGood = getIntent().getBooleanExtra(RETURN_GOOD, false);
        if (mReturnGood) {
            mIndicatorViewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no cached orders, the pending tab depends on the fetch started in onCreate. The 600
        // ms delayed refresh gives that response a chance to fill pendingList before the tab
        // visibility is recomputed.
        if (orList == null || orList.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mIndicatorViewPager.notifyDataSetChanged();
                }
            }, 600L);
        }
    }

    /**
     * Requests the first page of 20 orders with status 7, the same status the pending fragment
     * uses. The callback only stores the list. It does not refresh the tabs, which is why callers
     * schedule delayed notifyDataSetChanged calls.
     */
    private void GetPendingOrderList() {
        OrderListRequest request = new OrderListRequest();
        request.setOrderStatus(7);
        request.setPage(1);
        request.setPageSize(20);
        ApiClient2.getOrderList(NewOrderListActivity.this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 apiResponse, String failureMsg) {
                if (success) {
                    pendingList = (ArrayList<Order>) apiResponse.getDataList(Order.class);
                }
            }
        });
    }

    private class OrderListPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public OrderListPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mNames.length;
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed, so each
         * notifyDataSetChanged rebuilds the pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return mOrderListFragments[position];
        }

        /**
         * Reuses convertView when one is given. The root of order_list_tab must be a
         * RedTipTextView, or the cast below fails.
         */
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.order_list_tab, container, false);
            }
            RedTipTextView name = (RedTipTextView) convertView;
            name.setText(mNames[position % mNames.length]);
            name.setPadding(20, 0, 20, 0);
            if (position == 0) {
                name.setBackgroundResource(R.drawable.shape_order_list_tab1);

            } else if (position == 1) {
                name.setBackgroundResource(R.drawable.shape_order_list_tab2);
            } else if (position == 2) {
                name.setBackgroundResource(R.drawable.shape_order_list_tab3);
            }
            //待处理订单状态
            if (position != 1 || (orList != null && orList.size() > 0)) {
                name.setVisibility(View.VISIBLE);
            } else if (pendingList != null && pendingList.size() > 0 && position == 1) {
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Set from the launching intent in onCreate. It is only read there to choose the starting tab.
     */
    private boolean mReturnGood = false;

    /**
     * Each fragment gets a status and type pair: all orders (6, 3), pending (7, 1) and cash (5,
     * 2).
     */
    private void initFragment() {
        mAllOrderFragment = new OrderListFragment();
        mAllOrderFragment.setArguments(generateBundle(6, 3));
        mPendingOrderFragment = new OrderListFragment();
        mPendingOrderFragment.setArguments(generateBundle(7, 1));
        mCashOrderFragment = new OrderListFragment();
        mCashOrderFragment.setArguments(generateBundle(5, 2));
        mOrderListFragments = new OrderListFragment[]{mAllOrderFragment, mPendingOrderFragment, mCashOrderFragment};
    }

    /**
     * The first argument becomes "order_status" and the second "order_type". The uid comes from
     * this activity's launching intent and may be null.
     */
    private Bundle generateBundle(int pend, int order) {
        Bundle pendBundle = new Bundle();
        pendBundle.putInt("order_status", pend);
        pendBundle.putInt("order_type", order);
        pendBundle.putString(UID, getIntent().getStringExtra(UID));
        return pendBundle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is created and registered on every start. onStop unregisters it, so
        // broadcasts are handled only between onStart and onStop.
        registerOrderReceiver();
    }

    @Override
    public void onStop() {
        if(null != mOrderReceiver ){
            unregisterReceiver(mOrderReceiver);
        }
        super.onStop();
    }

    OrderListReceiver mOrderReceiver;

    public void registerOrderReceiver(){
        mOrderReceiver = new OrderListReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts. It has no effect on normal sendBroadcast
        // delivery.
        filter.setPriority(1000);
        filter.addAction(ORDER_MESSAGE_RECEIVED_ACTION);
        registerReceiver(mOrderReceiver, filter);
    }


    class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with neither ALL_ORDER nor RETURN_GOOD set to true passes this check but
            // triggers no refresh. Each fragment is null-checked before it is refreshed.
            if (intent.getAction().equals(ORDER_MESSAGE_RECEIVED_ACTION)) {
                boolean isAllOrder = intent.getBooleanExtra(ALL_ORDER, false);
                if(isAllOrder){
                    //收到订单消息时，刷新全部订单
                    if (mAllOrderFragment != null){
                        mAllOrderFragment.refresh();
                    }
                }else {
                    boolean isReturnGood = intent.getBooleanExtra(RETURN_GOOD, false);
                    //收到退货时， 刷新待处理订单
                    if (isReturnGood) {
                        if (mPendingOrderFragment != null){
                            mPendingOrderFragment.refresh();
                        }
                    }
                }
            }
        }
    }
}
