/*
 * Edits the stock count of an existing good. The good id arrives as an intent extra and the good
 * is loaded from DatabaseManager; its stock fills the field unless it is null or 9991. Pressing
 * save checks that the field is non-empty, then sends a GoodUpdateRequest carrying only the ids
 * and the stock. On success it writes the returned CommodityInfo to the local database and
 * finishes with RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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

/**
 * 新建商品的 设置商品库存的层级
 */
public class NgGoodRepertoryActivity extends BaseActivity2 {

    @ViewInject(id = R.id.edt_good_repertory)
    EditText edt_good_repertory;
    @ViewInject(id = R.id.spn_units)
    Spinner spn_units;

    /**
     * Pending request handle from ApiClient.send, reached and cleared by the dialog's cancel
     * listener.
     */
    private p mRequest;
    private Good mGood;
    private long mGoodId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_repertory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        // -1 is the default when the extra is missing; the screen fails fast rather than run
        // without a good.
        if (mGoodId < 0) {
            throw new IllegalStateException("Intent has not good Id!");
        }
        // query good
        mGood = DatabaseManager.getInstance().getGood(mGoodId);
        if (mGood == null) {
            finish();
            return;
        }
        Long stock = mGood.getStock();
        // A null stock or 9991 leaves the field empty for the user to fill; any other value is
        // shown with the cursor at its end.
        if (null != stock && 9991 != stock) {
            edt_good_repertory.setText(String.valueOf(stock));
            edt_good_repertory.setSelection(edt_good_repertory.getText().length());
        }
        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    saveGoodStock();
                }
            }
        });
    }

    /**
     * Rejects only an empty field; the trimmed text is sent as typed, with no numeric check here.
     */
    protected boolean checkInput() {
        final String stock = edt_good_repertory.getText().toString().trim();
        if (TextUtils.isEmpty(stock)) {
            Toast.makeText(getActivityContext(), "请输入商品库存数量！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reads the field again rather than reusing checkInput's value; no prices are set on this
     * request.
     */
    protected void saveGoodStock() {
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    // Calls a(true) on the pending handle, then nulls it so a second cancel does
                    // nothing.
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        final String stock = edt_good_repertory.getText().toString().trim();

        GoodUpdateRequest goodUpdateRequest = new GoodUpdateRequest();
        goodUpdateRequest.setId("" + mGood.getId());
        goodUpdateRequest.setCommodityId("" + mGood.getCommodityId());
        goodUpdateRequest.setStock(stock);

        mRequest = ApiClient.send(this, goodUpdateRequest, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    // The local database is refreshed before RESULT_OK, so the caller can reload
                    // the good with its new stock.
                    CommodityInfo goodInfo = response.parse(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), goodInfo);
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    // The dialog closes and the error is shown; the screen stays open for another
                    // attempt.
                    toast(errorMessage);
                }
            }
        });
    }
}
