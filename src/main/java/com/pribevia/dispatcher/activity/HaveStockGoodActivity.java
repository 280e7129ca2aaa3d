/*
 * Pull-to-refresh list of stock goods, loaded through the base class's loadData with a
 * GetStockGoodListRequest whose status is "1". onCreate wires the container's header, footer and
 * header-finish listeners to this activity, then binds the adapter to a list and starts an init
 * load. Pulling down runs a refresh load and pulling up a "more" load, all on the same request,
 * adapter and list instances. After a header refresh finishes, an empty list shows a hint view.
 * The public static NEED_REFRESH flag makes the next onResume repeat the init load. When no data
 * is found, a toast and a reminder dialog are shown, and a RESULT_OK result for request code 16
 * closes the screen.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.shop.HaveStockGoodViewHolder;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.LoadMode;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.model.request.GetStockGoodListRequest;
import com.pribevia.dispatcher.net.model.entity.GoodsItem;
import com.pribevia.dispatcher.utils.LogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.FooterRefreshListener;
import com.pribevia.dispatcher.widget.HeaderRefreshFinishListener;
import com.pribevia.dispatcher.widget.HeaderRefreshListener;
import com.pribevia.dispatcher.widget.PullToRefreshView;
import com.pribevia.dispatcher.widget.RemindDialog;

import java.util.ArrayList;
import java.util.List;

public class HaveStockGoodActivity extends BaseActivity implements FooterRefreshListener, HeaderRefreshListener, HeaderRefreshFinishListener {

    @ViewInject(id = R.id.goods_container)
    private PullToRefreshView mGoodsContainer;
    @ViewInject(id = R.id.my_stock_listview)
    private ListView mMyStockListView;
    /**
     * The adapter and every loadData call are given the same mMyStockGoodsList instance, so
     * replacing that list would detach it from the adapter.
     */
    private CommonAdapter<GoodsItem> mHaveStockGoodsAdapter;
    public static final String UP = "up";
    @ViewInject(id = R.id.have_stock_good_hint)
    private TextView mHintView;
    private List<GoodsItem> mMyStockGoodsList;
    private GetStockGoodListRequest mCGetStockGoodList;
    /**
     * Static, so it is shared by all instances and outlives this activity; nothing in this class
     * sets it to true.
     */
    public static boolean NEED_REFRESH = false;
    RemindDialog mRemindNoStockGoodDialog;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_have_stock_good;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("发布已进货商品");
        setBackButtonVisibility(true);
        mGoodsContainer.setOnHeaderRefreshListener(this);
        mGoodsContainer.setOnFooterRefreshListener(this);
        mGoodsContainer.setOnHeaderRefreshFinishListener(this);
        mMyStockGoodsList = new ArrayList<>();
        // Each row is built by HaveStockGoodViewHolder from list_item_stock_have_good, and row
        // actions go to the StockGoodCallback set on the next line.
        mHaveStockGoodsAdapter = new CommonAdapter<GoodsItem>(HaveStockGoodViewHolder.class, mMyStockGoodsList, this, R.layout.list_item_stock_have_good);
        mHaveStockGoodsAdapter.setViewHolderCallback(new StockGoodCallback(this));
        mMyStockListView.setAdapter(mHaveStockGoodsAdapter);
        mCGetStockGoodList = new GetStockGoodListRequest();
        // The same request object is reused for init, refresh and more loads, so this status
        // filter applies to all of them.
        mCGetStockGoodList.setStatus("1");
        loadData(GoodsItem.class, LoadMode.init, mCGetStockGoodList, mGoodsContainer, mHaveStockGoodsAdapter, mMyStockGoodsList);

        mRemindNoStockGoodDialog = new RemindDialog(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(GoodsItem.class, LoadMode.more, mCGetStockGoodList, mGoodsContainer, mHaveStockGoodsAdapter, mMyStockGoodsList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(GoodsItem.class, LoadMode.refresh, mCGetStockGoodList, mGoodsContainer, mHaveStockGoodsAdapter, mMyStockGoodsList);
    }

    /**
     * Called after a header refresh completes: with 0 items the hint is shown, with 1 or more it
     * is hidden.
     */
    @Override
    public void onHeaderRefreshFinish(PullToRefreshView view) {
        if (mMyStockGoodsList.size() > 0) {
            mHintView.setVisibility(View.GONE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides the base class's empty-result hook to show the reminder dialog as well as the
     * toast.
     */
    @Override
    protected void showNoDataFoundToast() {
        toast("暂无新进货的商品!");
        mRemindNoStockGoodDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("onActivityResult", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 16 with RESULT_OK is handled; it closes this screen.
                case 16:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NEED_REFRESH) {
            // The flag is cleared before the load, so one request to refresh triggers exactly one
            // reload on the next onResume.
            NEED_REFRESH = false;
            loadData(GoodsItem.class, LoadMode.init, mCGetStockGoodList, mGoodsContainer, mHaveStockGoodsAdapter, mMyStockGoodsList);
        }
    }
}
