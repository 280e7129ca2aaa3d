/*
 * Collects a store's certificate for submission: an ID category picked in a separate chooser
 * screen, a typed certificate number, two certificate photos, one hand-held certificate photo and
 * one store scenery photo, each photo slot held by its own image grid adapter. On creation the
 * grids and fields are prefilled from the current user's stored certificate info. Picked photos
 * arrive through onActivityResult, where each is copied to a new local path before being added to
 * its adapter. Each upload step hands its result to listener objects, and a step whose adapter has
 * no local photos calls the next step directly: certificate, then hand-held, then scenery, ending
 * in submitPhotoInformation, which sends the category, number and a comma-joined photo URL list.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.common.base.ImageGridAdapter;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.model.request.SubmitCertificateRequest;
import com.pribevia.dispatcher.net.model.request.UploadPhotoRequest;
import com.pribevia.dispatcher.net.model.response.CertificateInfo;
import com.pribevia.dispatcher.util.ImageUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ClearTextEditView;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class StoreAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes given to the grid adapters and the chooser; onActivityResult dispatches on
     * them, so each must stay distinct.
     */
    public static final int REQUEST_CERTIFICATE_PICTURE = 1;
    public static final int REQUEST_HAND_CERTIFICATE_PICTURE = 2;
    public static final int REQUEST_STORE_SCENERY_SHOOT_PICTURE = 4;
    public static final int REQUEST_SELECT_ID_CATEGORY = 8;

    ImageGridAdapter mCertificateAdapter;
    ImageGridAdapter mHandCertificateAdapter;
    ImageGridAdapter mStoreSceneryShootAdapter;

    /**
     * Uploaded URLs of the scenery and hand-held photos; when non-empty, submitPhotoInformation
     * uses them in place of the adapter's first URL.
     */
    String mStoreScenerPhotoUrl;
    String mHandCertificatePhotoUrl;

    /**
     * -1 means no category chosen yet; checkBeforeUpload rejects any negative value.
     */
    int mIdCategory = -1;

    @ViewInject(id = R.id.tv_select_certificate_type, click = "onClick")
    TextView tv_select_certificate_type;
    @ViewInject(id = R.id.et_certificate_number)
    ClearTextEditView et_certificate_number;

    @ViewInject(id = R.id.gv_certificate)
    GridView gv_certificate;

    @ViewInject(id = R.id.gv_hand_certificate)
    GridView gv_hand_certificate;

    @ViewInject(id = R.id.gv_store_scenery_shoot)
    GridView gv_store_scenery_shoot;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_authentication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getTitle());

        // The certificate grid is built with 2 and the other two with 1, matching the photo counts
        // checkBeforeUpload demands.
        mCertificateAdapter = new ImageGridAdapter(this, 2, REQUEST_CERTIFICATE_PICTURE);
        mHandCertificateAdapter = new ImageGridAdapter(this, 1, REQUEST_HAND_CERTIFICATE_PICTURE);
        mStoreSceneryShootAdapter = new ImageGridAdapter(this, 1, REQUEST_STORE_SCENERY_SHOOT_PICTURE);

        gv_certificate.setAdapter(mCertificateAdapter);
        gv_hand_certificate.setAdapter(mHandCertificateAdapter);
        gv_store_scenery_shoot.setAdapter(mStoreSceneryShootAdapter);
        mCustomBtn.setText(R.string.submit_store_authentication);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new CustomButtonClickListener(this));
        setUpView();

    }

    /**
     * Checks in a fixed order and toasts only the first failing rule: category chosen, number
     * non-empty, exactly two certificate photos, then at least one hand-held and one scenery
     * photo.
     */
    final boolean checkBeforeUpload() {
        if (mIdCategory < 0) {
            toast(R.string.please_select_ID_category);
            return false;
        }
        if (StringUtils.isEmpty(et_certificate_number.getText().toString())) {
            toast(R.string.please_fill_in_the_card_number);
            return false;
        }
        if (mCertificateAdapter.getPhotoCount() != 2) {
            toast(R.string.please_upload_two_front_and_back_photo);
            return false;
        }
        if (mHandCertificateAdapter.getPhotoCount() == 0) {
            toast(R.string.please_upload_hand_shoot_photo);
            return false;
        }
        if (mStoreSceneryShootAdapter.getPhotoCount() == 0) {
            toast(R.string.please_upload_store_scenery_shoot_photo);
            return false;
        }
        return true;
    }

    private String getFileName(String pathandname) {

        // lastIndexOf gives -1 when no separator exists, so substring(0) returns the whole string;
        // "/sdcard/a.jpg" gives "a.jpg".
        int start = pathandname.lastIndexOf(File.separator);
        return pathandname.substring(start + 1);

    }

    /**
     * Copies the picked image to a fresh path from StringUtils.newPhotoPath; copy exceptions are
     * only printed, and the target path is returned in every case.
     */
    private String savePhotoFile(String path) {
        String targetPath = StringUtils.newPhotoPath(this);
        File target = new File(targetPath);
        File source = new File(path);
        try {

            com.pribevia.dispatcher.util.FileUtils.copyFile(source, target);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave all state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CERTIFICATE_PICTURE:
                mCertificateAdapter.addLocalPhoto(savePhotoFile(data.getStringExtra("IMAGE_PATH")));
                break;
            case REQUEST_HAND_CERTIFICATE_PICTURE:
                mHandCertificateAdapter.addLocalPhoto(savePhotoFile(data.getStringExtra("IMAGE_PATH")));
                break;
            case REQUEST_STORE_SCENERY_SHOOT_PICTURE:
                mStoreSceneryShootAdapter.addLocalPhoto(savePhotoFile(data.getStringExtra("IMAGE_PATH")));
                break;
            case REQUEST_SELECT_ID_CATEGORY:
                // A missing extra falls back to 0, which is a real category index rather than the
                // unset -1.
                mIdCategory = data.getIntExtra("extra_id_category", 0);
                tv_select_certificate_type.setText(data.getStringExtra("extra_id_category_value"));

                break;
            default:
                break;
        }
    }

    private void setUpView() {
        // Reads the stored URL list in the same order submitPhotoInformation writes it: two
        // certificate photos, hand-held, scenery.
        CertificateInfo info = AppSession.getInstance().getCurrentUser(getApplicationContext()).getCertificateInfo();
        String[] path = info.getCertificatePhotos().split(",");
        // Certificate URLs are added only as a pair; a list with one entry fills no grid. An empty
        // stored string splits into one empty element, so nothing is added and the path[0] check
        // below leaves the category unset.
        if (path.length >= 2) {
            mCertificateAdapter.addPhotoUrl(path[0]);
            mCertificateAdapter.addPhotoUrl(path[1]);
        }
        if (path.length > 2) {
            mHandCertificateAdapter.addPhotoUrl(path[2]);
        }
        if (path.length > 3) {
            mStoreSceneryShootAdapter.addPhotoUrl(path[3]);
        }
        if (path.length > 0 && !TextUtils.isEmpty(path[0])) {
            mIdCategory = info.getIdCategory();
            String[] valueArray = getResources().getStringArray(R.array.id_category_values);
            // The stored category doubles as an index into id_category_values.
            tv_select_certificate_type.setText(valueArray[info.getIdCategory()]);
        }

        et_certificate_number.setText(info.getCertificateNumber());


    }

    /**
     * i indexes the certificate adapter's local paths; the loading text shows i+1, and the failure
     * listener receives i. With no local certificate photos the chain moves straight to the
     * hand-held step.
     */
    final void upLoadCertificatePhoto(int i) {
        if (mCertificateAdapter.getLocalPhotoPaths().isEmpty()) {
            upLoadHandCertificatePhoto();
        } else {
            LoadingDialog mDialog = showLoadingDialog("上传第" + (i + 1) + "张认证图片...");
            String photoPath = mCertificateAdapter.getLocalPhotoPaths().get(i);
            UploadPhotoRequest request = new UploadPhotoRequest();
            ApiClient.uploadFile(ImageUtils.compressImage(photoPath, 480, 800, 200), getFileName(photoPath), this, request,
                    new CertificateUploadSuccessListener(StoreAuthenticationActivity.this),
                    new CertificateUploadFailureListener(StoreAuthenticationActivity.this, mDialog, i));

        }
    }

    /**
     * Only the first local hand-held path is uploaded; with none, the chain moves on to the
     * scenery step.
     */
    final void upLoadHandCertificatePhoto() {
        if (mHandCertificateAdapter.getLocalPhotoPaths().isEmpty()) {
            upLoadStoreScenerPhoto();
        } else {
            LoadingDialog mDialog = showLoadingDialog("上传手持证件拍照...");
            String photoPath = mHandCertificateAdapter.getLocalPhotoPaths().get(0);
            UploadPhotoRequest request = new UploadPhotoRequest();
            ApiClient.uploadFile(ImageUtils.compressImage(photoPath, 480, 800, 200), getFileName(photoPath), this, request, new HandCertificateUploadSuccessListener(StoreAuthenticationActivity.this), new HandCertificateUploadFailureListener(
                    StoreAuthenticationActivity.this, mDialog));
        }
    }

    /**
     * Only the first local scenery path is uploaded; with none, the photo info is submitted
     * directly.
     */
    final void upLoadStoreScenerPhoto() {
        if (mStoreSceneryShootAdapter.getLocalPhotoPaths().isEmpty()) {
            submitPhotoInformation();
        } else {
            LoadingDialog mDialog = showLoadingDialog("上传店铺实景拍摄...");
            String photoPath = mStoreSceneryShootAdapter.getLocalPhotoPaths().get(0);
            UploadPhotoRequest request = new UploadPhotoRequest();
            ApiClient.uploadFile(ImageUtils.compressImage(photoPath, 480, 800, 200), getFileName(photoPath), this, request, new StoreSceneryUploadSuccessListener(StoreAuthenticationActivity.this), new StoreSceneryUploadFailureListener(
                    StoreAuthenticationActivity.this, mDialog));
        }
    }

    /**
     * Builds "c1,c2,hand,scenery", the order setUpView splits on.
     */
    final void submitPhotoInformation() {
        LoadingDialog mJiazai = showLoadingDialog("上传店铺认证资料...");
        StringBuilder sb = new StringBuilder();
        // Certificate URLs are joined without a leading comma; each later part prepends its own.
        ArrayList<String> urlArr = mCertificateAdapter.getPhotoUrls();
        for (int i = 0; i < urlArr.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(urlArr.get(i));
        }


        if (!TextUtils.isEmpty(mHandCertificatePhotoUrl)) {
            sb.append(",").append(mHandCertificatePhotoUrl);
        } else {
            // When the field is empty the adapter must hold at least one URL, otherwise get(0)
            // throws.
            sb.append(",").append(mHandCertificateAdapter.getPhotoUrls().get(0));
        }

        if (!TextUtils.isEmpty(mStoreScenerPhotoUrl)) {
            sb.append(",").append(mStoreScenerPhotoUrl);
        } else {
            sb.append(",").append(mStoreSceneryShootAdapter.getPhotoUrls().get(0));

        }
        SubmitCertificateRequest request = new SubmitCertificateRequest();
        request.setIdCategory(String.valueOf(mIdCategory));
        request.setCertificateNumber(et_certificate_number.getText().toString());
        request.setCertificatePhotos(sb.toString());
        // The loading dialog is handed to SubmitCallback together with the activity.
        ApiClient.sendRequest(StoreAuthenticationActivity.this, request, new SubmitCallback(StoreAuthenticationActivity.this, mJiazai));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_select_certificate_type:
                // The chosen category comes back through the REQUEST_SELECT_ID_CATEGORY branch of
                // onActivityResult.
                Intent intent = new Intent(StoreAuthenticationActivity.this, IdCategoryChooserActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_ID_CATEGORY);
                break;
            default:
                break;
        }

    }


}
