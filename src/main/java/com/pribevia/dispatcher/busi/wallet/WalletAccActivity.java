/*
 * Shows the user's receiving accounts as a vertical list of inflated rows. reqAccs fetches the
 * list and WalletAccountListCallback receives it along with this activity. initWalletAccs clears
 * the container and adds one row per account through intWalletAccView. Each row's delete icon
 * carries that card's id to deleteBankCard. The header button starts the add flow, and an OK
 * result with request code 8 shows the returned card and reloads the list.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.api.ApiClient;
import com.pribevia.dispatcher.api.entity.model.WalletAccount;
import com.pribevia.dispatcher.api.entity.request.AccountListRequest;
import com.pribevia.dispatcher.api.entity.request.DeleteBankCardRequest;
import com.pribevia.dispatcher.common.activity.BaseActivity;
import com.pribevia.dispatcher.util.DeviceUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.util.List;

/**
 * 钱包收款账户管理
 * 
 */
public class WalletAccActivity extends BaseActivity {
	private LayoutInflater inflater;
	private LinearLayout container;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_wallet_acc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("收款账户管理");
		setBackButtonVisibility(true);
		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.wallet_acc_container);
		this.mCustomBtn.setVisibility(View.VISIBLE);
		this.mCustomBtn.setText("添加");
		this.mCustomBtn.setOnClickListener(new AddBankCardClickListener(this));
		
		reqAccs();//获取账户信息
	}

	/**
	 * 获取开户行账户
	 */
	public void reqAccs() {
		LoadingDialog processDialog = showLoadingDialog("正在获取账户列表...");
		ApiClient.request(this, new AccountListRequest(),
				new WalletAccountListCallback(this, processDialog));
	}

	/**
	 * 显示开户行信息
	 * 
	 */
	public void initWalletAccs(List<WalletAccount> walletAccs) {
		// Clearing first lets repeated reqAccs calls rebuild the list instead of appending
		// duplicate rows.
		container.removeAllViews();

		for (int i = 0; i < walletAccs.size(); i++) {
			WalletAccount walletAcc = walletAccs.get(i);
			intWalletAccView(walletAcc);
		}
	}

	/**
	 * 开户行配置
	 * 
	 * @param walletAcc
	 */
	public void intWalletAccView(WalletAccount walletAcc) {
		// The row is inflated without a parent, so it gets its layout params below when it is
		// added.
		View view = inflater.inflate(R.layout.foot_wallet_acc, null);

		TextView accTypeText = (TextView) view
				.findViewById(R.id.wallet_acc_type_text);

		TextView carmNoText = (TextView) view
				.findViewById(R.id.wallet_acc_carm_no_text);

		ImageView deleteImageView = (ImageView) view
				.findViewById(R.id.wallet_delete_card_image);

		// Captured per row, so each delete icon sends its own card's id.
		final String cardId = walletAcc.getId();

		deleteImageView.setOnClickListener(new DeleteBankCardClickListener(this, cardId));

		String cardNum = walletAcc.getCardNum();

		// With an empty card number, both texts keep their layout defaults.
		if (!StringUtils.isEmpty(cardNum)) {
			String bankName = walletAcc.getBankName();

			// Any bank name containing 支付宝 is labelled just 支付宝, and its number is shown
			// unchanged.
			if (bankName != null && bankName.contains("支付宝")) {
				accTypeText.setText("支付宝");
			} else {
				accTypeText.setText(walletAcc.getBankName());

				// Longer numbers get a space after the sixth digit, e.g. 6222021234 becomes
				// "622202 1234"; six or fewer become a tail label, e.g. 1234 becomes "尾号1234".
				if (cardNum.length() > 6) {
					cardNum = cardNum.substring(0, 6) + " "
							+ cardNum.substring(6);
				} else {
					cardNum = "尾号" + cardNum;
				}
			}

			carmNoText.setText(cardNum);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sets a 10 dp gap between rows, converted to pixels for this device.
		layoutParams.bottomMargin = DeviceUtils.dp2px(this, 10);
		container.addView(view, layoutParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data nothing is done, even for an OK result.
		if (data == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8:
				Object object = getValFromBundle(data, "walletAcc");
				if (object instanceof WalletAccount) {
					WalletAccount walletAcc = (WalletAccount) object;
					// The new card is shown at once when the extra is of this WalletAccount type;
					// the add screen's other type is skipped. The reqAccs below then rebuilds the
					// whole list from the server.
					intWalletAccView(walletAcc);
				}
				// Reloads for any OK result with code 8, whether or not the extra was a
				// WalletAccount.
				reqAccs();
				break;
			}
		}
	}

	Dialog mDeleteBankCardDialog;
	View mDeleteBankCardView;

	final void deleteBankCard(String cardId) {

		LoadingDialog showLoadingDialog = this.showLoadingDialog("正在删除银行卡...");

		DeleteBankCardRequest request = new DeleteBankCardRequest();
		request.setCardId(cardId);

		ApiClient.request(this, request, new DeleteBankCardCallback(this,
				showLoadingDialog));
	}
}
