/*
 * Shows the merchant's fans, or only VIP members when the intent asks for them, as a pinyin-sorted
 * list read from the local database, with a search box, a letter side bar and pull-to-refresh.
 * Data flows from the fans table through fansInfoToIndexCustomer into mIndexCustomerList, then for
 * VIP screens through getVipFromCustomerList into mVipCustomerList, then into the adapter, where
 * searchCustomer may narrow it by name. A background sync is started on create and on each pull,
 * and its FETCH_CUSTOMERS broadcast makes the list reload from the database. In VIP mode a swipe
 * action cancels membership on the server and then marks the fan non-VIP locally.
 */
package com.pribevia.dispatcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.g;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.CustomerListAdapter;
import com.pribevia.dispatcher.busi.customer.Customer;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.FansInfo;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.PinyinComparator;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.CancelVipRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.PullToRefreshView;
import com.pribevia.dispatcher.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerListActivity extends BaseActivity2 implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Full sorted list; loadCustomerList replaces it with a new list on every reload.
	 */
	private List<com.pribevia.dispatcher.busi.customer.Customer> mIndexCustomerList;
	/**
	 * VIP subset of mIndexCustomerList; the same list object is cleared and refilled by
	 * getVipFromCustomerList.
	 */
	private List<com.pribevia.dispatcher.busi.customer.Customer> mVipCustomerList;

	/**
	 * Read in handleIntent; when absent, EXTRA_MODE falls back to MODE_NORMAL and EXTRA_IS_VIP to
	 * false.
	 */
	public static final String EXTRA_MODE = "extra_mode";
	public static final String EXTRA_IS_VIP = "extra_is_vip";
	/**
	 * Key under which the tapped Customer is handed back to the caller in MODE_SELECT.
	 */
	public static final String EXTRA_SELECTED_CUSTOMER = "extra_selected_customer";

	public static final int MODE_NORMAL = 1;
	public static final int MODE_SELECT = 2;

	/**
	 * Compared against Customer.getVipStatus() when building the VIP subset.
	 */
	public static final int VIP = 1;
	public static final int NOT_VIP = 0;

	@ViewInject(id = R.id.customer_listview)
	ListView mCustomerListView;

	@ViewInject(id = R.id.prv_customer_list)
	PullToRefreshView prv_customer_list;

	/** 没有数据时显示的背景 */
	@ViewInject(id = R.id.empty_background)
	View mEmptyBackground;
	/** 加载失败时显示的视图 */
	@ViewInject(id = R.id.retry, click = "onClick")
	TextView mRetryView;

	// 搜索框
	@ViewInject(id = R.id.customer_search_text)
	EditText mSearchEditText;

	// 快速索引
	@ViewInject(id = R.id.sidrbar)
	SideBar mSideBar;
	/**
	 * Letter overlay handed to the side bar in initSideBar.
	 */
	@ViewInject(id = R.id.letter)
	TextView mLetterView;

	// 根据拼音排序器
	private PinyinComparator pinyinComparator;

	//注销VIP请求
	private p mCancelVipReq;

	/**
	 * Set once in handleIntent; it decides what a tap does, whether swipe-to-cancel is on, and
	 * which list is shown.
	 */
	private int mode;
	private boolean isVip;

	private CustomerListAdapter customerListAdapter;
	private CustomerListAdapter.CustomerItemClickListener swipeItemClickListener;

	//领券按钮
	@ViewInject(id = R.id.set_coupon_btn)
	Button setVipCoupon;

	@ViewInject(id = R.id.layout_custom)
	RelativeLayout customLayout;

	//无VIP用户展示
	@ViewInject(id = R.id.layout_no_data)
	LinearLayout noVipLayout;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_customer_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both lists must exist before loadCustomerList and searchCustomer read them.
		mIndexCustomerList = new ArrayList<>();
		mVipCustomerList = new ArrayList<>();

		this.pinyinComparator = new PinyinComparator();
		prv_customer_list.setOnHeaderRefreshListener(this);

		// Read before setupAdapter, because the adapter's swipe flag depends on mode and isVip.
		handleIntent();

		// The adapter must exist before loadCustomerList, which hands it the list and then
		// re-filters it.
		setupAdapter();

		initSearchBar();

		initSideBar();

		initVipCouponBtn();

		loadCustomerList();

		// Registered before the sync below is started, so that the service's result broadcast can
		// reach this activity.
		initReceiver();

		// 同步顾客数据
		SyncDataIntentService.startFetchCustomers(this);

		if (isVip) {
			setNavigationTitle("会员管理");
		} else {
			setNavigationTitle("全部粉丝");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Hides the retry view and reloads from the local database.
		case R.id.retry:
			mRetryView.setVisibility(View.GONE);

			loadCustomerList();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// 取消注销VIP请求
		if (mCancelVipReq != null) {
			// A pending VIP-cancel request is passed to a(true) and the field dropped before the
			// activity goes away.
			mCancelVipReq.a(true);
			mCancelVipReq = null;
		}
		// ---------- 注销广播接收器 ----------
		g.a(this).a(mBroadcastReceiver);

		super.onDestroy();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		mode = intent.getIntExtra(EXTRA_MODE, MODE_NORMAL);
		isVip = intent.getBooleanExtra(EXTRA_IS_VIP, false);
	}

	/**
	 * 加载顾客列表
	 */
	private void loadCustomerList() {
		// Rebuilds from the whole fans table on every call, so refreshes, VIP cancellation and
		// broadcasts all show the current database state.
		mIndexCustomerList = fansInfoToIndexCustomer(DatabaseManager.getInstance().queryAllFans());
		//如果从会员列表页进入，从mIndexCustomerList中查找会员，然后展示
		if (isVip) {
			getVipFromCustomerList();
		}
		// Shows the unfiltered list first; the searchCustomer call after it re-applies any text
		// still in the search box, so a filter survives a reload.
		customerListAdapter
				.setCustomerList(isVip ? mVipCustomerList : mIndexCustomerList);  // 加载缓存中的顾客到界面
		// 搜索框是否有文字，并过滤数据
		searchCustomer(mSearchEditText.getText().toString());
	}

	/**
	 * 将fans列表信息转换为indexCustomer列表信息
	 */
	private List<com.pribevia.dispatcher.busi.customer.Customer> fansInfoToIndexCustomer(
			List<FansInfo> fansInfoCustomerList) {
		List<com.pribevia.dispatcher.busi.customer.Customer> customerList = new ArrayList<
				com.pribevia.dispatcher.busi.customer.Customer>();

		// An empty fans table yields an empty list, which the sort leaves as it is.
		for (FansInfo mCustomer : fansInfoCustomerList) {
			com.pribevia.dispatcher.busi.customer.Customer iCustomer = mCustomer
					.toIndexCustomer();

			customerList.add(iCustomer);
		}

		// 根据a-z进行排序源数据
		Collections.sort(customerList, pinyinComparator);

		return customerList;
	}

	/**
	 * 初始化搜索框
	 */
	private void initSearchBar() {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every keystroke against the in-memory lists; no database query is
				// made.
				searchCustomer(s.toString());
			}
		};
		mSearchEditText.addTextChangedListener(watcher);
	}

	/**
	 * 搜索顾客
	 */
	private void searchCustomer(String input) {
		// 输入框为空，显示缓存中的顾客
		if (StringUtils.isEmpty(input.trim())) {
			// Blank or whitespace-only input, e.g. "  ", restores the full list with section
			// headers and re-enables pull-to-refresh.
			customerListAdapter.setShowSectionHeader(true);
			customerListAdapter.setCustomerList(isVip ? mVipCustomerList :
					mIndexCustomerList); // 加载缓存中的顾客到界面
			prv_customer_list.setOnHeaderRefreshListener(this);
			return;
		}

		// 从缓存中过滤顾客
		customerListAdapter.setShowSectionHeader(false);
		// Matches replace the adapter content, and pull-to-refresh is switched off by removing its
		// listener until the box is cleared again.
		customerListAdapter.setCustomerList(filterByName(isVip ? mVipCustomerList :
				mIndexCustomerList, input));
		prv_customer_list.setOnHeaderRefreshListener(null);
	}

	/**
	 * 根据所给字符串在顾客名单中查找顾客
	 */
	private List<com.pribevia.dispatcher.busi.customer.Customer> filterByName(
			List<com.pribevia.dispatcher.busi.customer.Customer> source, String name) {
		List<com.pribevia.dispatcher.busi.customer.Customer> target = new ArrayList<
				com.pribevia.dispatcher.busi.customer.Customer>();

		for (com.pribevia.dispatcher.busi.customer.Customer customer : source) {
			String customerName = getCustomerName(customer);
			// Case-insensitive substring match on the name from getCustomerName, e.g. "li" matches
			// "Lily" and "ALICE"; the input is not trimmed here, so "li " with a trailing space
			// does not match "Lily".
			if (customerName.toUpperCase().contains(name.toUpperCase())) {
				target.add(customer);
			}
		}
		return target;
	}

	/**
	 * 为ListView设置适配器
	 */
	private void setupAdapter() {
		// Starts with an empty list; loadCustomerList supplies the data.
		customerListAdapter = new CustomerListAdapter(getActivityContext(),
				new ArrayList<com.pribevia.dispatcher.busi.customer.Customer>());

		swipeItemClickListener = new CustomerListAdapter.CustomerItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				com.pribevia.dispatcher.busi.customer.Customer customer =
						(com.pribevia.dispatcher.busi.customer.Customer)
								customerListAdapter.getItem(position);

				// In MODE_NORMAL a tap logs an event and opens the detail screen; in MODE_SELECT
				// the tapped customer goes back to the caller as the result and this screen
				// closes.
				switch (mode) {
					case MODE_NORMAL:

						customerListAdapter.notifyDataSetChanged();

						if (isVip) {

							zhugeTrack("点击会员头像");
						} else {

							zhugeTrack("点击粉丝头像");
						}

						jumpToFansDetail(customer);
						break;

					case MODE_SELECT:
						setResult(RESULT_OK, new Intent().putExtra
								(EXTRA_SELECTED_CUSTOMER, customer));
						finish();
						break;
				}
			}

			// The swipe action that leads here is enabled below only for VIP lists in MODE_NORMAL,
			// and a confirmation dialog comes before any request.
			@Override
			public void onCancelVipClick(View v, int position) {
				//注销VIP
				com.pribevia.dispatcher.busi.customer.Customer customer =
						(com.pribevia.dispatcher.busi.customer.Customer)
								customerListAdapter.getItem(position);

				showCancelVipWarnDlg(customer);
			}
		};

		customerListAdapter.setCustomerItemClickListener(swipeItemClickListener);
		customerListAdapter.setSwipeEnabled(mode ==
				MODE_NORMAL && isVip);
		customerListAdapter.setShowSectionHeader(true);

		mCustomerListView.setAdapter(customerListAdapter);
	}

	/**
	 * Display name used for search and for the detail screen: the remark name if non-empty, else
	 * the nickname, else the user name; e.g. remark "" and nickname "Bob" give "Bob".
	 */
	private String getCustomerName(com.pribevia.dispatcher.busi.customer
			.Customer customer) {
		return !TextUtils.isEmpty(customer.getRemarkName()) ? customer.getRemarkName() : !TextUtils
				.isEmpty(customer.getNickName()) ? customer.getNickName() : customer.getUserName();
	}

	/**
	 * 快速索引栏
	 */
	private void initSideBar() {
		this.mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

			@Override
			public void onLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = customerListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mCustomerListView.setSelection(position);
				}
			}
		});

		mSideBar.setTextView(mLetterView);
	}

	/**
	 * Opens a fixed merchant web page in WebViewActivity.
	 */
	private void initVipCouponBtn() {
		setVipCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动WebViewActivity
				Intent intent = new Intent(getActivityContext(),
						WebViewActivity.class);
				intent.putExtra("url", "https://b.merchant.example/Fans");
				startActivity(intent);
			}
		});
	}

	/**
	 * 跳转到粉丝详情页面
	 */
	private void jumpToFansDetail(
			com.pribevia.dispatcher.busi.customer.Customer customer) {
		// Passes the id and display name as separate extras and the whole Customer as a
		// serializable extra; FansRankingListActivity sends the same three keys to
		// CustomerActivity.
		Intent intent = new Intent(getActivityContext(),
				CustomerActivity.class);

		Bundle bundle = new Bundle();
		intent.putExtra("customer_id", customer.getCustomerId());
		intent.putExtra("customer_name",
				getCustomerName(customer));
		bundle.putSerializable
				("customer_object", customer);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Only starts the sync; the refresh header is closed when the FETCH_CUSTOMERS broadcast
	 * arrives in the receiver.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		SyncDataIntentService.startFetchCustomers(getActivityContext());
	}

	/**
	 * Created in initReceiver and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	private IntentFilter mIntentFilter;

	/**
	 * 初始化广播接收器
	 */
	private void initReceiver() {
		mIntentFilter = new IntentFilter();
		// 拉取粉丝列表
		mIntentFilter.addAction("com.pribevia.dispatcher.action.FETCH_CUSTOMERS");

		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				switch (action) {
					// =============== 拉取顾客列表 ===============
					case
							"com.pribevia.dispatcher.action.FETCH_CUSTOMERS":
						final int resultCode = intent.getIntExtra
								("extra_fetch_customers_result",
										1);

						// The result extra falls back to 1 when absent, and only -1 counts as a
						// failure; in both cases the header is closed and the list is reloaded
						// from the database, so cached data stays visible after a failed sync.
						if (resultCode == -1) {
							toast("刷新顾客列表失败！");
						}
						prv_customer_list.onHeaderRefreshComplete();
						loadCustomerList();
						break;
					case
							"com.pribevia.dispatcher.action.FETCH_CUSTOMER_TAGS":
						loadCustomerList();
						break;
				}
			}
		};

		g.a(this).a(mBroadcastReceiver, mIntentFilter);
	}

	/**
	 * 注销VIP
	 *
	 * @param customer 注销VIP的用户
	 */
	private void cancelVip(final com.pribevia.dispatcher.busi.customer
			.Customer customer) {
		// Also called from the failure dialog's retry button, which builds a new request for the
		// same customer.
		CancelVipRequest req = new CancelVipRequest();
		req.setCustomerId(customer.getCustomerId());

		//生成Loading dialog
		final LoadingDialog loadingDialog = showLoadingDialog("正在注销该会员...", true);
		// Cancelling the loading dialog passes the pending request to a(true) and clears the
		// field.
		loadingDialog.setOnCancelListener(new DialogInterface
				.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mCancelVipReq != null) {
					mCancelVipReq.a(true);
					mCancelVipReq = null;
				}
			}
		});
		//发送注销VIP请求
		mCancelVipReq = ApiClient2.cancelVip(this, req, new ResponseCallback() {
			@Override
			public void onResponse(boolean isGetDataSuccess, Context context,
			                       ApiResponse2 response, String errorMsg) {
				// Cleared first so that onDestroy and the dialog's cancel listener no longer act
				// on a finished request.
				mCancelVipReq = null;

				cancelLoadingDialog(loadingDialog);

				// On success the fan is marked non-VIP in the local table and the list reloaded,
				// so in VIP mode the customer drops out of mVipCustomerList.
				if (isGetDataSuccess) {
					cancelVipInFanTable(customer);
					loadCustomerList();
					customerListAdapter.notifyDataSetChanged();
				} else {
					new AlertDialogBuilder.Builder(getActivityContext())
							.setMessage("注销失败")
							.setPositiveButton("重新注销", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int
										which) {
									cancelVip(customer);
								}
							})
							.setNegativeButton("取消", null)
							.show();
				}
			}
		});
	}

	private void cancelVipInFanTable(com.pribevia.dispatcher.busi.customer
			.Customer customer) {
		// When the id is not in the local fans table, nothing is changed.
		FansInfo fansCustomer = DatabaseManager.getInstance().queryFansById
				(customer.getCustomerId());

		if (fansCustomer != null) {
			fansCustomer.setVipStatus(0);
			DatabaseManager.getInstance().updateFans(fansCustomer);
		}
	}

	/**
	 * 从mIndexCustomerList中筛选出值为1的VIP，存入mVipCustomerList
	 */
	private void getVipFromCustomerList() {
		// Cleared first so that repeated reloads do not pile up duplicates.
		mVipCustomerList.clear();
		for (com.pribevia.dispatcher.busi.customer
				.Customer customer : mIndexCustomerList) {
			if (customer.getVipStatus() == VIP) {
				mVipCustomerList.add(customer);
			}
		}
		// With no VIPs the list area is hidden and the no-data layout shown in its place; any VIP
		// brings the list back.
		if (0 == mVipCustomerList.size()) {
			customLayout.setVisibility(View.GONE);
			noVipLayout.setVisibility(View.VISIBLE);
		} else {
			customLayout.setVisibility(View.VISIBLE);
			noVipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示取消VIP警告对话框
	 *
	 * @param customer VIP用户
	 */
	private void showCancelVipWarnDlg(final com.pribevia.dispatcher.busi.customer
			.Customer customer) {
		// Confirmation step; only the positive button reaches cancelVip.
		new AlertDialogBuilder.Builder(getActivityContext())
				.setMessage(getApplication().getString(R.string.vip_cancel_warn))
				.setPositiveButton("注销", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelVip(customer);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
