/*
 * Lets the store owner replace the store avatar (pick or capture, crop, upload) and the background
 * (a URL returned by StoreBgCategoryChooserActivity). Both URLs are then saved through one update
 * request, and the URLs in the response are written into the cached shop info. submitEditedInfo is
 * the central method: it finishes if nothing changed, uploads the avatar first when a new crop has
 * no URL yet, and otherwise sends the update. uploadStoreAvatar calls back into it after a
 * successful upload. onCreate finishes at once when the cached user has no shop or a store id of
 * zero or less.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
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
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class StoreAvatarSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to pick up the chosen background URL.
     */
    static final int RC_GET_STORE_BG = 36;

    protected static final String TAG = StoreAvatarSettingsActivity.class.getSimpleName();

    @ViewInject(id = R.id.tv_change_store_bg)
    TextView tv_change_store_bg;
    @ViewInject(id = R.id.iv_store_bg)
    ImageView iv_store_bg;
    @ViewInject(id = R.id.iv_store_avatar)
    ImageView iv_store_avatar;
    @ViewInject(id = R.id.ibtn_show_tip)
    ImageButton ibtn_show_tip;

    private ShopInfo mShop;

    /**
     * Stays null until the current crop has uploaded. onCropSuccess resets it, so a newer crop is
     * uploaded again.
     */
    private String mAvatarPhotoUrl;
    /**
     * Set only by the background chooser's result; null means the background was not changed.
     */
    private String mBgPhotoUrl;
    /**
     * The latest cropped avatar. A non-null value together with a null mAvatarPhotoUrl means an
     * upload is still pending.
     */
    private Uri mAvatarUri;

    /**
     * Does nothing when there is no crop. On failure it offers a dialog whose retry button calls
     * this method again. On success it stores the URL and goes back into submitEditedInfo, which
     * now falls through to the update request.
     */
    private void uploadStoreAvatar() {
        if (mAvatarUri != null) {
            final LoadingDialog loadingDialog = showLoadingDialog("正在上传店铺头像...", true);
            ApiClient2.uploadImage(mAvatarUri, this, new ResponseCallback() {
                @Override
                public void onResult(boolean success, Context context,
                                     ApiResponse2 response, String msg) {
                    cancelLoadingDialog(loadingDialog);
                    if (success) {
                        PhotoUploadResponse data = response.getData(PhotoUploadResponse.class);
                        mAvatarPhotoUrl = data.getUrl();
                        submitEditedInfo();
                    } else {
                        DialogUtils.createConfirmDialog(getActivityContext(), "提示", "上传店铺头像失败，要重新上传吗？", "重试",
                                "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        uploadStoreAvatar();
                                    }
                                }, null, -1, true).show();
                    }
                }
            });
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_avatar_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read only for an OK result of the background request, because a cancelled
        // chooser returns no URL.
        if (RESULT_OK == resultCode && RC_GET_STORE_BG == requestCode) {
            mBgPhotoUrl = data.getStringExtra(StoreBgCategoryChooserActivity.EXTRA_STORE_BG_URL);
            // Shows the new background at once, but it is saved only when the save button runs
            // submitEditedInfo.
            g_2.a(this)
                    .a(mBgPhotoUrl)
                    .a(iv_store_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_store_avatar:
                showPickOrCaptureActionSheet();
                break;
            case R.id.tv_change_store_bg:
                startActivityForResult(new Intent(getApplicationContext(), StoreBgCategoryChooserActivity.class),
                        RC_GET_STORE_BG);
                break;
            case R.id.ibtn_show_tip:
                startActivity(new Intent(getApplicationContext(), StoreAvatarSettingsTipActivity.class));
                overridePendingTransition(R.anim.base_slide_top_in, R.anim.base_stay_orig);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        mShop = userInfo.getShopInfo();
        // A missing shop or a store id of zero or less ends the screen before any view is wired.
        if (mShop == null || mShop.getStoreId() <= 0) {
            finish();
        } else {
            mCustomBtn.setText("保存");
            mCustomBtn.setVisibility(View.VISIBLE);
            mCustomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitEditedInfo();
                }
            });
            // Loads the current background and avatar from the cached shop info, with ic_empty set
            // for the avatar.
            g_2.a(this)
                    .a(mShop.getBgUrl())
                    .a(iv_store_bg);
            g_2.a(this)
                    .a(mShop.getAvatarUrl())
                    .a(new com.a.a.d.g[]{new c.a.a.a.a_2(StoreAvatarSettingsActivity.this)})
                    .b(R.drawable.ic_empty)
                    .e(R.drawable.ic_empty)
                    .a(iv_store_avatar);
            iv_store_avatar.setOnClickListener(this);
            tv_change_store_bg.setOnClickListener(this);
            ibtn_show_tip.setOnClickListener(this);
        }
    }

    @Override
    protected void onCropSuccess(Uri photoUri) {
        super.onCropSuccess(photoUri);
        // Resets the URL so the next submit uploads this crop instead of reusing an older upload.
        mAvatarPhotoUrl = null;
        mAvatarUri = photoUri;
        g_2.a(this)
                .a(photoUri)
                .a(new com.a.a.d.g[]{new c.a.a.a.a_2(StoreAvatarSettingsActivity.this)})
                .b(R.drawable.ic_empty)
                .e(R.drawable.ic_empty)
                .a(iv_store_avatar);
    }

    /**
     * For example: no changes finishes the screen; a new avatar with no URL yet uploads first and
     * comes back here; a changed background only sends a request with a null avatar URL and the
     * chosen background URL.
     */
    protected void submitEditedInfo() {
        if (mBgPhotoUrl == null && mAvatarUri == null) {
            finish();
        } else if (mAvatarUri != null && mAvatarPhotoUrl == null) {
            uploadStoreAvatar();
        } else {
            final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
            DeliveryRangeRequest request = new DeliveryRangeRequest();
            // Either URL may be null when only one of the two was changed.
            request.setAvatarUrl(mAvatarPhotoUrl);
            request.setBgUrl(mBgPhotoUrl);
            ApiClient.send(this, request, new ResponseCallback2() {
                @Override
                public void onResult(boolean success, Context context,
                                     ApiResponse response, String msg) {
                    cancelLoadingDialog(loadingDialog);
                    if (success) {
                        DeliveryRangeData data = response.getData(DeliveryRangeData.class);
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                        // The response URLs overwrite both fields of the cached shop, and the
                        // result is saved before returning RESULT_OK.
                        ShopInfo shopInfo = userInfo.getShopInfo();
                        shopInfo.setAvatarUrl(data.getAvatarUrl());
                        shopInfo.setBgUrl(data.getBgUrl());
                        AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        toast("保存数据失败，请重试！");
                    }
                }
            });
        }
    }
}
