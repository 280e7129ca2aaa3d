/*
 * Collects a bank, branch, city, province, account number and holder name for a new withdrawal
 * account, and posts them as an AddAccountRequest. On success it hands the entered details back to
 * the calling screen as a WalletAccount. Tapping the bank field fetches the bank list once through
 * ApiClient and caches it in mBankTypeList. Later taps reuse that cache and show it in a picker
 * dialog. Picking a row sets both the visible bank name and mSelectBankType, and submit reads the
 * bank code and name from mSelectBankType, so submitting relies on a bank having been chosen
 * through the picker.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.ViewUtils;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.AccountTypeRequest;
import com.pribevia.dispatcher.net.pojo.request.AddAccountRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.WalletAccount;
import com.pribevia.dispatcher.net.pojo.response.BankType;
import com.pribevia.dispatcher.common.activity.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.EditTextWithClear;

import java.util.List;

/**
 * 添加账户
 * 
 */
public class WalletAddActivity extends BaseActivity2 implements OnClickListener {

	/**
	 * Shows the chosen bank name. submit treats empty text, or text equal to the initial prompt
	 * string, as no bank selected.
	 */
	@ViewInject(id = R.id.wallet_add_type, click = "onClick")
	private TextView typeText;
	@ViewInject(id = R.id.branch_information)
	private EditText mBranchInformationView;
	@ViewInject(id = R.id.open_account_area)
	private EditText mOpenAccountAreaView;
	@ViewInject(id = R.id.open_account_province)
	private EditText mOpenAccountProvinceView;
	private EditTextWithClear numText;
	private EditText nameText;
	private TextView btnText;
	/**
	 * Set only together with typeText when a picker row is tapped. submit reads it for both the
	 * bank code and the bank name.
	 */
	private BankType mSelectBankType;
	/**
	 * Null until the first successful list request. Once set, later taps reuse it without another
	 * request.
	 */
	private List<BankType> mBankTypeList; //开户银行

	@Override
	protected int getContentLayoutResId() {
		return R.layout.wallet_add;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_add_type:
			// A failed request leaves the list null, so the next tap simply sends the request
			// again.
			if (mBankTypeList != null) {
				showAccountTypeList();
			} else {
				getAccountList();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("添加账户");
		setBackButtonVisibility(true);
		numText = (EditTextWithClear) findViewById(R.id.wallet_add_acc);
		ViewUtils.bindClearable(numText);
		nameText = (EditText) findViewById(R.id.wallet_add_name);
		btnText = (TextView) findViewById(R.id.wallet_add_btn);
		btnText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void getAccountList() {
		// The loading dialog is cancelled in the callback before success is checked, so it closes
		// whether the request succeeds or fails.
		final LoadingDialog loading = showLoadingDialog("获取开户银行列表...", true);
		ApiClient.send(this, new AccountTypeRequest(), new ResponseCallback2() {
			@Override
			public void onResult(boolean success, Context context, ApiResponse response, String msg) {
				cancelLoadingDialog(loading);
				if (success) {
					// 开户银行列表
					mBankTypeList = response.getDataList(BankType.class);
					// On success the picker opens straight away, so the first tap both loads the
					// list and shows it.
					showAccountTypeList();
				}
			}
		});
	}
	
	
	/**
	 * 显示银行列表
	 */
	private void showAccountTypeList() {
		View view = LayoutInflater.from(WalletAddActivity.this).inflate(R.layout.account_type_list, null);
		final Dialog dialog = DialogUtils.createDialog(WalletAddActivity.this, view);
		// Touching outside does not close the picker. Only the cancel button or a row tap
		// dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		ListView listView = (ListView) view.findViewById(R.id.account_type_list);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Rows are added in list order, so a row's position indexes the same entry in
		// mBankTypeList, which the item click handler relies on.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.account_type_text);
		for (BankType bankType : mBankTypeList) {
			adapter.add(bankType.getName());
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				typeText.setText(mBankTypeList.get(position).getName());
				mSelectBankType = mBankTypeList.get(position);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks the fields in a fixed order (bank, branch, city, account, name, province) and stops
	 * at the first empty one with its own toast. The request is sent only when all six pass.
	 */
	public void submit() {
		String bank = typeText.getText().toString();
		if (StringUtils.isEmpty(bank) || bank.equals("请选择你的开户银行")) {
			Toast.makeText(this, "开户银行不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		String branchInfo = mBranchInformationView.getText().toString();
		if (StringUtils.isEmpty(branchInfo)) {
			toast("支行信息不能为空!");
			return;
		}

		String openAccountArea = mOpenAccountAreaView.getText().toString();
		if (StringUtils.isEmpty(openAccountArea)) {
			toast("开户城市不能为空!");
			return;
		}

		// Only the account number is trimmed; the other fields are sent as typed.
		final String acc = numText.getText().toString().trim();
		if (StringUtils.isEmpty(acc)) {
			Toast.makeText(this, "账号/卡号不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		

		final String name = nameText.getText().toString();
		if (StringUtils.isEmpty(name)) {
			Toast.makeText(this, "账号名称不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		String openAccountProvince = mOpenAccountProvinceView.getText().toString();
		if (StringUtils.isEmpty(openAccountProvince)) {
			toast("省份不能为空!");
			return;
		}

		// Province and city go into the request, but the WalletAccount handed back carries only
		// the account number, branch, holder name and bank.
		AddAccountRequest req = new AddAccountRequest();
		req.setBankCode(mSelectBankType.getCode());//银行编码
		req.setAccountNo(acc);//银行账号
		req.setBranchName(branchInfo);//支行信息
		req.setAccountName(name);//账户名称
		req.setProvince(openAccountProvince);//省份
		req.setCity(openAccountArea);//城市

		// Built from the form values rather than from the response, so the caller receives exactly
		// what was entered.
		final WalletAccount walletAccount = new WalletAccount();
		walletAccount.setAccountNo(acc);
		walletAccount.setBranchName(branchInfo);
		walletAccount.setAccountName(name);
		walletAccount.setBankCode(mSelectBankType.getCode());
		walletAccount.setBankName(mSelectBankType.getName());
		
		final LoadingDialog loading = showLoadingDialog("正在提交...", true);
		ApiClient.send(this, req, new ResponseCallback2() {
			@Override
			public void onResult(boolean success, Context context, ApiResponse response, String msg) {
				cancelLoadingDialog(loading);
				if (success) {
					Intent i = new Intent();
					Bundle b = new Bundle();
					// The caller reads the new account from the result extras under the key
					// walletAcc.
					b.putSerializable("walletAcc", walletAccount);
					i.putExtras(b);
					setResult(RESULT_OK, i);
					finish();
				} else {
					// On failure the screen stays open with every field intact, so the user can
					// submit again.
					Toast.makeText(context, "提交失败,请重新尝试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
