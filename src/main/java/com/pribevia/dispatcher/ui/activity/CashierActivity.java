/*
 * Collects a payment amount, an optional customer and an optional table, then hands the sale to
 * one of several payment routes and opens the resulting order. onCreate binds the views, reads the
 * selected goods and pre-fills the amount. The next-step menu item validates input and launches
 * the mode selector, whose result returns through onActivityResult into selectCashierMode. That
 * method first rebuilds paymentData from the UI so each route sends current values. The fields
 * customer, discountRate, table, paymentData and fuyouOrder are shared by UI callbacks, network
 * subscribers observed on the main thread and onActivityResult, and each successful route ends in
 * goToOrder, which opens the order page and closes this screen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.api2.IboxOrder;
import com.pribevia.dispatcher.data.api2.OrderDetail;
import com.pribevia.dispatcher.data.api2.OrderIdResult;
import com.pribevia.dispatcher.data.api2.PayResult;
import com.pribevia.dispatcher.data.api2.StoreTableList;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.PaymentParams;
import com.pribevia.dispatcher.data.model.PaymentRecord;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.event.PaymentResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.util.AmountFormatter;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierActivity extends BaseAccountActivity {

	/** 顾客的折扣比例 */
	private double discountRate = 1;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.iv_customer_avatar)
	ImageView mIvCustomerAvatar;
	@Bind(R.id.tv_customer_name)
	TextView mTvCustomerName;
	@Bind(R.id.iv_remove)
	ImageView mIvRemove;
	@Bind(R.id.view_customer_info)
	LinearLayout mViewCustomerInfo;
	@Bind(R.id.tv_label_customer_info)
	TextView mTvLabelCustomerInfo;
	/**
	 * An AutoCompleteTextView so typed digits can match stored customer numbers through
	 * customerAdapter once loadCustomers has filled it.
	 */
	@Bind(R.id.tv_customer_phone_no)
	AutoCompleteTextView mTvCustomerPhoneNo;
	@Bind(R.id.iv_choose_customer)
	ImageView mIvChooseCustomer;
	@Bind(R.id.view_input_phone_number)
	LinearLayout mViewInputPhoneNumber;
	@Bind(R.id.et_amount_payable)
	EditText mEtAmountPayable;
	@Bind(R.id.tv_after_discount_price)
	TextView mTvAfterDiscountPrice;
	@Bind(R.id.content_cashier)
	LinearLayout mContentCashier;
	@Bind(R.id.tv_table_id)
	TextView mTvTableId;

	/**
	 * Read from the SELECTED_GOOD_INFOS extra; may be null, in which case the amount starts empty
	 * and no good ids or quantities are sent.
	 */
	private ArrayList<GoodItem> selectedGoods;

	/**
	 * Null means the phone input is shown and a typed number, if any, is sent instead of a
	 * customer uid.
	 */
	private Customer customer;
	/**
	 * Rebuilt by buildPaymentData each time a mode is chosen; every payment route reads it.
	 */
	private PaymentParams paymentData;

	/** 顾客手机号自动补全的适配器 */
	private SimpleAdapter customerAdapter;

	/**
	 * Card payment record last looked up by order number; the resend button of sendDataDialog
	 * uploads it again.
	 */
	private PaymentRecord fuyouOrder;
	/**
	 * Created once on the first upload failure and reused afterwards with a new message.
	 */
	private AlertDialog sendDataDialog;
	/**
	 * Table picked through request 27; when set, its id is added to paymentData.
	 */
	private StoreTableList table;

	/**
	 * Results are told apart by request code: 22 customer chooser, 23 and 24 the receipt QR
	 * screen, 25 the card payment app, 26 the mode selector, 27 the table selector, plus the
	 * scan-pay capture screen.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 22:
			if (RESULT_OK == resultCode && null != data) {
				long customerUid = data.getLongExtra("CUSTOMER_UID", -1);
				customer = getUserRealm().where(Customer.class).equalTo("uid", customerUid).findFirst();
				// The rate is reset before the fetch so the previous customer's discount is not
				// shown; until the new rate arrives the full amount is displayed.
				discountRate = 1;
				loadCustomerDiscount(customer.getUid());
				updateDiscountedPrice();
				refreshCustomerView();
			}
			break;
		case REQUEST_CODE_WECHAT:
		case REQUEST_CODE_ALIPAY: {
			// The QR screen reports through its own result codes: 2 shows a fetch error, 1 a
			// timeout, and 3 closes this screen.
			if (2 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.fetch_wechat_payment_code_error));
			}
			if (1 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.wechat_payment_code_timeout));
			}
			if (3 == resultCode) {
				finish();
			}
		}
			break;
		case 25:
			if (RESULT_OK == resultCode) {
				final String amount = data.getStringExtra("amount");
				final String traceNo = data.getStringExtra("traceNo");
				final String batchNo = data.getStringExtra("batchNo");
				final String referenceNo = data.getStringExtra("referenceNo");
				final String cardNo = data.getStringExtra("cardNo");
				final String type = data.getStringExtra("type");
				final String issue = data.getStringExtra("issue");
				final String date = data.getStringExtra("date");
				final String time = data.getStringExtra("time");
				final String orderNumber = data.getStringExtra("orderNumber");

				Timber.d(
						"amount = %1$s, traceNo = %2$s, batchNo = %3$s, referenceNo = %4$s, cardNo = %5$s, type = %6$s, issue = %7$s, date = %8$s, time = %9$s, orderNumber = %10$s",
						amount, traceNo, batchNo, referenceNo, cardNo, type, issue, date, time, orderNumber);
				// The paid flag and card details are written to the record with this orderNumber
				// inside a user-Realm transaction, then the record is read again through
				// getUserRealm() and uploaded.
				DataHelper.executeUserTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						final PaymentRecord fuyouOrder = realm.where(PaymentRecord.class).equalTo("orderNo", orderNumber).findFirst();
						fuyouOrder.paid = true;
						fuyouOrder.amount = amount;
						fuyouOrder.traceNo = traceNo;
						fuyouOrder.batchNo = batchNo;
						fuyouOrder.referenceNo = referenceNo;
						fuyouOrder.cardNo = cardNo;
						fuyouOrder.type = type;
						fuyouOrder.issue = issue;
						fuyouOrder.date = date;
						fuyouOrder.time = time;
					}
				});

				fuyouOrder = getUserRealm().where(PaymentRecord.class).equalTo("orderNo", orderNumber).findFirst();
				uploadFuyouCardData(fuyouOrder);
			} else {
				// The failure reason is optional: with no intent, no extras or an empty reason,
				// nothing is shown.
				String reason = "";
				if (null != data) {
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						/** 返回失败原因 */
						reason = (String) bundle.get("reason");
					}
				}
				if (!TextUtils.isEmpty(reason)) {
					Timber.d("reason = %1$s",reason);
					showSnackbar(mToolbar,reason);
				}
			}
			break;
		case 26:
			if (RESULT_OK == resultCode && null != data) {
				// A missing CASHIER_MODE gives 0, which matches no case in selectCashierMode, so
				// only paymentData is rebuilt.
				final int cashierMode = data.getIntExtra("CASHIER_MODE", 0);
				selectCashierMode(cashierMode);
			}
			break;
		case 27:
			if (RESULT_OK == resultCode && null != data) {
				// The chosen table arrives as a serialized StoreTableList; only its name is shown,
				// and its id is read later in buildPaymentData.
				table = (StoreTableList) data.getSerializableExtra("TABLE_ID");
				mTvTableId.setText(table.table_name);
			}
			break;
		case REQUEST_SCAN_PAY_COMMON:
			// Scan-pay result codes: 1, 3, 4 and 5 show failure, cancel, status error and status
			// timeout; 2 closes this screen.
			if (1 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.msg_scan_payment_failure));
			}
			if (3 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.msg_scan_payment_canceled));
			}
			if (4 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.msg_fetch_payment_status_exception));
			}
			if (5 == resultCode) {
				showSnackbar(mToolbar, getString(R.string.msg_fetch_payment_status_timeout));
			}
			if (2 == resultCode) {
				finish();
			}
			break;
		}
	}

	/**
	 * Views must be bound before setupListeners uses them, and selectedGoods must be read before
	 * it because setupListeners pre-fills the amount from it.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier);
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);

		selectedGoods = getIntent().getParcelableArrayListExtra("SELECTED_GOOD_INFOS");

		setupListeners();
		loadCustomers();

		// Both branches start the upload of pending card cashier data. Only the terminal-device
		// branch listens for PaymentResultEvent, because there the payment app is started without
		// a result code. An event with errorCode 0 then uses its transId as the order number to
		// find and upload the record.
		if (DeviceDiagnostics.isDevelopState()) {
			BusinessIntentService.startUploadFuyouCardCashierData();
		} else if (DeviceUtils.isSunmiP1()) {
			BusinessIntentService.startUploadFuyouCardCashierData();
			subscribeEvent(PaymentResultEvent.class, new Action1<PaymentResultEvent>() {
				@Override
				public void call(PaymentResultEvent event) {
					Timber.d(event.toString());
					if (event.errorCode == 0) {
						fuyouOrder = getUserRealm().where(PaymentRecord.class).equalTo("orderNo", event.transId).findFirst();
						uploadFuyouCardData(fuyouOrder);
					}
				}
			});
		}
	}

	/** 从数据库中获取顾客的数据 */
	private void loadCustomers() {
		// The async query first emits results that are not yet loaded, so the filter waits for
		// isLoaded. Each later emission rebuilds the adapter with maps holding key (the tel), name
		// and uid; the uid is read back on item click.
		addSubscriptions(false, getUserRealm().where(Customer.class)
				.isNotEmpty("tel")
				.findAllAsync().asObservable()
				.filter(new Func1<RealmResults<Customer>, Boolean>() {
					@Override
					public Boolean call(RealmResults<Customer> customers) {
						return customers.isLoaded();
					}
				})
				.map(new Func1<RealmResults<Customer>, List<Map<String, Object>>>() {
					@Override public List<Map<String, Object>> call(RealmResults<Customer> customers) {
						List<Map<String, Object>> data = new ArrayList<>();
						for (Customer customer : customers) {
							Map<String, Object> map = new HashMap<>();
							map.put("key", customer.getTel());
							map.put("name", customer.getDisplayName());
							map.put("uid", customer.getUid());
							data.add(map);
						}
						return data;
					}
				}).subscribe(new Action1<List<Map<String, Object>>>() {
					@Override public void call(List<Map<String, Object>> data) {
						Timber.d("loadCustomers data size = %1$d", data.size());
						// The from and to arrays pair key with the mobile-number view and name
						// with the name view of each drop-down row.
						customerAdapter = new SimpleAdapter(getActivity(), data, R.layout.view_item_customers_auto_complete, new String[] { "key", "name" },
								new int[] { R.id.tv_customer_mobile_no, R.id.tv_customer_name });
						mTvCustomerPhoneNo.setAdapter(customerAdapter);
					}
				}));
	}

	/**
	 * 设置监听器
	 */
	private void setupListeners() {
		// Only logs the action; returning false leaves the default editor handling in place.
		mTvCustomerPhoneNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Timber.d("phone onEditorAction actionId = %1$d , KeyEvent = %2$s", actionId, event == null ? "null" : event.toString());
				return false;
			}
		});
		mTvCustomerPhoneNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's current list, whose maps carry the uid stored by
				// loadCustomers.
				long uid = (long) ((Map<String, Object>) customerAdapter.getItem(position)).get("uid");
				customer = getUserRealm().where(Customer.class).equalTo("uid", uid).findFirst();
				loadCustomerDiscount(customer.getUid());
				refreshCustomerView();
			}
		});

		/** 初始化界面 */
		refreshCustomerView();

		// The amount is pre-filled with the sum of price times quantity over goods priced above
		// zero. For example, 2.5 × 2 plus a free item gives 5.0, formatted through
		// fmt_digit_fraction_2. The cursor then moves to the end so typing appends.
		if (selectedGoods != null) {
			double initialTotal = 0;
			for (GoodItem goodItem : selectedGoods) {
				if (goodItem.getGoodPrice() > 0)
					initialTotal += goodItem.getGoodPrice() * goodItem.getGoodQuantity();
			}
			mEtAmountPayable.setText(getString(R.string.fmt_digit_fraction_2, initialTotal));
			mEtAmountPayable.setSelection(mEtAmountPayable.length());
			updateDiscountedPrice();
		}

		/** 实时更新折扣后价格 */
		mEtAmountPayable.addTextChangedListener(new SimpleTextWatcher() {
			@Override public void afterTextChanged(Editable s) {
				updateDiscountedPrice();
				/** 限制输入小数点后两位 */
				String text = s.toString();
				// Example: "12.345" has the dot at 2 and length 6, so fraction is 3 and characters
				// 5 to 6 are deleted, leaving "12.34". The delete fires this watcher again, and
				// that second updateDiscountedPrice call reprices from the trimmed text.
				int dotPosition = text.indexOf(".");
				if (dotPosition != -1) {
					int length = text.length();
					int fraction = length - dotPosition - 1;
					/** 当完成第3个小数后，限制输入 */
					if (fraction > 2) {
						s.delete(dotPosition + 1 + 2, length);
					}
				}
			}
		});

		// Focus starts on the amount, although refreshCustomerView may have focused the phone
		// field earlier in setupListeners.
		mEtAmountPayable.requestFocus();
	}

	private void refreshCustomerView() {
		// Clearing first stops a pending avatar load from landing after the customer was removed.
		Glide.clear(mIvCustomerAvatar);
		if (customer != null) {
			Glide.with(this).load(customer.getAvatar())
					.centerCrop()
					.crossFade()
					.into(mIvCustomerAvatar);

			mTvCustomerName.setText(customer.getDisplayName());

			mViewCustomerInfo.setVisibility(View.VISIBLE);
			mViewInputPhoneNumber.setVisibility(View.GONE);
		} else {
			mViewCustomerInfo.setVisibility(View.GONE);
			mViewInputPhoneNumber.setVisibility(View.VISIBLE);

			/** 让下拉框宽度和输入框一致 */
			mTvCustomerPhoneNo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override public boolean onPreDraw() {
					mTvCustomerPhoneNo.getViewTreeObserver().removeOnPreDrawListener(this);
					/** 让下拉框宽度和输入框一致 */
					mTvCustomerPhoneNo.setDropDownWidth(mTvCustomerPhoneNo.getWidth());
					return true;
				}
			});

			// Also clears a number typed before a customer was chosen and later removed.
			mTvCustomerPhoneNo.setText("");
			mTvCustomerPhoneNo.requestFocus();
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_next_step, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_next_step) {
			/** 验证手机号 */
			String phoneNumber = mTvCustomerPhoneNo.getText().toString().trim();
			// A typed number is checked only when no customer is selected, and it must be exactly
			// 11 digits; an empty field is allowed and sends neither uid nor number.
			if (customer == null && !TextUtils.isEmpty(phoneNumber)) {
				if (!TextUtils.isDigitsOnly(phoneNumber) || phoneNumber.length() != 11) {
					Snackbar.make(mToolbar, R.string.msg_please_input_right_mobile_no, Snackbar.LENGTH_LONG).show();
					return true;
				}
			}
			/** 验证金额 */
			String amount = mEtAmountPayable.getText().toString();
			if (NumberUtils.toDouble(amount) <= 0) {
				Snackbar.make(mToolbar, R.string.msg_please_input_cashier_amount, Snackbar.LENGTH_LONG).show();
				return true;
			}

			setPushAlias("输入收银金额后点击下一步");

			/** 选择收银方式 弹出收银方对话框 */
			openCashierModeSelection();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 选择收银方式
	 */
	private void openCashierModeSelection() {
		// The selector's answer comes back as request 26 and is handled by selectCashierMode.
		startActivityForResult(ActivityIntents.cashierModeSelectorIntent(), 26);
		overridePendingTransition(R.anim.cashier_mode_push_down_in, R.anim.cashier_mode_stay_orig_out);
	}

	/**
	 * 选择IBOX的收银模式
	 */
	private void payWithCashbox() {
		/** 先判断是否已经签到，没有签到则引导二次登录 */
		if (!CashboxManager.getInstance().isSignedIn()) {
			// The indefinite snackbar stays until its action starts sign-in, and a successful
			// sign-in calls back into payWithCashbox.
			Snackbar.make(mToolbar, R.string.msg_not_sigin_in_pos, Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.sign_in_immediately, new View.OnClickListener() {
						@Override public void onClick(View v) {
							startIboxSignIn();
						}
					}).show();
		} else {
			// The server creates the order from paymentData, and the returned order goes to
			// payWithTerminal; onStart shows the progress that onNext and onError dismiss.
			addSubscriptions(false, getDataRepository().fetchCashboxPaymentData(paymentData.toParams())
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Response2<IboxOrder>>() {
						@Override public void onCompleted() {
						}

						@Override public void onError(Throwable e) {
							dismissProgressDialog();
							Timber.e(e, "fetchCashboxPaymentData onError = %1$s", e.getLocalizedMessage());
							showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
						}

						@Override public void onNext(Response2<IboxOrder> response2) {
							dismissProgressDialog();
							if (response2.code == 0) {
								IboxOrder order = response2.data;
								payWithTerminal(order);
							} else {
								showSnackbar(mToolbar, response2.describe());
							}
						}

						@Override public void onStart() {
							showProgress(R.string.msg_please_wait);
						}
					}));
		}
	}

	/** 开始IBOX的二次登陆 */
	private void startIboxSignIn() {
		// Sign-in needs the store's merchant number; without one the flow stops here. On success
		// this progress is left up until payWithCashbox's request dismisses it.
		StoreInfo2 store = getStore();
		final String merchantNo = store.getIboxMerchant();
		if (TextUtils.isEmpty(merchantNo)) {
			showSnackbar(mToolbar, getString(R.string.msg_current_store_has_no_ibox_merchant_no));
			return;
		}
		showProgress(R.string.msg_is_signed_in);
		CashboxManager.getInstance().initAuth(store.getStoreName(), merchantNo, new CashboxManager.AuthCallback() {
			@Override
			public void onAuthResult(boolean result, String response) {
				if (result) {
					/** 授权完成后执行收款流程 */
					payWithCashbox();
				} else {
					dismissProgressDialog();
					showSnackbar(mToolbar, response);
				}
			}
		});
	}

	/** 打开收款二维码 */
	private void openReceiptQrCode() {
		// Uses REQUEST_CODE_WECHAT, so its result is handled in the shared 23/24 case.
		startActivityForResult(ActivityIntents.cashierPaymentQrIntent(paymentData), REQUEST_CODE_WECHAT);
	}

	/** 从ui上收集数据并构建收银数据 */
	private void buildPaymentData() {
		// The amount is copied as typed; the menu check has already rejected empty, zero and
		// unparsable values.
		paymentData = new PaymentParams();
		paymentData.setAmount(mEtAmountPayable.getText().toString());

		String mobileNo = mTvCustomerPhoneNo.getText().toString().trim();
		// A selected customer's uid takes precedence, so at most one of uid and mobile number is
		// set.
		if (customer != null) {
			paymentData.setCustomerUid("" + customer.getUid());
		} else if (!TextUtils.isEmpty(mobileNo)) {
			paymentData.setMobileNo(mobileNo);
		}

		// Example: ids 3 and 7 with quantities 2 and 1 become "3,7" and "2,1". The trailing comma
		// is removed afterwards, which is why the list must not be empty.
		if (selectedGoods != null && selectedGoods.size() > 0) {
			StringBuilder  goodIds = new StringBuilder ();
			StringBuilder goodQuantities = new StringBuilder ();
			for (GoodItem item : selectedGoods) {
				goodIds.append(item.getGoodId()).append(',');
				goodQuantities.append(item.getGoodQuantity()).append(',');
			}
			goodIds.deleteCharAt(goodIds.length() - 1);
			goodQuantities.deleteCharAt(goodQuantities.length() - 1);
			paymentData.setGoodIds(goodIds.toString());
			paymentData.setGoodQuantities(goodQuantities.toString());
		}
		if (table != null) paymentData.setTableId(table.table_id);
	}

	/**
	 * All three clickable views share this handler; 22 and 27 are the request codes that
	 * onActivityResult checks.
	 */
	@OnClick({ R.id.iv_choose_customer, R.id.iv_remove, R.id.view_table_id })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_choose_customer:
			startActivityForResult(ActivityIntents.customersChooserIntent(), 22);
			break;
		case R.id.iv_remove:
			// Removing the customer drops the discount back to 1 and reprices immediately.
			customer = null;
			discountRate = 1;
			updateDiscountedPrice();
			refreshCustomerView();
			/** 取消未完成的折扣请求，以免回调影响用户的选择*/
			discountSubscription.clear();
			break;
		case R.id.view_table_id:
			startActivityForResult(ActivityIntents.tableNoSelectorIntent(), 27);
			break;
		}
	}

	/**
	 * Holds only the latest discount request; it is handed once to addSubscriptions along with the
	 * screen's other subscriptions.
	 */
	private CompositeSubscription discountSubscription;

	private void loadCustomerDiscount(long customerUid) {
		if (discountSubscription == null) {
			discountSubscription = new CompositeSubscription();
			addSubscriptions(false, discountSubscription);
		}
		// Clearing before adding unsubscribes any earlier request, so a slow answer for a previous
		// customer cannot overwrite the new rate.
		discountSubscription.clear();
		discountSubscription.add(
				getDataRepository().fetchCustomerDiscount(customerUid)
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Response2<Double>>() {
							@Override public void onCompleted() {
							}
							@Override public void onError(Throwable e) {
								Timber.w("fetchCustomerDiscount onError = %1$s", e.getLocalizedMessage());
								// A failed fetch means no discount, so the full amount is shown.
								discountRate =1.0;
								updateDiscountedPrice();
							}
							@Override public void onNext(Response2<Double> response2) {
								// Example: a rate of 0.85 on an amount of 200 shows 170.
								discountRate = response2.data;
								updateDiscountedPrice();
							}
						}));
	}

	/**
	 * 上传刷卡收银数据
	 * @param record 刷卡支付记录
	 */
	private void uploadFuyouCardData(final PaymentRecord record) {
		// A null record does nothing. The server receives the order id plus a JSON array with one
		// object holding traceNo, referenceNo, cardNo and orderNumber. Success opens the order; an
		// error or nonzero code opens the resend dialog.
		if (record != null) {
			try {
				Long[] orderIds = { record.orderId };
				JSONObject cardData = new JSONObject();
				cardData.put("traceNo", record.traceNo);
				cardData.put("referenceNo", record.referenceNo);
				cardData.put("cardNo", record.cardNo);
				cardData.put("orderNumber", record.orderNo);
				JSONArray cardDataArray = new JSONArray();
				cardDataArray.put(cardData);
				showWaitingProgress();
				addSubscriptions(false, getDataRepository().uploadFuyouCardCashierData(orderIds, cardDataArray.toString())
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Response2<Boolean>>() {
							@Override public void onCompleted() {
							}

							@Override public void onError(Throwable e) {
								dismissProgressDialog();
								showSendDataDialog(AppUtils.getErrorMessage(getActivity(), e));
							}

							@Override public void onNext(Response2<Boolean> response2) {
								dismissProgressDialog();
								if (response2.code == 0) {
									goToOrder(record.orderId);
								} else {
									showSendDataDialog(response2.describe());
								}
							}
						}));
			} catch (JSONException e) {
				Timber.e(e, "uploadFuyouCardCashierData");
				showSnackbar(mToolbar, e.getLocalizedMessage());
			}
		}
	}

	/** 更新折扣价格 */
	private void updateDiscountedPrice() {
		// Rates at or below zero are treated as 1. Example: "100" at rate 0.8 shows 80 through
		// fmt_money_rmb, while text that does not parse, such as "" or ".", clears the label.
		if (discountRate <= 0) discountRate = 1;
		String amount = mEtAmountPayable.getText().toString().trim();
		try {
			double actualPrice = Double.parseDouble(amount) * discountRate;
			mTvAfterDiscountPrice.setText(getString(R.string.fmt_money_rmb, actualPrice));
		} catch (Exception e) {
			mTvAfterDiscountPrice.setText("");
		}
	}

	/**
	 * 创建刷卡收银订单
	 */
	private void createFuyouCashierOrder() {
		// The server creates the card order first, and its order_no and final_pay are passed to
		// the card payment app.
		addSubscriptions(false, getDataRepository().createFuyouCashierOrder(paymentData.toParams())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<PayResult>>() {
					@Override public void onCompleted() {
					}

					@Override public void onError(Throwable e) {
						dismissProgressDialog();
						Timber.e(e, "createFuyouCashierOrder onError = %1$s", e.getLocalizedMessage());
						showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
					}

					@Override public void onNext(Response2<PayResult> response2) {
						dismissProgressDialog();
						if (response2.code == 0) {
							PayResult payResult = response2.data;
							final String orderNo = payResult.order_no;
							// In the develop state the amount goes as text from AmountFormatter,
							// and the app's answer returns as request 25.
							if (DeviceDiagnostics.isDevelopState()) {
								String amount = AmountFormatter.formatAmount(payResult.final_pay);
								Timber.d("amount = %1$s , orderNo = %2$s", amount, orderNo);
								Intent intent = ActivityIntents.fuyouPaymentIntent(amount, orderNo);
								// The app is started only if some installed activity can handle
								// the intent; otherwise a toast is shown.
								if (AppUtil.isIntentResolvable(intent, getActivity())) {
									startActivityForResult(intent, 25);
								} else {
									showShortToast(R.string.msg_not_found_fuyou_cashier_desk);
								}
							} else {
								// Otherwise the amount is scaled by 100 to a whole number, e.g.
								// 12.5 becomes 1250, and longValue drops any fraction left after
								// scaling.
								long amount = new BigDecimal(payResult.final_pay).multiply(new BigDecimal(100)).longValue();
								Timber.d("amount = %1$d , orderNo = %2$s", amount, orderNo);
								Intent intent = ActivityIntents.sunmiPaymentIntent(amount, orderNo);
								if (AppUtil.isIntentResolvable(intent, getActivity())) {
									startActivity(intent);
								} else {
									showShortToast(R.string.msg_not_found_l3_cashier_desk);
								}
							}
						} else {
							showSnackbar(mToolbar, response2.describe());
						}
					}

					@Override public void onStart() {
						showWaitingProgress();
					}
				}));
	}

	/**
	 * 创建现金收银订单
	 */
	private void createCashierOrder() {
		// Cash orders send toCashierParams rather than toParams, and the order they create is
		// opened directly.
		showProgress(R.string.msg_create_cashier_order);
		addSubscriptions(false, getDataRepository().createCashierOrder(paymentData.toCashierParams())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<OrderDetail>>() {
					@Override public void onCompleted() {
					}

					@Override public void onError(Throwable e) {
						dismissProgressDialog();
						Timber.e(e, "createCashierOrder onError = %1$s", e.getLocalizedMessage());
						showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
					}

					@Override public void onNext(Response2<OrderDetail> response2) {
						dismissProgressDialog();
						if (response2.code == 0) {
							setPushAlias("成功完成现金收银订单");
							OrderDetail orderDetail = response2.data;
							long orderId = orderDetail.order_id;
							goToOrder(orderId);
						} else {
							showSnackbar(mToolbar, response2.describe());
						}
					}

				}));
	}

	/**
	 * 创建稍后支付订单
	 */
	private void createLaterPaymentOrder() {
		// Creates the order with no payment step; the returned order id opens the order page.
		showProgress(R.string.msg_create_later_payment_order);
		addSubscriptions(true, getDataRepository().createLaterPaymentOrder(paymentData.toParams())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Response2<OrderIdResult>>() {
					@Override public void onCompleted() {
					}

					@Override public void onError(Throwable e) {
						dismissProgressDialog();
						Timber.e(e, "createLaterPaymentOrder");
						showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
					}

					@Override public void onNext(Response2<OrderIdResult> response2) {
						dismissProgressDialog();
						if (response2.code == 0) {
							OrderIdResult orderResult = response2.data;
							long orderId = orderResult.order_id;
							goToOrder(orderId);
						} else {
							showSnackbar(mToolbar, response2.describe());
						}
					}
				}));
	}

	/**
	 * 使用终端收款
	 * @param order API 返回的iBox订单
	 */
	private void payWithTerminal(final IboxOrder order) {
		// Success opens the order by the server's order_id; failure shows the response text and
		// leaves this screen open for another attempt.
		CashboxManager.getInstance().startTrade(order, new CashboxManager.TradeCallback() {
			@Override public void onTradeResult(boolean result, String response) {
				if (result) {
					goToOrder(order.order_id);
				} else {
					showSnackbar(mToolbar, response);
				}
			}
		});
	}

	/**
	 * 跳转到对应订单
	 * @param orderId 订单的id
	 */
	private void goToOrder(long orderId) {
		openOrderPage(orderId, true);
	}

	/** 打开订单页面并关闭当前页面 */
	private void openOrderPage(long orderId, boolean fromCashier) {
		// This screen is closed so the filled form is not left behind the order page.
		startActivity(ActivityIntents.autoPrintOrderIntent(orderId, fromCashier));
		finish();
	}

	private static final int REQUEST_CODE_WECHAT = 23;
	private static final int REQUEST_CODE_ALIPAY = 24;
	/**
	 * The scan request reuses IntentIntegrator's own request code because initiateScan starts the
	 * capture screen with it.
	 */
	private static final int REQUEST_SCAN_PAY_COMMON = IntentIntegrator.REQUEST_CODE;
	/** 展示付款码收银界面 */
	private void scanCode(final boolean forWechat) {
		// The camera permission is requested first; if it is denied nothing happens.
		// ScanCodeCashierActivity receives type 0 when forWechat is true and 1 otherwise, plus
		// paymentData in a bundle, and accepts QR and CODE_128 codes.
		addSubscriptions(false, RxPermissions.getInstance(this)
				.request(Manifest.permission.CAMERA)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						if (granted) {
							Bundle extras = new Bundle();
							extras.putParcelable("CASHIER_DATA", paymentData);
							new IntentIntegrator(getActivity())
									.setCaptureActivity(ScanCodeCashierActivity.class)
									.setBeepEnabled(true)
									.setOrientationLocked(true)
									.addExtra("SCAN_CODE_CASHIER_TYPE", forWechat ? 0 : 1)
									.addExtra("CASHIER_DATA_BUNDLE", extras)
									.initiateScan(Arrays.asList(BarcodeFormat.QR_CODE.name(), BarcodeFormat.CODE_128.name()));
						}
					}
				}));
	}

	/**
	 * 选择完收银方式后
	 * @param cashierMode 收银的方式
	 */
	private void selectCashierMode(int cashierMode) {

		/** 保证数据是最新的 */
		buildPaymentData();

		// Mode numbers come from the selector: 1 and 2 start scanning, 3 shows the receipt QR
		// code, 4 cash, 5 card and 6 pay later; any other value does nothing.
		switch (cashierMode) {
		case 1:
			setPushAlias("微信扫码收银");
			scanCode(true);
			break;
		case 2:
			setPushAlias("支付宝扫码收银");
			scanCode(false);
			break;
		case 3:
			setPushAlias("收款二维码");
			openReceiptQrCode();
			break;
		case 4:
			setPushAlias("现金收银");
			createCashierOrder();
			break;
		case 5:
			/** 用盒子刷卡*/
			setPushAlias("刷卡收银");
			// Card mode prefers the cashbox when it is enabled; otherwise only the develop state
			// or the terminal device creates a card order, and on any other device the choice does
			// nothing.
			if (CashboxManager.getInstance().isEnabled()) {
				payWithCashbox();
			} else if (DeviceDiagnostics.isDevelopState() || DeviceUtils.isSunmiP1()) {
				createFuyouCashierOrder();
			}
			break;
		case 6:
			createLaterPaymentOrder();
			break;
		}
	}

	/** 上传刷卡数据失败时提示重新发送 */
	private void showSendDataDialog(String message) {
		// Built on the first failure; later failures only replace its message. Resend uploads
		// fuyouOrder again, and cancel closes this screen.
		if (sendDataDialog == null) {
			sendDataDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.title_dialog_sending_data)
					.setMessage(message)
					.setPositiveButton(R.string.send_data, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							uploadFuyouCardData(fuyouOrder);
						}
					})
					.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
		} else {
			sendDataDialog.setMessage(message);
		}
		sendDataDialog.show();
	}
}
