/*
 * Shows the wallet summary. onCreate binds the views, wires the account management button and the
 * withdrawable-amount area to listeners, and asks the server for the wallet amounts, which
 * WalletCountCallback receives with this activity and the loading dialog. It also sizes the store
 * area to the screen height minus 50 dp. The class defines the intent keys under which the
 * withdrawal limits are passed to NoWithdrawalActivity. getNavTitle looks up a text value in the
 * wallet configuration that AppSession keeps.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.api.ApiClient;
import com.pribevia.dispatcher.api.entity.model.ConfigGroup;
import com.pribevia.dispatcher.api.entity.model.ConfigItem;
import com.pribevia.dispatcher.api.entity.model.JsonParser;
import com.pribevia.dispatcher.api.entity.request.WalletCountRequest;
import com.pribevia.dispatcher.common.activity.BaseActivity;
import com.pribevia.dispatcher.util.DeviceUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.util.Iterator;
import java.util.List;

public class WalletManageActivity extends BaseActivity {

	/**
	 * These keys are shared with NoWithdrawalActivity, which reads the limits back as doubles.
	 */
	public static final String INTENT_DRAWAL_MAX = "drawal_max";
	public static final String INTENT_DRAWAL_MIN = "drawal_min";
	/**
	 * Bound to the same view id as mCanCarryCountView, so both fields refer to one TextView.
	 */
	TextView count;
	TextView hadCount;

	View noneBtn;
	View hadBtn;
	private View accBtn;

	@ViewInject(id = R.id.wallet_store)
	View mStoreRootLayoutView;

	@ViewInject(id = R.id.wallet_can_carry_money)
	TextView mCanCarryCountView;

	@ViewInject(id = R.id.wallet_withdraw_in)
	RelativeLayout mWithdrawIntermediateView;

	@ViewInject(id = R.id.wallet_withdraw_can)
	View mNoWithdrawalLayout;

	@ViewInject(id = R.id.wallet_money_count_no)
	TextView mNoWithdrawalCountView;
	
	@ViewInject(id = R.id.wallet_in_money_can_carry_count)
	TextView mWithdrawIntermediateCountView;

	@ViewInject(id = R.id.wallet_discount_coupons_count)
	TextView mDiscountCouponCountView;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_wallet_manage;
	}

	private String getNavTitle() {
		// The config is stored as JSON text; an empty string skips parsing and yields "".
		String json = AppSession.getInstance().getWalletConfig(this);
		if (!StringUtils.isEmpty(json)) {
			JsonParser jsonParser = new JsonParser(json);
			List<ConfigGroup> groups = jsonParser.parse(ConfigGroup.class);
			Iterator<ConfigGroup> iterator = groups.iterator();
			// Groups and items are scanned in order and the first item keyed "store_drawal" wins;
			// later duplicates are ignored.
			while (iterator.hasNext()) {
				ConfigGroup group = iterator.next();
				Iterator<ConfigItem> iterator2 = group.getItems().iterator();
				while (iterator2.hasNext()) {
					ConfigItem item = iterator2.next();
					if (item.getKey().equals("store_drawal")) {
						return item.getValue();
					}
				}
			}
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);

		this.count = (TextView) findViewById(R.id.wallet_can_carry_money);
		this.hadCount = (TextView) findViewById(R.id.wallet_had_money);
		this.noneBtn = findViewById(R.id.wallet_opt1_text);
		this.hadBtn = findViewById(R.id.wallet_opt2_text);
		this.accBtn = findViewById(R.id.wallet_opt3_text);
		accBtn.setOnClickListener(new AccountManageClickListener(this));

		getWalletCount();
		// 设置账户的高度
		int height = DeviceUtils.getScreenHeight(this)
				- DeviceUtils.dp2px(this, 50);

		ViewGroup.LayoutParams layoutParams = mStoreRootLayoutView.getLayoutParams();
		layoutParams.height = height;
		mStoreRootLayoutView.setLayoutParams(layoutParams);

		mNoWithdrawalLayout.setOnClickListener(new NoWithdrawalClickListener(this));

	}

	/**
	 * 获取数字
	 */
	public void getWalletCount() {
		// The loading dialog is passed to the callback together with this activity, so the
		// callback has both when the response arrives.
		LoadingDialog processDialog = showLoadingDialog("正在查询...");
		ApiClient.request(this, new WalletCountRequest(),
				new WalletCountCallback(this, processDialog));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only delegates to the superclass; no menu items are added here.
		super.onCreateContextMenu(menu, v, menuInfo);
	}
}
