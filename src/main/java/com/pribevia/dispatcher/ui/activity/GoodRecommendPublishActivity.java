/*
 * Screen for writing a recommendation post about a good, either publishing a new one or editing an
 * existing one. onCreate reads a good id and an optional feed id from the intent, loads both
 * records from the user's Realm and sets editing mode; refreshViews then projects the shared state
 * (good, recommendFeed, photoInfo) onto the layout. Choosing a good, picking a photo and cropping
 * it run as sub-activities whose results come back through onActivityResult and update that state.
 * The publish or save menu action validates the inputs, uploads a new photo first when needed and
 * re-enters itself once the upload returns, then sends the request and finishes on success.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.GoodsUrl;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.Feed;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.ui.widget.SquaredRelativeLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;

public class GoodRecommendPublishActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_select_good)
    RelativeLayout mViewSelectGood;
    @Bind(R.id.iv_good_avatar)
    ImageView mIvGoodAvatar;
    @Bind(R.id.tv_good_name)
    TextView mTvGoodName;
    @Bind(R.id.tv_good_price)
    TextView mTvGoodPrice;
    @Bind(R.id.view_good_info)
    RelativeLayout mViewGoodInfo;

    @Bind(R.id.edt_feed_title)
    EditText mEdtFeedTitle;
    @Bind(R.id.edt_feed_content)
    EditText mEdtFeedContent;
    @Bind(R.id.view_select_photo)
    RelativeLayout mViewSelectPhoto;
    @Bind(R.id.iv_feed_photo)
    ImageView mIvFeedPhoto;
    @Bind(R.id.view_feed_photo)
    SquaredRelativeLayout mViewFeedPhoto;

    @Bind(R.id.view_scroll)
    ScrollView mViewScroll;
    @Bind(R.id.iv_remove_good)
    ImageView mIvRemoveGood;

    /**
     * True only when the intent carried a feed id whose record was found; it picks which menu
     * action shows and switches the title to the edit variant.
     */
    private boolean editing;
    /**
     * -1 means no good; set from the intent's GOOD_ID, replaced from saved state on recreation, or
     * taken from the chooser's result.
     */
    private long goodId;
    /**
     * Id of the feed being edited, -1 when publishing a new post; sent as the target of the save
     * request.
     */
    private long feedId;
    /**
     * Realm record shown in the good card; null means nothing is selected, which makes publishFeed
     * stop at its first check.
     */
    private Goods good;
    /**
     * Collects every in-flight network request so that cancelRealmListeners can unsubscribe them
     * all at once.
     */
    private CompositeSubscription subscriptions;
    /**
     * Photo picked and cropped on this screen; it outranks the feed's stored image and survives
     * recreation through saved state.
     */
    private MediaItem photoInfo;
    /**
     * Feed loaded in edit mode; it supplies the initial title, content and image and is the
     * baseline that saveFeed compares against.
     */
    private Feed recommendFeed;

    /**
     * Redraws the screen from good, recommendFeed and photoInfo and runs again after each change
     * to them, so every step must be safe to repeat.
     */
    private void refreshViews() {
        // Exactly one of the good card and the select-good prompt is visible at a time.
        mViewGoodInfo.setVisibility(good == null ? View.GONE : View.VISIBLE);
        mViewSelectGood.setVisibility(good == null ? View.VISIBLE : View.GONE);

        if (null != good) {
            Glide.with(this)
                    .load(good.getDefaultImage())
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .crossFade()
                    .centerCrop()
                    .into(mIvGoodAvatar);
            mTvGoodName.setText(good.getGoodName());
            mTvGoodPrice.setText(getString(R.string.fmt_money_rmb, good.getPrice()));
        }

        if (null != recommendFeed) {
            // The feed's text is copied in only while a box is empty, so text the user has typed
            // survives later refreshes, for example after a photo is picked.
            if (mEdtFeedTitle.getText().length() == 0) {
                mEdtFeedTitle.setText(recommendFeed.getFeedTitle());
                // Moves the cursor to the end of the restored text.
                mEdtFeedTitle.setSelection(mEdtFeedTitle.getText().length());
            }
            if (mEdtFeedContent.getText().length() == 0) {
                mEdtFeedContent.setText(recommendFeed.getFeedContent());
                mEdtFeedContent.setSelection(mEdtFeedContent.getText().length());
            }
        }

        // Image source priority: the newly picked photo, else the feed's stored image URL, else
        // nothing; with nothing, the select-photo prompt shows in place of the preview.
        Uri displayUri = null;
        if (null != photoInfo) {
            displayUri = photoInfo.getDisplayUri();
        } else if (null != recommendFeed) {
            displayUri = Uri.parse(recommendFeed.getFeedImg());
        }
        mViewSelectPhoto.setVisibility(null == displayUri ? View.VISIBLE : View.GONE);
        mViewFeedPhoto.setVisibility(null == displayUri ? View.GONE : View.VISIBLE);
        if (null != displayUri) {
            Glide.with(this)
                    .load(displayUri)
                    .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                    .crossFade()
                    .centerCrop()
                    .into(mIvFeedPhoto);
        }

        mViewScroll.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mViewScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hide the keyboard when the scroll view is touched
                InputUtils.hideKeyboard(getActivity());
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls;
                // the listener only hides the keyboard on the way.
                return false;
            }
        });
    }

    /**
     * Edit-mode save: checks title and then content, uploads a pending photo first, and sends a
     * request only when something differs from recommendFeed. It is reached from the save action,
     * which is visible only while editing.
     */
    private void saveFeed() {
        final String title = mEdtFeedTitle.getText().toString();
        final String content = mEdtFeedContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Snackbar.make(mToolbar, R.string.toast_input_good_feed_title, Snackbar.LENGTH_SHORT).show();
            mEdtFeedTitle.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            Snackbar.make(mToolbar, R.string.toast_input_good_feed_content, Snackbar.LENGTH_SHORT).show();
            mEdtFeedContent.requestFocus();
        } else {
            InputUtils.hideKeyboard(this);
            // A photo that has not been uploaded goes to uploadPhoto with publish=false; that
            // method stores the returned URL on this same MediaItem and then calls saveFeed again.
            if (null != photoInfo && !photoInfo.isUpload()) {
                uploadPhoto(photoInfo, false);
            } else {
                // Counts differences from the stored feed. For example, the same title, edited
                // content and no new photo give 1, so the request is sent; a count of 0 closes the
                // screen with no request.
                int countModify = 0;
                if (!recommendFeed.getFeedTitle().equals(title)) countModify++;
                if (!recommendFeed.getFeedContent().equals(content)) countModify++;
                String newImgUrl = recommendFeed.getFeedImg();
                // Any picked photo counts as a change, and its uploaded URL replaces the stored
                // image URL.
                if (null != photoInfo) {
                    newImgUrl = photoInfo.getUrl();
                    countModify++;
                }
                if (countModify == 0) {
                    finish();
                } else {
                    subscriptions.add(getDataRepository()
                            .saveGoodRecommendFeed(feedId, title, content, newImgUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Response2<Boolean>>() {
                                @Override
                                public void onStart() {
                                    // The progress dialog stays up until onNext or onError
                                    // dismisses it.
                                    showProgress(R.string.msg_saving_good_feed);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Timber.e(throwable, "saveGoodFeed onError %1$s", throwable.getMessage());
                                    dismissProgressDialog();
                                    Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Response2<Boolean> result) {
                                    dismissProgressDialog();
                                    // Code 0 means saved; any other code shows the server's
                                    // message and keeps the screen open so the user can retry.
                                    if (result.code == 0) {
                                        Toast.makeText(getActivity(), R.string.toast_save_good_success, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                            }));
                }
            }
        }
    }

    private void pickPhoto() {
        // Request code 45 sends the picked file paths to the crop step in onActivityResult.
        pickPhotos(this, 1, 45);
    }

    /**
     * New-post path: checks the good, title, content, photo and upload state in that order and
     * stops at the first failure with a snackbar. Only when all checks pass does it send the
     * title, content, uploaded photo URL and good id.
     */
    private void publishFeed() {
        if (null == good) {
            Snackbar.make(mViewFeedPhoto, R.string.toast_please_select_good, Snackbar.LENGTH_SHORT).show();
        } else {
            final String title = mEdtFeedTitle.getText().toString();
            final String content = mEdtFeedContent.getText().toString();
            if (TextUtils.isEmpty(title)) {
                Snackbar.make(mViewFeedPhoto, R.string.toast_input_good_feed_title, Snackbar.LENGTH_SHORT).show();
                mEdtFeedTitle.requestFocus();
            } else if (TextUtils.isEmpty(content)) {
                Snackbar.make(mViewFeedPhoto, R.string.toast_input_good_feed_content, Snackbar.LENGTH_SHORT).show();
                mEdtFeedContent.requestFocus();
            } else if (null == photoInfo) {
                Snackbar.make(mViewFeedPhoto, R.string.toast_select_good_feed_photo, Snackbar.LENGTH_SHORT).show();
                // The keyboard is hidden here so that the photo prompt, which may sit under it,
                // can be reached.
                InputUtils.hideKeyboard(this);
            } else if (!photoInfo.isUpload()) {
                // Uploads first; once the upload returns a URL, uploadPhoto calls publishFeed
                // again and runs the checks again.
                uploadPhoto(photoInfo, true);
            } else {
                subscriptions.add(getDataRepository()
                        .publishGoodRecommendFeed(title, content, photoInfo.getUrl(), good.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<GoodsUrl>>() {
                            @Override
                            public void onStart() {
                                showProgress(R.string.msg_please_wait);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "publishGoodRecommendFeed onError %1$s", throwable.getMessage());
                                dismissProgressDialog();
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Response2<GoodsUrl> result) {
                                dismissProgressDialog();
                                if (result.code == 0) {
                                    Toast.makeText(getActivity(), R.string.toast_publish_success, Toast.LENGTH_SHORT).show();
                                    // RESULT_OK tells the calling screen that a post was created.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Uploads one photo. On code 0 it writes the returned path onto the same MediaItem and re-runs
     * publishFeed or saveFeed, as the publish flag chooses. The progress dialog is dismissed here
     * only on an error or a non-zero code; on success it is left showing while the follow-up call
     * runs.
     */
    private void uploadPhoto(final MediaItem photo, final boolean publish) {
        subscriptions.add(getDataRepository().uploadPhoto(photo, "normal")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onStart() {
                        showProgress(getString(R.string.fmt_upload_photo, photo.getDescription()));
                        Timber.i("uploadPhoto onStart %1$s", photo.getDescription());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "uploadPhoto onError=%1$s", throwable.getMessage());
                        Snackbar.make(mViewGoodInfo, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> result) {
                        Timber.i("uploadPhoto onNext=%1$s", result.message);

                        if (result.code == 0) {
                            photo.setUrl(result.data.upyun_path);
                            if (publish) {
                                publishFeed();
                            } else {
                                saveFeed();
                            }
                        } else {
                            dismissProgressDialog();
                            Snackbar.make(mViewGoodInfo, result.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 47:
                    if (null != data) {
                        // Only the first selected good is used; its id is looked up in the Realm
                        // to get the full record, which refreshViews then shows.
                        ArrayList<GoodItem> selected = data.getParcelableArrayListExtra("SELECTED_GOOD_INFOS");
                        if (null != selected && selected.size() > 0) {
                            GoodItem selectGoodInfo = selected.get(0);
                            good = getUserRealm().where(Goods.class).equalTo("id", selectGoodInfo.getGoodId()).findFirst();
                            goodId = good.getId();
                            refreshViews();
                        }
                    }
                    break;
                case 45: {
                    ArrayList<String> outputList = getSelectedPhotos(data);
                    if (outputList != null && outputList.size() > 0) {
                        // Only the first picked file goes to the cropper, with guidelines on and a
                        // requested output of 1080 by 1920; the crop result comes back under code
                        // 46.
                        startActivityForResult(CropImage.activity(Uri.fromFile(new File(outputList.get(0))))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setActivityTitle(getString(R.string.title_crop_feed_photo))
                                .setRequestedSize(1080, 1920)
                                .getIntent(this), 46);
                    }
                }
                break;
                case 46: {
                    final CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // The cropped image replaces any earlier pending photo and becomes what
                    // publish or save will upload.
                    photoInfo = new MediaItem(1, result.getUri(), getString(R.string.desc_good_feed_photo));
                    refreshViews();
                }
                break;
            }
        }
    }

    @OnClick(R.id.iv_remove_good)
    public void onClick() {
        good = null;
        if (!getIntent().hasExtra("GOOD_ID")) {
            goodId = -1;
        }
        refreshViews();
    }


    @OnClick({R.id.view_select_good, R.id.view_feed_photo, R.id.view_select_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_select_good:
                startActivityForResult(ActivityIntents.goodSingleChooserIntent(this), 47);
                break;
            case R.id.view_select_photo:
                pickPhoto();
                break;
            case R.id.view_feed_photo:
                Snackbar.make(mViewFeedPhoto, R.string.toast_change_feed_photo, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.btn_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickPhoto();
                            }
                        })
                        .show();
                break;

        }
    }

    /**
     * Bundle keys for the state that onSaveInstanceState writes and onCreate reads back.
     */
    private static final String STATE_GOOD_ID = "STATE_GOOD_ID";
    private static final String STATE_PHOTO_INFO = "STATE_PHOTO_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_recommend_publish);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        subscriptions = new CompositeSubscription();
        addSubscriptions(false, subscriptions);

        Intent intent = getIntent();
        goodId = intent.getLongExtra("GOOD_ID", -1);

        if (goodId != -1) {
            // The remove icon is hidden when the intent fixes the good; this uses the intent
            // value, before saved state can overwrite goodId.
            mIvRemoveGood.setVisibility(View.GONE);
        }

        // Restoring keeps a good chosen or a photo picked before recreation; recommendFeed is not
        // saved and is read again from the intent below.
        if (null != savedInstanceState) {
            goodId = savedInstanceState.getLong(STATE_GOOD_ID, -1);
            photoInfo = savedInstanceState.getParcelable(STATE_PHOTO_INFO);
        }

        if (goodId != -1) {
            good = getUserRealm().where(Goods.class).equalTo("id", goodId).findFirst();
            // A good id with no local record ends the screen after a toast.
            if (null == good) {
                Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        feedId = getIntent().getLongExtra("GOOD_RECOMMEND_FEED_ID", -1);
        if (feedId != -1) {
            recommendFeed = getUserRealm().where(Feed.class).equalTo("id", feedId).findFirst();
            // A feed id with no local record ends the screen without a message.
            if (null == recommendFeed) {
                finish();
                return;
            }
            editing = true;
        }
        if (editing) {
            setTitle(R.string.title_activity_good_recommend_edit);
        }
        refreshViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_recommend_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of save and publish is offered: save when editing, publish otherwise.
        menu.findItem(R.id.action_save).setVisible(editing);
        menu.findItem(R.id.action_publish).setVisible(!editing);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true and is replaced by the superclass's answer for items this screen does
        // not own.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_publish:
                publishFeed();
                break;
            case R.id.action_save:
                saveFeed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen good's id and the pending photo so that onCreate can restore them after
        // recreation.
        outState.putLong(STATE_GOOD_ID, goodId);
        outState.putParcelable(STATE_PHOTO_INFO, photoInfo);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Unsubscribes every pending request so that its callbacks no longer reach the views or
        // dialogs after this point.
        subscriptions.clear();
    }

}
