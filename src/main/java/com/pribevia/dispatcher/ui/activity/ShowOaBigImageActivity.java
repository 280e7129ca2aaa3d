/*
 * Shows one image from a URL full screen and lets the user save it to the photo album. onCreate
 * reads the URL extra and calls loadImage, which loads it with Glide while a progress bar is
 * shown. The bitmap is kept and the long-press handler installed only after a successful load. A
 * long press opens an action dialog whose save item is handled in onItemSelected, which asks for
 * storage permission and then saves the kept bitmap off the main thread, reporting the outcome in
 * a snackbar. The cancel view closes the activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.easeui.widget.photoview.EasePhotoView;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import java.io.File;

public class ShowOaBigImageActivity extends BaseActivity {

    /**
     * Taken from the IMAGE_URL extra; when it is absent, loadImage loads nothing.
     */
    private String imageUrl;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_show_oa_big_image)
    EasePhotoView mIvShowOaBigImage;
    @Bind(R.id.pb_img_load)
    ProgressBar mPbImgLoad;
    @Bind(R.id.iv_cancel)
    ImageView mIvCancel;
    /**
     * Created on the first long press and reused for later ones.
     */
    private ActionDialogFragment actionDialog;
    /**
     * Bitmap from the last successful load; it stays null until then, and onItemSelected ignores
     * the save item while it is null.
     */
    private Bitmap bitmap;


    private void loadImage() {
        if (imageUrl != null) {
            mPbImgLoad.setVisibility(View.VISIBLE);
            // Loads as a Bitmap rather than a drawable so the decoded image can be handed to the
            // save path; DiskCacheStrategy.ALL caches both the source and the transformed result
            // on disk.
            Glide.with(this).load(imageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .error(R.drawable.chat_msg_default_image)
                    .into(new BitmapImageViewTarget(mIvShowOaBigImage) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The super call puts the bitmap into the photo view before the
                            // spinner is hidden.
                            super.onResourceReady(bitmap, glideAnimation);
                            mPbImgLoad.setVisibility(View.GONE);
                            // Qualified with the activity name because the callback parameter
                            // shadows the field.
                            ShowOaBigImageActivity.this.bitmap = bitmap;
                            // The long-press menu is installed only here, so an image that failed
                            // or is still loading offers no save option.
                            initLongClickListener();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The super call shows the error drawable; the bitmap stays null and
                            // no long-press handler is set.
                            super.onLoadFailed(e, errorDrawable);
                            mPbImgLoad.setVisibility(View.GONE);
                            Toast.makeText(ShowOaBigImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * A long press opens a one-item action dialog; onItemSelected in this class handles that
     * item's id.
     */
    private void initLongClickListener() {
        mIvShowOaBigImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionDialog == null) {
                    actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                            ChoiceItem.create(R.id.action_item_save_em_image, getString(R.string.save_image_to_phone))
                    });
                }
                actionDialog.show(getSupportFragmentManager(), "ActionDialogFragment");
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE at run time and, when it is granted, saves the bitmap to the
     * album on the io scheduler, with results delivered on the main thread; the subscription is
     * registered through addUserCancelableSubscriptions.
     */
    @SuppressWarnings("ConstantConditions")
    private void buildImageObject(final Bitmap bitmap) {
        RxPermissions.getInstance(getActivity()).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Saving runs off the main thread, while the progress dialog and
                            // snackbar calls below run on the main thread because of observeOn.
                            addUserCancelableSubscriptions(AppUtils.saveBitmapToAlbum(getActivity(), bitmap)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PhotoResult>() {

                                        @Override
                                        public void onStart() {
                                            // onStart runs when subscribe is called, before any
                                            // result arrives, so the wait dialog appears as the
                                            // save begins.
                                            showProgress(R.string.msg_please_wait);
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Errors dismiss the dialog and show the text from
                                            // AppUtils.getErrorMessage, anchored to the photo
                                            // view.
                                            Timber.e(e, "saveBitmapToLocal onError %1$s", e.getMessage());
                                            dismissProgressDialog();
                                            Snackbar.make(mIvShowOaBigImage, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(PhotoResult photoResult) {
                                            handleSaveResult(photoResult);
                                        }

                                        // A PhotoResult with success false is a reported failure,
                                        // handled apart from onError; both paths dismiss the
                                        // dialog first.
                                        private void handleSaveResult(final PhotoResult photoResult) {
                                            dismissProgressDialog();
                                            if (photoResult.success) {
                                                // On success the saved location is formatted into
                                                // the message, and a View action offers to open it.
                                                Snackbar.make(mToolbar, getString(R.string.fmt_save_image_success, photoResult
                                                        .photoDir), Snackbar.LENGTH_LONG)
                                                        .setAction(R.string.action_view, new View
                                                                .OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType
                                                                        (Uri.fromFile(new File(photoResult.photoDir)), "image/*");
                                                                try {
                                                                    startActivity(Intent.createChooser(i, getString(R.string
                                                                            .select_open_mode)));
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }).show();
                                            } else {
                                                Snackbar.make(mIvShowOaBigImage, R.string.toast_save_em_big_image_failure, Snackbar.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    }));
                        } else {
                            // Denial only shows a toast; the user can try again with another long
                            // press.
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Receives the chosen action id; only the save item is acted on.
     */
    @Override
    public void onItemSelected(int itemId) {
        switch (itemId) {
            case R.id.action_item_save_em_image:
                // Guards against the save item being chosen before any bitmap was kept.
                if (bitmap != null) {
                    buildImageObject(bitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_oa_big_image);
        // Binding must come before setSupportActionBar and loadImage, since both use the bound
        // views.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // Read before loadImage, which checks it for null.
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        loadImage();
    }

    /**
     * Bound to the cancel view; closes the activity.
     */
    @OnClick(R.id.iv_cancel)
    public void onClick() {
        finish();
    }
}
