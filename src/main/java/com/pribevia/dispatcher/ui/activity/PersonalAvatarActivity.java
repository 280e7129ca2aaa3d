/*
 * Lets the user view, replace and save their avatar. On create it shows the stored user's avatar,
 * and the toolbar's more item opens an action dialog whose choices arrive in onItemSelected.
 * Camera and album each start, after a permission request, an activity whose result is passed to
 * the cropper; the cropped image is shown at once and then uploaded. A successful upload writes
 * avatarUrl into the stored user inside a Realm transaction. The save choice captures the image
 * view as a bitmap and writes it to the album.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.data.model.PhotoResult;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.DiskCacheKey;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class PersonalAvatarActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_background)
    View mViewBackground;
    @Bind(R.id.iv_personal_avatar)
    ImageView mIvPersonalAvatar;

    /**
     * Starts as the avatar URL read from the stored user info. An upload failure clears it to
     * empty, and a successful upload writes it back to the stored user, or the uploaded image's
     * URL when it is empty.
     */
    private String avatarUrl;

    /**
     * Holds the permission-request subscriptions, which onStop clears. The upload and save streams
     * are passed to addSubscriptions instead.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ActionDialogFragment actionDialog;
    /**
     * Wraps the Uri of the latest cropped image; it is replaced on each crop result and read by
     * uploadAvatar.
     */
    private MediaItem uploadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_avatar);
        // Binding must happen before setSupportActionBar and showAvatar, because both use the
        // bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        showAvatar(getUserInfo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personal_avatar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more item is consumed here; any other item falls through to the superclass.
        if (R.id.action_more == item.getItemId()) {
            showActionDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(int actionItemId) {
        // Switches on the ids that showActionDialog gives its three choices: camera, album and
        // save.
        switch (actionItemId) {
            case R.id.action_item_camera:
                // Requests camera and storage permissions together, then builds the capture
                // intent. Its result returns to onActivityResult under request code 80, where the
                // same photoPicker's getCurrentPhotoPath is read back.
                subscriptions.add(RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isPermissionGranted) {
                                try {
                                    Intent intent = photoPicker.dispatchTakePictureIntent();
                                    startActivityForResult(intent, 80);
                                } catch (Exception e) {
                                    // Any failure while building or starting the capture intent is
                                    // logged and shown as a snackbar, and the camera is not
                                    // opened.
                                    Timber.i(e, "打开照相机异常： %1$s", e.getLocalizedMessage());
                                    Snackbar.make(mToolbar, R.string.open_comera_exception, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }));
                break;
            case R.id.action_item_album:
                subscriptions.add(RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isPermissionGranted) {
                                // The picker opens only when storage access is granted, and a
                                // denial does nothing. It allows one photo, four grid columns, no
                                // GIFs, a camera tile and no preview, and its result comes back
                                // under request code 81.
                                if (isPermissionGranted) {
                                    me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(1)
                                            .setGridColumnCount(4)
                                            .setShowGif(false)
                                            .setShowCamera(true)
                                            .setPreviewEnabled(false)
                                            .start(getActivity(), 81);
                                }
                            }
                        }));
                break;
            case R.id.action_item_save:
                saveAvatarToAlbum();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result for any of the three requests is ignored, so the current
        // avatar stays as it is.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 80:
                    //拍照完成
                    String path = photoPicker.getCurrentPhotoPath();
                    // An empty path means no photo file was recorded, so no crop is started.
                    if (!TextUtils.isEmpty(path)) {
                        startCrop(Uri.fromFile(new File(path)));
                    }
                    break;
                case 81:
                    //从相册选择图片
                    if (null != data) {
                        // The picker returns the chosen paths under the SELECTED_PHOTOS extra.
                        // Because the count was set to one, only the first entry is cropped, and a
                        // null or empty list does nothing.
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null && photos.size() > 0) {
                            startCrop(Uri.fromFile(new File(photos.get(0))));
                        }
                    }
                    break;
                // The crop result carries the Uri of the cropped square image. It is shown
                // immediately with centerCrop, before the upload runs, so the new image stays on
                // screen whatever the upload's outcome.
                case 70:
                    //裁剪完成
                    Uri uri = CropImage.getActivityResult(data).getUri();

                    //显示用户选择的图片
                    Glide.with(getActivity()).load(uri).centerCrop()
                            .into(mIvPersonalAvatar);

                    // A new MediaItem is made for each crop, so uploadAvatar always sends the
                    // latest image.
                    uploadImage = new MediaItem();

                    uploadImage.setUri(uri);

                    uploadAvatar();

                    break;
            }
        }
    }

    /**
     * Copies the stored avatar URL into avatarUrl and loads it only when it is not empty;
     * otherwise the view keeps its layout content. Glide's memory and disk caches are both
     * bypassed, so each load fetches the URL afresh and a new image at the same URL is not hidden
     * behind a cached copy.
     */
    private void showAvatar(UserInfo3 userInfo3) {
        avatarUrl = userInfo3.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getActivity()).load(avatarUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(mIvPersonalAvatar);
        }
    }

    /**
     * Opens the cropper with guidelines on, a fixed 1:1 aspect ratio and a requested size of 720
     * by 720. The result returns under request code 70, so both the camera path and the album path
     * end in the same branch.
     */
    private void startCrop(Uri sourceUri) {
        //启动裁剪界面
        Intent intent = CropImage.activity(sourceUri).setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setRequestedSize(720, 720)
                .setActivityTitle(getString(R.string.crop_avatar_photo))
                .getIntent(getActivity());
        startActivityForResult(intent, 70);
    }

    /**
     * Uploads uploadImage with the "face" argument on the IO scheduler and handles the result on
     * the main thread. The progress dialog opened in onStart is dismissed in both onError and
     * onNext. A response code of 0 counts as success; any other code, like an error, resets
     * avatarUrl to empty.
     */
    private void uploadAvatar() {
        addSubscriptions(false, getDataRepository().uploadPhoto(uploadImage, "face")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.toast_change_avatar, false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        avatarUrl = "";
                        Timber.e(e, "uploadUserAvatar onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> response2) {
                        Timber.i("uploadUserAvatar onNext=%1$s", response2.message);
                        dismissProgressDialog();
                        if (0 == response2.code) {
                            showShortToast(R.string.toast_upload_personal_avatar_succeed);
                            DiskCacheKey.incrementCount();

                            //更新本地用户信息
                            if (TextUtils.isEmpty(avatarUrl)) {
                                // For example, after an earlier failure has set avatarUrl to "",
                                // this success stores response2.data.upyun_path. A non-empty value
                                // loaded by showAvatar is kept unchanged.
                                avatarUrl = response2.data.upyun_path;
                            }
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The update relies on a stored user with the current id
                                    // existing, because findFirst yields null when none matches.
                                    // setAvatar changes the managed object inside the write
                                    // transaction, so the new value is saved when the transaction
                                    // commits.
                                    UserInfo3 userInfo = realm.where(UserInfo3.class)
                                            .equalTo("id", Long.valueOf(getUserInfo().getId())).findFirst();
                                    userInfo.setAvatar(avatarUrl);
                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });
                        } else {
                            avatarUrl = "";
                            Snackbar.make(mToolbar, R.string.toast_upload_personal_avatar_failure, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private void showActionDialog() {
        // The dialog is created on first use with the camera, album and save choices, and later
        // menu taps reuse the same instance.
        if (null == actionDialog) {
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_camera, "拍照"),
                    ChoiceItem.create(R.id.action_item_album, "相册"),
                    ChoiceItem.create(R.id.action_item_save, "保存图片")});
        }
        actionDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Needs only storage permission; a denial shows a no-permission toast. On a grant, captureView
     * runs as soon as the grant arrives, before the save stream is subscribed, and the bitmap is
     * then written on the IO scheduler. The permission subscription goes into subscriptions, while
     * the save stream goes through addSubscriptions.
     */
    private void saveAvatarToAlbum() {
        subscriptions.add(RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            addSubscriptions(false, AppUtils.saveBitmapToAlbum(getActivity(), AppUtils.captureView(mIvPersonalAvatar))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<PhotoResult>() {
                                        @Override
                                        public void onStart() {
                                            showProgressDialog(R.string.msg_please_wait, false);
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.e(e, "savePersonalAvatarToAlbum onError %1$s", e.getMessage());

                                            dismissProgressDialog();
                                            Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(final PhotoResult result) {
                                            dismissProgressDialog();

                                            // On success the snackbar names result.photoDir and
                                            // offers a view action; a false success flag shows the
                                            // failure message instead.
                                            if (result.success) {
                                                Snackbar.make(mToolbar, getString(R.string.fmt_save_image_success, result.photoDir), Snackbar.LENGTH_LONG)
                                                        .setAction(R.string.action_view, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Opens result.photoDir as an image through a
                                                                // chooser. Any exception from startActivity is
                                                                // swallowed, so the tap then has no effect.
                                                                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                                                                        Uri.fromFile(new File(result.photoDir)), "image/*");
                                                                try {
                                                                    startActivity(Intent.createChooser(intent, getString(R.string.select_open_mode)));
                                                                } catch (Exception ignore) {

                                                                }
                                                            }
                                                        }).show();
                                            } else {
                                                Snackbar.make(mToolbar, R.string.toast_save_personal_avatar_failure, Snackbar.LENGTH_SHORT).show();
                                            }
                                        }
                                    }));
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes every permission request still pending but leaves the composite
        // usable, so requests made after the activity becomes visible again can still be added.
        subscriptions.clear();
    }
}
