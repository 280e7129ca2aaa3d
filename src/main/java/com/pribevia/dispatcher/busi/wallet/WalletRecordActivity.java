/*
 * Lists withdrawal records of one kind, chosen by the RECORD_TYPE extra: "drawaled" or "drawaling"
 * sets both the title and the request's record type. init then shows the amount passed under
 * MONEY_COUNT, and reqRecords sends the prepared request to WalletRecordCallback.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.api.ApiClient;
import com.pribevia.dispatcher.api.entity.request.WalletRecordRequest;
import com.pribevia.dispatcher.common.activity.BaseActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.LoadingDialog;

/**
 * 钱包提现记录
 * 
 */
public class WalletRecordActivity extends BaseActivity {

	public static final String RECORD_TYPE = "record_type";

	public static final String MONEY_COUNT = "money_count";

	WalletRecordRequest mDrawaledList;

	@ViewInject(id = R.id.wallet_had_num)
	TextView mWalletHadNumView;

	@ViewInject(id = R.id.paymoneylistview)
	ListView mWithdrawListview;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_wallet_record;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);
		String recordType = getIntent().getStringExtra(RECORD_TYPE);
		// Built once and kept, so every reqRecords call sends the same record type.
		mDrawaledList = new WalletRecordRequest();
		// Any other value leaves the title unset and the request without a record type.
		switch (recordType) {
		case "drawaled":
			setNavigationTitle("已提现金额");
			mDrawaledList.setRecordType("drawaled");
			break;
		case "drawaling":
			setNavigationTitle("提现中金额");
			mDrawaledList.setRecordType("drawaling");
			break;
		default:
			break;
		}
		init();

	}

	private void init() {
		Object object = getValFromBundle(MONEY_COUNT);
		// The amount may arrive as any object; its text form is parsed as a double before
		// formatting.
		double money = Double.parseDouble(object.toString());
		mWalletHadNumView.setText(String.format(getString(R.string.wallet_record_count),
				money));
		reqRecords();
	}

	/**
	 * 获取记录
	 */
	public void reqRecords() {
		LoadingDialog processDialog = showLoadingDialog("正在获取记录...");
		ApiClient.request(this, mDrawaledList, new WalletRecordCallback(
				this, processDialog));
	}
}
