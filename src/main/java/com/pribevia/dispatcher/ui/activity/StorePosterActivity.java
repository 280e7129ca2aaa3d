/*
 * Shows a poster for the current store, built from its banner, its name, its description or
 * address, and a QR code, and lets the user save the poster to the album or share it. onCreate
 * fills the views and starts QR generation on the computation scheduler, and the bitmap comes back
 * on the main thread to onQrCodeCreated. Save and share both work from a bitmap captured from
 * mViewStorePoster at click time, so they capture whatever the layout shows at that moment. The QR
 * code appears in that capture only if generation has already finished. Async work is registered
 * through the inherited addUserCancelableSubscriptions.
 */
package com.pribevia.dispatcher.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class StorePosterActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_store_backdrop)
    ImageView mIvStoreBackdrop;
    @Bind(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.tv_store_description)
    TextView mTvStoreDescription;
    @Bind(R.id.view_store_poster)
    RelativeLayout mViewStorePoster;

    /**
     * Assigned from getStore() in onCreate; its banner, name, description and address fill the
     * views, and createStoreQrCode reads its QR URL.
     */
    private StoreInfo2 store;
    /**
     * Pixel size read from a dimension resource in onCreate. It must be set before createStoreQrCode
     * runs.
     */
    private int qrCodeSize;

    /**
     * Created lazily on the first share click and reused afterwards, so its listeners and content
     * view are set up only once.
     */
    private BottomSheetDialog shareDialog;

    /**
     * Encodes the store's QR URL into a bitmap of qrCodeSize pixels off the main thread. On
     * failure the error is logged and shown in a long Snackbar anchored to the toolbar, and the QR
     * view keeps whatever the layout gave it.
     */
    private void createStoreQrCode() {
        addUserCancelableSubscriptions(AppUtils.createQrBitmap(store.getQrCodeStoreUrl(), qrCodeSize)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Bitmap>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "createStoreQrCode onError %1$s", e.getMessage());
                                Snackbar.make(
                                        mToolbar,
                                        AppUtils.getErrorMessage(getActivity(), e),
                                        Snackbar.LENGTH_LONG
                                ).show();
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                onQrCodeCreated(bitmap);
                            }
                        })
        );
    }

    public void onQrCodeCreated(final Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its three items, and each
     * item dismisses it first. The sheet layout is inflated with mViewStorePoster as parent for
     * its layout params but is not attached to it.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
            shareDialog.setCancelable(false);

            View bsv = getLayoutInflater().inflate(
                    R.layout.view_bottom_sheet_share_to_wx,
                    mViewStorePoster, false
            );

            ButterKnife.findById(bsv, R.id.view_send_to_wx_session).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPushAlias("点击【分享海报】到微信");
                    shareDialog.dismiss();

                    // If the capture returns null, nothing is shared. The thumbnail is the
                    // top-left 150 by 150 region of the capture, not a scaled copy: for a 600 by
                    // 900 capture it covers pixels 0 to 149 on both axes.
                    Bitmap screenshot = AppUtils.captureView(mViewStorePoster);
                    if (screenshot != null) {
                        Bitmap thumbBmp = Bitmap.createBitmap(screenshot, 0, 0, 150, 150);
                        WxSdkHelper.getInstance().shareBitmap(screenshot, thumbBmp, false);
                    }
                }
            });

            ButterKnife.findById(bsv, R.id.view_send_to_wx_timeline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPushAlias("点击【分享海报】到朋友圈");
                    shareDialog.dismiss();

                    Bitmap screenshot = AppUtils.captureView(mViewStorePoster);
                    if (screenshot != null) {
                        Bitmap thumbBmp = Bitmap.createBitmap(screenshot, 0, 0, 150, 150);
                        // This handler differs from the session one only in its alias label and in
                        // passing true rather than false as the last argument.
                        WxSdkHelper.getInstance().shareBitmap(screenshot, thumbBmp, true);
                    }
                }
            });

            ButterKnife.findById(bsv, R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            shareDialog.setContentView(bsv);
        }

        // Keeps a second share click from calling show on a dialog that is already on screen.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * The capture happens on the main thread before subscribing, and the save runs on the io
     * scheduler. onStart shows the progress dialog, and onError and onPosterSaved each dismiss it.
     */
    private void saveStorePosterToAlbum() {
        Bitmap screenshot = AppUtils.captureView(mViewStorePoster);

        addUserCancelableSubscriptions(AppUtils.saveBitmapToAlbum(this, screenshot)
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
                                Timber.e(e, "saveStorePosterToAlbum onError %1$s", e.getMessage());
                                dismissProgressDialog();
                                Snackbar.make(
                                        mToolbar,
                                        AppUtils.getErrorMessage(getActivity(), e),
                                        Snackbar.LENGTH_SHORT
                                ).show();
                            }

                            @Override
                            public void onNext(PhotoResult photoResult) {
                                onPosterSaved(photoResult);
                            }
                        })
        );
    }

    /**
     * A PhotoResult whose success is false still arrives through onNext, so that failure is
     * reported here with its own message rather than through onError.
     */
    public void onPosterSaved(PhotoResult photoResult) {
        dismissProgressDialog();
        if (photoResult.success) {
            Snackbar.make(
                    mToolbar,
                    R.string.toast_save_stpre_poster_success,
                    Snackbar.LENGTH_SHORT
            ).show();
        } else {
            Snackbar.make(
                    mToolbar,
                    R.string.toast_save_store_poster_failure,
                    Snackbar.LENGTH_SHORT
            ).show();
        }
    }

    @OnClick({R.id.btn_share_poster, R.id.btn_save_local})
    public void onClick(View v) {
        // Any id other than the two bound buttons falls through with no action.
        switch (v.getId()) {
            case R.id.btn_save_local:
                saveStorePosterToAlbum();
                break;
            case R.id.btn_share_poster:
                showShareDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until ButterKnife.bind runs, so the content view must be set
        // and bound before any field below is used.
        setContentView(R.layout.activity_store_poster);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Must come before createStoreQrCode at the end of onCreate, which uses it as the QR size.
        qrCodeSize = getResources().getDimensionPixelSize(R.dimen.store_poster_qr_code_size);

        this.store = getStore();

        // Glide shows the default backdrop while the banner loads, then cross-fades the banner in,
        // cropped to fill the view.
        Glide.with(this).load(store.getStoreBanner()).crossFade().centerCrop()
                .placeholder(R.drawable.bg_store_backdrop_default)
                .into(mIvStoreBackdrop);

        mTvStoreName.setText(store.getStoreName());

        // A null or empty description falls back to the store's detail address, formatted through
        // fmt_store_address.
        String description = store.getDescription();
        if (TextUtils.isEmpty(description)) {
            mTvStoreDescription.setText(getString(R.string.fmt_store_address, store.getDetailAddress()));
        } else {
            mTvStoreDescription.setText(description);
        }

        createStoreQrCode();
    }

}
