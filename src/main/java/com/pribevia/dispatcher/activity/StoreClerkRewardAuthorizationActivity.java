/*
 * Collects an ID-card name and number, runs WeChat authorization, then binds the resulting open id
 * together with those details before opening a web page. The confirm button validates both fields
 * and starts authorization through ShareHelper with the transaction tag "auth". The response
 * arrives later through an EventBus subscriber, which exchanges the code via mLoginHelper and then
 * calls requestBindAccount. The "url" extra given to this screen is kept in webUrl and handed to
 * the web view only after a successful bind.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.WxLoginApi;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.BindAccountRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

public class StoreClerkRewardAuthorizationActivity extends BaseActivity2 {
    @ViewInject(id = R.id.btn_confirm_anthorization)
    private Button mBtnConfirm;
    @ViewInject(id = R.id.edt_identity_card_name)
    private EditText mEdtIdCardName;
    @ViewInject(id = R.id.edt_identity_card_number)
    private EditText mEdtIdCardNumber;

    private String webUrl;

    private void initView() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is validated first. Because && short-circuits, at most one toast
                // appears and the number is checked only when the name is present.
                if (validateName() && validateIdNumber()) {
                    launchWxAuth();
                }
            }
        });
    }

    /**
     * Only checks that the trimmed number is not empty; if it is, a toast is shown and false is
     * returned.
     */
    private boolean validateIdNumber() {
        String idNumber = mEdtIdCardNumber.getText().toString().trim();
        boolean v = true;
        if (TextUtils.isEmpty(idNumber)) {
            v = false;
            toast(getString(R.string.empty_id_number));
        }

        return v;
    }

    private boolean validateName() {
        boolean v = true;
        String name = mEdtIdCardName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            v = false;
            toast(getString(R.string.empty_name));
        }

        return v;
    }

    private void launchWxAuth() {
        // The dialog stays up while the app switches to WeChat. onResume dismisses it when the
        // user comes back.
        showLoadingDialog(getString(R.string.jumping_to_wx_auth), false);
        ShareHelper.INSTANCE.wxAuth("auth");
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_clerk_reward_authorization;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webUrl = getIntent().getStringExtra("url");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the authorization app resumes this activity whether authorization
        // succeeded or not, so the dialog is cleared here in both cases.
        dismissLoadingDialog();
    }

    @Subscribe
    public void onWxAuthResp(SendAuth.Resp resp) {
        String code = resp.code;

        // Only responses whose transaction contains "auth" are handled, matching the tag passed in
        // launchWxAuth.
        if (resp.transaction.contains("auth")) {
            mLoginHelper.login(code, new WxLoginApi.WxLoginCallback() {
                @Override
                public void onLoginSuccess(String accessToken, String refreshToken, String openId) {
                    requestBindAccount(openId);
                }
            });
        }
    }

    private void requestBindAccount(String openId) {
        showLoadingDialog("正在绑定账号...", false);
        BindAccountRequest request = new BindAccountRequest();
        // Both fields are read again at send time, so the request carries whatever the inputs hold
        // when the bind starts.
        request.setIdCardNumber(mEdtIdCardNumber.getText().toString().trim());
        request.setIdCardName(mEdtIdCardName.getText().toString().trim());
        request.setOpenId(openId);
        ApiClient2.send(StoreClerkRewardAuthorizationActivity.this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String message) {
                dismissLoadingDialog();
                if (success) {
                    // On success the user goes to the page passed into this screen, and this
                    // screen finishes so Back skips it. On failure the server message is toasted
                    // and the user can confirm again.
                    startActivity(new Intent(StoreClerkRewardAuthorizationActivity.this, WebViewActivity.class).putExtra("url", webUrl));
                    finish();
                } else {
                    toast(message);
                }
            }
        });
    }

}
