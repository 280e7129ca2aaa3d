/*
 * Shows the failed-withdrawal screen and wires its retry text to RetryClickListener with this
 * activity.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.activity.BaseActivity;

/**
 * 钱包提现失败
 * 
 */
public class WalletFailedActivity extends BaseActivity {

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_wallet_failed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("提现详情");
		// Back is hidden on this result screen, so the retry text is the on-screen action.
		setBackButtonVisibility(false);
		TextView opt4Text = (TextView) findViewById(R.id.wallet_opt4_text);
		opt4Text.setOnClickListener(new RetryClickListener(this));
	}
}
