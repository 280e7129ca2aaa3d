/*
 * Shows the orders for one day passed in by the caller, lets the user narrow them by keyword, and
 * opens the detail screen for a tapped order. onCreate sizes the custom header from the navHeight
 * extra and wires the search button and the list. It then calls initOrderList, which copies the
 * day and status into the shared params before the first load. searchUser reuses those same params
 * and adds only the keyword, so every search stays limited to that day and status.
 */
package com.pribevia.dispatcher.busi.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.order.OrderPinnedItemViewHolder;
import com.pribevia.dispatcher.common.a.BaseActivity;
import com.pribevia.dispatcher.common.a.LoadMode;
import com.pribevia.dispatcher.common.adapter.CommonAdapter;
import com.pribevia.dispatcher.h.b.a.OrderSearchParams;
import com.pribevia.dispatcher.h.b.b.Order;
import com.pribevia.dispatcher.j.KeyboardUtils;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;

	private View contentView;

	// 订单列表适配器
	private CommonAdapter<Order> adapter;

	/**
	 * Backing list shared with the adapter and passed to every loadData call, so loads and the
	 * list view work on the same items.
	 */
	private List<Order> orders = null;

	// 数据绑定
	private Bundle bundle = null;

	/**
	 * Built once and changed by initOrderList and searchUser; values set earlier stay in place for
	 * later searches.
	 */
	private OrderSearchParams params = new OrderSearchParams();

	EditText inputText;

	private TextView tvNavTitle = null;

	/**
	 * 按钮：查询
	 */
	private ImageButton btnSearch = null;

	/**
	 * 按钮：返回
	 */
	protected ImageButton btnBack = null;
	private Button searchButton;

	/**
	 * 初始化订单列表
	 */
	private void initOrderList() {
		// Missing keys in the data bundle read as 0, and status falls back to 0 when the intent
		// lacks it.
		params.setYear(this.bundle.getInt("showYear"));
		params.setMonth(this.bundle.getInt("showMonth"));
		params.setDay(this.bundle.getInt("showDay"));
		params.setStatus(this.getIntent().getIntExtra("status", 0));
		this.loadData(Order.class, LoadMode.init, params, null, adapter, orders);

	}

	/**
	 * 按关键字搜索订单
	 * 
	 * @param keyword
	 *            搜索关键字
	 */
	final void searchUser(String keyword) {
		params.setKeyword(keyword);
		this.loadData(Order.class, LoadMode.init, params, null, adapter, orders);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// 设置隐藏导航条
		this.setNavigationBarVisibility(false);

		int navHeight = this.getIntent().getExtras().getInt("navHeight");
		RelativeLayout rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);

		// This local shadows the params field, so inside onCreate the name means the header's
		// layout params, not the search filter.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = (int) navHeight;
		rl_nav.setLayoutParams(params);

		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchButtonListener(this));

		inputText = (EditText) findViewById(R.id.input_edit_text);
		KeyboardUtils.showKeyboard(this, inputText);

		// 初始化订单列表
		orders = new ArrayList<Order>();
		listView = (ListView) findViewById(R.id.search_user_list);
		adapter = new CommonAdapter<Order>(OrderPinnedItemViewHolder.class, orders, this,
				R.layout.item_order);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		this.contentView = this.findViewById(R.id.llayout_notice);

		// The bundle must be read before initOrderList, which takes the date from it.
		this.bundle = this.getIntent().getExtras().getBundle("data");
		
		initOrderList();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Order order = adapter.getItem(position);

		// The order travels as a Serializable inside a nested Bundle under orderDetail, not as a
		// direct intent extra.
		Bundle bundle = new Bundle();
		bundle.putSerializable("order_detail_data", order);
		Intent intent = new GBLIntent(this, OrderDetailActivity.class);
		intent.putExtra("orderDetail", bundle);
		startActivity(intent);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// When the adapter holds no orders at resume time, the notice area gets the gray_3
		// background; nothing here resets it once set.
		if(adapter.getCount() == 0){
			this.contentView.setBackgroundColor(this.getResources().getColor(R.color.gray_3));
		}

	}

}
