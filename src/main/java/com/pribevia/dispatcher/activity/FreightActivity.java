/*
 * Edits two delivery switches for the current shop, the starting fare and in-store pickup. The
 * activity reads the shop and its setting status from the stored UserInfo, shows the base
 * activity's custom button as a save button, and keeps it enabled only while at least one box is
 * checked. On save it sends a DeliveryRangeRequest through ApiClient. A successful response
 * replaces the stored shop and setting status and closes the screen with RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 配送设置：起步配送价与到店自取开关
 */
public class FreightActivity extends BaseActivity2 {

    /**
     * Checked means the shop's stored self-pickup value is "1".
     */
    @ViewInject(id = R.id.cbx_self_pick_up)
    CheckBox cbx_self_pick_up;//是否允许到店自取

    @ViewInject(id = R.id.cbx_starting_fare)
    CheckBox cbx_starting_fare;//起步配送价

    /**
     * Both are loaded once in onCreate from the stored UserInfo; mShop's values are the baseline
     * that submitEditedInfo compares the boxes against.
     */
    private StoreSettingStatus mSettingStatus;
    private ShopInfo mShop;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_freight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        mShop = userInfo.getShop();
        mSettingStatus = userInfo.getSettingStatus();

        // A missing shop or an id of zero or less closes the screen at once, before any listener
        // is set.
        if (mShop != null && mShop.getShopId() > 0) {
            mCustomBtn.setVisibility(View.VISIBLE);
            mCustomBtn.setText(getString(R.string.save));
            mCustomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitEditedInfo();
                }
            });
            // The listeners are attached before setChecked below. Because setChecked fires the
            // listener only when the state changes, a stored "1" runs checkSaveBtnAvailable, while
            // two non-"1" values leave the button as the base activity set it.
            cbx_starting_fare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d("cbx_starting_fare onCheckedChanged " + isChecked);
                    checkSaveBtnAvailable();
                }
            });
            cbx_self_pick_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d("cbx_self_pick_up onCheckedChanged " + isChecked);
                    checkSaveBtnAvailable();
                }
            });

            // Only the exact string "1" checks a box; "0", null or any other value leaves it
            // unchecked.
            cbx_starting_fare.setChecked("1".equals(mShop.getStartingFare()));
            cbx_self_pick_up.setChecked("1".equals(mShop.getSelfPickUp()));
        } else {
            finish();
        }
    }

    private void checkSaveBtnAvailable() {
        // The button stays enabled while either box is checked and is disabled and greyed only
        // when both are unchecked.
        if (cbx_starting_fare.isChecked() || cbx_self_pick_up.isChecked()) {
            LogUtil.d("checkSaveBtnAvailable true");
            mCustomBtn.setEnabled(true);
            mCustomBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            LogUtil.d("checkSaveBtnAvailable false");
            mCustomBtn.setEnabled(false);
            mCustomBtn.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        }
    }

    protected void submitEditedInfo() {
        DeliveryRangeRequest request = new DeliveryRangeRequest();
        // Admins send only the switches that changed; other users resend the stored values, and
        // their box states are ignored.
        if (mSettingStatus.isAdmin()) {
            String cbs = cbx_starting_fare.isChecked() ? "1" : "0";
            String cbp = cbx_self_pick_up.isChecked() ? "1" : "0";
            int changeCount = 0;

            // 只提交有变化的开关
            if (!cbs.equals(mShop.getStartingFare()) ) {
                changeCount++;
                request.setFreightMode("0");
                request.setStartingFare(cbs);
            }
            if (!cbp.equals(mShop.getSelfPickUp()) ) {
                changeCount++;
                request.setSelfPickUp(cbp);
            }

            // Nothing changed, so no request is sent and the screen closes.
            if (changeCount == 0) {
                toast("没有数据需要保存！");
                finish();
                return;
            }
        } else {
            //其他字段不变
            request.setFreightMode(mShop.getFreightMode());
            // For non-admins the request carries the stored freight mode, starting fare and pickup
            // values exactly as they were loaded.
            request.setStartingFare(mShop.getStartingFare());
            request.setSelfPickUp(mShop.getSelfPickUp());
        }

        final LoadingDialog dialog = showLoadingDialog("正在保存数据...", true);
        ApiClient.saveFreightSetting(this, request, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                // The dialog is closed in both outcomes; a failure keeps the screen open so the
                // user can try again.
                cancelLoadingDialog(dialog);

                if (success) {
                    // The response's shop and setting status overwrite the stored UserInfo, so
                    // later reads through AccountManager see the server's values.
                    DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                    //更新商家信息到持久层
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    userInfo.setShop(data.getShop());
                    userInfo.setSettingStatus(data.getSettingStatus());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }
}
