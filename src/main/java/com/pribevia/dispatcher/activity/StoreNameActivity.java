/*
 * Collects the store name in one of two modes, chosen by the extra_edit_store_name intent extra.
 * In the open-store flow the server checks whether the name is taken. A free name is stored in
 * AddressDraft and the address map page opens. In edit mode the current shop name is prefilled,
 * and saving an unchanged name just closes the page. A new name is sent to the server, and the
 * returned shop data is merged into the cached user info.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.BaseActivity;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.CheckStoreNameRequest;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.net.pojo.response.NameExistResponse;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 店铺名字页面
 *
 */
public class StoreNameActivity extends BaseActivity {

    @ViewInject(id = R.id.et_store_name)
    EditText et_store_name;

    /** 是否从修改店铺资料跳转过来 */
    private boolean isEditStoreName;
    /**
     * Shop from the cached user info when the page is created; edit mode prefills from its name
     * and compares against it.
     */
    private ShopInfo shop;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shop = AccountManager.getInstance().getUserInfo(this).getShop();
        mCustomBtn.setVisibility(View.VISIBLE);
        isEditStoreName = getIntent().getBooleanExtra("extra_edit_store_name", false);
        if(isEditStoreName) {
            mCustomBtn.setText(R.string.save);
        } else {
            mCustomBtn.setText(R.string.btn_next);
        }

        mCustomBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed before both the empty check and the comparison with the current shop
                // name.
                String storeName = et_store_name.getText().toString().trim();
                if (StringUtils.isEmpty(storeName)) {
                    // 店铺名称不能为空
                    toast(R.string.toast_store_name_is_null);
                } else {
                    if(isEditStoreName) {
                        //修改店铺名字
                        if(storeName.equals(shop.getName())) {
                            // An unchanged name closes the page without a request and without
                            // setting a result.
                            finish();
                        } else {
                            updateStoreName(storeName);
                        }
                    } else {
                        //检查店铺名字是否存在
                        checkStoreNameIsExist(et_store_name.getText().toString());
                    }
                }
            }
        });
        if(isEditStoreName) {
            et_store_name.setText(shop.getName());
            // Puts the cursor after the prefilled name.
            et_store_name.setSelection(et_store_name.getText().toString().length());
        }

    }

    private void checkStoreNameIsExist(final String name) {
        CheckStoreNameRequest req = new CheckStoreNameRequest();
        req.setStoreName(name);
        ApiClient2.post(this, req, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String msg) {
                // No loading dialog is shown for this check. A taken name leaves the user on this
                // page with a toast, and a failed call does nothing in this callback.
                if(success) {
                    NameExistResponse data = response.parseObject(NameExistResponse.class);
                    if(data.isExist()){
                        toast(R.string.toast_store_name_is_exist);
                    } else {
                        // Kept in the shared draft that the later open-store submit reads when it
                        // builds its request.
                        AddressDraft.storeName = name;
                        startActivity(new Intent(StoreNameActivity.this, StoreAddressMapActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Sends only the new name. On success it copies the returned shop and its state into the
     * cached user info and returns RESULT_OK to the caller. On failure it shows a retry toast and
     * stays open.
     */
    private void updateStoreName(final String storeName) {
        final LoadingDialog loadingDialog = showLoadingDialog("正在修改店铺名字...", true);
        DeliveryRangeRequest req = new DeliveryRangeRequest();
        req.setStoreName(storeName);
        ApiClient.execute(this, req, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String message) {
                cancelLoadingDialog(loadingDialog);
                if(success) {
                    DeliveryRangeData data = response.parseObject(DeliveryRangeData.class);
                    UserInfo model = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    model.setShop(data.getShop());
                    model.setShopState(data.getShopState());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), model);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }
}
