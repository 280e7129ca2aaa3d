/*
 * Screen for composing a business feed post: text with optional @mentions and a coloured topic
 * prefix, up to nine photos or one video, and a place taken from a picked point of interest or the
 * last device location. Media comes from picker, camera, recorder and file-chooser activities
 * whose results arrive in onActivityResult and are stored in the shared PublishMediaAdapter. The
 * type of the first media item decides how a post is published. Photo posts are compressed and
 * then saved to Realm as a PendingFeed, and a queued service sends them. A video first fetches an
 * upload credential and is then uploaded directly while a progress dialog shows. Location, chosen
 * place and media list are kept across recreation through the saved instance state.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.UploadCredential;
import com.pribevia.dispatcher.data.model.FeedPhoto;
import com.pribevia.dispatcher.data.model.Media;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.event.PoiEvent;
import com.pribevia.dispatcher.event.ResetEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.PublishMediaAdapter;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.AtMentionWatcher;
import com.pribevia.dispatcher.ui.widget.PostFeedEditText;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.StorageUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
/**
 * The activity is its own listener for location fixes, media-grid taps, @ typing and upload
 * progress and results, so all of those callbacks read and change the fields below.
 */
public class BusinessFeedPublishActivity extends BaseAccountActivity
        implements BDLocationListener, PublishMediaAdapter.PublishMediaListener, AtMentionWatcher.AtListener
        ,com.qiniu.pili.droid.shortvideo.PLUploadProgressListener, com.qiniu.pili.droid.shortvideo.PLUploadResultListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so no view may be touched before that
     * call.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_publish_content)
    PostFeedEditText mEtPublishContent;
    @Bind(R.id.tv_publish_dynamic_address)
    TextView mTvPublishDynamicAddress;
    @Bind(R.id.view_publish_dynamic_address)
    LinearLayout mViewPublishDynamicAddress;
    @Bind(R.id.rv_origin_photo_list)
    RecyclerView mListFeedPhoto;

    /**
     * This adapter holds the chosen media. The type of item 0 picks the publish route: 1 goes to
     * the video upload and 0 goes to photo compression.
     */
    private PublishMediaAdapter mediaAdapter;
    private BaiduLocationHelper locationService;
    /**
     * Holds the last usable fix. A fresh start takes it from getLastLocation, a recreation
     * restores it from state, and onReceiveLocation replaces it only with GPS, network or offline
     * fixes.
     */
    private BDLocation location;
    /**
     * compressPhotos' onNext fills this list and savePendingFeed reads it. It stays null until a
     * compression succeeds.
     */
    private RealmList<FeedPhoto> photos;

    /**
     * The place the user picked. When it is set, it wins over location for the city and
     * coordinates in both publish routes.
     */
    private PoiInfo poiInfo;
    private String topic;
    /**
     * Set from the PUBLISH_TEXT_FEED extra. It hides the media grid and makes text mandatory.
     */
    private boolean publishTextOnly;
    /**
     * Built on first use and then reused on later back presses.
     */
    private ActionDialogFragment exitDialog;
    /**
     * Holds the camera permission requests so onDestroy can drop any that are still pending.
     */
    private CompositeSubscription permissionSubscriptions = new CompositeSubscription();

    /**
     * The upload callbacks, the cancel listener and onDestroy may each null these two fields, so
     * every use checks for null first.
     */
    private ProgressDialog videoUploadDialog;
    private PLShortVideoUploader videoUploader;


    /**
     * Publishes in one of two ways, chosen by the first media item. A leading video (type 1) only
     * builds form fields and hands off to requestUploadCredential, and the screen stays open until
     * the upload reports back. Anything else becomes a PendingFeed written to Realm and queued,
     * and the screen closes at once. For photo posts, onOptionsItemSelected reaches this method
     * only through compressPhotos, so photos already holds the compressed files.
     */
    private void savePendingFeed() {
        if(mediaAdapter.getCount() > 0 && mediaAdapter.getItem(0).type == 1) {
            Map<String, String> params = new HashMap<>();
            String content = mEtPublishContent.getText().toString().trim();
            if(!TextUtils.isEmpty(content)) {
                // A blank text is left out of the map rather than sent as an empty value.
                params.put("text_detail", content);
            }
            // The picked place comes first. Coordinates become strings through "" + double, so a
            // longitude of 116.40 is sent as "116.4".
            if(poiInfo != null) {
                String city = poiInfo.city;
                if(!TextUtils.isEmpty(city)) {
                    params.put("city", city);
                }
                params.put("trade_area", poiInfo.address);
                LatLng latLng = poiInfo.location;
                params.put("lng", "" + latLng.longitude);
                params.put("lat", "" + latLng.latitude);
            } else if(location != null){
                String city = location.getCity();
                if(!TextUtils.isEmpty(city)) {
                    params.put("city", city);
                }
                params.put("lng", "" + location.getLongitude());
                params.put("lat", "" + location.getLatitude());
            }

            requestUploadCredential(params);
        } else {
            final PendingFeed feed = new PendingFeed();
            // Gives each pending feed a fresh random UUID as its id.
            feed.setId(UUID.randomUUID().toString());

            // Photos are attached only when the list is non-empty, so an empty list counts the
            // same as no photos in the type rule below.
            if(photos != null && photos.size() > 0) {
                feed.setPhotos(photos);
            }

            String content = mEtPublishContent.getText().toString().trim();
            if(!TextUtils.isEmpty(content)) {
                feed.setContent(content);
            }

            if(poiInfo != null) {
                feed.setCity(poiInfo.city);
                feed.setAddress(poiInfo.address);
                LatLng latLng = poiInfo.location;
                feed.setLongitude(latLng.longitude);
                feed.setLatitude(latLng.latitude);
            } else if(location != null){
                feed.setCity(location.getCity());
                feed.setLongitude(location.getLongitude());
                feed.setLatitude(location.getLatitude());
            }

            // Records the creation time and a try count of 0. The origin and forward ids are 0,
            // and there is no origin feed.
            feed.setTimestamp(System.currentTimeMillis());
            feed.setTryCount(0);
            feed.setOriginFeed(null);

            feed.setForwardFeedId(0);
            feed.setOriginFeedId(0);
            // The feed type depends only on text and photos: text with photos gives 0, text alone
            // gives 2, and no text gives 1, whatever photos there are.
            if(!TextUtils.isEmpty(feed.getContent())) {
                if(feed.getPhotos() != null && feed.getPhotos().size() > 0) {
                    feed.setFeedType(0);
                } else {
                    feed.setFeedType(2);
                }
            } else {
                feed.setFeedType(1);
            }
            // The feed is stored in a user transaction and then enqueuePublish is called. Sending
            // is left to PublishFeedIntentService, which is why finish can follow straight away.
            DataHelper.executeUserTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(feed);
                }
            });
            PublishFeedIntentService.enqueuePublish();

            finish();
        }
    }

    /**
     * Text-only mode needs non-blank text. Otherwise text or at least one media item is enough, so
     * "   " with one photo passes, but "   " with no media shows a hint and returns false.
     */
    private boolean validateInput() {
        boolean result = false;
        String content = mEtPublishContent.getText().toString().trim();
        if(publishTextOnly) {
            if(TextUtils.isEmpty(content)) {
                Snackbar.make(mToolbar, R.string.hint_publish_content_is_null, Snackbar.LENGTH_LONG).show();
            } else {
                result = true;
            }
        } else {
            if(TextUtils.isEmpty(content) && mediaAdapter.getCount() == 0) {
                Snackbar.make(mToolbar, R.string.hint_publish_content_and_imgs_is_null, Snackbar.LENGTH_LONG).show();
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Offers video upload only while the list is empty, because a video must be the only item.
     * With media present, only camera and album remain.
     */
    private void showMediaPickerDialog() {
        int count = mediaAdapter.getCount();
        ArrayList<ChoiceItem> choiceItems = new ArrayList<>(3);
        if(count == 0) {
            choiceItems.add(ChoiceItem.create(R.id.action_item_camera, getString(R.string.action_item_camera)));
            choiceItems.add(ChoiceItem.create(R.id.action_item_upload_video, getString(R.string.action_item_upload_video)));
            choiceItems.add(ChoiceItem.create(R.id.action_item_album, getString(R.string.action_item_album)));
        } else {
            choiceItems.add(ChoiceItem.create(R.id.action_item_camera, getString(R.string.action_item_camera)));
            choiceItems.add(ChoiceItem.create(R.id.action_item_album, getString(R.string.action_item_album)));
        }
        ActionDialogFragment fragment = ActionDialogFragment.newInstance(true, choiceItems);
        fragment.show(getSupportFragmentManager(), "ActionDialogFragment");
    }

    /**
     * Before KitKat this uses GET_CONTENT, and from KitKat on an openable OPEN_DOCUMENT. Both are
     * limited to mp4. The chosen file comes back under request code 72.
     */
    private void openVideoChooser() {
        Intent intent = new Intent();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("video/mp4");
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/mp4");
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.toast_select_video_file)), 72);
    }

    /**
     * The dialog's single action is action_item_exit_edit, which onItemSelected handles by calling
     * finish.
     */
    private void showExitDialog() {
        if(exitDialog == null) {
            ChoiceItem[] choiceItems = new ChoiceItem[1];
            choiceItems[0] = ChoiceItem.create(R.id.action_item_exit_edit, getString(R.string.action_item_exit_edit));
            exitDialog = ActionDialogFragment.newInstance(choiceItems);
        }
        exitDialog.show(getSupportFragmentManager(), "ExitDialogFragment");
    }

    /**
     * Opens the businessman picker under code 71 and hides the keyboard. onActivityResult inserts
     * the chosen nickname and shows the keyboard again.
     */
    @Override
    public void onAtTyped() {
        startActivityForResult(ActivityIntents.atBusinessmanIntent(), 71);
        InputUtils.hideKeyboard(mEtPublishContent, getBaseContext());
    }

    /**
     * Blocks adding when the list holds a video, or already holds 9 items. For example, with 9
     * photos a message appears and no picker opens. An empty list always goes on to the dialog.
     */
    @Override
    public void onAddClick() {
        int count = mediaAdapter.getCount();
        if(count > 0) {
            if(mediaAdapter.getItem(0).type == 1) {
                Snackbar.make(mToolbar, R.string.msg_only_can_select_one_video, Snackbar.LENGTH_LONG).show();
                return;
            }

            if(count == 9) {
                Snackbar.make(mToolbar, R.string.msg_only_can_select_nine_photo, Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        showMediaPickerDialog();
    }

    /**
     * Handles the choices from the media dialog and the exit dialog. Album opens the picker with
     * room for 9 and the current paths as the starting selection, so the result under code 70 can
     * replace the whole list.
     */
    @Override
    public void onItemSelected(int actionId) {
        switch (actionId) {
            case R.id.action_item_album:
                pickPhotosWithPermission(this, 9, mediaAdapter.getPaths(), 70);
                break;
            case R.id.action_item_camera:
                // With media already present, only a still photo may be added, so the camera
                // capture intent is used (code 69). With an empty list, the short-video recorder
                // is opened (code 73), which also needs RECORD_AUDIO.
                final boolean hasMediaCaptured = mediaAdapter.getCount() > 0;
                String[] mediaCapturePermissions = hasMediaCaptured
                        ? new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }
                        : new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO };
                permissionSubscriptions.add(
                        RxPermissions.getInstance(this)
                                .request(mediaCapturePermissions)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        // RxPermissions emits true only when the whole requested
                                        // set is granted. A refusal does nothing and shows no
                                        // message.
                                        if (granted) {
                                            try {
                                                if(hasMediaCaptured) {
                                                    startActivityForResult(photoPicker.dispatchTakePictureIntent(), 69);
                                                } else {
                                                    startActivityForResult(ActivityIntents.shortVideoRecordIntent(), 73);
                                                }

                                            } catch (Exception e) {
                                                Timber.i(e, "打开照相机异常： %1$s", e.getLocalizedMessage());
                                                Snackbar.make(mToolbar, R.string.open_comera_exception, Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }));

                break;
            case R.id.action_item_exit_edit:
                finish();
                break;
            // Reading a video from storage needs READ_EXTERNAL_STORAGE. This request is tracked
            // through addUserCancelableSubscriptions rather than permissionSubscriptions.
            case R.id.action_item_upload_video:
                addUserCancelableSubscriptions(RxPermissions
                        .getInstance(this)
                        .request(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    openVideoChooser();
                                }
                            }
                        }));
                break;
        }
    }

    /**
     * Opens a preview of all current paths at the tapped one, with deletion allowed. Code 666
     * returns the paths that survived.
     */
    @Override
    public void onPhotoClick(int position) {
        me.iwf.photopicker.PhotoPreview
                .builder()
                .setPhotos(mediaAdapter.getPaths())
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .start(BusinessFeedPublishActivity.this, 666);
    }

    /**
     * Plays the tapped item's path in the video player screen.
     */
    @Override
    public void onVideoClick(int position) {
        startActivity(ActivityIntents.videoPlayerIntent(mediaAdapter.getItem(position).path));
    }

    /**
     * Opens the place picker with the current place under code 66. A PoiEvent on the bus can also
     * set the place, as subscribed in onCreate.
     */
    @OnClick(R.id.view_publish_dynamic_address)
    public void onViewClicked() {
        startActivityForResult(ActivityIntents.feedPoiSelectIntent(poiInfo), 66);
    }

    @Override
    public void onDeleteClick(int position) {
        mediaAdapter.removeItem(position);
    }

    /**
     * Only RESULT_OK results are read, and each request code maps to one launcher in this class.
     * The refocus block for 71 after the switch runs for any result code, so the keyboard also
     * comes back after a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            String tmpPath;
            switch (requestCode) {
                // The recorder may return either a video or a photo extra. If it returns neither,
                // nothing is added.
                case 73:
                    Media media = null;
                    if(data.hasExtra("VIDEO_PATH")) {
                        media = Media.createVideo(data.getStringExtra("VIDEO_PATH"));
                    } else if(data.hasExtra("PHOTO_PATH")) {
                        media = Media.createPhoto(data.getStringExtra("PHOTO_PATH"));
                    }
                    if(media != null) {
                        mediaAdapter.addItem(media);
                    }
                    break;
                case 72:
                    // The returned Uri is turned into a file path. An empty path, such as one that
                    // cannot be resolved, is ignored without a message.
                    tmpPath = StorageUtils.getPath(this, data.getData());

                    Timber.d("videoPath = %1$s", tmpPath);
                    if(!TextUtils.isEmpty(tmpPath)) {
                        File videoFile = new File(tmpPath);

                        long fileLength = videoFile.length();
                        long videoDuration = AppUtil.getMediaDuration(tmpPath);

                        Timber.d("video duration = %1$d file size = %2$d", videoDuration, fileLength);

                        // Rejects files over 50 * 1024 * 1024 = 52,428,800 bytes, or with a
                        // duration outside 3000 to 60000. For example, a duration of 2500 or 61000
                        // shows the message and nothing is added.
                        if(fileLength > 50 * 1024 * 1024 || videoDuration < 3 * 1000 || videoDuration > 60 * 1000) {
                            Snackbar.make(mToolbar, R.string.msg_video_duration_too_short_or_too_long, Snackbar.LENGTH_SHORT).show();
                            return;
                        }

                        mediaAdapter.addItem(Media.createVideo(tmpPath));

                    }
                    break;
                // Updates both the stored place and the address label. A null extra keeps the
                // previous place.
                case 66:
                    if (data != null) {
                        poiInfo = data.getParcelableExtra("SELECT_ADDRESS_POIINFO");
                        if (poiInfo != null) {
                            mTvPublishDynamicAddress.setText(poiInfo.address);
                        }
                    }
                    break;
                // Adds the character held in spaceString after the nickname, so the mention is
                // separated from the text typed next.
                case 71:
                    if(data != null) {
                        String businessmanNickName = data.getStringExtra("BUSINESSMAN_NICKNAME");
                        String spaceString = Character.toString((char) 0x2005);
                        businessmanNickName += spaceString;
                        Editable editable = mEtPublishContent.getEditableText();
                        // Inserts at the cursor. onAtTyped hid the keyboard before leaving, so it
                        // is shown again here.
                        editable.insert(mEtPublishContent.getSelectionStart(), businessmanNickName);

                        InputUtils.showKeyboard(mEtPublishContent, getBaseContext());
                    }
                    break;
                // Reads the file path from the same photoPicker that built the capture intent
                // under code 69.
                case 69:
                    tmpPath = photoPicker.getCurrentPhotoPath();
                    Media media1 = Media.createPhoto(tmpPath);
                    mediaAdapter.addItem(media1);
                    break;
                // Replaces the whole list with the paths kept in the preview, all as type 0, so
                // deleted photos disappear.
                case 666:
                    ArrayList<String> previewPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    mediaAdapter.setItems(Media.toMedias(previewPhotos, 0));
                    break;
                // Replaces rather than appends, because the picker started from the current paths
                // and returns the full new selection.
                case 70:
                    int type = 0;
                    ArrayList<String> selectedPhotos = getSelectedPhotos(data);
                    mediaAdapter.setItems(Media.toMedias(selectedPhotos, type));
                    break;
            }
        }
        // Posted with a 100 ms delay instead of running immediately, while the activity is
        // returning to the front. It focuses the field and shows the keyboard.
        if(71 == requestCode) {
            mEtPublishContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtPublishContent.requestFocus();
                    InputUtils.showKeyboard(mEtPublishContent, getBaseContext());
                }
            }, 100);
        }
    }

    /**
     * Back does not close the screen directly. It asks for confirmation through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The order matters here. The views are bound before any use, and the adapter is created
     * before saved or passed-in media is loaded into it. The grid is attached only after its items
     * are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_feed_publish);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        Intent intent = getIntent();

        publishTextOnly = intent.getBooleanExtra("PUBLISH_TEXT_FEED", false);
        topic = intent.getStringExtra("TOPIC");

        // The title is empty for an ordinary post without a topic.
        String publishType = "";
        if (publishTextOnly) {
            publishType = getString(R.string.title_activity_publish_text);
        } else if (!TextUtils.isEmpty(topic)) {
            publishType = getString(R.string.label_participate_in_the_subject);
        }

        setTitle(publishType);

        locationService = BaiduLocationHelper.getInstance();
        mediaAdapter = new PublishMediaAdapter(this, this);

        // Items can be dragged in all four directions, and swipe is off (0). moveItem's boolean
        // tells ItemTouchHelper whether the move was accepted.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int fromPos = viewHolder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();
                return mediaAdapter.moveItem(fromPos, toPos);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mListFeedPhoto);


        // A fresh start takes the last known fix and any MEDIA_PATHS passed in. A recreation
        // restores the location, place and media saved in onSaveInstanceState instead.
        if(savedInstanceState == null) {
            location = locationService.getLastLocation();
            if (!publishTextOnly) {
                if(intent.hasExtra("MEDIA_PATHS")) {
                    ArrayList<Media> clipPaths = intent.getParcelableArrayListExtra("MEDIA_PATHS");
                    mediaAdapter.setItems(clipPaths);
                }
            }
        } else {
            location = savedInstanceState.getParcelable(STATE_LOCATION);
            poiInfo = savedInstanceState.getParcelable(STATE_POI_INFO);
            if(poiInfo != null) {
                mTvPublishDynamicAddress.setText(poiInfo.address);
            }

            if (!publishTextOnly) {
                ArrayList<Media> mediaFiles = savedInstanceState.getParcelableArrayList(STATE_MEDIA_FILE);
                mediaAdapter.setItems(mediaFiles);
            }
        }

        // In text-only mode the grid is hidden and never gets the adapter or a layout manager.
        if (publishTextOnly) {
            mListFeedPhoto.setVisibility(View.GONE);
        } else {
            mListFeedPhoto.setVisibility(View.VISIBLE);
            mListFeedPhoto.setHasFixedSize(false);

            // The grid has 4 columns. PhotoSpanSizeLookup gives a leading video the full row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(mediaAdapter, layoutManager));
            mListFeedPhoto.setLayoutManager(layoutManager);
            mListFeedPhoto.setAdapter(mediaAdapter);
        }

        mEtPublishContent.setHasTopic(false);
        // The topic text from fmt_topic is coloured over its full length, and the cursor is placed
        // after it so typing continues past the prefix.
        if (!TextUtils.isEmpty(topic)) {
            mEtPublishContent.setHasTopic(true);
            String topicPrefix = getString(R.string.fmt_topic, topic);
            SpannableStringBuilder builder = SpannableStringBuilder.valueOf(topicPrefix);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.feed_item_content_keyword));
            builder.setSpan(foregroundColorSpan, 0, topicPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEtPublishContent.setText(builder);
            mEtPublishContent.setSelection(mEtPublishContent.length());
        }
        // Typing @ in the field calls back into onAtTyped.
        AtMentionWatcher atMentionWatcher = new AtMentionWatcher(this);
        mEtPublishContent.addTextChangedListener(atMentionWatcher);

        // Receives place selections over the event bus. An event with a null place is ignored.
        subscribeEvent(PoiEvent.class, new Action1<PoiEvent>() {
            @Override
            public void call(PoiEvent poiEvent) {
                if(poiEvent.poi != null) {
                    poiInfo = poiEvent.poi;
                    mTvPublishDynamicAddress.setText(poiInfo.address);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops video preview and pending permission requests, then location updates and open dialogs.
     * It cancels any running upload before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        mediaAdapter.stopVideo();
        permissionSubscriptions.clear();

        if(locationService != null) {
            locationService.unregisterListener(this);
            locationService.stopLocation();
        }

        dismissProgressDialog();

        if(videoUploadDialog != null) {
            videoUploadDialog.dismiss();
            videoUploadDialog = null;
        }

        // Cancels an upload still in flight on teardown. The callbacks also null-check
        // videoUploadDialog, because it may already be gone.
        if(videoUploader != null) {
            videoUploader.cancelUpload();
            videoUploader = null;
        }
        super.onDestroy();
    }

    /**
     * Photo posts go through compressPhotos, which calls savePendingFeed when compression
     * finishes. Video, text-only and empty-media posts call savePendingFeed directly, and it picks
     * its own route.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_publish:
                if (validateInput()) {
                    if (mediaAdapter.getCount() > 0 && mediaAdapter.getItem(0).type == 0) {
                        compressPhotos(mediaAdapter.getFiles());
                    } else {
                        savePendingFeed();
                    }
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Pauses the preview video while the screen is not in the foreground, and onResume starts it
     * again.
     */
    @Override
    protected void onPause() {
        mediaAdapter.pauseVideo();
        super.onPause();
    }

    /**
     * The publish item is re-enabled every time the menu is prepared. Input is checked only when
     * it is tapped.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_publish);
        item.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Accepts only GPS, network and offline fixes. Any other type leaves the previous location
     * unchanged.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int locType = bdLocation.getLocType();
        Timber.d("+++++++++++++++++++++++++onReceiveLocation locType = %1$d+++++++++++++++++++++++++", locType);
        if(locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
            location = bdLocation;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaAdapter.playVideo();
    }

    /**
     * Keys shared between onSaveInstanceState and the restore branch in onCreate.
     */
    private static final String STATE_LOCATION = "STATE_LOCATION";
    private static final String STATE_POI_INFO = "STATE_POI_INFO";

    private static final String STATE_MEDIA_FILE = "STATE_MEDIA_FILE";

    /**
     * Saves the place, the media items and the location so onCreate can rebuild the screen after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_POI_INFO, poiInfo);
        outState.putParcelableArrayList(STATE_MEDIA_FILE, mediaAdapter.getItems());
        outState.putParcelable(STATE_LOCATION, location);
    }

    /**
     * Registers for location and starts updates on each start. Both are stopped only in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();

        locationService.registerListener((BDLocationListener) this);
        locationService.startLocation();

    }


    /**
     * Shows progress and compresses the files. onNext turns the results into FeedPhoto entries
     * numbered 0, 1, 2… in list order and then calls savePendingFeed. An error only dismisses the
     * progress and shows a message, so nothing is saved.
     */
    private void compressPhotos(ArrayList<File> mediaFiles) {
        showProgress(R.string.handle_photo);

        compressFiles(mediaFiles, new Subscriber<List<File>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();

                Timber.e(e, "compressPhotos error =%1$s", e.getLocalizedMessage());
                showSnackbar(mToolbar, R.string.compress_photos_error);

            }

            @Override
            public void onNext(List<File> results) {
                dismissProgressDialog();

                Timber.d("compressPhotos size = %1$d", results.size());

                photos = new RealmList<>();
                for(int i = 0; i < results.size(); i++) {
                    File clipFile = results.get(i);
                    FeedPhoto photo = new FeedPhoto();
                    // only the first photo's bounds are measured
                    if(i == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the image size without loading its pixels
                        // into memory.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(clipFile.getPath(), options);
                        photo.setHeight(options.outHeight);
                        photo.setWidth(options.outWidth);
                        Timber.d("compressPhoto width = %1$d, height = %2$d", photo.getWidth(), photo.getHeight());
                    }
                    photo.setLocalPath(clipFile.getPath());
                    photo.setIndex(i);
                    photos.add(photo);
                }

                savePendingFeed();
            }
        });


    }


    /**
     * Shows a horizontal progress dialog from 0 to 100 and then starts a new uploader. Any
     * previous uploader is cancelled first, so only one upload runs at a time. The activity
     * receives both progress and result callbacks.
     */
    private void uploadVideo(String filePath, String token, Map<String, String> fileParams) {
        videoUploadDialog = new ProgressDialog(this);
        videoUploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        videoUploadDialog.setMessage(getString(R.string.msg_uploading_video));
        videoUploadDialog.setMax(100);
        videoUploadDialog.setProgress(0);
        videoUploadDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog also cancels the upload. The field is nulled so later progress
        // callbacks skip the dialog.
        videoUploadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                videoUploadDialog = null;

                if(videoUploader != null) {
                    videoUploader.cancelUpload();
                }

            }
        });
        videoUploadDialog.show();

        if(videoUploader != null) {
            videoUploader.cancelUpload();
        }
        PLUploadSetting uploadSetting = new PLUploadSetting();
        uploadSetting.setParams(fileParams);
        videoUploader = new PLShortVideoUploader(getApplicationContext(), uploadSetting);
        videoUploader.setUploadProgressListener(this);
        videoUploader.setUploadResultListener(this);
        videoUploader.startUpload(filePath, token);

    }


    /**
     * Fetches the credential on the io scheduler and handles it on the main thread. The
     * subscription is registered through addSubscriptions(true, …).
     */
    private void requestUploadCredential(final Map<String, String> params) {
        showWaitingProgress();

        Subscription subscription = getDataRepository().fetchUploadShortVideoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadCredential>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "fetchUploadShortVideoData");
                        showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<UploadCredential> responseData) {
                        dismissProgressDialog();

                        // Code 0 means success. The form data goes under the "x:data" field. The
                        // file is item 0's path read at response time, so the current list decides
                        // which file is sent.
                        if(responseData.code == 0) {
                            UploadCredential uploadCredential = responseData.data;
                            Map<String, String> formParams = new HashMap<>();
                            formParams.put("x:data", uploadCredential.formData.data);
                            String token = uploadCredential.token;
                            String videoPath = mediaAdapter.getItem(0).path;
                            uploadVideo(videoPath, token, formParams);
                        } else {
                            showSnackbar(mToolbar, responseData.describe());
                        }

                    }
                });
        addSubscriptions(true, subscription);
    }

    /**
     * The progress fraction is scaled and truncated, so 0.457 becomes 45. The dialog update is
     * posted to the UI thread.
     */
    @Override
    public void onUploadProgress(final String s, final double progress) {
        final int percent = (int) (progress * 100);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(videoUploadDialog != null) {
                    videoUploadDialog.setProgress(percent);
                }
            }
        });
    }

    /**
     * Clears the uploader, closes the dialog, posts a ResetEvent on RxBus and closes the screen.
     */
    @Override
    public void onUploadVideoSuccess(final JSONObject jsonObject) {
        videoUploader = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(videoUploadDialog != null) {
                    videoUploadDialog.dismiss();
                    videoUploadDialog = null;
                }

                Timber.d("onUploadVideoSuccess = %s", jsonObject.toString());
                showShortToast(R.string.msg_post_success);
                RxBus.getInstance().post(new ResetEvent());
                finish();
            }
        });
    }

    /**
     * Keeps the screen open with the media list as it was, so publish can be tapped again. The
     * message stays until it is dismissed.
     */
    @Override
    public void onUploadVideoFailed(final int code, final String s) {
        videoUploader = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Timber.d("onUploadVideoFailed code = %1$d  error = %2$s", code, s);
                if(videoUploadDialog != null) {
                    videoUploadDialog.dismiss();
                    videoUploadDialog = null;
                }
                showIndefiniteSnackbar(mToolbar, R.string.msg_post_failure);
            }
        });
    }

    /**
     * Being static, this class holds no reference to the activity, only to the adapter and layout
     * manager passed to its constructor.
     */
    public static final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private PublishMediaAdapter adapter;
        private GridLayoutManager layoutManager;

        PhotoSpanSizeLookup(PublishMediaAdapter adapter, GridLayoutManager layoutManager){
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        /**
         * With 4 columns, a leading type 1 item gets 4 spans and fills its row. Every other
         * position, including every photo, gets 1.
         */
        @Override
        public int getSpanSize(int position) {
            // a leading video spans the whole row
            if(adapter.getCount() > 0 && position == 0 && 1 == adapter.getItem(position).type) {
                return layoutManager.getSpanCount();
            }
            return 1;
        }
    }
}
