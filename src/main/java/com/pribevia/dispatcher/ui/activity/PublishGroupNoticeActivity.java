/*
 * Lets the user compose a notice for a group, optionally with one cropped photo, and publish it.
 * Tapping the add-photo label asks for camera permission and opens an image chooser. The picked
 * image goes to a crop screen, and the crop result becomes noticePhoto, whose display URI is kept
 * in photoUri and shown by refreshPhotoViews. The publish menu action checks the title, then
 * either uploads the photo first and chains into submitNotice with the returned path, or calls
 * submitNotice directly. Both requests run on the io scheduler, report back on the main thread and
 * are handed to addSubscriptions.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.ui.widget.MaxLengthWatcher;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public class PublishGroupNoticeActivity extends BaseGroupActivity
{
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_notice_title)
    EditText mEdtNoticeTitle;
    @Bind(R.id.view_notice_title)
    LinearLayout mViewNoticeTitle;
    @Bind(R.id.tv_description_label)
    TextView mTvDescriptionLabel;
    @Bind(R.id.edt_notice_description)
    EditText mEdtNoticeDescription;
    @Bind(R.id.view_notice_description)
    RelativeLayout mViewNoticeDescription;
    @Bind(R.id.tv_add_photo)
    TextView mTvAddPhoto;
    @Bind(R.id.view_add_photo)
    LinearLayout mViewAddPhoto;
    @Bind(R.id.iv_addition_photo)
    ImageView mIvAdditionPhoto;
    @Bind(R.id.view_addition_photo)
    LinearLayout mViewAdditionPhoto;

    /**
     * Set only by the crop result in onActivityResult. uploadPhoto reads it and, on success,
     * stores the uploaded path on it.
     */
    private MediaItem noticePhoto;
    /**
     * Copied from noticePhoto in refreshPhotoViews, so a non-null value means noticePhoto was set.
     * onOptionsItemSelected uses it to decide whether an upload must come first.
     */
    private Uri photoUri;
    /**
     * Filled by a successful upload and sent by submitNotice as notice_img when non-empty. It is
     * not cleared afterwards.
     */
    private String uploadedPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_group_notice);
        // Binding must come before setSupportActionBar and setupListeners, since both of them use
        // the bound views.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setupListeners();
    }

    private void setupListeners()
    {
        // Caps the title at 30 characters; the description watcher below caps at 140 and passes
        // false as the fourth argument instead of true.
        MaxLengthWatcher titleLengthWatcher = new MaxLengthWatcher(30, mEdtNoticeTitle, this, true);
        mEdtNoticeTitle.addTextChangedListener(titleLengthWatcher);
        // Returning true for an Enter key event consumes it, so the editor action stops there.
        // Other actions, and IME actions that arrive with a null event, return false and get the
        // default handling.
        mEdtNoticeTitle.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // consume the enter key
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) return true;
                return false;
            }
        });

        // Same Enter handling as the title field, with a 140-character limit.
        MaxLengthWatcher descriptionLengthWatcher = new MaxLengthWatcher(140, mEdtNoticeDescription, this, false);
        mEdtNoticeDescription.addTextChangedListener(descriptionLengthWatcher);
        mEdtNoticeDescription.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // consume the enter key
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) return true;
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem actionPublish = menu.findItem(R.id.action_publish);
        // The publish item is enabled on every menu preparation, whatever the form holds;
        // validation happens only when it is tapped.
        actionPublish.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handled stays true for the publish item even when validation fails, so the menu event
        // still counts as consumed.
        boolean handled = true;
        switch(item.getItemId())
        {
            case R.id.action_publish:
            {
                String noticeTitle = mEdtNoticeTitle.getText().toString();
                // An empty title stops here with a Snackbar and no request is sent. Only the title
                // is checked, because the description is optional.
                if(PhoneUtil.isNullOrEmpty(noticeTitle))
                {
                    Snackbar.make(mToolbar, R.string.toast_group_notice_title_is_empty, Snackbar.LENGTH_LONG).show();
                    break;
                }
                // With a photo chosen, the upload has to finish first so its path can go into the
                // notice. uploadPhoto calls submitNotice itself on success.
                if(photoUri != null)
                {
                    uploadPhoto();
                }
                else
                {
                    submitNotice();
                }
                break;
            }
            default:
            {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return handled;
    }

    /**
     * Builds the publish request from the current form plus the group and user ids, then sends it.
     * Optional keys are added only when they have a value, so an empty description or a notice
     * with no uploaded photo leaves out content and notice_img entirely.
     */
    private void submitNotice()
    {
        Map<String, Object> submitParams = new HashMap<>();
        submitParams.put("groupid", groupId);
        submitParams.put("uid", getUserInfo().getId());
        String noticeTitle = mEdtNoticeTitle.getText().toString();
        submitParams.put("title", noticeTitle);
        String noticeDescription = mEdtNoticeDescription.getText().toString();
        if(!PhoneUtil.isNullOrEmpty(noticeDescription))
        {
            submitParams.put("content", noticeDescription);
        }
        if(!PhoneUtil.isNullOrEmpty(uploadedPhotoUrl))
        {
            submitParams.put("notice_img", uploadedPhotoUrl);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views and the dialog can be touched.
        Subscription subscription = getDataRepository().publishGroupNotice(submitParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>()
                {
                    @Override
                    public void onStart()
                    {
                        showProgressDialog(R.string.msg_publishing_notice, false);
                    }

                    // Not an override; onNext delegates here. Code 0 means success, and the screen
                    // finishes with RESULT_OK so the caller can react. Any other code keeps the
                    // form open and shows the server message.
                    public void handleResponse(Response2<Boolean> response)
                    {
                        dismissProgressDialog();
                        if(0 == response.code)
                        {
                            showShortToast(R.string.toast_publish_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        else
                        {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        // Network or parsing failures land here. The dialog is dismissed, AppUtils
                        // turns the throwable into a message, and the form keeps its input for a
                        // retry.
                        dismissProgressDialog();
                        Timber.e(throwable, "noticeSubmit onError=%1$s", throwable.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable)
                                , Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response)
                    {
                        handleResponse(response);
                    }
                });
        addSubscriptions(false, subscription);
    }

    /**
     * Uploads noticePhoto and, on success, goes straight on to submitNotice. It relies on
     * noticePhoto being non-null, which holds when it is reached through the photoUri != null
     * check.
     */
    private void uploadPhoto()
    {
        Subscription subscription = getDataRepository().uploadImage(noticePhoto, "normal")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>()
                {
                    @Override
                    public void onStart()
                    {
                        showProgressDialog(R.string.msg_upload_photo, false);
                    }

                    public void handleResponse(Response2<UploadImage> response)
                    {
                        Timber.i("uploadImage onNext=%1$s", response.message);
                        // On success the upload dialog is left up, and submitNotice's onStart
                        // shows its own dialog, which is dismissed on that request's response or
                        // error. On failure the chain stops here and nothing is published.
                        if(0 == response.code)
                        {
                            noticePhoto.setUrl(response.data.upyun_path);
                            // The path is stored both on the media item and in uploadedPhotoUrl,
                            // which submitNotice reads. Because photoUri stays set, publishing
                            // again after a failed submit uploads the photo again and overwrites
                            // this value.
                            uploadedPhotoUrl = response.data.upyun_path;
                            submitNotice();
                        }
                        else
                        {
                            dismissProgressDialog();
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        dismissProgressDialog();
                        Timber.e(throwable, "uploadImage onError=%1$s", throwable.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable)
                                , Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> response)
                    {
                        handleResponse(response);
                    }
                });
        addSubscriptions(false, subscription);
    }

    /**
     * Both views lead to the same chooser by different routes. The add-photo label, shown while no
     * photo is chosen, asks for camera permission first. The added-photo container, shown once a
     * photo exists, asks for confirmation through a Snackbar action and opens the chooser without
     * a permission request.
     */
    @OnClick({R.id.tv_add_photo, R.id.view_addition_photo})
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.tv_add_photo:
            {
                // RxPermissions emits whether CAMERA is granted, prompting the user if needed. The
                // chooser starts only when permission is granted; a denial shows a toast and
                // leaves the form unchanged.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>()
                        {
                            @Override
                            public void call(Boolean granted)
                            {
                                if(granted)
                                {
                                    Intent intent = CropImage.getPickImageChooserIntent(getActivity()
                                            , getString(R.string.title_select_good_feed_photo)
                                            , true, true);
                                    // Request code 20 marks the pick step, and onActivityResult
                                    // answers it by starting the crop screen.
                                    startActivityForResult(intent, 20);
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), R.string.msg_no_permission,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            }
            case R.id.view_addition_photo:
            {
                Snackbar.make(mToolbar, R.string.toast_change_feed_photo, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.btn_change, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = CropImage.getPickImageChooserIntent(getActivity()
                                        , getString(R.string.title_select_good_feed_photo)
                                        , true, true);
                                startActivityForResult(intent, 20);
                            }
                        })
                        .show();
                break;
            }
        }
    }

    /**
     * Drives the two-step photo flow. Code 20 (pick) starts the cropper on the picked URI, and the
     * cropper's result comes back as code 22, which creates a fresh MediaItem and refreshes the
     * views. Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored, so an
     * earlier photo stays in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode)
        {
            switch(requestCode)
            {
                // image picked, start cropping
                case 20:
                {
                    // The cropper shows guidelines and is given a requested output size of 1080 by
                    // 1920.
                    Intent intent = CropImage.activity(CropImage.getPickImageResultUri(this, data)).setGuidelines(CropImageView.Guidelines.ON)
                            .setActivityTitle(getString(R.string.title_crop_notice_photo)).setRequestedSize(1080, 1920).getIntent(this);
                    startActivityForResult(intent, 22);
                    break;
                }
                // image cropped
                case 22:
                {
                    CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
                    // A new MediaItem replaces any previous one, so a URL set on the old item
                    // during an earlier upload is not carried over. uploadedPhotoUrl still keeps
                    // the old path until the next upload.
                    noticePhoto = new MediaItem();
                    noticePhoto.setUri(cropResult.getUri());
                    refreshPhotoViews();
                    break;
                }
            }
        }
    }

    /**
     * Shows either the add-photo prompt or the chosen image, never both. For example, after a crop
     * photoUri is non-null, so mViewAddPhoto goes GONE, mViewAdditionPhoto becomes VISIBLE, and
     * Glide loads the image into mIvAdditionPhoto with a center crop and a cross-fade. If
     * noticePhoto is null, photoUri keeps its previous value.
     */
    private void refreshPhotoViews()
    {
        if(noticePhoto != null)
        {
            photoUri = noticePhoto.getDisplayUri();
        }
        mViewAddPhoto.setVisibility(photoUri == null ? View.VISIBLE : View.GONE);
        mViewAdditionPhoto.setVisibility(photoUri != null ? View.VISIBLE : View.GONE);
        if(photoUri != null)
        {
            Glide.with(this)
                    .load(photoUri)
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .centerCrop()
                    .crossFade()
                    .into(mIvAdditionPhoto);
        }
    }
}
