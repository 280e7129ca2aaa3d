/*
 * Shows a paged list of orders for the uid and order type passed in the intent, fetched 20 per
 * page through ApiClient2.requestList. loadData serves three modes: init from onCreate, refresh
 * from pulling the header and more from pulling the footer. All three share one request object,
 * the page counter and the adapter. The page field holds the next page to ask for: init and
 * refresh reset it to 1, and every non-empty reply advances it. Header and footer pulling stay
 * disabled until a reply brings at least one order.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GroupListRequest;
import com.pribevia.dispatcher.net.pojo.request.OrderListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.BaseResponse;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.viewholder.CashOrderListViewHolder;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CashOrderListActivity extends BaseActivity2 implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener2 {

    public static final String UID = "uid";
    //订单列表的类型
    public static final String ORDER_TYPE = "order_type";
    //客户姓名
    public static final String CUSTOMER_NAME = "customer_name";

    //刷新
    @ViewInject(id = R.id.cash_order_container)
    PullToRefreshView mCashOrderContainer;
    /**订单列表*/
    @ViewInject(id = R.id.cash_order_listview, itemClick = "onItemClick")
    ListView mCashOrderListview;
    //获取订单列表请求
    private OrderListRequest mGetorderList;
    //每页订单数目
    protected final int perPage = 20;
    //订单List
    public List<Order> mOrderList = new ArrayList<>();
    protected int page = 1;

    //加载对话框
    protected LoadingDialog loadingDialog = null;

    private int orderType = 0;
    //列表适配器
    public CommonAdapter<Order> mOrderListAdapter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_cash_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面
        setBackButtonVisibility(true);
        // 初始化请求
        orderType = getIntent().getIntExtra(ORDER_TYPE, 1);
        mGetorderList = new OrderListRequest();

        // orderType defaults to 1 when the intent has no ORDER_TYPE; it sets both the request
        // filter here and the title below.
        mGetorderList.setOrderType(orderType);

        mGetorderList.setStatus(5);
        mGetorderList.setUid(getIntent().getStringExtra(UID));

        // Type 1 titles the screen as online orders and type 2 as cashier orders; any other value
        // sets no title here.
        if(1 == orderType)
            setNavigationTitle("在线订单");
        else if(2 == orderType){
            setNavigationTitle("收银订单");
        }
        //加载订单列表数据(初始化)
        mOrderListAdapter = new CommonAdapter<Order>(CashOrderListViewHolder.class, mOrderList, this, R.layout.cash_order_list_item);
        mCashOrderListview.setAdapter(mOrderListAdapter);

        loadData(Order.class, LoadMode.init, mGetorderList, mCashOrderContainer, mOrderListAdapter, mOrderList);
        // 刷新相关
        mCashOrderContainer.setOnHeaderRefreshListener(this);
        mCashOrderContainer.setOnFooterRefreshListener(this);
        // Both pulls start disabled and are switched on inside loadData's callback only when a
        // page with orders arrives, so an empty list cannot be pulled.
        mCashOrderContainer.disableHeader();
        mCashOrderContainer.disableFooter();
    }


    /**
     * Cancels the loading dialog only when it exists and is showing. Calling it before creating a
     * new one keeps a second init from leaving an older dialog on screen.
     */
    private void cancelDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    /**
     * -- 参数：泛型对象
     * -- 参数：建议是初始化加载，下拉刷新，上拉加载三选一 LoadMode
     * -- 参数：请求对象
     * -- 参数：刷新控件
     * -- 参数：适配器对象
     * -- 参数：列表数据对象
     */
    @Override
    public <T extends BaseResponse> void loadData(final Class<T> clazz, LoadMode loadMode, GroupListRequest request, final PullToRefreshView refreshView, final CommonAdapter<T> adapter, final List<T> list) {
        // Without network no request is sent. Both refresh indicators are finished so a pull in
        // progress does not keep spinning, and page is left as it was.
        if (!ApiClient.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前无网络,请检查网络后再试!", Toast.LENGTH_SHORT).show();
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
        } else {
            if (loadMode == LoadMode.init) {
                page = 1;
                // The blocking dialog appears only when nothing is on screen yet; an init over an
                // existing list loads without it.
                if (mOrderList == null || mOrderList.size() == 0) {
                    cancelDialog();
                    loadingDialog = showLoadingDialog();
                }
            } else if (loadMode == LoadMode.refresh) {
                page = 1;
            } else if (loadMode == LoadMode.more) {

            }
            //页码与每页数目
            request.setPage(page);
            // The shared request is rewritten with the current page on each call, and 'more'
            // leaves page as it is because it already points at the next page. For example, after
            // init returns page 1, page is 2, so the first footer pull asks for page 2 with 20 per
            // page, and a non-empty reply moves page to 3.
            request.setPerPage(perPage);
            //类型
            refreshView.setTag(loadMode);
            ApiClient2.requestList(this, request, new ResponseCallback() {
                @Override
                public void onResponse(boolean isSuccess, Context context, ApiResponse2 response,
                              String message) {
                    if (isSuccess) {
                        List<T> tempList = response.getList(clazz);
                        if (tempList != null && 0 < tempList.size()) {
                            refreshView.enableHeader();
                            refreshView.enableFooter();
                            refreshView.onHeaderRefreshComplete();
                            refreshView.onFooterRefreshComplete();
                            // Init and refresh replace the list with the new page, while more
                            // appends to what is already shown.
                            if (loadMode == LoadMode.init) {
                                adapter.clear();
                            } else if (loadMode == LoadMode.refresh) {
                                adapter.clear();
                            } else if (loadMode == LoadMode.more) {
                            }
                            // Only a non-empty page advances the counter, so after an empty 'more'
                            // reply the next pull asks for the same page again.
                            page++;
                            adapter.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing list tells the user there are no orders on init,
                            // or no more orders on refresh and more; the adapter keeps whatever it
                            // already showed.
                            if (loadMode == LoadMode.init) {
                                if (tempList != null) {
                                    tempList.clear();
                                }
                                cancelDialog();
                                ToastUtils.show(CashOrderListActivity.this, "没有订单");
                            } else if (loadMode == LoadMode.refresh) {
                                if (tempList != null) {
                                    tempList.clear();
                                }
                                cancelDialog();
                                refreshView.onHeaderRefreshComplete();
                                ToastUtils.show(CashOrderListActivity.this, "没有更多订单");
                            } else if (loadMode == LoadMode.more) {
                                cancelDialog();
                                refreshView.onFooterRefreshComplete();
                                ToastUtils.show(CashOrderListActivity.this, "没有更多订单");
                            }
                        }
                    } else {
                        // A failed reply only shows a toast; the list and page stay unchanged.
                        Toast.makeText(context, "数据异常，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every reply, success or not, to close the loading dialog on init
                    // and end whichever pull indicator the mode started.
                    if (loadMode == LoadMode.init) {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            cancelLoadingDialog(loadingDialog);
                        refreshView.onInitLoadComplete();
                    } else if (loadMode == LoadMode.refresh) {
                        refreshView.onHeaderRefreshComplete();
                    } else if (loadMode == LoadMode.more) {
                        refreshView.onFooterRefreshComplete();
                    }
                }

            });

        }
    }
    /**
     * 下拉刷新数据
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both pulls reuse mGetorderList, so the filter set in onCreate carries over and only the
        // page changes.
        loadData(Order.class, LoadMode.refresh, mGetorderList, mCashOrderContainer, mOrderListAdapter, mOrderList);
    }
    /**
     * 上拉刷新，更多数据
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(Order.class, LoadMode.more, mGetorderList, mCashOrderContainer, mOrderListAdapter, mOrderList);
    }
}
