/*
 * Edits a store's opening and closing times as two HH:mm strings held in hours and sent as
 * "start,end" under shop_hours. initViews seeds hours from the store when its status marks hours
 * as set, and otherwise falls back to 08:00 and 22:00. Tapping either text view records which time
 * is being edited and opens a 24-hour picker, whose choice updates both the text and hours.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

import java.util.Map;

public class StoreBusinessHoursSettingActivity extends BaseStoreSettingActivity {

	@Bind(R.id.tv_start_time)
	TextView mTvStartTime;
	@Bind(R.id.tv_end_time)
	TextView mTvEndTime;
	private String[] hours;

	private boolean isStartTimeSelected = true;

	@Override
	boolean isSaveEnabled() {
		// Enabled when the joined pair differs from the stored value. For example, "08:00,22:00"
		// against a stored null makes equals return false, so the result is true.
		return !(hours[0] + "," + hours[1]).equals(getStore().getShopHours());
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_store_business_hours_setting;
	}

	@Override
	Map<String, Object> buildParams(Map<String, Object> map) {
		map.put("shop_hours", hours[0] + "," + hours[1]);
		return map;
	}

	@Override
	void initViews(Bundle savedInstanceState) {
		hours = new String[2];
		String shopHours = getStore().getShopHours();
		if (getStoreSettingStatus().isShopHours() && !TextUtils.isEmpty(shopHours)) {
			hours = shopHours.split(",");
		}
		// Falls back to defaults when the split gives fewer than two parts, an empty part or a
		// literal "null". For example, a stored "09:00" alone yields one part and becomes 08:00
		// and 22:00.
		if (hours == null || hours.length < 2
				|| TextUtils.isEmpty(hours[0]) || TextUtils.isEmpty(hours[1])
				|| "null".equals(hours[0]) || "null".equals(hours[1])) {
			hours = new String[2];
			hours[0] = "08:00";
			hours[1] = "22:00";
		}
		mTvStartTime.setText(hours[0]);
		mTvEndTime.setText(hours[1]);
	}

	@OnClick({R.id.tv_start_time, R.id.tv_end_time})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_start_time:
				isStartTimeSelected = true;
				showTimePicker(hours[0]);
				break;
			case R.id.tv_end_time:
				isStartTimeSelected = false;
				showTimePicker(hours[1]);
				break;
		}
	}

	private void showTimePicker(String currentTime) {
		// Parses "HH:mm" from the current text. If either part fails to parse, the hour is reset
		// to 8 and the minute stays 0, so the picker opens at 08:00.
		int startHour = 8;
		int startMinute = 0;
		try {
			startHour = Integer.valueOf(currentTime.split(":")[0]);
			startMinute = Integer.valueOf(currentTime.split(":")[1]);
		} catch (Exception e) {
			e.printStackTrace();
			startHour = 8;
		}

		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Zero-pads both fields, so hour 9 and minute 5 become "09:05".
				String format = String.format("%02d:%02d", hourOfDay, minute);
				// The isStartTimeSelected flag set in onClick picks which slot and text view
				// receive the chosen time.
				if (isStartTimeSelected) {
					mTvStartTime.setText(format);
					hours[0] = format;
				} else {
					mTvEndTime.setText(format);
					hours[1] = format;
				}
				supportInvalidateOptionsMenu();
			}
		}, startHour, startMinute, true);
		dialog.show();
	}
}
