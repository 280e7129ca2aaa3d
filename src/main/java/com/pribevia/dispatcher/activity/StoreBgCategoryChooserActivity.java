/*
 * Offers two sources for the store background and returns the chosen URL to the caller under
 * EXTRA_STORE_BG_URL. Row 0 opens StoreDefaultBgListActivity and passes its URL on. Row 1 starts
 * the pick-and-crop flow, and onCropSuccess uploads the cropped image and returns the uploaded
 * URL. Both paths finish with RESULT_OK.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.PhotoUploadResponse;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class StoreBgCategoryChooserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code matched in onActivityResult for the default background list.
     */
    private static final int RC_GET_STORE_DEFAULT_BG = 27;
    /**
     * The key the caller reads from the result intent, whichever path produced the URL.
     */
    public static final String EXTRA_STORE_BG_URL = "EXTRA_STORE_BG_URL";

    @ViewInject(id = R.id.lv_bg_category)
    ListView lv_bg_category;

    private Uri mCustomBgUri;
    private String mCustomBgPhotoUrl;

    /**
     * Does nothing without a crop. On failure it offers a retry dialog that calls this method
     * again. On success it returns the uploaded URL and closes.
     */
    private void uploadCustomBgPhoto() {
        if (mCustomBgUri != null) {
            final LoadingDialog loadingDialog = showLoadingDialog("正在上传店铺背景...", true);
            ApiClient2.uploadImage(mCustomBgUri, this, new ResponseCallback() {
                @Override
                public void onResult(boolean success, Context context,
                                     ApiResponse2 response, String msg) {
                    cancelLoadingDialog(loadingDialog);
                    if (success) {
                        PhotoUploadResponse data = response.getData(PhotoUploadResponse.class);
                        mCustomBgPhotoUrl = data.getUrl();
                        Intent data2 = new Intent();
                        data2.putExtra(EXTRA_STORE_BG_URL, mCustomBgPhotoUrl);
                        setResult(RESULT_OK, data2);
                        finish();
                    } else {
                        DialogUtils.createConfirmDialog(getActivityContext(), "提示", "上传自定义背景图片失败，要重新上传吗？", "重试",
                                "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        uploadCustomBgPhoto();
                                    }
                                }, null, -1, true).show();
                    }
                }
            });
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_bg_category_chooser;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the default list's URL on under this screen's own key, so the caller reads a
        // single extra for both paths.
        if (RESULT_OK == resultCode && RC_GET_STORE_DEFAULT_BG == requestCode) {
            String bgUrl = data.getStringExtra("com.pribevia.dispatcher.EXTRA_DEFAULT_STORE_BG_URL");
            Intent intent = new Intent();
            intent.putExtra(EXTRA_STORE_BG_URL, bgUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] categories = getResources().getStringArray(R.array.store_background_category);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.list_item_store_bg_category, R.id.tv_category, categories);
        lv_bg_category.setAdapter(adapter);
        lv_bg_category.setOnItemClickListener(this);
    }

    @Override
    protected void onCropSuccess(Uri photoUri) {
        super.onCropSuccess(photoUri);
        // Clears the previous URL and starts the upload at once, with no separate confirm step
        // after cropping.
        mCustomBgPhotoUrl = null;
        mCustomBgUri = photoUri;
        uploadCustomBgPhoto();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the rows of the store_background_category string array. Any position
        // other than 0 or 1 does nothing.
        switch (position) {
            case 0: {// 系统背景
                startActivityForResult(new Intent(getApplicationContext(),
                        StoreDefaultBgListActivity.class), RC_GET_STORE_DEFAULT_BG);
                break;
            }
            case 1: {// 自定义
                showPickOrCaptureActionSheet();
                break;
            }
            default:
                break;
        }
    }
}
