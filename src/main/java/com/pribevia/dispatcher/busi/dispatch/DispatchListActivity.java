/*
 * Lists each seller's dispatch summary for one day and opens a seller's detail screen. initView
 * takes the day from a DATA bundle in the intent extras, or uses today's date when there are no
 * extras. It then sets the title and loads the first page through loadData with a DayRequest;
 * pull-down and pull-up rebuild the same request in refresh or more mode. Tapping a row sends the
 * date in a CURR_TIME bundle, together with the seller id, name and status, to
 * DispatchDetailActivity. That activity reads the same key strings.
 */
package com.pribevia.dispatcher.busi.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.LoadMode;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.model.request.DayRequest;
import com.pribevia.dispatcher.net.model.entity.Seller;
import com.pribevia.dispatcher.net.model.entity.SellerDispatch;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.FooterRefreshListener;
import com.pribevia.dispatcher.widget.HeaderRefreshFinishListener;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DispatchListActivity extends BaseActivity implements OnItemClickListener, FooterRefreshListener, HeaderRefreshFinishListener {

	/**
	 * Keys inside the date bundle sent to the detail screen; DispatchDetailActivity reads "year",
	 * "month" and "day" from it.
	 */
	public final static String YEAR = "year";
	public final static String MONTH ="month";
	public final static String DAY = "day";
	public final static String DATA = "data";
	/**
	 * Keys read from the incoming DATA bundle when another screen picks the day.
	 */
	public final static String SHOW_YEAR = "showYear";
	public final static String SHOW_MONTH = "showMonth";
	public final static String SHOW_DAY = "showDay";
	public static final String CURR_TIME = "currTime";

	public static final String SELLER_ID = "sellerID";
	
	public static final String MERCHANT_NAME = "merchantName";
	public static final String SELLER_STATUS="sellerStatus";
    @ViewInject(id = R.id.refresh_listview)
    private PullToRefreshView mContainer;
	@ViewInject(id = R.id.dispatch_list)
	private ListView mListView;
	/**
	 * Backing list shared by the adapter and loadData.
	 */
	private List<SellerDispatch> mOrderList = new ArrayList<SellerDispatch>();
	private CommonAdapter<SellerDispatch> mAdapter;
	
	private void initView() {
		mContainer.setOnHeaderRefreshListener(this);
		mContainer.setOnFooterRefreshListener(this);
		mAdapter = new CommonAdapter<SellerDispatch>(DispatchListViewHolder.class, mOrderList, this, R.layout.dispatch_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Any extras are taken to include a DATA bundle; extras without one leave bundle null, and
		// the reads below then fail.
		if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras().getBundle(DATA);
            mYear = bundle.getInt(SHOW_YEAR);
            month = bundle.getInt(SHOW_MONTH);
            day = bundle.getInt(SHOW_DAY);
            setNavigationTitle(month + "月" + day + "号");
        } else {
            new Date();
            // With no extras, the list shows today's date.
            mYear = DateFormatUtils.getYear();
            month = DateFormatUtils.getMonth();
            day = DateFormatUtils.getDay();

            setNavigationTitle(month + "月" + day + "号");
        }
        DayRequest request= new DayRequest();
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
		// The init mode loads the first page; the refresh and more modes are used by the pull
		// handlers below.
		loadData(SellerDispatch.class, LoadMode.init,request, mContainer, mAdapter, mOrderList);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.dispatch_list_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHistoryButtonVisibility(true);
        setBackButtonVisibility(true);
        setCalendarIntent(true);
        initView();

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        DayRequest request= new DayRequest();
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
        loadData(SellerDispatch.class, LoadMode.more,request, mContainer, mAdapter, mOrderList);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        DayRequest request = new DayRequest();
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
        loadData(SellerDispatch.class, LoadMode.refresh, request, mContainer,
                mAdapter, mOrderList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // The last adapter position is excluded, the same as in the detail list, so tapping it
        // opens nothing.
        if (position < parent.getAdapter().getCount() - 1) {
            SellerDispatch sellerDispatch = mAdapter.getItem(position);
            Seller seller = sellerDispatch.getSeller();
            Intent intent = new GBLIntent(this, DispatchDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(YEAR, mYear);
            bundle.putInt(MONTH, month);
            bundle.putInt(DAY, day);
            // The date travels as a nested bundle under CURR_TIME; DispatchDetailActivity reads it
            // with getBundleExtra.
            intent.putExtra(CURR_TIME, bundle);
            intent.putExtra(SELLER_ID, seller.getSellerId());
            intent.putExtra(MERCHANT_NAME, seller.getName());
            intent.putExtra(SELLER_STATUS, sellerDispatch.getStatus());
            startActivity(intent);

        }
    }

}
