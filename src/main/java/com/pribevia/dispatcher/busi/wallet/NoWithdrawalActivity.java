/*
 * Runs the withdrawal form: it shows the balance passed in under "noneNum" and the upper and lower
 * limits passed as intent extras, lets the user pick a receiving account from a list that
 * reqAccountList fetches and showAccs displays, and takes an amount and a withdrawal password.
 * checkInput gates submission, and submitMoney sends the WithdrawRequest with the chosen account's
 * id. At start it also sends a password status request. When the session user has no withdrawal
 * password, checkInput opens the set-password dialog instead of passing.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.api.ApiClient;
import com.pribevia.dispatcher.api.entity.model.UserInfo;
import com.pribevia.dispatcher.api.entity.model.WalletAccount;
import com.pribevia.dispatcher.api.entity.request.AccountListRequest;
import com.pribevia.dispatcher.api.entity.request.PasswordStatusRequest;
import com.pribevia.dispatcher.api.entity.request.WithdrawRequest;
import com.pribevia.dispatcher.common.activity.BaseActivity;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.util.List;

/**
 * 可提现金额
 * 
 */
public class NoWithdrawalActivity extends BaseActivity {
	private TextView countText;
	TextView accText;
	/**
	 * Selected receiving account; submitMoney reads its id, so it must be set before a withdrawal
	 * is submitted.
	 */
	WalletAccount walletAccType;
	private EditText moneyText;
	private TextView btnText;

	/**
	 * Both limits are read once from intent extras in onCreate; each is 0 when its extra is
	 * missing.
	 */
	private double mDrawalMax;
	private double mDrawalMin;
	private TextView mMoneyExplain;

	@ViewInject(id = R.id.input_wallet_pwd)
	EditText mWithdrawPasswordEditText;

	/**
	 * Taken from AppSession in onCreate; hasWithdrawPassword reads its password status.
	 */
	UserInfo mCurrentUser;

	// 最小提现金额不得小于0.01元
	public static final double LOCAL_MIN_WITHDRAW_AMOUNT = 0.01d;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_no_withdrawal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("可提现金额");
		setBackButtonVisibility(true);
		this.countText = (TextView) findViewById(R.id.no_withdrwal_count);
		this.accText = (TextView) findViewById(R.id.withdrawal_select_acc_text);
		moneyText = (EditText) findViewById(R.id.wallet_input_money_text);
		// The two-decimal watcher is attached before any text can be typed.
		setTwoPlacePoint(moneyText);
		this.btnText = (TextView) findViewById(R.id.wallet_opt1_text);
		mMoneyExplain = (TextView) findViewById(R.id.withdraw_money_explain);
		mCurrentUser = AppSession.getInstance().getUserInfo(this);
		// The balance can arrive as any object; its text form is parsed as a double, so the extra
		// must hold a numeric value. checkInput parses it again on each check.
		String noneNumString = getValFromBundle("noneNum").toString();
		this.countText.setText(String.format(getString(R.string.account_count),
				Double.parseDouble(noneNumString)));
		// With no extras both limits stay 0.00; with a max of 0, no amount passes checkInput's
		// upper-limit test.
		mDrawalMax = getIntent().getDoubleExtra(
				WalletManageActivity.INTENT_DRAWAL_MAX, 0.00d);
		mDrawalMin = getIntent().getDoubleExtra(
				WalletManageActivity.INTENT_DRAWAL_MIN, 0.00d);
		mMoneyExplain.setText("说明：提现上限为:"
				+ String.format(getString(R.string.withdraw_limit_amount), mDrawalMax)
				+ "元 提现下限为:"
				+ String.format(getString(R.string.withdraw_limit_amount), mDrawalMin)
				+ "元");

		this.accText.setOnClickListener(new AccountPickClickListener(this));

		this.btnText.setOnClickListener(new WithdrawButtonListener(this));

		isSetDrawalPassword();
	}

	public void reqAccountList() {
		final LoadingDialog processDialog = showLoadingDialog("正在查询...");
		ApiClient.request(this, new AccountListRequest(),
				new WithdrawAccountListCallback(this, processDialog));

	}

	public void showAccs(final List<WalletAccount> walletAccs) {

		// There is one label per account, in list order, so an index picked in the dialog matches
		// the same index in walletAccs, which is handed to the item listener.
		final String[] accTypes = new String[walletAccs.size()];

		for (int i = 0; i < walletAccs.size(); i++) {
			WalletAccount walletAcc = walletAccs.get(i);

			// String.valueOf turns a null bank name into the text "null" rather than failing.
			accTypes[i] = String.valueOf(walletAcc.getBankName()) + " "
					+ walletAcc.getCardNum();
		}

		Dialog dialog = DialogUtils.createListDialog(this, "选择类型",
				accTypes, "确定", "取消", new AccountTypeConfirmListener(this),
				new AccountTypeCancelListener(this),
				new AccountTypeItemListener(this, walletAccs), 0);
		dialog.show();

	}

	/**
	 * 提交金额
	 */
	public void submitMoney() {
		WithdrawRequest request = new WithdrawRequest();
		request.setPassword(mWithdrawPasswordEditText.getText().toString());
		request.setMoney(moneyText.getText().toString());
		request.setAccountId(walletAccType.getId());
		LoadingDialog loadingDialog = this.showLoadingDialog("正在提交...");
		ApiClient.request(this, request, new WithdrawCallback(this,
				loadingDialog));
	}

	/**
	 * 检查是否可以提交
	 */
	final boolean checkInput() {
		// Checks run in a fixed order and stop at the first failure with one toast: account,
		// amount present, lower limit, upper limit, balance, password set, password entered.
		if (StringUtils.isEmpty(this.accText.getText().toString())) {
			toast("请选择提现银行卡！");
			return false;
		}

		String moneyCount = moneyText.getText().toString();

		if (StringUtils.isEmpty(moneyCount)) {
			toast("请填写提现金额!");
			return false;
		}

		double money = Double.parseDouble(moneyCount);

		double noneNum = Double.parseDouble(getValFromBundle("noneNum")
				.toString());

		// The server minimum can never drop the floor below 0.01. With mDrawalMin 0 the floor is
		// 0.01, so 0.005 fails; with mDrawalMin 10, an amount of 9.99 fails.
		double commonMin = Math.max(mDrawalMin, LOCAL_MIN_WITHDRAW_AMOUNT);

		if (money < commonMin) {
			toast("提现金额不能小于" + commonMin + "元!");
			return false;
		}

		if (money > mDrawalMax) {
			toast("提现金额不能超过" + mDrawalMax + "元!");
			return false;
		}

		// Example: with a balance of 50 and a max of 100, at most 50 is allowed; an amount of 60
		// passes the limit test but stops here.
		if (money > noneNum) {
			toast("提现金额不能大于余额!");
			return false;
		}

		// The password-set check comes after the amount checks, so the set-password dialog opens
		// only for an otherwise valid amount.
		if (!hasWithdrawPassword()) {
			toast("请设置提现密码!");
			showSetWithdrawDialog();
			return false;
		}

		if (StringUtils.isEmpty(mWithdrawPasswordEditText.getText().toString())) {
			toast("提现密码不能为空!");
			return false;
		}

		return true;
	}

	final boolean hasWithdrawPassword() {
		// A status of 0 means no withdrawal password; any other value counts as set. The value is
		// the one held in the session user, as read in onCreate.
		return mCurrentUser.getPasswordStatus() != 0;
	}

	/**
	 * 是否设置了提现密码
	 */
	private void isSetDrawalPassword() {
		ApiClient.request(this, new PasswordStatusRequest(),
				new PasswordStatusCallback(this));
	}

	/**
	 * 提现格式化两位小数点
	 * 
	 * @param editText
	 */
	public static void setTwoPlacePoint(final EditText editText) {
		DecimalTextWatcher textWatcher = new DecimalTextWatcher(editText);
		editText.addTextChangedListener(textWatcher);
	}

	final void showSetWithdrawDialog() {
		// 布局对象来自对话框上面的内容
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_wallet_password_dialog, null);

		Dialog dialog = DialogUtils.createViewDialog(this, view);

		// 获取确认按钮和密码输入框
		Button textName = (Button) view.findViewById(R.id.dialog_wallet_btn);

		final EditText passwordEditText = (EditText) view
				.findViewById(R.id.input_wallet_pwd);
		final EditText inputAgainEditText = (EditText) view
				.findViewById(R.id.input_wallet_Pwd_again);
		textName.setOnClickListener(new SetPasswordConfirmListener(this, passwordEditText,
				inputAgainEditText, dialog));

		Button cancelBtn = (Button) view.findViewById(R.id.view_cancel_btn);
		cancelBtn.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();

		Handler handler = new Handler();
		// This is posted with a 100 ms delay, so it runs after dialog.show() has returned. It
		// targets the dialog's password field, not the form's own field with the same id.
		handler.postDelayed(new ShowKeyboardRunnable(this,passwordEditText), 100);
	}

}
