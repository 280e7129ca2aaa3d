/*
 * Shows a promotional poster for one good and lets the user save it to the album or share it.
 * onCreate binds the views, looks up the good in the user's Realm by the "GOOD_ID" extra, and
 * closes with a toast if none matches. Otherwise it fills in the store logo, name, description and
 * price, and loads the photo with Glide, sizing the view's height to the photo. It then builds the
 * QR code bitmap off the main thread. The save and share buttons both capture the poster layout as
 * a bitmap. Saving runs on the io scheduler behind a progress dialog, and sharing hands the bitmap
 * to WxSdkHelper. Both Rx pipelines are registered through addUserCancelableSubscriptions.
 */
package com.pribevia.dispatcher.ui.activity;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;

import rx.Subscriber;
import timber.log.Timber;

/**
 * 宝贝海报
 */
public class GoodPosterActivity extends BaseAccountActivity {
  /**
   * These stay null until ButterKnife.bind runs in onCreate, so nothing may touch them earlier.
   */
  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.iv_store_avatar) ImageView mIvStoreAvatar;
  @Bind(R.id.tv_good_name) TextView mTvGoodName;
  @Bind(R.id.tv_good_description) TextView mTvGoodDescription;
  @Bind(R.id.iv_good_photo) ImageView mIvGoodPhoto;
  @Bind(R.id.tv_good_price) TextView mTvGoodPrice;
  @Bind(R.id.iv_good_qr_code) ImageView mIvGoodQrCode;
  @Bind(R.id.view_good_poster) LinearLayout mViewGoodPoster;
  @Bind(R.id.btn_save_local) Button mBtnSaveLocal;

  @OnClick({R.id.btn_share_poster, R.id.btn_save_local}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_save_local:
        saveGoodPoster();
        break;
      case R.id.btn_share_poster:
        // Captures whatever the poster layout currently shows; a null capture skips sharing
        // silently.
        Bitmap bitmap = AppUtils.captureView(mViewGoodPoster);
        if (bitmap != null) {
          //生成图片的缩略图
          Bitmap bitmapThumb = Bitmap.createBitmap(bitmap, 0, 0, 150, 150);
          // Passes the full capture together with its top-left 150 by 150 pixel region as the
          // thumbnail.
          WxSdkHelper.getInstance().shareBitmap(bitmap, bitmapThumb, false);
        }
        break;
    }
  }

  /**
   * Set once in onCreate; every later method assumes it is non-null, which holds only on the
   * non-finishing branch.
   */
  private Goods good;

  /**
   * QR bitmap edge length in pixels, read from a dimension resource.
   */
  private int qrCodeSize;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_good_poster);
    // Must precede setSupportActionBar, which would otherwise receive a null mToolbar.
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);

    // The default of -1 is used when the extra is missing, and then the query matches only a Goods
    // whose id is -1.
    long goodId = getIntent().getLongExtra("GOOD_ID", -1);
    good = getUserRealm().where(Goods.class).equalTo("id", goodId).findFirst();
    if (good == null) {
      Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
      // finish does not end onCreate, so the else branch is what keeps the rest of the setup from
      // running with a null good.
      finish();
    } else {
      // qrCodeSize must be set before createGoodQrCode, which reads it.
      qrCodeSize = getResources().getDimensionPixelSize(R.dimen.good_poster_qr_code_size);

      Glide.with(this)
          .load(getStore().getStoreLogo())
          .placeholder(R.mipmap.ic_launcher)
          .crossFade()
          .centerCrop()
          .into(mIvStoreAvatar);
      mTvGoodName.setText(getString(R.string.fmt_good_name, good.getGoodName()));
      mTvGoodDescription.setText(good.getDescription());
      mTvGoodPrice.setText(getString(R.string.fmt_money_rmb, good.getPrice()));
      final int horizontalMargin =
          getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
      final int photoWidth = getResources().getDisplayMetrics().widthPixels - horizontalMargin * 2;
      final int corner = getResources().getDimensionPixelSize(R.dimen.good_poster_photo_corner_radius);
      // The photo is center-cropped first, then only its bottom-left corner is rounded with the
      // dimension radius. DiskCacheStrategy.ALL keeps both the source and the transformed result
      // on disk.
      Glide.with(this)
          .load(good.getDefaultImage())
          .asBitmap()
          .transform(new CenterCrop(this),
              new RoundedCornersTransformation(this, corner, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT))
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
          .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mIvGoodPhoto) {
            // Runs once the bitmap is ready, after the image is set, and resizes the view so its
            // height follows the photo's proportions.
            @Override protected void setResource(Bitmap resource) {
              super.setResource(resource);
              int resourceWidth = resource.getWidth();
              int resourceHeight = resource.getHeight();

              // Both 0.1 factors cancel, so the ratio is just the view width over the bitmap
              // width. For example, an 800x600 bitmap in a 1000-pixel-wide view gives 100 / 80 *
              // 600 = 750.
              float sampleWidth = (float) (resourceWidth * 0.1);

              int dstWidth = mIvGoodPhoto.getWidth();
              float dstSampleWidth = (float) (dstWidth * 0.1);

              // keep the photo's aspect ratio at the view's width
              int dstHeight = (int) (dstSampleWidth / sampleWidth * resourceHeight);

              ViewGroup.LayoutParams layoutParams = mIvGoodPhoto.getLayoutParams();
              layoutParams.height = dstHeight;
              mIvGoodPhoto.setLayoutParams(layoutParams);
            }
          });

      // Called last so that good and qrCodeSize are both in place.
      createGoodQrCode();
    }
  }

  private void createGoodQrCode() {
    // The QR bitmap is built on the computation scheduler and delivered on the main thread, where
    // the ImageView may be touched.
    addUserCancelableSubscriptions(AppUtils.createQrBitmap(good.getGoodQrCodeUrl(), qrCodeSize)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Bitmap>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            // A failure leaves the QR ImageView unset and only logs and shows a long Snackbar
            // anchored on the toolbar.
            Timber.e(e, "createGoodQrCode onError %1$s", e.getMessage());

            Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e),
                Snackbar.LENGTH_LONG).show();
          }

          @Override public void onNext(Bitmap bitmap) {
            showQrCode(bitmap);
          }
        }));
  }

  private void showQrCode(Bitmap qrCodeBitmap) {
    mIvGoodQrCode.setImageBitmap(qrCodeBitmap);
  }

  private void saveGoodPoster() {
    addUserCancelableSubscriptions(
        AppUtils.saveBitmapToAlbum(GoodPosterActivity.this, AppUtils.captureView(mViewGoodPoster))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<PhotoResult>() {
              @Override public void onCompleted() {
              }

              @Override public void onError(Throwable e) {
                Timber.e(e, "saveGoodPosterToAlbum onError %1$s", e.getMessage());

                dismissProgressDialog();
                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e),
                    Snackbar.LENGTH_SHORT).show();
              }

              // onStart runs synchronously on the subscribing main thread before any emission, so
              // the dialog is up before saving starts.
              @Override public void onStart() {
                showProgress(R.string.msg_please_wait);
              }

              @Override public void onNext(PhotoResult photoResult) {
                // Both onNext and onError dismiss the dialog; onCompleted does not, so the dialog
                // is closed only through those two paths.
                dismissProgressDialog();
                if (photoResult.success) {
                  Snackbar.make(mToolbar, R.string.toast_save_good_poster_success,
                      Snackbar.LENGTH_SHORT).show();
                } else {
                  Snackbar.make(mToolbar, R.string.toast_save_good_poster_failure,
                      Snackbar.LENGTH_SHORT).show();
                }
              }
            }));
  }
}
