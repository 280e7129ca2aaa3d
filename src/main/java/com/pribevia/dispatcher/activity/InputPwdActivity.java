/*
 * Collects a payment password for a PayRedPacketRequest received through the intent and posts it
 * with ApiClient. A loading dialog covers the request. On success the returned pay id goes into
 * the app session and the activity finishes with RESULT_OK. On failure it stays open, shows the
 * error and shakes the password field.
 */
package com.pribevia.dispatcher.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.PayRedPacketRequest;
import com.pribevia.dispatcher.net.pojo.response.PayResult;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class InputPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.iv_close)
    ImageView ivClose;
    @ViewInject(id = R.id.et_pwd)
    EditText etPwd;
    @ViewInject(id = R.id.tv_error_hint)
    TextView tvErrorHint;
    @ViewInject(id = R.id.btn_confirm)
    Button btnConfirm;

    PayRedPacketRequest req;
    ObjectAnimator shakeAnimator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pwd);
        handleIntent();
        initView();
    }

    private void handleIntent() {
        // Confirm writes the password into this request, so the launching intent must carry this
        // extra.
        req = (PayRedPacketRequest) getIntent().getSerializableExtra("extra_pay_redpacket_req");

    }

    /*
     * init view
     */
    private void initView() {
        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Feedback for a rejected password: translationX runs from 5 to 0 px over 800 ms, and
        // CycleInterpolator(5) turns that into five sine-shaped back-and-forth swings.
        shakeAnimator = ObjectAnimator.ofFloat(etPwd, "translationX", 5f, 0f).setDuration(800);
        shakeAnimator.setInterpolator(new CycleInterpolator(5f));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_confirm:
                // Empty input is rejected here without any network call; text of only spaces is
                // not empty and still goes through.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    toast("密码不能为空！");
                    return;
                }
                final LoadingDialog loadingDialog = showLoadingDialog("正在支付...", true);
                req.setPassword(etPwd.getText().toString());
                ApiClient.post(this, req, new ResponseCallback2() {
                    @Override
                    public void onResult(boolean s, Context context, ApiResponse r, String error) {
                        // The dialog is dismissed first, so it closes on both success and failure.
                        loadingDialog.dismiss();
                        if (s) {
                            PayResult result = r.getData(PayResult.class);
                            String payId = result.getPayId();
                            // The returned pay id is stored in the shared app session before
                            // RESULT_OK is reported to the caller.
                            GBLApplication.getInstance().getAppSession().setPayId(payId);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The server's error text is shown and the field shaken while the
                            // activity stays open, so the user can enter the password again.
                            tvErrorHint.setVisibility(View.VISIBLE);
                            tvErrorHint.setText(error);
                            shakeAnimator.start();
                        }
                    }
                });
                break;
        }
    }

}
