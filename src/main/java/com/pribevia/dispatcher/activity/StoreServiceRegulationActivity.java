/*
 * Lets a store owner edit the store's return-goods rule text. On creation, the screen reads the
 * cached user from AccountManager, turns the title-bar button into a save button, and fetches the
 * current rule into the text field. Saving sends the trimmed text, then merges the returned store
 * info and delivery range into the cached user before closing. mRule links the two requests: it is
 * the baseline the save step compares against.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.pribevia.dispatcher.net.pojo.request.GetReturnGoodsRuleRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class StoreServiceRegulationActivity extends BaseActivity2 {

    /**
     * Text field that shows the fetched rule and is read again when the user saves.
     */
    @ViewInject(id = R.id.edt_service_regulation)
    EditText edt_service_regulation;

    private UserInfo mUser;

    private ShopInfo mStore;

    /**
     * Read once in onCreate; its regulation flag decides whether an unchanged rule may skip the
     * save request.
     */
    private StoreSettingStatus mSettingStatus;

    /**
     * Last rule loaded from the server. It stays null until a load succeeds, so
     * regulation.equals(mRule) is false before then and saving always sends the request.
     */
    private String mRule;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_service_regulation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = AccountManager.getInstance().getUser(this);
        mStore = mUser.getStore();
        mSettingStatus = mUser.getSettingStatus();
        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEditedInfo();
            }
        });
        // The load starts only after the save button is wired, so the user can press save before
        // the rule arrives.
        getReturnGoodsRule();
    }

    private void getReturnGoodsRule() {
        // The dialog reference is captured so the callback closes this same dialog.
        final LoadingDialog loadingDialog = showLoadingDialog("正在加载数据...", true);
        GetReturnGoodsRuleRequest r = new GetReturnGoodsRuleRequest();
        ApiClient.send(this, r, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String errMsg) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    mRule = response.getData().optString("return_goods_rule");
                    edt_service_regulation.setText(mRule);
                    edt_service_regulation.setCursorVisible(true);
                    // Places the cursor after the last character; a 12-character rule puts the
                    // selection at 12.
                    edt_service_regulation.setSelection(mRule.length());
                } else {
                    // The reload button calls this method again, which opens a fresh loading
                    // dialog each time; cancel leaves the field empty.
                    DialogUtils.createDialog(getActivityContext(), "提示", "加载数据失败，要重新加载吗？", "加载", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getReturnGoodsRule();
                                }
                            }, null, -1, true).show();
                }
            }
        });
    }

    private void submitEditedInfo() {
        // Trimming makes whitespace-only input count as empty and be rejected.
        String regulation = edt_service_regulation.getText().toString().trim();
        if (TextUtils.isEmpty(regulation)) {
            toast("规则不能为空!");
        } else {
            // Nothing to save when the rule is already set and unchanged
            if (mSettingStatus.isRegulationEnabled() && regulation.equals(mRule)) {
                finish();
            } else {
                final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
                // The rule travels in a DeliveryRangeRequest, and the response carries store info
                // and delivery range rather than the rule itself.
                DeliveryRangeRequest r = new DeliveryRangeRequest();
                r.setRule(regulation);
                ApiClient.send(this, r, new ResponseCallback2() {
                    @Override
                    public void onResult(boolean success, Context context, ApiResponse response, String errMsg) {
                        cancelLoadingDialog(loadingDialog);
                        if (success) {
                            DeliveryRangeData data = response.parseData(DeliveryRangeData.class);
                            // The user is read again from AccountManager instead of reusing mUser,
                            // then only its store info and delivery range are replaced before
                            // saving.
                            UserInfo user = AccountManager.getInstance().getUser(getApplicationContext());
                            user.setStoreInfo(data.getStoreInfo());
                            user.setDeliveryRange(data.getDeliveryRange());
                            AccountManager.getInstance().saveUser(getApplicationContext(), user);
                            // Only this branch sets RESULT_OK; the unchanged-rule branch finishes
                            // without a result.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the screen stays open with the edited text intact, so
                            // pressing save again retries.
                            toast("保存数据失败，请重试！");
                        }
                    }
                });
            }
        }
    }

}
