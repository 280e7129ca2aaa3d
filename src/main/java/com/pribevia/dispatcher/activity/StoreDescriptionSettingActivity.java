/*
 * Edits the shop's description text and saves it to the server. onCreate requires a shop with a
 * positive status, shows a Save button and pre-fills the editor with the current description. Save
 * runs passCheck and then submitDescription. A successful save writes the returned range and
 * description into the cached UserInfo through AccountManager, then closes the screen with
 * RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class StoreDescriptionSettingActivity extends BaseActivity2 {

    @ViewInject(id = R.id.edt_description)
    EditText edt_description;

    private ShopInfo mShop;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_description_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShop = AccountManager.getInstance().getUserInfo(this).getShopInfo();
        // Without a shop whose status is above zero the screen closes before the Save button is
        // wired, so passCheck and submitDescription can assume mShop is set.
        if (mShop == null || mShop.getStatus() <= 0) {
            finish();
            return;
        }

        mCustomBtn.setText("保存");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passCheck()) {
                    submitDescription();
                }
            }
        });

        String description = mShop.getDescription();
        if (!TextUtils.isEmpty(description)) {
            edt_description.setText(description);
            // Puts the cursor after the pre-filled text so typing continues at the end.
            edt_description.setSelection(edt_description.getText().length());
        }
    }

    /**
     * Length is checked after trimming, and anything over 140 characters shows an alert and blocks
     * the save; for example, 141 characters returns false. Empty text passes, so the description
     * can be cleared.
     */
    protected boolean passCheck() {
        String desc = edt_description.getText().toString().trim();
        if (!TextUtils.isEmpty(desc)) {
            if (desc.length() > 140) {
                DialogUtils.createAlertDialog(this, null, "公告最多不可超过140个字哦~", "我知道了", null, null, null, -1, true).show();
                return false;
            }
        }
        return true;
    }

    protected void submitDescription() {
        String description = edt_description.getText().toString().trim();
        // Trimmed text equal to the stored description closes without a request or an explicit
        // result, so the caller gets Android's default RESULT_CANCELED.
        if (description.equals(mShop.getDescription())) {
            finish();
            return;
        }

        final LoadingDialog dialog = showLoadingDialog("正在保存数据...", true);
        DeliveryRangeRequest request = new DeliveryRangeRequest();
        request.setDescription(description);
        ApiClient.send(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse apiResponse, String msg) {
                cancelLoadingDialog(dialog);
                if (success) {
                    // The response carries both range info and a description, and both are copied
                    // into the stored UserInfo. Saving it through AccountManager means later reads
                    // of the user info see the new values.
                    DeliveryRangeData rangeData = apiResponse.parse(DeliveryRangeData.class);
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    userInfo.setDeliveryRange(rangeData.getRangeInfo());
                    userInfo.setDeliveryDescription(rangeData.getDescription());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with the text intact, so pressing Save
                    // again retries.
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }
}
