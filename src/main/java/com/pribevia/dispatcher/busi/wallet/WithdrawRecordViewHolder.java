/*
 * Binds one withdrawal record to a list row, showing the channel with the account, the date
 * formatted as yyyy-MM-dd, and the amount after a ¥ sign.
 */
package com.pribevia.dispatcher.busi.wallet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.adapter.BaseAdapterViewHolder;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.net.pojo.response.WithdrawRecord;

import java.util.List;

public class WithdrawRecordViewHolder extends BaseAdapterViewHolder<WithdrawRecord> {
	private TextView accountView;
	private TextView moneyView;
	private TextView timeView;

	public WithdrawRecordViewHolder(Context context, List<WithdrawRecord> list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View view) {
		accountView = (TextView) view.findViewById(R.id.wallet_had_item_cord); // 提现账户
		timeView = (TextView) view.findViewById(R.id.wallet_had_item_time); // 提现时间
		moneyView = (TextView) view.findViewById(R.id.wallet_had_money); // 提现金额
	}

	@Override
	public void setViewHolerValues(int position, View paramView) {
		WithdrawRecord record = list.get(position);
		String account = record.getAccount();
		if (!StringUtils.isEmpty(account)) {
			String string;
			String channelName = record.getChannelName();
			// When the channel name contains 支付宝, the full account is shown. Any other channel
			// shows only the last four characters. For example, account 6222000011112222 is shown
			// as the channel name, then " 尾数", then 2222.
			if (channelName != null && channelName.contains("支付宝")) {
				string = record.getChannelName() + " 账号";
			} else {
				account = account.substring(account.length() - 4, account.length());
				string = record.getChannelName() + " 尾数";
			}
			accountView.setText(string + account);
			String time = StringUtils.formatDate(record.getTime(), "yyyy-MM-dd");
			timeView.setText(time);
			moneyView.setText("¥" + record.getAmount());
		}
	}
}
