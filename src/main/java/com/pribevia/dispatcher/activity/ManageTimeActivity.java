/*
 * Lets a user pick a daily start and end time for the store and save them. onCreate loads the
 * stored "start,end" work time from the cached user and falls back to 08:00 and 22:00 when it is
 * missing or malformed. Each text view opens a 24-hour TimePickerDialog that writes into mTimes
 * and sets hasEdit. The save button sends both times as one comma-joined string, and on success
 * copies the returned store and setting status into the cached user before finishing with
 * RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class ManageTimeActivity extends BaseActivity2 implements View.OnClickListener {

    @ViewInject(id = R.id.start_time, click = "onClick")
    TextView mStartTimeView;

    @ViewInject(id = R.id.end_time, click = "onClick")
    TextView mEndTimeView;

    private UserInfo mUser;
    private ShopInfo mStore;
    private StoreSettingStatus mSettingStatus;
    /**
     * Chooses which slot the picker's result goes to; onClick sets it just before the dialog
     * opens.
     */
    private boolean mIsStartTime = true;
    /**
     * Set on any confirmed pick, even one that repeats the current time, so saving then still
     * sends a request.
     */
    private boolean hasEdit = false;

    /**
     * Index 0 holds the start time and index 1 the end time, each as "HH:mm".
     */
    private String[] mTimes = new String[2];

    private void showTimePickerDialog(String currentTime) {
        int hour;
        int minute = 0;
        try {
            // Parses "HH:mm", so "9:30" gives 9 and 30. Any failure, including a null or
            // colon-less string, resets the hour to 8, and the minute stays 0 unless it was parsed
            // first, so "abc" opens at 8:00.
            hour = Integer.valueOf(currentTime.split(":")[0]);
            minute = Integer.valueOf(currentTime.split(":")[1]);
        } catch (Exception e) {
            e.printStackTrace();
            hour = 8;
        }
        TimePickerDialog dialog = new TimePickerDialog(ManageTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts, so hour 7 and minute 5 become "07:05", the same format
                // parsed above.
                String chosenTime = String.format("%02d:%02d", hourOfDay, minute);
                if (ManageTimeActivity.this.mIsStartTime) {
                    mStartTimeView.setText(chosenTime);
                    mTimes[0] = chosenTime;
                } else {
                    mEndTimeView.setText(chosenTime);
                    mTimes[1] = chosenTime;
                }
                hasEdit = true;
            }
        }, hour, minute, true);
        dialog.show();
    }

    private void submitShopHours() {
        // With nothing edited it closes without a request and without setting a result.
        if (!hasEdit) {
            finish();
        } else {
            DeliveryRangeRequest request2 = new DeliveryRangeRequest();
            // For example "08:00,22:00", the same comma format onCreate splits.
            String worktime = mTimes[0] + "," + mTimes[1];
            final LoadingDialog dialog = showLoadingDialog("正在保存数据...", true);
            request2.setWorkTime(worktime);
            ApiClient.send(this, request2, new ResponseCallback2() {
                @Override
                public void onResponse(boolean isOk, Context context, ApiResponse response, String errorMsg) {
                    cancelLoadingDialog(dialog);
                    if (isOk) {
                        DeliveryRangeData deliveryRange = response.getData(DeliveryRangeData.class);
                        UserInfo user = AccountManager.getInstance().getUser(getApplicationContext());
                        // The cached user takes the server's store and setting status and is
                        // saved, so later reads of the user see the new hours.
                        user.setStore(deliveryRange.getStore());
                        user.setSettingStatus(deliveryRange.getSettingStatus());
                        AccountManager.getInstance().saveUser(getApplicationContext(), user);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On failure the screen stays open with the edits kept, so the user can
                        // retry.
                        toast("保存数据失败，请重试！");
                    }
                }
            });
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_manage_time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                mIsStartTime = true;
                showTimePickerDialog(mTimes[0]);
                break;
            case R.id.end_time:
                mIsStartTime = false;
                showTimePickerDialog(mTimes[1]);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = AccountManager.getInstance().getUser(this);
        mStore = mUser.getStore();
        mSettingStatus = mUser.getSettingStatus();

        String shopHours = mStore.getWorkTime();
        // Only a work time flagged as set and non-empty replaces the initial two-null array.
        if (mSettingStatus.isWorkTimeSet() && !TextUtils.isEmpty(shopHours)) {
            mTimes = shopHours.split(",");
        }

        // Falls back to defaults when the split gave fewer than two parts, an empty part or the
        // literal text "null"; "09:00" alone yields one part and so becomes 08:00 and 22:00. Parts
        // after the second are ignored.
        if (mTimes == null || mTimes.length < 2 || TextUtils.isEmpty(mTimes[0]) || TextUtils.isEmpty(mTimes[1])
                || "null".equals(mTimes[0]) || "null".equals(mTimes[1])) {
            mTimes = new String[2];
            mTimes[0] = "08:00";
            mTimes[1] = "22:00";
        }

        mStartTimeView.setText(mTimes[0]);
        mEndTimeView.setText(mTimes[1]);

        // mCustomBtn comes from BaseActivity2 and serves here as the save button.
        mCustomBtn.setText("保存");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitShopHours();
            }
        });
    }
}
