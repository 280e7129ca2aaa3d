/*
 * Collects an ID number and four cropped photos, uploads the photos one at a time, then either
 * moves on to store opening or sends the identity data as a store update. The pick-and-crop flow
 * fills the adapter slot named by currentEditPosition through onCropSuccess. The submit button
 * checks input with checkBeforeUpload and chains uploadPhotos from index 0. nextStep then puts the
 * ID number and the comma-joined URLs into AddressDraft and branches on isOpenStore. requestHandle
 * keeps the latest network call so the loading dialog's cancel listener can reach it.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.AuthImageAdapter;
import com.pribevia.dispatcher.adapter.AuthPhotoItem;
import com.pribevia.dispatcher.adapter.OnItemActionListener;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StoreAuthPhotoActivity extends BaseActivity {

    @ViewInject(id = R.id.lv_auth_photo)
    ListView lvAuthPhoto;
    @ViewInject(id = R.id.et_id_number)
    EditText etIdNumber;
    @ViewInject(id = R.id.tv_name)
    TextView tvName;
    LoadingDialog progressDialog;

    AuthImageAdapter mAuthImageAdapter;

    /**
     * Replaced by each upload or update call, and set to null after the dialog's cancel listener
     * has used it.
     */
    private p requestHandle;

    /**
     * Adapter index of the photo slot being picked or captured. It is written when a row's action
     * fires and read when the crop result comes back.
     */
    private int currentEditPosition;
    /**
     * Read from the launching intent. When true, nextStep opens the category chooser instead of
     * sending the update, and the button reads "next" instead of "submit".
     */
    private boolean isOpenStore;
    /**
     * When true, a successful update opens the web response page instead of returning RESULT_OK to
     * the caller.
     */
    private boolean isResubmit;

    /**
     * Holds the uploaded URLs in adapter order. It is cleared when a chain starts at index 0, so a
     * retry after a failed upload does not keep URLs from the earlier attempt.
     */
    List<String> authPhotoUrls = new ArrayList<>();

    /**
     * Shows a toast and returns false when the trimmed ID number is empty or any slot has no photo
     * path. The ID is checked first, so if both are missing only the ID message appears.
     */
    private boolean checkBeforeUpload() {
        if (TextUtils.isEmpty(etIdNumber.getText().toString().trim())) {
            toast(getString(R.string.empty_id_number));
            return false;
        } else {
            for (int i = 0; i < mAuthImageAdapter.getCount(); i++) {
                if (mAuthImageAdapter.getItem(i).getPhotoPath() == null) {
                    toast(getString(R.string.not_enough_photo));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs only after the last slot has uploaded. With four slots, idPhotoUrls becomes
     * "u1,u2,u3,u4" in slot order.
     */
    private void nextStep() {
        AddressDraft.idNumber = etIdNumber.getText().toString().trim();
        AddressDraft.idPhotoUrls = TextUtils.join(",", authPhotoUrls);
        if (isOpenStore) {
            startActivity(new Intent(this, StoreManagementCategoryChooserActivity.class).putExtra("extra_is_open_store", true));
        } else {
            requestUpdateStoreInfo();
        }
    }

    /**
     * Builds the request from AddressDraft, so nextStep must fill idNumber and idPhotoUrls first.
     * The store name, owner and address fields hold whatever earlier screens stored there.
     */
    private void requestUpdateStoreInfo() {
        DeliveryRangeRequest request = new DeliveryRangeRequest();
        request.setIdNumber(AddressDraft.idNumber);
        request.setIdPhotoUrls(AddressDraft.idPhotoUrls);
        request.setStoreName(AddressDraft.storeName);
        request.setOwnerName(AddressDraft.ownerName);
        request.setStoreAddress(AddressDraft.storeAddress);
        request.setStoreAddressDetail(AddressDraft.storeAddress);
        progressDialog.setMessage(getString(R.string.updating_auth_info));
        progressDialog.show();
        requestHandle = ApiClient.send(this, request, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context,
                                 ApiResponse response, String msg) {
                // Closed before branching, so neither outcome leaves the dialog on screen.
                cancelLoadingDialog(progressDialog);
                if (success) {
                    DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                    // Only the avatar and background URLs from the response are copied into the
                    // cached user info before it is saved back.
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    userInfo.setAvatarUrl(data.getAvatarUrl());
                    userInfo.setBgUrl(data.getBgUrl());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    if (isResubmit) {
                        startActivity(new Intent(StoreAuthPhotoActivity.this, WebViewActivity.class)
                                .putExtra("url", "https://b.store-portal.example/index.php/Mall/HtmlResponse/submitInfoResponse")
                                .putExtra("extra_is_resubmit", true)
                        );
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    toast("提交数据失败，请重试！");
                }
            }
        });
    }

    /**
     * Creates four fixed slots in this order, and both the upload order and the URL order in
     * AddressDraft follow it.
     */
    private void setupAdapter() {
        mAuthImageAdapter = new AuthImageAdapter(this);
        mAuthImageAdapter.add(new AuthPhotoItem("身份证正面", R.drawable.ic_idcard_frond));
        mAuthImageAdapter.add(new AuthPhotoItem("身份证反面", R.drawable.ic_idcard_back));
        mAuthImageAdapter.add(new AuthPhotoItem("手持身份证照", R.drawable.ic_idcard_in_hand));
        mAuthImageAdapter.add(new AuthPhotoItem("店铺门头照", R.drawable.ic_store_facade));
        mAuthImageAdapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onItemAction(int position, View view) {
                // Saves the slot here because the action sheet and the crop finish later, in
                // onCropSuccess.
                currentEditPosition = position;
                showPickOrCaptureActionSheet();
            }
        });
        lvAuthPhoto.setAdapter(mAuthImageAdapter);
    }

    private void setupView() {
        setupAdapter();
        tvName.setText(getIntent().getStringExtra("extra_store_owner_name"));
        // Created once and shared by the upload chain and the update request, which only change
        // its message.
        progressDialog = LoadingDialog.create(this, "", "");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The check covers a cancel before any request has started. Clearing the field
                // afterwards means a second cancel does not reach the same handle again.
                if (requestHandle != null) {
                    requestHandle.a(true);
                    requestHandle = null;
                }
            }
        });
        mCustomBtn.setText(isOpenStore ? R.string.btn_next : R.string.submit);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBeforeUpload()) {
                    // Shown once here. The upload chain keeps it open until the last upload
                    // succeeds or any upload fails.
                    progressDialog.show();
                    uploadPhotos(0);
                }
            }
        });
    }

    // Uploads the photos one after another, starting at the given index
    private void uploadPhotos(final int index) {
        // Each successful upload starts the next index. With four slots, index 1 shows progress 2
        // and on success calls index 2, and index 3 ends the chain. A failure stops the chain, and
        // the URLs gathered so far stay until the next start at 0.
        if (index == 0) {
            authPhotoUrls.clear();
        }
        // The progress number is one-based: index 0 shows 1.
        progressDialog.setMessage(String.format(getString(R.string.upload_progress), index + 1));
        requestHandle = ApiClient2.uploadImage(mAuthImageAdapter.getItem(index).getPhotoPath(), "idcard", this, new ResponseCallback() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse2 response, String msg) {
                if (success) {
                    PhotoUploadResponse data = response.getData(PhotoUploadResponse.class);
                    authPhotoUrls.add(data.getUrl());
                    // getCount() - 1 is the last index, so with four slots index 3 goes to
                    // nextStep instead of recursing.
                    if (index < mAuthImageAdapter.getCount() - 1) {
                        uploadPhotos(index + 1);
                    } else {
                        cancelLoadingDialog(progressDialog);
                        nextStep();
                    }
                } else {
                    cancelLoadingDialog(progressDialog);
                    toast("图片上传失败，请重试！");
                }
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_auth_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before setupView, because the button label there depends on
        // isOpenStore.
        isOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);
        isResubmit = getIntent().getBooleanExtra("extra_is_resubmit", false);
        setFixAspectRation(false);
        setCropSize(800, 600);
        setupView();
    }

    @Override
    protected void onCropSuccess(Uri photoUri) {
        super.onCropSuccess(photoUri);
        // Stores the crop in the slot chosen when the row was tapped, then notifies the adapter so
        // that row redraws with the photo.
        mAuthImageAdapter.getItem(currentEditPosition).setPhotoUri(photoUri);
        mAuthImageAdapter.notifyDataSetChanged();
    }
}
