/*
 * Shows a successful withdrawal with the back button hidden. It reads "cardType" and "cardNum"
 * from the bundle as strings, puts them into two text views, and wires the detail text to
 * WalletDetailClickListener.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.activity.BaseActivity;

/**
 * 钱包提现成功
 * 
 */
public class WalletSuccessActivity extends BaseActivity {

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_wallet_success;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("提现详情");
		setBackButtonVisibility(false);

		TextView cardTypeText = (TextView) findViewById(R.id.wallet_card_type_text);
		TextView cardNoText = (TextView) findViewById(R.id.wallet_input_money_text);

		// Both values are cast to String, so the extras must hold strings or be null.
		String cardType = (String) getValFromBundle("cardType");
		String cardNum = (String) getValFromBundle("cardNum");

		cardTypeText.setText(cardType);
		cardNoText.setText(cardNum);

		TextView opt4Text = (TextView) findViewById(R.id.wallet_success_opt_text);
		opt4Text.setOnClickListener(new WalletDetailClickListener(this));
	}
}
