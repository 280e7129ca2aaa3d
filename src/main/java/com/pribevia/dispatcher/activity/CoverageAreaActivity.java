/*
 * Lets the user view and change the delivery radius and save it to the server. onCreate builds a
 * whole-number formatter, turns the toolbar button into a save button and calls setUpView.
 * setUpView reads the cached radius from AccountManager, shows it, and wires a CoverageAreaDialog
 * whose listener writes each pick into newRadius. Saving compares newRadius with the cached radius
 * and either just closes the screen or sends the update.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.CoverageAreaDialog;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.text.NumberFormat;

public class CoverageAreaActivity extends BaseActivity2 implements OnClickListener {

    @ViewInject(id = R.id.tv_coverage_area, click = "onClick")
    TextView mTvCoverageArea;

    CoverageAreaDialog mCoverageAreaDialog;

    /**
     * Radius currently picked on screen. It starts as the cached radius, with values of zero or
     * below clamped to 0, and the dialog listener overwrites it; updateDeliveryRange reads it when
     * saving.
     */
    double newRadius;

    private NumberFormat mNumberFormat;

    private void setUpView() {
        double radius = AccountManager.getInstance().getUserInfo(getApplicationContext()).getDeliveryConfig()
                .getRadius();
        // Zero or negative means no delivery. It is clamped to 0 so the dialog and the later
        // comparison in updateDeliveryRange both start from 0.
        if (radius <= 0) {
            mTvCoverageArea.setText("不配送");
            radius = 0;
        }
        else if (radius == 0.5) {
            mTvCoverageArea.setText("500m");
        }
        else {
            // Other values go through the zero-fraction formatter, so 3.0 shows as "3km".
            mTvCoverageArea.setText(String.format("%1$skm", mNumberFormat.format(radius)));
        }

        newRadius = radius;
        mCoverageAreaDialog = new CoverageAreaDialog(this);
        mCoverageAreaDialog.setRadius(radius);
        mCoverageAreaDialog.setOnRadiusChangedListener(new CoverageAreaDialog.OnRadiusChangedListener() {

            @Override
            public void onRadiusChanged(String radiusText, double radius) {
                mTvCoverageArea.setText(radiusText);
                // Only the label and the pending value change here; nothing is saved until the
                // save button is pressed.
                newRadius = radius;
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_coverage_area;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coverage_area:
                mCoverageAreaDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be built before setUpView runs, because setUpView formats the radius with it.
        mNumberFormat = NumberFormat.getNumberInstance();
        mNumberFormat.setMinimumFractionDigits(0);
        mNumberFormat.setMaximumFractionDigits(0);

        mCustomBtn.setText(R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDeliveryRange();
            }
        });

        setUpView();
    }

    private void updateDeliveryRange() {
        double curRadius = AccountManager.getInstance().getUserInfo(getApplicationContext()).getDeliveryConfig()
                .getRadius();
        // This clamps the same way as setUpView. A cached -1 gives 0 here, which matches an
        // untouched newRadius of 0, so the screen closes without a request.
        if (curRadius < 0) {
            curRadius = 0;
        }

        // Nothing changed, so there is nothing to save
        if (curRadius == newRadius) {
            finish();
            return;
        }

        final LoadingDialog loadingDialog = showLoadingDialog("保存配送范围...", true);
        DeliveryRangeRequest request = new DeliveryRangeRequest();
        // The double is sent in its Java string form, so 0.5 becomes "0.5" and 3 becomes "3.0".
        request.setRadius("" + newRadius);
        ApiClient.updateDeliveryRange(CoverageAreaActivity.this, request, new ResponseCallback2() {

            @Override
            public void onResponse(boolean success, Context ctx, ApiResponse response, String msg) {
                // The loading dialog is dismissed on both outcomes. On failure the screen stays
                // open with its picked value, so pressing save again retries.
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    // The cached user is updated from the server's reply rather than from
                    // newRadius, then persisted before RESULT_OK is returned to the caller.
                    userInfo.setDeliveryRange(data.getRange());
                    userInfo.setDeliveryRadius(data.getRadius());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }
}
