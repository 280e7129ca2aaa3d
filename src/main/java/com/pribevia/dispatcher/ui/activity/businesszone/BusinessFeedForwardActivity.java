/*
 * Screen for forwarding a feed item. It reads the item named by the intent's id from the user's
 * Realm. If the item is missing there, it fetches it from the server and reads Realm again. It
 * then works out which feed is really being forwarded and shows it. The user edits text, where
 * typing @ opens a picker whose nickname is inserted at the cursor, and may pick a place; Baidu
 * location updates supply a fallback position. Publishing stores a PendingFeed and raised forward
 * counts in one Realm transaction, queues the upload service and closes the screen.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.ApiResponse;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.Feed2;
import com.pribevia.dispatcher.data.model.PendingFeed;
import com.pribevia.dispatcher.event.PoiEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.PublishFeedIntentService;
import com.pribevia.dispatcher.thirdsdk.BaiduLocationHelper;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.AtMentionWatcher;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * 提交转发
 */
public class BusinessFeedForwardActivity extends BaseAccountActivity implements BDLocationListener, StatefulLayout.OnScreenClickRefreshListener, AtMentionWatcher.AtListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_forward_content)
    EditText mEtForwardContent;
    @Bind(R.id.iv_origin)
    ImageView mIvOrigin;
    @Bind(R.id.tv_origin_name)
    TextView mTvOriginName;
    @Bind(R.id.tv_origin_text)
    TextView mTvOriginText;
    @Bind(R.id.tv_forward_dynamic_address)
    TextView mTvForwardDynamicAddress;
    @Bind(R.id.view_forward_dynamic_address)
    LinearLayout mViewForwardDynamicAddress;
    @Bind(R.id.view_origin)
    LinearLayout mViewOrigin;
    @Bind(R.id.tv_origin_deleted)
    TextView mTvOriginDeleted;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * The item the user opened. It may itself be a forward (feed type 5), in which case the
     * content being forwarded is its origin.
     */
    private Feed3 feed;
    private Feed2 originFeed;         // 实际被转发的动态
    /**
     * Kept apart from originFeed so that a forward whose original is gone (null Feed2, non-zero
     * id) still records the right origin id.
     */
    private long originFeedId;  // 实际被转发动态的id

    private long businessFeedId;
    /**
     * A place chosen by the user. It takes precedence over location when publishing and is kept
     * across recreation.
     */
    private PoiInfo selectedPoi;
    private BaiduLocationHelper locationManager;
    /**
     * Last usable fix. On a fresh start it comes from the helper's last location; after that only
     * GPS, network or offline fixes replace it.
     */
    private BDLocation location;
    /**
     * Created on first back press and reused after that.
     */
    private ActionDialogFragment exitDialog;
    /**
     * Stops a second fetch from starting while one is in flight, for example from repeated retry
     * taps.
     */
    private boolean fetching;

    /**
     * Request code 66 must match the case in onActivityResult that reads the picked place.
     */
    @OnClick(R.id.view_forward_dynamic_address)
    public void onViewClicked() {
        Intent intentFeedPoiSelect = ActivityIntents.feedPoiSelectIntent(selectedPoi);
        startActivityForResult(intentFeedPoiSelect, 66);
    }

    /**
     * A place can also arrive as a PoiEvent. Both this path and the activity result write
     * selectedPoi and its label. An event without a poi is ignored.
     */
    private void registerPoiSelectedListener() {
        subscribeEvent(PoiEvent.class, new Action1<PoiEvent>() {

            @Override
            public void call(PoiEvent event) {
                if (event.poi != null) {
                    selectedPoi = event.poi;
                    mTvForwardDynamicAddress.setText(selectedPoi.address);
                }
            }
        });
    }

    /**
     * Views are bound before anything touches them. locationManager is set here because onStart,
     * which runs after onCreate, registers the listener on it. A missing BUSINESS_FEED_ID extra
     * gives id 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_feed_forward);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        Intent intent = getIntent();
        businessFeedId = intent.getLongExtra("BUSINESS_FEED_ID", 0);

        locationManager = BaiduLocationHelper.getInstance();

        // After recreation the saved place and fix win over the helper's last location, and the
        // address label is restored.
        if (savedInstanceState == null) {
            location = locationManager.getLastLocation();
        } else {
            location = savedInstanceState.getParcelable("STATE_LOCATION");
            selectedPoi = savedInstanceState.getParcelable("STATE_POI_INFO");
            if (selectedPoi != null) {
                mTvForwardDynamicAddress.setText(selectedPoi.address);
            }
        }

        // Depending on what it finds, this may close the screen at once or show a progress state
        // while fetching.
        loadFeed(businessFeedId);

        registerPoiSelectedListener();

        mViewStateful.setOnScreenClickRefreshListener(this);
    }

    /**
     * Requires feed to be set. It shows the origin preview, or the deleted label when no origin
     * object exists, then prefills the text and opens the keyboard.
     */
    private void bindFeedViews() {
        mViewStateful.showContent();

        if (originFeed != null) {
            String avatarUrl = originFeed.getUserAvatar();
            ArrayList<String> images = originFeed.getImageList();
            // The thumbnail is the origin's first image, or the user's avatar when the origin has
            // no images.
            String fileName = images.size() > 0 ? images.get(0) : avatarUrl;
            Glide.with(this)
                    .load(fileName)
                    .placeholder(R.color.colorBgPlaceHolderGrey)
                    .crossFade()
                    .into(mIvOrigin);

            mTvOriginName.setText(String.format(Locale.CHINESE, "@%1$s", originFeed.getFeedUserName()));

            String originText = originFeed.getTextDetail();
            if (TextUtils.isEmpty(originText)) {
                // An origin without text is described by its photo count, using the
                // fmt_total_photo_num format.
                originText = String.format(Locale.CHINESE, getString(R.string.fmt_total_photo_num), originFeed.getImageList().size());
            }
            mTvOriginText.setText(originText);
        } else {
            mViewOrigin.setVisibility(View.GONE);
            mTvOriginDeleted.setVisibility(View.VISIBLE);
        }

        // When forwarding a forward, the earlier forwarder's comment is kept as a "//@name:text"
        // chain. The cursor is set to 0, so new text goes in front of the chain.
        if (feed.getFeedType() == 5) {
            mEtForwardContent.setText(String.format(Locale.CHINESE, "//@%1$s:%2$s", feed.getUserName(), feed.getTextDetail()));
        } else {
            mEtForwardContent.setText("");
        }

        // The watcher calls onAtTyped, which starts the mention picker.
        mEtForwardContent.addTextChangedListener(new AtMentionWatcher(this));

        mEtForwardContent.requestFocus();
        mEtForwardContent.setSelection(0);
        InputUtils.showKeyboard(mEtForwardContent, getBaseContext());
    }

    /**
     * Does nothing until feed is loaded. The publish menu item is always enabled, so it can be
     * tapped while the fetch is still running.
     */
    private void publishForward() {
        if (feed == null) {
            return;
        }


        final PendingFeed pendingFeed = new PendingFeed();
        // A fresh UUID makes copyToRealmOrUpdate insert a new pending row instead of overwriting
        // one.
        final String pendingFeedId = UUID.randomUUID().toString();
        pendingFeed.setId(pendingFeedId);

        // Uses the live origin's id when there is one. Otherwise it uses the stored id, so
        // forwarding a forward of a deleted post still points at the original.
        final long originId = originFeed == null ? originFeedId : originFeed.getFeedId();

        final long forwardId = feed.getId();

        pendingFeed.setOriginFeed(originFeed);
        pendingFeed.setFeedType(5);
        pendingFeed.setOriginFeedId(originId);
        pendingFeed.setForwardFeedId(forwardId);
        pendingFeed.setPhotos(null);

        // When the user types nothing, a label is sent instead: the share-article label when the
        // origin is feed type 7, otherwise the forward label.
        String content = mEtForwardContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            pendingFeed.setContent(content);
        } else {
            if (originFeed != null && originFeed.getFeedType() == 7) {
                pendingFeed.setContent(getString(R.string.label_share_article));
            } else {
                pendingFeed.setContent(getString(R.string.label_forward_feed));
            }
        }

        // A picked place supplies an address, coordinates and a city. The current fix supplies
        // only coordinates and a city. With neither, the feed has no position.
        if (selectedPoi != null) {
            // 选择地址
            LatLng poiLocation = selectedPoi.location;
            pendingFeed.setAddress(selectedPoi.address);
            pendingFeed.setLongitude(poiLocation.longitude);
            pendingFeed.setLatitude(poiLocation.latitude);
            pendingFeed.setCity(selectedPoi.city);
        } else if (location != null) {
            // 当前位置
            pendingFeed.setLongitude(location.getLongitude());
            pendingFeed.setLatitude(location.getLatitude());
            pendingFeed.setCity(location.getCity());
        } else {
            // 未获取地址
        }

        pendingFeed.setTimestamp(System.currentTimeMillis());

        // A count of zero marks the entry as not yet attempted by the upload service.
        pendingFeed.setTryCount(0);

        // The pending feed and the count increments commit together. If the origin and the
        // forwarded item are the same id, that row is incremented once. If they differ (forwarding
        // id 20 whose origin is id 10), each row gets +1.
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 保存数据
                realm.copyToRealmOrUpdate(pendingFeed);

                Feed3 originFeedInDb = realm.where(Feed3.class).equalTo("id", originId).findFirst();
                if (originFeedInDb != null) {
                    originFeedInDb.setForwardCount(originFeedInDb.getForwardCount() + 1);
                    // 相应的user也要置为空
                    originFeedInDb.setUsers(null);
                }

                if (originId != forwardId) {
                    // 被转发动态与源动态不同时，同时更新被转发动态的转发数量
                    Feed3 forwardFeedInDb = realm.where(Feed3.class).equalTo("id", forwardId).findFirst();
                    if (forwardFeedInDb != null) {
                        forwardFeedInDb.setForwardCount(forwardFeedInDb.getForwardCount() + 1);
                        // 相应的user也要置为空
                        forwardFeedInDb.setUsers(null);
                    }
                }
            }
        });

        // 启动上传服务
        PublishFeedIntentService.enqueuePublish();

        // The caller gets RESULT_OK as soon as the entry is queued, before any upload has
        // happened.
        showShortToast(R.string.toast_already_forward);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Code 66 returns a picked place. Code 68 returns a mention nickname, which is inserted at the
     * cursor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 66:
                    if (data != null) {
                        selectedPoi = data.getParcelableExtra("SELECT_ADDRESS_POIINFO");
                        if (selectedPoi != null) {
                            mTvForwardDynamicAddress.setText(selectedPoi.address);
                        }
                    }
                    break;
                case 68:
                    if (data != null) {
                        String name = data.getStringExtra("BUSINESSMAN_NICKNAME");
                        // U+2005, a narrow space character, is appended after the inserted
                        // nickname.
                        name += Character.toString('\u2005');
                        mEtForwardContent.getEditableText().insert(mEtForwardContent.getSelectionStart(), name);
                    }
                    break;
            }
        }

        // This runs whatever the result code, including a cancelled pick, because onAtTyped hid
        // the keyboard. The 300 ms delay lets this screen take focus again before the keyboard is
        // asked for.
        if (68 == requestCode) {
            mEtForwardContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtForwardContent.requestFocus();
                    InputUtils.showKeyboard(mEtForwardContent, getBaseContext());
                }
            }, 300);
        }
    }

    /**
     * Back does not close the screen directly. Closing happens only when the dialog's exit item is
     * chosen, in onItemSelected.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Location is started on every start. The listener is removed and location stopped only in
     * onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationManager.registerListener(BusinessFeedForwardActivity.this);
        locationManager.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, including when the
        // mention picker opens.
        InputUtils.hideKeyboard(mEtForwardContent, getBaseContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Publish stays enabled at all times. publishForward's own null check covers the case where
     * the feed is not yet loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_publish);
        menuItem.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fix types other than GPS, network or offline leave the previous location in place.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {


        int locType = bdLocation.getLocType();
        Timber.d("+++++++++++++++++++++++++onReceiveLocation locType = %1$d+++++++++++++++++++++++++", locType);

        if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
            this.location = bdLocation;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            // The publish item is always reported as handled, even when publishForward returned
            // early.
            case R.id.action_publish:
                publishForward();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.unregisterListener(BusinessFeedForwardActivity.this); //注销掉监听
            locationManager.stopLocation(); //停止定位服务
        }
    }

    /**
     * Only the place and the fix are saved. The feed itself is loaded again from Realm or the
     * server on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("STATE_POI_INFO", selectedPoi);
        outState.putParcelable("STATE_LOCATION", location);
    }

    @Override
    public void onAtTyped() {
        startActivityForResult(ActivityIntents.atBusinessmanIntent(), 68);
        InputUtils.hideKeyboard(mEtForwardContent, getBaseContext());
    }

    /**
     * Only the exit-edit item has an action. Any other id is ignored.
     */
    @Override
    public void onItemSelected(int actionItemId) {
        switch (actionItemId) {
            case R.id.action_item_exit_edit:
                finish();
                break;
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{ChoiceItem.create(R.id.action_item_exit_edit, getString(R.string.action_item_exit_edit))});
        }

        exitDialog.show(getSupportFragmentManager(), "ExitDialogFragment");
    }

    /**
     * Returns the id and object of the feed being forwarded. For a forward (type 5) these are its
     * stored origin, which may be null if the original is gone. For any other type, the item
     * itself becomes the origin, wrapped as a Feed2. An id of 0 with a null object means nothing
     * can be forwarded.
     */
    private Pair<Long, Feed2> resolveOriginFeed(Feed3 feed) {
        // 确定被转发的动态
        Feed2 originFeed;
        long originFeedId;
        if (feed.getFeedType() == 5) {
            originFeed = feed.getOriginFeed();
            originFeedId = feed.getOriginFeedId();
        } else {
            originFeed = Feed2.create(feed);
            originFeedId = originFeed.getFeedId();
        }

        return new Pair<>(originFeedId, originFeed);
    }

    /**
     * Realm is tried first, and the network only when the row is missing. With no resolvable
     * origin, the screen closes instead of showing an empty preview.
     */
    private void loadFeed(final long feedId) {
        // 先从数据库查询
        this.feed = queryFeed(feedId);
        if (feed == null) {
            fetchFeedDetail(feedId);
        } else {
            Pair<Long, Feed2> pair = resolveOriginFeed(feed);
            if (pair.first == 0 && pair.second == null) {
                Timber.w("origin feed is null, feed id = %1$d", feedId);
                finish();
            } else {
                this.originFeedId = pair.first;
                this.originFeed = pair.second;

                bindFeedViews();
            }
        }
    }

    /**
     * Returns the first matching row from the user's Realm, or null.
     */
    private Feed3 queryFeed(long feedId) {
        return getUserRealm().where(Feed3.class).equalTo("id", feedId).findFirst();
    }

    /**
     * The boolean in the response is not read. A success code is taken to mean the feed was
     * stored, so the screen reads Realm again. The network call runs on an io thread and the
     * callbacks run on the main thread, where views are touched. An error or a non-zero code
     * switches the layout to its error state, from which onScreenClick retries.
     */
    private void fetchFeedDetail(final long feedId) {
        if (fetching) {
            return;
        }

        fetching = true;
        mViewStateful.showProgress();
        addUserCancelableSubscriptions(new Subscription[]{getDataRepository().fetchFeedDetail(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchFeedDetail onError");
                        fetching = false;
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(ApiResponse<Boolean> response) {
                        Timber.d("fetchFeedDetail result = %1$s", response.describe());
                        fetching = false;
                        if (response.code == 0) {
                            feed = queryFeed(feedId);
                            if (feed != null) {

                                Pair<Long, Feed2> pair = resolveOriginFeed(feed);
                                if (pair.first == 0 && pair.second == null) {
                                    Timber.w("origin feed is null, feed id = %1$d", feedId);
                                    finish();
                                } else {
                                    originFeedId = pair.first;
                                    originFeed = pair.second;

                                    bindFeedViews();
                                }
                            }
                        } else {
                            mViewStateful.showError();
                        }
                    }
                })});
    }

    /**
     * Retry from the error screen. The fetching flag keeps repeated taps from starting parallel
     * requests.
     */
    @Override
    public void onScreenClick(View view) {
        fetchFeedDetail(businessFeedId);
    }
}
