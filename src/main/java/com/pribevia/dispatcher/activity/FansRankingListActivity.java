/*
 * Lists fans chosen in one of two ways from intent extras: by a FansRule, whose table name and
 * rule type pick a local database query, or by the ids in a passed list of repeat-purchase fans.
 * With a rule, the rule's name becomes the title; otherwise the title extra does. An empty or
 * missing result shows a no-data layout whose button opens StorePosterActivity; otherwise a
 * FansRankingAdapter shows the fans, and tapping one opens CustomerActivity. A receiver registered
 * for the activity's lifetime redraws the list when a FETCH_CUSTOMERS broadcast arrives.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.g;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.FansRankingAdapter;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.FansInfo;
import com.pribevia.dispatcher.net.pojo.FansRule;
import com.pribevia.dispatcher.net.pojo.TodayFansItem;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FansRankingListActivity extends BaseActivity2 implements AdapterView
        .OnItemClickListener {

    @ViewInject(id = R.id.jump_my_shop_qr_code_btn)
    private Button qrCodeBtn;

    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noListViewLayout;

    @ViewInject(id = R.id.fans_rank_listview)
    private ListView listView;

    private String title;

    /**
     * Passed to the adapter; the extra may set it, and a recently-table rule forces it on.
     */
    private boolean isShowOrder = Boolean.FALSE;

    /**
     * Only "fans_ranking_loyal_fans" makes initLoyalFansData load anything.
     */
    private String flag;

    //规则数据
    FansRule fansRule;

    //复购粉丝数据
    List<TodayFansItem> todayFansList = new ArrayList<>();

    /**
     * Starts empty and is then kept, set to null, or replaced by a query result before
     * initListView reads it; null and empty both lead to the no-data layout.
     */
    List<FansInfo> fansList = new ArrayList<>();

    private FansRankingAdapter adapter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_fans_ranking_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("fans_ranking_title");

        isShowOrder = getIntent().getBooleanExtra("fans_ranking_is_show_order", Boolean.FALSE);

        flag = getIntent().getStringExtra("fans_ranking_jump_flag");

        fansRule = (FansRule)
                getIntent().getSerializableExtra("fans_ranking_rules_object");

        // Overwrites the initial empty list, so it is null when the extra is absent;
        // initLoyalFansData checks for that.
        todayFansList = (List<TodayFansItem>)
                getIntent().getSerializableExtra("fans_ranking_loyal_fans_list");

        // A rule object takes precedence: when it is present, the title extra and the loyal-fans
        // list go unused.
        if (fansRule != null) {

            setNavigationTitle(fansRule.getRuleName());

            initRulesData();

            initListView();

        } else {

            setNavigationTitle(title);

            initLoyalFansData();

            initListView();
        }

        // mBroadcastReceiver and mIntentFilter are field initializers declared further down, so
        // they are already set when this line runs.
        g.a(this).a(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        g.a(this).a(mBroadcastReceiver);
    }

    /**
     * 规则分析
     */
    private void initRulesData() {
        //获取表名字
        String tableName = fansRule.getTableName();

        // Rule types below 3 query inactive fans and types 3 and 4 query low-frequency fans, both
        // over the rule's days; e.g. rule type 4 takes the low-frequency query, while type 5 or
        // more runs no query and keeps the list it had.
        if ("fans_rules_recently_table".equals(tableName)) {
            isShowOrder = Boolean.TRUE;
            // 按规则类型选择查询方式
            if (fansRule.getRuleType() < 3) {
                fansList = DatabaseManager.getInstance().queryRecentInactiveFans(fansRule.getDays().intValue());
            }
            else if (fansRule.getRuleType() < 5) {
                fansList = DatabaseManager.getInstance().queryRecentLowFrequencyFans(fansRule.getDays().intValue());
            }

        }
        else if ("fans_rules_amount_table".equals(tableName)) {

            // The amount range comes straight from the rule's min and max amounts.
            fansList = DatabaseManager.getInstance().queryFansByAmount(fansRule.getMinAmount(), fansRule.getMaxAmount());

        }
        else if ("fans_rules_time_table".equals(tableName)) {
            fansList = DatabaseManager.getInstance().queryFansByTimeRange(fansRule.getTimeRangeStart().intValue(), fansRule.getTimeRangeEnd()
                    .intValue());
        } else {
            // An unknown table name ends in the no-data layout.
            fansList = null;
        }
    }

    /**
     * 复购粉丝
     */
    private void initLoyalFansData() {
        if ("fans_ranking_loyal_fans".equals(flag)) {
            List<Long> fansIdList = new ArrayList<>();
            // A null or empty id list gives null at once and skips the database query.
            if (todayFansList == null || todayFansList.size() == 0) {
                fansList = null;
                return;
            }
            for (TodayFansItem todayFins : todayFansList) {
                fansIdList.add(todayFins.getFansId());
            }
            fansList = DatabaseManager.getInstance().queryFansByIds(fansIdList);
        }
    }

    /**
     * 展示粉丝列表
     */
    private void initListView() {

        // Also called from the receiver; the empty branch sets the button listener again on each
        // call.
        if (fansList == null || fansList.size() <= 0) {
            listView.setVisibility(View.GONE);
            noListViewLayout.setVisibility(View.VISIBLE);
            qrCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhugeTrack("点击查看我的店铺二维码");
                    Intent i = new Intent(FansRankingListActivity.this,
                            StorePosterActivity.class);
                    startActivity(i);
                }
            });
            return;
        }

        listView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, using the application context.
        adapter = new FansRankingAdapter(getApplicationContext(), fansList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setShowOrder(isShowOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // adapter is set only once a non-empty list was shown, so this guards taps that come
        // before that.
        if (adapter != null) {
            zhugeTrack("点击粉丝头像");
            FansInfo customer = adapter.getFansItem(position);

            Intent intent = new GBLIntent(getActivityContext(),
                    CustomerActivity.class);
            Bundle bundle = new Bundle();

            intent.putExtra("customer_id", customer.getCustomerId());
            intent.putExtra("customer_name", customer.getDisplayName());
            // Sends the same extras as CustomerListActivity's detail jump, converting the FansInfo
            // to a Customer for the serializable extra.
            bundle.putSerializable("customer_object", fansInfoToIndexCustomer
                    (customer));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private IntentFilter mIntentFilter = new IntentFilter("com.pribevia.dispatcher.action.FETCH_CUSTOMERS");

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Re-runs initListView on the current fansList; the database queries in initRulesData
            // and initLoyalFansData are not repeated.
            if ("com.pribevia.dispatcher.action.FETCH_CUSTOMERS"
                    .equals(intent.getAction())) {
                initListView();
            }
        }
    };

    /**
     * Copies the FansInfo fields one by one into a new Customer, including vip status, tags, order
     * amount and order count.
     */
    private com.pribevia.dispatcher.busi.customer.Customer fansInfoToIndexCustomer(FansInfo
                                                                                         customer) {

        com.pribevia.dispatcher.busi.customer.Customer iCustomer =
                new com.pribevia.dispatcher.busi.customer.Customer();

        iCustomer.setCustomerId(customer.getCustomerId());
        iCustomer.setAvatarUrl(customer.getAvatarUrl());
        iCustomer.setLastVisitTime(customer.getLastVisitTime());
        iCustomer.setNickName(customer.getNickName());
        iCustomer.setSelected(customer.getVipStatus().intValue() == 1);
        iCustomer.setTagList(customer.getTagList());
        iCustomer.setOrderAmount(customer.getOrderAmount());
        iCustomer.setSelected(Boolean.FALSE);
        iCustomer.setRemarkName(customer.getRemarkName());
        iCustomer.setUserName(customer.getUserName());
        iCustomer.setVipStatus(customer.getVipStatus());
        iCustomer.setPhone(customer.getPhone());
        iCustomer.setOrderCount(customer.getOrderCount());

        return iCustomer;
    }
}
