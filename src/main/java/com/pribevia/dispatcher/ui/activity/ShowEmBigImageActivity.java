/*
 * Shows the picture attached to a chat message whose id arrives in the "em_msg_id" extra. onCreate
 * loads the message through EMClient. If the attachment file is already on disk, it is shown from
 * BitmapCache or decoded by an ImageLoadTask; otherwise downloadImage fetches it behind a progress
 * dialog and decodes it scaled to the screen. Each path that produces a Bitmap stores it in the
 * bitmap field and attaches a long-press that opens a save dialog. Choosing save goes through
 * onItemSelected to buildImageObject, which asks for storage permission and writes the image to
 * the album.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.easeui.cache.BitmapCache;
import com.pribevia.dispatcher.easeui.cache.ImageLoadTask;
import com.pribevia.dispatcher.easeui.widget.photoview.EasePhotoView;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.tbruyelle.rxpermissions.RxPermissions;

import timber.log.Timber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;

/**
 * download and show original image
 */
public class ShowEmBigImageActivity extends BaseActivity {

    @Bind(R.id.image)
    EasePhotoView mImage;

    @Bind(R.id.pb_load_local)
    ProgressBar mPbLoadLocal;

    @Bind(R.id.btn_cancel)
    ImageView mBtnCancel;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Filled only when the attachment file is missing, which is the case that leads to
     * downloadImage; it is both the rename target and the file decoded after the download.
     */
    private String localPath;
    /**
     * Holds the decoded image from the cache, the ImageLoadTask or the download; the save action
     * writes this bitmap.
     */
    private Bitmap bitmap;
    /**
     * Set only after a successful download and decode, never on the local-file path; onBackPressed
     * uses it to choose the result code.
     */
    private boolean imageLoaded;
    private android.app.ProgressDialog downloadProgressDialog;
    /**
     * Set only when the attachment file already exists; a non-null value selects the local display
     * branch in onCreate.
     */
    private Uri localUri;
    private EMImageMessageBody messageBody;

    private ActionDialogFragment actionDialog;

    private void initLongClickListener() {
        // Attached only once a bitmap path has run, so a long press during a download does
        // nothing.
        mImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog with its single save choice is built on the first long press and
                // reused afterwards; the choice comes back through onItemSelected.
                if (actionDialog == null) {
                    ChoiceItem item = ChoiceItem.create(R.id.action_item_save_em_image, getString(R.string.save_image_to_phone));
                    actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{item});
                }

                actionDialog.show(getSupportFragmentManager(), ActionDialogFragment.class.getSimpleName());

                // Returning true consumes the long press so it is not also delivered as a click,
                // which onClick would turn into closing the screen.
                return true;
            }
        });
    }

    /**
     * 保存图片到本地
     *
     * @param image 图片对象
     */
    private void buildImageObject(final Bitmap image) {
        // Permission is requested on every save; only a grant leads to the write, and a denial
        // shows a toast with nothing written.
        RxPermissions.getInstance(getActivity())
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean usable) {
                        if (usable) {
                            // The save runs on the io scheduler and reports on the main thread, so
                            // the progress dialog and snackbars are handled directly in the
                            // callbacks.
                            addUserCancelableSubscriptions(AppUtils.saveBitmapToAlbum(getActivity(), image)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<PhotoResult>() {

                                        @Override
                                        public void onStart() {
                                            showProgress(R.string.msg_please_wait);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            //NOTHING TO DO
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.e(e, "saveBitmapToLocal onError %1$s", e.getMessage());

                                            dismissProgressDialog();

                                            Snackbar.make(mImage, AppUtils.getErrorMessage(getActivity(), e),
                                                    Snackbar.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(final PhotoResult result) {
                                            dismissProgressDialog();

                                            // A result without success is reported as a failed
                                            // save even though onError did not fire.
                                            if (result.success) {
                                                final String photoPath = result.photoDir;
                                                Snackbar.make(mToolbar, getString(R.string.fmt_save_image_success, photoPath),
                                                        Snackbar.LENGTH_LONG)
                                                        .setAction(R.string.action_view, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The View action opens the saved file through a
                                                                // chooser; if starting it throws, the exception is
                                                                // swallowed.
                                                                Intent targetIntent = new Intent(Intent.ACTION_VIEW)
                                                                        .setDataAndType(Uri.fromFile(new File(result.photoDir)), "image/*");
                                                                try {
                                                                    startActivity(Intent.createChooser(targetIntent, getString(R.string.select_open_mode)));
                                                                } catch (Exception e) {
                                                                    //ignore
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                Snackbar.make(mImage, R.string.toast_save_em_big_image_failure, Snackbar.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    }));
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    @Override
    public void onItemSelected(int choiceId) {
        switch (choiceId) {
            case R.id.action_item_save_em_image:
                // Can still be null when the download finished but decoding failed, because
                // initLongClickListener is attached either way.
                if (bitmap != null) {
                    buildImageObject(bitmap);
                }
                break;
        }
    }

    /**
     * isDestroyed needs API 17, hence the NewApi suppression; the callbacks below check it before
     * touching views or the dialog of a closed activity.
     */
    @SuppressLint("NewApi")
    private void downloadImage(String msgId) {
        // 不存在的情况下，下载原图
        EMLog.e("ShowBigImage", "download with messageId: " + msgId);
        String downloadMessage = getResources().getString(R.string.Download_the_pictures);

        // Touching outside does not dismiss this dialog; onSuccess or onError closes it.
        downloadProgressDialog = new ProgressDialog(this);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadProgressDialog.setCanceledOnTouchOutside(false);
        downloadProgressDialog.setMessage(downloadMessage);
        downloadProgressDialog.show();
        final File file = new File(localPath);
        // The temp path sits beside the target, e.g. /x/img.jpg gives /x/temp_img.jpg; onSuccess
        // renames it onto localPath, and onError deletes it.
        final String temppath = file.getParent() + "/temp_" + file.getName();
        final EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                EMLog.e("ShowBigImage", "onSuccess");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // renameTo's result is not checked, and the decode below reads localPath,
                        // so it relies on the rename having moved the file.
                        File temp = new File(temppath);
                        temp.renameTo(new File(localPath));

                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;

                        // Decoding is scaled to the screen's pixel size. A null result falls back
                        // to the default drawable and leaves imageLoaded false, so Back does not
                        // report RESULT_OK.
                        bitmap = ImageUtils.decodeScaleImage(localPath, screenWidth, screenHeight);
                        if (bitmap == null) {
                            mImage.setImageResource(defaultImageRes);
                        } else {
                            mImage.setImageBitmap(bitmap);
                            // Caching under localPath lets a later visit skip decoding when
                            // onCreate looks up the same path through localUri.
                            BitmapCache.getInstance().put(localPath, bitmap);
                            imageLoaded = true;
                        }
                        // Closing the dialog and setting up the long press are skipped once the
                        // activity is finishing or destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            if (downloadProgressDialog != null)
                                downloadProgressDialog.dismiss();
                            initLongClickListener();
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                EMLog.d("ShowBigImage", "Progress: " + progress);
                // Each update replaces the dialog text with the prefix plus the percent, e.g.
                // progress 42 gives the prefix followed by "42%"; the string is read on the
                // callback thread before posting.
                final String progressPrefix = getResources().getString(R.string.Download_the_pictures_new);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            downloadProgressDialog.setMessage(progressPrefix + progress + "%");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                EMLog.e("ShowBigImage", "offline file transfer error:" + message);
                // The partial temp file is removed on the callback thread before switching to the
                // UI, so no leftover temp_ file stays beside the target.
                File temp = new File(temppath);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            mImage.setImageResource(defaultImageRes);
                            downloadProgressDialog.dismiss();
                        }
                    }
                });
            }
        };

        // onCreate has already looked up this id and returned early when no message was found.
        EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgId);

        // The callback is registered on the message before downloadAttachment starts, so progress
        // and completion reach the methods above.
        msg.setMessageStatusCallback(callback);
        EMLog.e("ShowBigImage", "downloadAttachement");
        EMClient.getInstance().chatManager().downloadAttachment(msg);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only after a successful download and decode; otherwise Back
        // finishes with the default result, and super.onBackPressed is not called.
        if (imageLoaded) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.image, R.id.btn_cancel})
    public void onClick(View view) {
        // Tapping the photo and tapping the cancel button both just finish, without setting the
        // result that onBackPressed sets.
        switch (view.getId()) {
            case R.id.image:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_em_big_image);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        String msgId = getIntent().getStringExtra("em_msg_id");

        EMMessage msg = EMClient.getInstance().chatManager().getMessage(msgId);
        // An unknown message closes the screen at once, before any view is filled.
        if (msg == null) {
            finish();
            return;
        }

        // The body is cast to EMImageMessageBody, so this screen expects an image message;
        // getLocalUrl supplies both the existence check and, when the file is missing, the
        // download target.
        messageBody = (EMImageMessageBody) msg.getBody();
        // 获取图片的本地路径，优先显示原图,浏览本地路径下的图片
        File localFile = new File(messageBody.getLocalUrl());
        if (localFile.exists()) {
            localUri = Uri.fromFile(localFile);
        } else {
            localPath = messageBody.getLocalUrl();
        }

        // Existence is checked again through the Uri's path before the local branch is chosen.
        if (localUri != null && new File(localUri.getPath()).exists()) {
            // show local image
            EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A cache hit skips decoding entirely. A miss starts an ImageLoadTask that is given
            // mImage and mPbLoadLocal and hands the bitmap back through onDecoded.
            bitmap = BitmapCache.getInstance().get(localUri.getPath());

            if (bitmap == null) {
                ImageLoadTask task = new ImageLoadTask(this, localUri.getPath(),
                        mImage, mPbLoadLocal, 640, 960, new ImageLoadTask.DecodeCallback() {
                    @Override
                    public void onDecoded(Bitmap decoded) {
                        bitmap = decoded;
                        initLongClickListener();
                    }
                });

                // executeOnExecutor exists from API 11, where plain execute runs tasks one at a
                // time; the thread pool lets this decode run alongside other AsyncTasks.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }
            } else {
                mImage.setImageBitmap(bitmap);
                initLongClickListener();
            }
        } else if (msgId != null) {
            downloadImage(msgId);
        } else {
            // Without an id, the default drawable is shown and no long press is attached.
            mImage.setImageResource(defaultImageRes);
        }
    }

    /**
     * Instance initializers run at construction, so this is set before onCreate even though it is
     * declared last.
     */
    private int defaultImageRes = R.drawable.chat_msg_default_image;
}
