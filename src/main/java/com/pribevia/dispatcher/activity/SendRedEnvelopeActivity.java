/*
 * Collects a red packet's amount, count and message, keeps a live total, and starts payment
 * through one of two routes. Text watchers on the amount and count fields update moneyAmount and
 * moneyCount and redraw the total label. Switching between random and fixed mode rewrites the
 * amount field so the total stays the same. A send click first runs validateInput, then fills the
 * shared req through buildReqCommon. The KP route passes req to InputPwdActivity, and the WX route
 * posts req to the server and hands the returned parameters to the WeChat SDK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.PayRedPacketRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.PayResult;
import com.pribevia.dispatcher.net.pojo.response.WxPayParams;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.SimpleTextWatcher;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.DecimalFormat;

/**
 * 发送红包
 */
@Deprecated
public class SendRedEnvelopeActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Values for moneyType, sent as the request's redType. In random mode the amount field holds
     * the total, and in fixed mode it holds the amount for each packet.
     */
    public static final int MONEY_TYPE_RANDOM = 1;
    public static final int MONEY_TYPE_FIXED = 2;


    /**
     * Values for payType, written to the request and saved to the app session when a send button
     * is clicked.
     */
    public static final int PAY_TYPE_KP = 1;
    public static final int PAY_TYPE_WX = 2;


    public static final int SEND_TYPE_SINGLE = 1;
    public static final int SEND_TYPE_GROUP = 2;


    @ViewInject(id = R.id.et_money_amount)
    EditText etMoneyAmount;
    @ViewInject(id = R.id.et_money_count)
    EditText etMoneyCount;
    @ViewInject(id = R.id.et_money_message)
    EditText etMoneyMsg;
    @ViewInject(id = R.id.tv_change_redpacket_type)
    TextView tvChangeMoneyType;
    @ViewInject(id = R.id.tv_money_type)
    TextView tvMoneyType;
    @ViewInject(id = R.id.tv_money_note)
    TextView tvMoneyNote;
    @ViewInject(id = R.id.tv_final_money)
    TextView tvFinalMoney;

    @ViewInject(id = R.id.tv_group_member_count)
    TextView tvGroupMemberCount;
    @ViewInject(id = R.id.tv_send_with_wx)
    TextView tvSendWithWx;
    @ViewInject(id = R.id.tv_send_with_kp)
    TextView tvSendWithKp;

    /**
     * Always prints two decimals with at least one integer digit, so 0.5 becomes "0.50" and 10
     * becomes "10.00".
     */
    DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    int moneyType = MONEY_TYPE_RANDOM;
    int payType = PAY_TYPE_KP;
    /**
     * Kept in step with the count field by its text watcher, and falls back to 1 when the field is
     * empty or unparsable.
     */
    int moneyCount = 1;
    float moneyAmount = 0.0f;
    float finalAmount = 0.0f;


    /**
     * One request object is reused for every send attempt, and each build overwrites its fields
     * before it is sent.
     */
    PayRedPacketRequest req = new PayRedPacketRequest();


    /**
     * Must run after validateInput, because the total is read back from the label that
     * setFinalMoney wrote. The send type is always the group value, whatever the SEND_TYPE
     * constants say.
     */
    private void buildReqCommon() {
        req.setUserId(AccountManager.getInstance().getUserInfo(this).getUserId());
        req.setRedType(moneyType);// redType（1 拼手气，2 固定金额）
        req.setTotalAmount(getFinalMoney());
        req.setCount(moneyCount);
        req.setSendType(2);//sendType（1 单独发送，2 群发）

        // A blank message falls back to the field's hint text, and the chosen note is also saved
        // to the app session.
        if (TextUtils.isEmpty(etMoneyMsg.getText().toString().trim())) {
            req.setNote(etMoneyMsg.getHint().toString());
            GBLApplication.getInstance().getAppSession().saveRedEnvelopeNote(etMoneyMsg.getHint().toString());
        } else {
            req.setNote(etMoneyMsg.getText().toString().trim());
            GBLApplication.getInstance().getAppSession().saveRedEnvelopeNote(etMoneyMsg.getText().toString().trim());
        }
    }


    private void buildReqForKp() {
        buildReqCommon();
        req.setPayType(PAY_TYPE_KP);
    }


    private void buildReqForWx() {
        buildReqCommon();
        req.setPayType(PAY_TYPE_WX);
    }


    private float getFinalMoney() {
        // Drops the first character, the currency sign, and parses the rest, so "¥10.00" becomes
        // 10.0. This depends on the label always having the form setFinalMoney writes.
        return Float.valueOf(tvFinalMoney.getText().toString().substring(1));//"¥10" --> 10
    }


    /**
     * Returns 0 for an empty field and also for text that fails to parse, because the exception is
     * swallowed and amount keeps its initial value.
     */
    private float getMoneyAmount(Editable editable) {
        float amount = 0.0f;
        String amountStr = editable.toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            return amount;
        } else {
            try {
                amount = Float.valueOf(amountStr);
            } catch (Exception e) {
            }
            return amount;
        }
    }


    /**
     * An empty or unparsable count gives 1, not 0, which is why validateInput also checks the raw
     * text for emptiness.
     */
    private int getMoneyCount(Editable editable) {
        int count = 1;
        String countStr = editable.toString().trim();
        if (TextUtils.isEmpty(countStr)) {
            return count;
        } else {
            try {
                count = Integer.valueOf(countStr);
            } catch (Exception e) {
            }
            return count;
        }
    }


    private void handleIntent() {
        getIntent();
    }


    private void initView() {
        setNavigationTitle("红包");


        // Both watchers refresh the total on every edit, so the label stays current without a
        // separate confirm step.
        etMoneyCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                moneyCount = getMoneyCount(editable);
                setFinalMoney();
            }
        });
        etMoneyAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                moneyAmount = getMoneyAmount(editable);
                setFinalMoney();
            }
        });


        tvChangeMoneyType.setOnClickListener(this);


        tvSendWithKp.setOnClickListener(this);
        tvSendWithWx.setOnClickListener(this);


        // Runs once at startup to set the labels for the default random mode.
        invalidateView();
    }


    private void openPwdInputDialog() {
        Intent intent = new Intent(this, InputPwdActivity.class);
        // The request has already been filled by buildReqForKp, and the password screen receives
        // it as an extra under this key.
        intent.putExtra("extra_pay_redpacket_req", req);
        startActivityForResult(intent, 1);
    }


    private void reqWxPayData() {

        // The dialog is dismissed in the callback on both success and failure.
        final LoadingDialog loadingDailog = showLoadingDialog("正在请求微信支付...", true);
        ApiClient.payRedPacket(this, req, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse response, String rawResponse) {

                if (success) {
                    PayResult payResult = response.getData(PayResult.class);
                    String prepayId = payResult.getPrepayId();
                    WxPayParams wxPayParams = payResult.getWxPayParams();

                    // The prepay id is saved to the app session before the SDK is launched.
                    GBLApplication.getInstance().getAppSession().savePrepayId(prepayId);
                    launchWxPay(wxPayParams);
                } else {
                    ToastUtils.show(SendRedEnvelopeActivity.this, "支付失败，请重试");
                }

                loadingDailog.dismiss();
            }
        });

    }


    /**
     * Fixed mode multiplies the amount for each packet by the count, for example 2.5 × 4 = 10,
     * shown as "¥10.00". Random mode shows the entered amount unchanged. The label is the only
     * place getFinalMoney reads the total from.
     */
    private void setFinalMoney() {
        switch (moneyType) {
            case MONEY_TYPE_FIXED:  //单个金额,固定金额红包
                finalAmount = moneyAmount * moneyCount;//moneyAmount:单个金额;moneyCount:个数
                break;
            case MONEY_TYPE_RANDOM://总金额,随机金额
                finalAmount = moneyAmount;//moneyAmount:总金额;moneyCount:个数
                break;
            default:
                break;
        }
        tvFinalMoney.setText("\u00a5" + moneyFormat.format(finalAmount));
    }


    /**
     * Checks run in order and only the first failure shows a toast. The 200 limit applies to the
     * raw field value, which means the amount per packet in fixed mode.
     */
    private boolean validateInput() {
        boolean validate = false;

        if (etMoneyAmount.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入红包金额");
        } else if (moneyAmount > 200) {
            ToastUtils.show(this, "老板真土豪！但最多只能发200块哦!");
        } else if (etMoneyCount.getText().toString().isEmpty() || moneyCount < 1) {
            ToastUtils.show(this, "请输入红包个数");
        } else if (moneyCount > 100) {
            ToastUtils.show(this, "老板真雨露均沾！但最多只能发100个哦!");
        } else if (getFinalMoney() / (moneyCount * 1.0f) < 0.0099) {
            ToastUtils.show(this, "老板，钱有点少根本不够分啊！");
        } else {
            validate = true;
        }

        return validate;
    }


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_send_red_envelope;
    }

    /**
     * 根据moneyType刷新ui显示，并换算已输入的金额
     */
    protected void invalidateView() {
        switch (moneyType) {
            case MONEY_TYPE_FIXED:
                tvMoneyType.setText("单个金额");

                tvMoneyNote.setText("群里每个人收到固定金额");
                tvChangeMoneyType.setText("改为拼手气红包");

                // When switching to fixed mode, the total is divided by the count, so 10 over 4
                // packets becomes "2.50". setText then fires the amount watcher, which recomputes
                // the total as 2.5 × 4 = 10 in the new mode.
                moneyAmount = getMoneyAmount(etMoneyAmount.getEditableText());
                // A zero or blank amount leaves the field alone, so an empty field is never filled
                // with "0.00".
                if (moneyAmount > 0.0f) {
                    etMoneyAmount.setText(moneyFormat.format(moneyAmount / moneyCount));
                }

                break;

            case MONEY_TYPE_RANDOM:
                tvMoneyType.setText("总金额");

                tvMoneyNote.setText("群里每个人收到金额随机");
                tvChangeMoneyType.setText("改为固定金额红包");

                moneyAmount = getMoneyAmount(etMoneyAmount.getEditableText());
                if (moneyAmount > 0.0f) {
                    // The reverse of the fixed-mode conversion: the amount per packet is
                    // multiplied back into a total.
                    etMoneyAmount.setText(moneyFormat.format(moneyAmount * moneyCount));
                }

                break;
        }


    }


    protected void launchWxPay(WxPayParams wxPayParams) {
        PayReq req = new PayReq();
        req.appId = wxPayParams.getAppId();
        req.nonceStr = wxPayParams.getNonceStr();
        req.partnerId = wxPayParams.getPartnerId();
        req.prepayId = wxPayParams.getPrepayId();
        req.packageValue = wxPayParams.getPackageValue();
        req.timeStamp = wxPayParams.getTimeStamp();
        req.sign = wxPayParams.getSign();

        // The prepay id is stored in the application under the tag "pay_im_red_envelope" before
        // the SDK call.
        GBLApplication.getInstance().putExtra(req.prepayId, "pay_im_red_envelope");
        ShareHelper.INSTANCE.getWxApi(getApplicationContext()).sendReq(req);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_change_redpacket_type:
                // Any value other than fixed switches to fixed, so the mode only ever moves
                // between the two defined types.
                moneyType = (moneyType != MONEY_TYPE_FIXED ? MONEY_TYPE_FIXED : MONEY_TYPE_RANDOM);
                invalidateView();
                break;

            case R.id.tv_send_with_kp:
                // The pay type is saved and the request is built only after validation passes. A
                // rejected click leaves req and the session unchanged.
                if (validateInput()) {
                    //保存支付方式
                    GBLApplication.getInstance().getAppSession().savePayType(PAY_TYPE_KP);
                    buildReqForKp();
                    openPwdInputDialog();
                }
                break;

            case R.id.tv_send_with_wx:
                if (validateInput()) {
                    //保存支付方式
                    GBLApplication.getInstance().getAppSession().savePayType(PAY_TYPE_WX);
                    buildReqForWx();
                    reqWxPayData();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after super.onCreate, which is where the view fields are expected to
        // be bound.
        handleIntent();
        initView();
    }
}
