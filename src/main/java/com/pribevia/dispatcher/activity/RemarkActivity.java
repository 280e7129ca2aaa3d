/*
 * Edits a customer's remark: a remark name, a mobile number, an address, a description and one
 * picture. On create it fetches the existing remark for the customer id passed under CUSTOMER_ID
 * and fills the form. Saving validates the input, uploads a newly cropped photo first when there
 * is one, then sends SaveRemarkRequest with the resulting picture URL, records an analytics event
 * and finishes with RESULT_OK. mDescriptionPicUrl is the state shared by the fetch, the upload and
 * the save.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.SaveRemarkRequest;
import com.pribevia.dispatcher.net.pojo.request.GetCustomerRemarkRequest;
import com.pribevia.dispatcher.net.pojo.response.CustomerRemarkDetail;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.edit_remark_name)
    EditText mRemarkNamegView;
    @ViewInject(id = R.id.edit_mobile_no)
    EditText mMobileNoView;
    @ViewInject(id = R.id.edit_address)
    EditText mAddressView;
    @ViewInject(id = R.id.edit_description)
    EditText mDescriptionView;
    @ViewInject(click = "onClick", id = R.id.add_business_card_or_photo)
    TextView mAddBusinessCardOrPhotoView;
    /**
     * Picture URL sent on save: set from the fetched remark, replaced by a successful upload, and
     * it may stay empty because a picture is optional here.
     */
    private String mDescriptionPicUrl;

    @ViewInject(click = "onClick", id = R.id.addition_photo)
    ImageView mAdditionPhotoView;

    /**
     * Intent extra key for the customer id, read both when fetching and when saving.
     */
    public static final String CUSTOMER_ID = "customer_id";
    /**
     * Cropped photo waiting to be uploaded; while it is non-null, the save button uploads before
     * submitting.
     */
    private Uri mPhotoUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisibility(true);
        setFinishButtonVisibility(true);
        setNavigationTitle("备注");
        mFinishBtn.setText("保存");
        setRootViewBackground(R.color.module_color1);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    if (mPhotoUri != null) {
                        uploadDescriptionPic();
                    } else {
                        submit();
                    }
                }
            }
        });
        getCustomerInfo();
    }

    /**
     * Only the remark name is required. The mobile number goes through StringUtils.isMobileNo only
     * when something was typed, so an empty number passes and any non-empty one must match.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(mRemarkNamegView.getText().toString())) {
            toast("备注名不能为空!");
            return false;
        }
        if (!StringUtils.isEmpty(mMobileNoView.getText().toString())
                && !StringUtils.isMobileNo(mMobileNoView.getText().toString())) {
            toast("手机号格式不正确!");
            return false;
        }
        return true;
    }

    private void getCustomerInfo() {
        // If the fetch fails, the dialog closes and the form stays empty but can still be filled
        // in and saved.
        final LoadingDialog loadingDialog = showLoadingDialog("获取备注详情...", true);
        final GetCustomerRemarkRequest request = new GetCustomerRemarkRequest();
        request.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID));
        ApiClient.getCustomerRemark(this, request, new ResponseCallback2() {

            @Override
            public void onResponse(boolean isOK, Context context, ApiResponse apiResponse, String s) {
                cancelLoadingDialog(loadingDialog);
                if (isOK) {
                    CustomerRemarkDetail customerRemarkDetail = apiResponse.getData(CustomerRemarkDetail.class);
                    setUpView(customerRemarkDetail);
                }
            }
        });
    }

    /**
     * Also decides which picture view is shown: with a URL the preview replaces the add button,
     * and without one the add button stays.
     */
    private void setUpView(CustomerRemarkDetail customerRemarkDetail) {
        mRemarkNamegView.setText(customerRemarkDetail.getRemarkName());
        mMobileNoView.setText(customerRemarkDetail.getMobileNo());
        mAddressView.setText(customerRemarkDetail.getAddress());
        mDescriptionView.setText(customerRemarkDetail.getDescription());
        mDescriptionPicUrl = customerRemarkDetail.getDescriptionPicUrl();
        if (!StringUtils.isEmpty(mDescriptionPicUrl)) {
            mAdditionPhotoView.setVisibility(View.VISIBLE);
            mAddBusinessCardOrPhotoView.setVisibility(View.GONE);
            g_2.a(this).a(mDescriptionPicUrl).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mAdditionPhotoView);
        } else {
            mAdditionPhotoView.setVisibility(View.GONE);
            mAddBusinessCardOrPhotoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the form at the moment of sending. The picture URL is whatever the fetch or a finished
     * upload left, so a cropped photo has to go through uploadDescriptionPic first.
     */
    private void submit() {
        final SaveRemarkRequest request = new SaveRemarkRequest();
        request.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID));
        request.setRemarkName(mRemarkNamegView.getText().toString());
        request.setMobileNo(mMobileNoView.getText().toString());
        request.setAddress(mAddressView.getText().toString());
        request.setDescription(mDescriptionView.getText().toString());
        request.setDescriptionPicUrl(mDescriptionPicUrl);
        final LoadingDialog loadingDialog = showLoadingDialog("保存备注...", true);
        ApiClient.saveRemark(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean isOK, Context context, ApiResponse apiResponse, String message) {
                cancelLoadingDialog(loadingDialog);
                // On failure the dialog closes without a toast and the screen stays open for
                // another try.
                if (isOK) {
                    // The event records the saved values under their labels before the screen
                    // finishes.
                    zhugeTrack(new Analytics.ZhugeEventBuilder("设置粉丝备注")
                            .put("备注名", mRemarkNamegView.getText().toString())
                            .put("电话号码", mMobileNoView.getText().toString())
                            .put("地址", mAddressView.getText().toString())
                            .put("描述", mDescriptionView.getText().toString())
                            .build());
                    toast("保存备注成功!");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void onCropSuccess(Uri tempPhotoUri) {
        // Shows the crop as the preview and keeps its URI until save time, when it is uploaded.
        mAdditionPhotoView.setVisibility(View.VISIBLE);
        mAddBusinessCardOrPhotoView.setVisibility(View.GONE);
        mPhotoUri = tempPhotoUri;
        g_2.a(this).a(tempPhotoUri).b(R.drawable.ic_empty).e(R.drawable.ic_empty).a(mAdditionPhotoView);
    }

    /**
     * Only a successful upload goes on to submit(). On failure nothing is saved, and mPhotoUri
     * stays set, so the next save uploads again.
     */
    private void uploadDescriptionPic() {
        final LoadingDialog loadingDialog = showLoadingDialog("上传描述图片...", true);
        ApiClient2.uploadPhoto(mPhotoUri, this,
                new ResponseCallback() {
                    @Override
                    public void onResponse(boolean isOK, Context context, ApiResponse2 apiResponse, String responseStr) {
                        cancelLoadingDialog(loadingDialog);
                        if (isOK) {
                            PhotoUploadResponse photoUploadResponse =
                                    apiResponse.getData(PhotoUploadResponse.class);
                            mDescriptionPicUrl = photoUploadResponse.getUrl();
                            submit();
                        }

                    }
                });
    }

    /**
     * The add button and the preview both land here, and either one opens the pick-or-capture
     * sheet.
     */
    @Override
    public void onClick(View v) {
        showPickOrCaptureActionSheet();
    }
}
