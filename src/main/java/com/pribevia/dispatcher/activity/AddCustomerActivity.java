/*
 * Collects a new customer's name, mobile, address and description, plus one optional description
 * photo, and sends them to the server. A photo is chosen through an action sheet and returns
 * through onActivityResult. It is then copied to a path from StringUtils.getImageFilePath,
 * previewed in place of the "add" text, and its path and file name are kept in fields. checkInput,
 * uploadDescriptionPic and submit are package-visible and are not called from within this class;
 * the finish-button listener and the callbacks receive this activity and can reach them. submit
 * sends whatever mDescriptionPicUrl holds at that moment.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.net.model.request.AddCustomerRequest;
import com.pribevia.dispatcher.net.model.request.UploadPhotoRequest;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.utils.FileUtils;
import com.pribevia.dispatcher.utils.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ActionSheet;
import com.pribevia.dispatcher.widget.BlockReLativeLayout;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping the tag area opens EditTagActivity for a result under EDIT_TAG_REQUEST_CODE;
     * onActivityResult here acts only on REQUEST_DESCRIPTION_PIC.
     */
    @ViewInject(click = "onClick", id = R.id.flow_container)
    BlockReLativeLayout mFlowContainer;

    @ViewInject(id = R.id.remark_name)
    EditText mRemarkNamegView;

    @ViewInject(id = R.id.mobile_no)
    EditText mMobileNoView;

    @ViewInject(id = R.id.address)
    EditText mAddressView;

    @ViewInject(id = R.id.flowlayout)
    TagFlowLayout mFlowlayout;

    public static final int EDIT_TAG_REQUEST_CODE = 0x01;

    @ViewInject(id = R.id.description)
    EditText mDescriptionView;

    @ViewInject(click = "onClick", id = R.id.add_business_card_or_photo)
    TextView mAddBusinessCardOrPhotoView;

    @ViewInject(click = "onClick", id = R.id.addition_photo)
    LifeqImageView mAdditionPhotoView;

    public static final int SELECT_CAMERA = 0x00;

    public static final int SELECT_PHOTO = 0x01;

    /**
     * Remote URL of the uploaded description photo; it is not assigned in this class and stays
     * null until something else sets it, so submit sends null when no upload has stored a URL.
     */
    String mDescriptionPicUrl;

    private static final int REQUEST_DESCRIPTION_PIC = 0x02;

    /**
     * Name part of mDescriptionFilePath; both are set together when a picked image comes back, and
     * uploadDescriptionPic sends this name with the bytes.
     */
    private String mDescriptionFileName;

    String mDescriptionFilePath;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisibility(true);
        setNavigationTitle("添加顾客");
        setFinishButtonVisibility(true);
        // The finish button gets its own listener object holding this activity, rather than going
        // through onClick.
        mFinishBtn.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flow_container:
                Intent intent = new Intent(this, EditTagActivity.class);
                this.startActivityForResult(intent, EDIT_TAG_REQUEST_CODE);
                break;
            // Both the "add" text and the preview image open the same picker, so tapping the
            // preview replaces the current photo.
            case R.id.add_business_card_or_photo:
                selectPhoto();
                break;
            case R.id.addition_photo:
                selectPhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DESCRIPTION_PIC:
                    // The picker puts the chosen file's path in the "IMAGE_PATH" extra; the result
                    // is used only when resultCode is RESULT_OK.
                    String localPath = data.getStringExtra("IMAGE_PATH");
                    mDescriptionFilePath = savePhotoFile(localPath);
                    // Example: "/data/img/abc.jpg" gives index 9 and name "abc.jpg"; with no
                    // separator, lastIndexOf returns -1 and the whole path becomes the name.
                    int index = mDescriptionFilePath.lastIndexOf(File.separator);
                    mDescriptionFileName = mDescriptionFilePath.substring(index + 1);
                    // Shows the preview and hides the "add" text, then loads the copied file
                    // rather than the picker's original.
                    mAdditionPhotoView.setVisibility(View.VISIBLE);
                    mAddBusinessCardOrPhotoView.setVisibility(View.GONE);
                    mAdditionPhotoView.loadLocalFile(mDescriptionFilePath, ImageSize.SourceImage, null);
                    break;
            }
        }
    }

    private String savePhotoFile(String localPath) {
        String descriptionpicFilePath = StringUtils.getImageFilePath(this);
        File newFile = new File(descriptionpicFilePath);
        File sourceFile = new File(localPath);
        // If the copy throws, the stack trace is printed and the target path is still returned, so
        // callers cannot tell success from failure.
        try {
            FileUtils.copyFile(sourceFile, newFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return descriptionpicFilePath;

    }

    private void selectPhoto() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles("拍照", "图库")
                .setListener(new PhotoSelectListener(this))
                .setCancelButtonTitle("取消")
                .show();
    }

    private void setTagLayout() {
        LayoutInflater mInflater = LayoutInflater.from(AddCustomerActivity.this);
        String[] mVals = new String[]{"苹果", "香蕉", "橙子"};
        TagAdapter<String> adapter = new TagListAdapter(AddCustomerActivity.this, mVals, mInflater);
        mFlowlayout.setAdapter(adapter);
        adapter.setSelectedList(new int[]{0, 1, 2});
    }

    /**
     * Checks name first, so at most one toast appears: an empty name fails; otherwise a mobile
     * number is optional, but a non-empty one must pass StringUtils.isMobile.
     */
    final boolean checkInput() {
        boolean result = false;
        String name = mRemarkNamegView.getText().toString();
        String mobileNo = mMobileNoView.getText().toString();
        if (StringUtils.isEmpty(name)) {
            toast("请输入顾客姓名");
        } else if (!StringUtils.isEmpty(mobileNo) && !StringUtils.isMobile(mobileNo)) {
            toast("手机号格式不正确");
        } else {
            result = true;
        }
        return result;
    }

    final void submit() {
        // The loading dialog is handed to SubmitCallback; nothing in this method dismisses it.
        final LoadingDialog loadingDialog = showLoadingDialog("提交顾客信息...");
        AddCustomerRequest request = new AddCustomerRequest();
        request.setAddress(mAddressView.getText().toString());
        request.setName(mRemarkNamegView.getText().toString());
        request.setMobile(mMobileNoView.getText().toString());
        request.setDescription(mDescriptionView.getText().toString());
        request.setPicUrl(mDescriptionPicUrl);

        ApiClient.submitAddCustomer(this, request, new SubmitCallback(this, loadingDialog));
    }

    final void uploadDescriptionPic() {
        // Decodes the whole image at mDescriptionFilePath; a null bitmap returns before the
        // loading dialog is shown, so no dialog is left open.
        Bitmap orignBitmap = BitmapFactory.decodeFile(mDescriptionFilePath);
        if (orignBitmap == null) {
            toast("图片读取失败");
            return;
        }
        final LoadingDialog dialog = showLoadingDialog("上传描述图片...");
        final UploadPhotoRequest uploadRequest = new UploadPhotoRequest();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 100 into memory; the stream, not the file, is uploaded.
        orignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The success and finish outcomes go to separate callbacks, and only the finish callback
        // receives the dialog.
        ApiClient.uploadPhoto(baos, mDescriptionFileName, this, uploadRequest, new UploadSuccessCallback(this), new UploadFinishCallback(this, dialog));
    }
}
