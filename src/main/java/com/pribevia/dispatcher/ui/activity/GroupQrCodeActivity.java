/*
 * Shows a group's name and avatar with a QR code whose content is a link carrying the group id,
 * and lets the user save the content area to the album or share it through WxSdkHelper. onCreate
 * loads the ChatGroup from the user's Realm by groupId and finishes if it is absent. It then shows
 * the header, listens for Realm changes to redraw it, and starts building the QR image. A
 * StatefulLayout switches between progress, empty and content states, and tapping it in the empty
 * state retries the load.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.util.QrCodeUtil;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmChangeListener;

import java.io.File;
import java.util.Locale;

/**
 * 商会二维码页
 */
public class GroupQrCodeActivity extends BaseGroupActivity implements StatefulLayout.OnScreenClickRefreshListener {

    /**
     * Realm object for this group, found in onCreate; its change listener redraws the header, and
     * cancelRealmListeners removes it.
     */
    private ChatGroup group;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_group_image)
    ImageView mIvGroupImage;
    @Bind(R.id.tv_group_name)
    TextView mTvGroupName;
    @Bind(R.id.view_group_info)
    LinearLayout mViewGroupInfo;
    @Bind(R.id.iv_qrcode_image)
    ImageView mIvQrcodeImage;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.iv_wx_pay_icon)
    ImageView mIvWxPayIcon;
    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.iv_pribevia_icon)
    ImageView mIvPribeviaIcon;
    @Bind(R.id.view_icon)
    RelativeLayout mViewIcon;
    @Bind(R.id.tv_pay_service_provider)
    TextView mTvPayServiceProvider;
    @Bind(R.id.view_content_layout)
    RelativeLayout mViewContentLayout;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.btn_save_local)
    Button mBtnSaveLocal;
    @Bind(R.id.btn_share_qrcode)
    Button mBtnShareQrcode;
    @Bind(R.id.view_button)
    LinearLayout mViewButton;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Cache of the captured content layout: filled on the first share and reused afterwards, so
     * later changes to the layout are not reflected in shares.
     */
    private Bitmap qrBitmap;

    /**
     * Kept in a field so the same listener instance is attached to the group in onCreate.
     */
    private RealmChangeListener<ChatGroup> groupChangeListener = new RealmChangeListener<ChatGroup>() {
        @Override
        public void onChange(ChatGroup element) {
            Timber.w("onChange GroupDetail");
            showGroupInfo();
        }
    };

    /**
     * Returns without changing the stateful layout when groupId or the avatar is empty. Otherwise
     * it decodes the avatar on an io thread, then on the main thread encodes the link into a QR
     * image, passing the avatar bitmap to createQrCode; a null image shows the empty state.
     */
    private void loadQrImage() {
        if (PhoneUtil.isNullOrEmpty(groupId) || PhoneUtil.isNullOrEmpty(group.getAvatar())) {
            return;
        }

        @SuppressWarnings("UnnecessaryLocalVariable") Subscription subscription = DataHelper.getInstance()
                .decodeBitmap(group.getAvatar())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onStart() {
                        // onStart runs synchronously on the subscribing thread, which is the main
                        // thread when called from onCreate or onScreenClick.
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "createQrImage onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        mViewStateful.showEmpty();
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        dismissProgressDialog();

                        // The payload is a fixed address with the group id inserted as the groupid
                        // query parameter.
                        String content = String.format(Locale.CHINA, "https://b.app.example/Mall/WechatSH/index?groupid=%1$s", groupId);
                        Bitmap qrImage = QrCodeUtil.createQrCode(GroupQrCodeActivity.this, content, bitmap);
                        if (null != qrImage) {
                            mViewStateful.showContent();
                            mIvQrcodeImage.setImageBitmap(qrImage);
                        } else {
                            mViewStateful.showEmpty();
                        }
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    private void showGroupInfo() {
        // The name and avatar are shown only when both are present; otherwise the name is blanked
        // and the avatar image keeps whatever it showed before.
        if (PhoneUtil.isNullOrEmpty(group.getGroupName()) || PhoneUtil.isNullOrEmpty(group.getAvatar())) {
            mTvGroupName.setText("");
        } else {
            mTvGroupName.setText(group.getGroupName());
            Glide.with(this)
                    .load(group.getAvatar())
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .error(R.drawable.ic_avatar_placeholder_40dp)
                    .into(mIvGroupImage);
        }
    }

    /**
     * Asks for storage write permission first and shows a toast if it is denied. The capture
     * argument is evaluated when the permission result arrives, before subscribeOn takes effect,
     * so only the saving itself runs on the io thread.
     */
    private void saveQrToAlbum() {
        RxPermissions permissions = RxPermissions.getInstance(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Subscription subscription = AppUtils.saveBitmapToAlbum(getActivity(), AppUtils.captureView(mViewContentLayout))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<PhotoResult>() {
                                        @Override
                                        public void onStart() {
                                            showProgress(R.string.msg_please_wait);
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.e(e, "saveQrcodeToAlbum onError %1$s", e.getMessage());
                                            dismissProgressDialog();
                                            Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(final PhotoResult photoResult) {
                                            dismissProgressDialog();
                                            // On success the Snackbar offers a view action that
                                            // opens the saved file through a chooser.
                                            if (photoResult.success) {
                                                Snackbar.make(mToolbar, getString(R.string.fmt_save_image_success, photoResult.photoDir), Snackbar.LENGTH_LONG)
                                                        .setAction(R.string.action_view, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW)
                                                                        .setDataAndType(Uri.fromFile(new File(photoResult.photoDir)), "image/*");
                                                                // Any exception from starting the chooser is
                                                                // ignored, so the tap then does nothing.
                                                                try {
                                                                    startActivity(Intent.createChooser(intent, getString(R.string.select_open_mode)));
                                                                } catch (Exception e) {
                                                                    // ignore
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                Snackbar.make(mToolbar, R.string.toast_save_qrcode_failure, Snackbar.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                            addUserCancelableSubscriptions(subscription);
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Captures the content layout once; every later call returns the same bitmap.
     */
    private Bitmap captureQrBitmap() {
        if (null == qrBitmap) {
            qrBitmap = BitmapUtils.captureView(mViewContentLayout);
        }
        return qrBitmap;
    }

    /**
     * Called by the view binder for both buttons; the view id picks the action.
     */
    @OnClick({R.id.btn_save_local, R.id.btn_share_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_local:
                saveQrToAlbum();
                break;

            case R.id.btn_share_qrcode:
                // Shares the whole capture plus a 150 by 150 crop from its top-left corner as the
                // thumbnail; createBitmap needs the capture to be at least 150 pixels each way and
                // throws IllegalArgumentException otherwise.
                Bitmap bitmap = captureQrBitmap();
                Bitmap thumbnail = Bitmap.createBitmap(captureQrBitmap(), 0, 0, 150, 150);
                WxSdkHelper.getInstance().shareBitmap(bitmap, thumbnail, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_code);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Looks up the group in the user's Realm; without it the screen finishes before any
        // listener is attached or the QR load starts.
        group = getUserRealm().where(ChatGroup.class).equalTo("groupId", groupId).findFirst();
        if (null == group) {
            finish();
            return;
        }

        showGroupInfo();

        // Attached after the first showGroupInfo, so only later Realm updates to this group redraw
        // the header.
        group.addChangeListener(groupChangeListener);

        loadQrImage();
    }

    @Override
    public void onScreenClick(View view) {
        mViewStateful.showProgress();
        loadQrImage();
    }

    @Override
    protected void cancelRealmListeners() {
        // Removes the group change listener as well as the listeners the base class removes.
        super.cancelRealmListeners();
        removeRealmListeners(group);
    }

}
