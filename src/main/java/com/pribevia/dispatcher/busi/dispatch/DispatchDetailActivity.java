/*
 * Shows one seller's dispatch items for a single day and lets the user record goods received on
 * the current day. onCreate reads the seller id, merchant name and a year/month/day bundle from
 * the intent, then loads the first page. Pull-down and pull-up each rebuild the same
 * SellerDayRequest and call loadData in refresh or more mode, filling mOrderList through
 * mSkuAdapter. Tapping a row for today attaches a single shared action panel to that row.
 * mHideView, mLastConvertView and mLastPosition track which row holds the panel, and tapping
 * another row or the root layout removes it. reqLackGoogs sends a LackGoodsRequest that
 * LackGoodsCallback answers.
 */
package com.pribevia.dispatcher.busi.dispatch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.LoadMode;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.model.request.LackGoodsRequest;
import com.pribevia.dispatcher.net.model.request.SellerDayRequest;
import com.pribevia.dispatcher.net.model.entity.DispatchItem;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.FooterRefreshListener;
import com.pribevia.dispatcher.widget.HeaderRefreshFinishListener;
import com.pribevia.dispatcher.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DispatchDetailActivity extends BaseActivity implements OnTouchListener, OnItemClickListener, FooterRefreshListener, HeaderRefreshFinishListener {
	/**
	 * Key of the date bundle; its value matches DispatchListActivity.CURR_TIME, and SELLER_ID and
	 * MERCHANT_NAME below match that class's keys the same way.
	 */
	private static final String CURRENT_TIME = "currTime";

	private static final String SELLER_ID = "sellerID";
	
	private static final String MERCHANT_NAME="merchantName";
	
	/**不可能出现的位置，表示尚无展开的条目*/
	private static final int IMPOSSIBLE_INDEX = -2;
	/**
	 * Backing list shared by the adapter and loadData, which fills it page by page.
	 */
	private List<DispatchItem> mOrderList = new ArrayList<DispatchItem>();
	private CommonAdapter<DispatchItem> mSkuAdapter;
    @ViewInject(id = R.id.dispatch_detail_refresh)
    PullToRefreshView mContainerView;
    
	@ViewInject(id = R.id.dispatch_detail_list, itemClick = "onItemClick")
	private ListView mListView;
	/**
	 * Row that currently holds the action panel; null when no panel is open.
	 */
	volatile View mLastConvertView = null;
	/**
	 * The single action panel; when it is null, the next call to initHideView inflates a new one.
	 */
	volatile View mHideView = null;
	private int mSellerID = 0;
	private String mMerchantName = "";
	/**
	 * Starts at -2, which is never a real list position, so the first tap can never look like a
	 * repeat tap on the same row.
	 */
	int mLastPosition = IMPOSSIBLE_INDEX;
	// 下一次点击是否展开隐藏view
	boolean mIsShowNextHideView = true;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.dispatch_detail_activity;
	}

	/**
	 * The panel is built only when mHideView is null, so a repeat call for a row that already has
	 * the panel does nothing.
	 */
	@SuppressLint("InflateParams")
	public void initHideView(RelativeLayout convertView,final DispatchItem item) {
		final int requestCount = item.getGoods().getCount();
		final int status = item.getStatus();
		final int realCount = item.getRealCount();// 实收货数
		if (mHideView == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			mHideView = mLayoutInflater.inflate(R.layout.dispatch_detail_hide, null);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					convertView.getWidth(), convertView.getHeight());
			convertView.addView(mHideView, layoutParams);
			// These two views are looked up in the row, not in the panel; the real-count label
			// goes to the listener so it can update the row in place.
			TextView removeView = (TextView) convertView
					.findViewById(R.id.dispatch_remove);
			TextView onsellerTextView = (TextView) convertView
					.findViewById(R.id.dispatch_realy_count);
			final EditText countEdit = (EditText) mHideView
					.findViewById(R.id.dispatch_edit_text);
			final TextView confirmView = (TextView) mHideView
					.findViewById(R.id.dispatch_detail_action);
			TextView completeView = (TextView) mHideView
					.findViewById(R.id.dispatch_complete);
			// Status 0 means nothing has been received yet, so the button reads 实收 for entering
			// the received count.
			if (status == 0) {
				confirmView.setText("实收");
				confirmView.setBackgroundResource(R.drawable.dispatch_detail_edit);
			} else {
				// When the full amount was received, the input and button are hidden and only the
				// completed view shows; the over-received branch below does the same.
				if (requestCount == realCount) {// 收完
					countEdit.setVisibility(View.GONE);
					confirmView.setVisibility(View.GONE);
					completeView.setVisibility(View.VISIBLE);
				} else {
					// On a shortage the input is prefilled with the missing amount. For example,
					// 10 requested and 7 received gives 3, and the button switches to 补货.
					if (requestCount > realCount) // 缺货
					{
						countEdit.setText(Math.abs((requestCount - realCount))
								+ "");
						confirmView.setText("补货");
						confirmView
								.setBackgroundResource(R.drawable.dispatch_detail_missing);

					}

					else // 多收
					{
						countEdit.setVisibility(View.GONE);
						confirmView.setVisibility(View.GONE);
						completeView.setVisibility(View.VISIBLE);
					}
				}

			}
			// Restricts the count input to a numeric keyboard.
			countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmView.setOnClickListener(new DispatchActionClickListener(this, countEdit, item,
					requestCount, realCount, onsellerTextView));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras and a CURRENT_TIME bundle, or these lookups fail.
		mSellerID = getIntent().getExtras().getInt(SELLER_ID);
		mMerchantName = getIntent().getExtras().getString(MERCHANT_NAME);
		
		Bundle bund = getIntent().getBundleExtra(CURRENT_TIME);
		mYear = bund.getInt("year");
		month = bund.getInt("month");
		day = bund.getInt("day");
		super.onCreate(savedInstanceState);
		// The title is the month and day followed by the merchant name.
		setNavigationTitle(month+"月"+day+"-"+mMerchantName);
		setBackButtonVisibility(true);
		setRemarkButtonVisibility(true);
		mContainerView.setOnHeaderRefreshListener(this);
		mContainerView.setOnFooterRefreshListener(this);
		// Tapping outside the list closes any open panel and clears both references, so the next
		// row tap builds a fresh panel.
		mRootContentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mLastConvertView != null) {
					((RelativeLayout) mLastConvertView).removeView(mHideView);
					mLastConvertView = null;
					mHideView = null;
				}
			}
		});
		// The adapter creates DispatchDtetailViewHolder from its class. That holder casts its
		// context to this activity to read the date, so this activity must be the context passed
		// here.
		mSkuAdapter = new CommonAdapter<DispatchItem>(
				DispatchDtetailViewHolder.class, mOrderList, this,
				R.layout.dispatch_detail_item);
		mListView.setAdapter(mSkuAdapter);
		// onTouch returns false, so the list still handles scrolling and item clicks itself.
		mListView.setOnTouchListener(this);
        SellerDayRequest request=new SellerDayRequest();
        request.setSellerId(mSellerID);
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
		loadData(DispatchItem.class, LoadMode.init,request, mContainerView,
				mSkuAdapter, mOrderList);
	}
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
        SellerDayRequest request=new SellerDayRequest();
        request.setSellerId(mSellerID);
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
		loadData(DispatchItem.class, LoadMode.more,request, mContainerView,
				mSkuAdapter, mOrderList);
	}

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        SellerDayRequest request = new SellerDayRequest();
        request.setSellerId(mSellerID);
        request.setYear(mYear);
        request.setMonth(month);
        request.setDay(day);
        loadData(DispatchItem.class, LoadMode.refresh, request, mContainerView,
                mSkuAdapter, mOrderList);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, final View convertView,
			final int position, long id) {
		// The last adapter position is ignored. For example, with a count of 6, positions 0 to 4
		// respond and position 5 does not.
		if (position < parent.getAdapter().getCount() - 1) {
			final int currYear = DateFormatUtils.getYear();
			final int currMonth = DateFormatUtils.getMonth();
			int currDay = DateFormatUtils.getDay();
			// Editing is allowed only when the shown date is today; any other date just shows a
			// toast.
			if (currYear == mYear && currMonth == month && currDay == day) {
				final DispatchItem item = mSkuAdapter.getItem(position);
				// Tapping a different row while a panel is open only closes the panel, because the
				// flag is set to false; a second tap is needed to open the new row. Tapping the
				// same row keeps the flag true, but initHideView skips its work because mHideView
				// still exists.
				mIsShowNextHideView = true;
				if (mLastConvertView != null
						&& mLastPosition != position) {
					((RelativeLayout) mLastConvertView).removeView(mHideView);
					mLastConvertView = null;
					mHideView = null;
					mIsShowNextHideView = false;
				}
				if (mIsShowNextHideView) {
					mLastConvertView = convertView;
					mLastPosition = position;
					initHideView((RelativeLayout) convertView,item);
				}
			} else {
				toast(R.string.order_detail_setting_error);
			}

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Sends the count the user entered for a dispatch item; the callback receives both the
	 * requested count and the entered count.
	 */
	public void reqLackGoogs(final DispatchItem item, int count) {
		LackGoodsRequest request = new LackGoodsRequest();
		final int requestCount = item.getGoods().getCount();
		request.setDispatchId(item.getId());
		request.setCount(count);

		ApiClient.send(this, request, new LackGoodsCallback(
				this, requestCount, count));

	}
}
