/*
 * Edits a good's prices in two modes chosen by the extra_is_add_good intent flag. In add mode the
 * title comes from the intent, the fields are refilled from the static price strings, and a valid
 * entry moves on to NewNgGoodPhotoActivity; a RESULT_OK from that step closes this screen too. In
 * edit mode the good is loaded from DatabaseManager by id and its prices fill the fields. A valid
 * entry is then sent as a GoodUpdateRequest, and the returned CommodityInfo is written to the
 * local database before the screen closes with RESULT_OK. Both paths run checkInput first, which
 * sets the static prices they then read.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 新建商品的设置商品信息层级
 */
public class NgGoodPriceActivity extends BaseActivity2 {

    /**
     * 选择照片
     */
    public static final int RC_SELECT_PHOTO = 0x01;
    /**
     * Handle returned by ApiClient.send for the pending save, kept so the loading dialog's cancel
     * listener can reach it; that listener clears it.
     */
    private p mRequest;
    /**
     * Set once in onCreate from the intent; it decides the prefill, the button label and what the
     * button does.
     */
    private boolean mIsAddGood;
    private String mGoodTitle;
    /**
     * Loaded only in edit mode, and saveGoodPrice reads its id and commodity id, so saving happens
     * only when this is non-null.
     */
    private Good mGood;
    private long mGoodId;
    /**
     * Static, so the values outlive this screen. checkInput writes both, the add-mode branch of
     * onCreate reads them back into the fields, and the next step receives them as extras. When
     * the original price is left blank, this holds the discount price.
     */
    public static String mGoodOriginalPrice;
    public static String mGoodDiscountPrice;
    @ViewInject(id = R.id.edt_good_original_price)
    EditText edt_good_original_price;
    @ViewInject(id = R.id.edt_good_privilege_price)
    EditText edt_good_privilege_price;
    @ViewInject(id = R.id.rl_recommend_price)
    RelativeLayout rl_recommend_price;
    @ViewInject(id = R.id.tv_recommend_price)
    TextView tv_recommend_price;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_price;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add flow starts a child for a result here, so a RESULT_OK from the photo step
        // is passed up and this step closes, unwinding the add chain together.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsAddGood = getIntent().getBooleanExtra("extra_is_add_good", false);
        if (mIsAddGood) {
            //添加商品
            mGoodTitle = getIntent().getStringExtra("extra_good_title");
            // A good not yet created has no recommended price; INVISIBLE keeps the row's space in
            // the layout.
            rl_recommend_price.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mGoodOriginalPrice)) {
                edt_good_original_price.setText(mGoodOriginalPrice);
                // Puts the cursor at the end of the restored text.
                edt_good_original_price.setSelection(edt_good_original_price.getText().length());
            }
            if (!TextUtils.isEmpty(mGoodDiscountPrice)) {
                edt_good_privilege_price.setText(mGoodDiscountPrice);
                edt_good_privilege_price.setSelection(edt_good_privilege_price.getText().length());
            }
        } else {
            // -1 is the default when the extra is missing; edit mode cannot work without an id, so
            // it fails fast.
            mGoodId = getIntent().getLongExtra("extra_good_id", -1);
            if (mGoodId < 0) {
                throw new IllegalStateException("Intent has not good Id!");
            }

            // query good
            mGood = DatabaseManager.getInstance().getGood(mGoodId);
            if (mGood == null) {
                // The good is not in the local database, so the screen closes without a result.
                finish();
                return;
            }
            edt_good_privilege_price.setText(String.valueOf(mGood.getDiscountPrice()));
            edt_good_privilege_price.setSelection(edt_good_privilege_price.getText().length());
            edt_good_original_price.setText(String.valueOf(mGood.getOriginalPrice()));
            edt_good_original_price.setSelection(edt_good_original_price.getText().length());

            String type = mGood.getType();
            Double recommendPrice = mGood.getRecommendPrice();
            // The recommended price row appears only for "template" goods with a non-null positive
            // value, shown in the China-locale currency format; a null value, zero or any other
            // type hides it.
            if ("template".equals(type) && null != recommendPrice && recommendPrice > 0) {
                rl_recommend_price.setVisibility(View.VISIBLE);
                tv_recommend_price.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(recommendPrice));
            } else {
                rl_recommend_price.setVisibility(View.INVISIBLE);
            }
        }

        // The inherited button reads "next" in add mode and "save" in edit mode.
        mCustomBtn.setText(mIsAddGood ? R.string.btn_next : R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also stores the prices in the static fields, so it must run before
                // either branch reads them.
                if (checkInput()) {
                    if (mIsAddGood) {
                        //添加商品  跳到选取图片的页面
                        Intent intent = new Intent(getActivityContext(), NewNgGoodPhotoActivity.class)
                                .putExtra("extra_is_add_good", true)
                                .putExtra("extra_good_title", mGoodTitle)
                                .putExtra("extra_good_original_price", mGoodOriginalPrice)
                                .putExtra("extra_good_discount_price", mGoodDiscountPrice);
                        startActivityForResult(intent, RC_SELECT_PHOTO);
                    } else {
                        saveGoodPrice();
                    }
                }
            }
        });

        // The same watcher normalises both price fields.
        edt_good_original_price.addTextChangedListener(textWatcher);
        edt_good_privilege_price.addTextChangedListener(textWatcher);
    }

    /**
     * Tidies decimal input in place. A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
     * Of two dots the last one is removed, e.g. for "1.2.3" the first dot is at 1 and the last at
     * 3, so index 3 is deleted, giving "1.23". Editing the Editable here fires this callback again
     * on the new text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString().trim();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.startsWith(".")) {
                    s.insert(0, "0");//以点开始的时候，自动在前面添加一个0
                } else {
                    int posDot = temp.indexOf(".");
                    int posDotSecond = temp.lastIndexOf(".");
                    if (posDot > 0 && posDotSecond > 0 && posDot != posDotSecond) {//检测是否有第二个点
                        //有两个点
                        s.delete(posDotSecond, posDotSecond + 1);
                    }
                }
            }
        }
    };

    /**
     * The discount price is required and must not parse to zero, and the original price is
     * optional but may not be below it. For example, discount "8" with a blank original stores 8
     * for both prices, while original "5" against discount "8" is rejected because 5 < 8.
     */
    protected boolean checkInput() {
        final String price = edt_good_privilege_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(NgGoodPriceActivity.this, R.string.toast_good_privilege_price, Toast.LENGTH_SHORT).show();
            return false;
        } else if (Double.parseDouble(price) == 0) {
            Toast.makeText(NgGoodPriceActivity.this, R.string.toast_fill_in_the_correct_price, Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else {
            // Both prices start as the discount price, so a blank original price defaults to it.
            mGoodDiscountPrice = price;
            mGoodOriginalPrice = price;

            final String originalPrice = edt_good_original_price.getText().toString().trim();
            if (!TextUtils.isEmpty(originalPrice)) {
                if (Double.parseDouble(originalPrice) < Double.parseDouble(price)) {
                    Toast.makeText(NgGoodPriceActivity.this,
                            R.string.toast_good_orginal_price_less_than_discount_price, Toast.LENGTH_SHORT).show();
                    return false;
                }
                mGoodOriginalPrice = originalPrice;
            }
            return true;
        }
    }

    /**
     * Shows a cancelable loading dialog and sends the two static prices for this good. On success
     * it stores the returned CommodityInfo via CommodityListActivity.insertCommodityToDB before
     * returning RESULT_OK. On failure the dialog closes and the error message is shown, leaving
     * the screen open for another try.
     */
    protected void saveGoodPrice() {
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    // Calls a(true) on the pending handle and drops it, so a repeated cancel finds
                    // null and does nothing.
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        GoodUpdateRequest goodUpdateRequest = new GoodUpdateRequest();
        // Ids go out as strings, made by concatenating with an empty string.
        goodUpdateRequest.setId("" + mGood.getId());
        goodUpdateRequest.setCommodityId("" + mGood.getCommodityId());
        goodUpdateRequest.setOriginalPrice(mGoodOriginalPrice);
        goodUpdateRequest.setDiscountPrice(mGoodDiscountPrice);

        mRequest = ApiClient.send(this, goodUpdateRequest, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    // The local database is updated before finishing, so a caller that re-reads
                    // the good from DatabaseManager sees the new prices.
                    CommodityInfo goodInfo = response.parse(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), goodInfo);
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    toast(errorMessage);
                }
            }
        });
    }
}
