/*
 * Shows a two-tab pager of business feeds with a tab strip carrying red-dot badges, a publish
 * button, a notification banner and a back-to-top icon. onCreate builds the pager adapter,
 * subscribes to count, reset and forwarded events, and watches the stored FeedNotifyInfo.
 * onViewCreated then attaches the adapter and navigator and picks the starting tab. Until the
 * suggested-follow preference is set, it checks the following count and, when that is zero, offers
 * a recommended-follow dialog. Confirming, cancelling or dismissing that dialog posts a follow
 * request and refreshes the feeds. The publish dialog leads to camera, video-file or album
 * pickers, and their results, matched by request codes 66 to 69 in onActivityResult, open the
 * publish page.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.FeedUser;
import com.pribevia.dispatcher.data.model.FeedNotifyInfo;
import com.pribevia.dispatcher.data.model.Media;
import com.pribevia.dispatcher.event.CountEvent;
import com.pribevia.dispatcher.event.FeedForwardedEvent;
import com.pribevia.dispatcher.event.ResetEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessCirclePagerAdapter;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.dialog.RecommendFollowDialogFragment;
import com.pribevia.dispatcher.ui.widget.Back2TopImageView;
import com.pribevia.dispatcher.ui.widget.ScrollColorTitleView;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.DateFormatUtils;
import com.pribevia.dispatcher.util.DisplayUtils;
import com.pribevia.dispatcher.util.GlideUtils;
import com.pribevia.dispatcher.util.StorageUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 商圈信息页面
 */
public class BusinessCircleFragment extends InteractionFragment implements RecommendFollowDialogFragment.FollowListener, BaseBusinessFeedsFragment.FragmentCallback {

    @Bind(R.id.vp_business_circle)
    ViewPager mVpBusinessCircle;
    @Bind(R.id.btn_publish_business_feed)
    ImageButton mBtnPublishBusinessFeed;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.iv_notification_avatar)
    ImageView mIvNotificationAvatar;
    @Bind(R.id.tv_notification_msg)
    TextView mTvNotificationMsg;
    @Bind(R.id.view_notification)
    FrameLayout mViewNotification;
    @Bind(R.id.view_notification_click_area)
    FrameLayout mViewNotificationClickArea;
    @Bind(R.id.iv_back2top)
    Back2TopImageView mIvBack2top;

    /**
     * Created on the first publish-button tap and reused after that, so the choice list is built
     * once per fragment instance.
     */
    private ActionDialogFragment actionDialog;
    /**
     * Non-null only while the recommend dialog is up. onConfirm and onCancelClicked dismiss it
     * through this field, so they depend on it having been set by showRecommendFollowDialog.
     */
    private RecommendFollowDialogFragment recommendFollowDialog;
    private BusinessCirclePagerAdapter pagerAdapter;
    /**
     * Tab index to open when the view is created; updateInitialPage sets it to 0 or 1, and the
     * page-change listener keeps it in step with swipes.
     */
    private int currentPage = 1;
    /**
     * Holds only the following-count and recommendation requests. onDestroyView clears it, which
     * unsubscribes them, so a late answer cannot open the dialog on a destroyed view; the
     * composite stays usable for the next view.
     */
    private CompositeSubscription recommendFollowSubscriptions = new CompositeSubscription();
    /**
     * Last value emitted by the Realm observer in onCreate, kept so onViewCreated can show the
     * banner even when the data arrived before the view existed.
     */
    private FeedNotifyInfo notifyInfo;

    /**
     * Blocks a second fetchFollowingCount while one is in flight; both the response and the error
     * path reset it.
     */
    private boolean followingCountLoading;

    /**
     * Null until onViewCreated builds it, which is why setBadgeVisible checks it: a CountEvent can
     * arrive right after onCreate.
     */
    CommonNavigator navigator;

    /**
     * id is the tab index. The cast holds because PagerTitleAdapter returns a BadgePagerTitleView
     * for every tab. Before the navigator exists, the call does nothing and the badge stays
     * hidden.
     */
    private void setBadgeVisible(int id, boolean badge) {
        if (navigator == null)
            return;
        BadgePagerTitleView btv = (BadgePagerTitleView) navigator.getPagerTitleView(id);
        btv.getBadgeView().setVisibility(badge ? View.VISIBLE : View.GONE);
    }

    private void openPublishPage(ArrayList<Media> medias) {
        Intent intent = ActivityIntents.businessFeedMediaPublishIntent(medias);
        startActivity(intent);
    }

    /**
     * This fragment is the listener, so onConfirm, onCancelClicked and onCancelled all lead back
     * to followBusinessmen.
     */
    private void showRecommendFollowDialog(ArrayList<FeedUser> businessmen) {
        recommendFollowDialog = RecommendFollowDialogFragment.newInstance(businessmen);
        recommendFollowDialog.setListener(this);
        recommendFollowDialog.show(getChildFragmentManager(), "RecommendFollowDialogFragment");
    }

    /**
     * A null list is sent as an empty id list, so a cancelled or skipped dialog still posts the
     * request. On any response it has the followed businessmen synced (the @ list shows them),
     * refreshes the feeds and switches to tab 0. An error only removes the progress indicator.
     */
    private void followBusinessmen(List<FeedUser> feedPublishers) {
        List<Long> list = new ArrayList<>();
        if (feedPublishers != null) {
            for (FeedUser u : feedPublishers) {
                list.add(u.feed_user_id);
            }
        }
        // Runs the request on the io scheduler and delivers on the main thread, because every
        // handler below touches views or the pager.
        Subscription subscription = getDataRepository().followBusinessmenMultiply(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    // A plain helper called from onNext, not a Subscriber callback, so the
                    // progress is hidden on each response whatever its code.
                    public void onResponse(Response2<Boolean> response) {
                        Timber.d("followBusinessmenMultiply result = %1$s", response.describe());
                        hideProgress();
                        SyncTrigger.fetchFollowingBusinessmen();
                        refreshFeeds();
                        mVpBusinessCircle.setCurrentItem(0);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w("followBusinessmenMultiply error = %1$s", e.getLocalizedMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        onResponse(response);
                    }

                    // onStart runs during subscribe, on the calling thread and before the request
                    // is sent, so the waiting progress appears at once.
                    @Override
                    public void onStart() {
                        showWaitingProgress(R.string.msg_following_multiply);
                    }
                });
        addCancelableSubscription(subscription);
    }

    /**
     * Zeroes the count of the FeedNotifyInfo row with id 1 in a user-realm transaction. When that
     * row is the one the onCreate observer picks, the commit makes it emit again and
     * showNotification leaves the banner hidden.
     */
    private void markNotificationRead() {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FeedNotifyInfo info = realm.where(FeedNotifyInfo.class).equalTo("id", Integer.valueOf(1)).findFirst();
                if (info != null) {
                    info.realmSet$count(0);
                }
            }
        });
    }

    /**
     * Assumes tab 0 is FollowingBusinessFeedsFragment and tab 1 is NearbyBusinessFeedsFragment. A
     * tab is refreshed only when it is visible, not already loading and has finished a first load.
     * This avoids overlapping loads and leaves first loads to the tab itself. The spinner is
     * turned on before loadFeeds so the pull indicator matches the reload.
     */
    private void refreshFeeds() {
        // pagerAdapter is set in onCreate, so this only skips calls that arrive before then.
        if (pagerAdapter != null) {
            FollowingBusinessFeedsFragment fragmentAt0 = (FollowingBusinessFeedsFragment) pagerAdapter.getItem(0);
            if (fragmentAt0.isVisible() && !fragmentAt0.isLoading() && fragmentAt0.isPendingRefresh()) {
                fragmentAt0.mViewSwipeRefresh.setRefreshing(true);
                fragmentAt0.loadFeeds();
            }
            NearbyBusinessFeedsFragment fragmentAt1 = (NearbyBusinessFeedsFragment) pagerAdapter.getItem(1);
            if (fragmentAt1.isVisible() && !fragmentAt1.isLoading() && fragmentAt1.isPendingRefresh()) {
                fragmentAt1.mViewSwipeRefresh.setRefreshing(true);
                fragmentAt1.loadFeeds();
            }
        }
    }

    /**
     * Opens the text-feed publish page; onViewCreated wires it to a long press on the publish
     * button, while a short tap shows the media choice dialog.
     */
    private void openBusinessHome() {
        Intent intent = ActivityIntents.textFeedPublishIntent();
        startActivity(intent);
    }

    /**
     * The three choice ids come back through onItemSelected.
     */
    private void showPublishDialog() {
        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_camera, getString(R.string.action_item_camera)),
                    ChoiceItem.create(R.id.action_item_upload_video, getString(R.string.action_item_upload_video)),
                    ChoiceItem.create(R.id.action_item_album, getString(R.string.action_item_album))
            });
        }
        actionDialog.show(getChildFragmentManager(), "ActionDialogFragment");
    }

    /**
     * Before KitKat it asks for ACTION_GET_CONTENT. From KitKat on it uses ACTION_OPEN_DOCUMENT
     * with CATEGORY_OPENABLE, so the returned uri can be opened as a stream. Both limit the choice
     * to mp4, and the result returns as request 68.
     */
    private void pickVideoFile() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("video/mp4");
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/mp4");
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.toast_select_video_file)), 68);
    }

    /**
     * Decides whether to offer recommendations. Code 0 with a count of 0 goes on to
     * fetchRecommendFollowBusinessmen. Any other answer, for example code 0 with count 3 or a
     * non-zero code, marks the suggestion as done so it is never asked again. On error the
     * preference stays unset, so the next updateInitialPage retries.
     */
    private void fetchFollowingCount() {
        if (followingCountLoading)
            return;
        followingCountLoading = true;
        Subscription subscription = getDataRepository().fetchFollowingCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    public void onResponse(Response2<Integer> response) {
                        Timber.d("fetchFollowingCount result = %1$s, count = %2$d", response.describe(), response.data);
                        followingCountLoading = false;
                        if (response.code == 0 && response.data.intValue() == 0) {
                            fetchRecommendFollowBusinessmen();
                        } else {
                            UserPreferences.getCurrent().setHaveSuggestedFollow(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w("fetchFollowingCount error = %1$s", e.getLocalizedMessage());
                        followingCountLoading = false;
                    }

                    @Override
                    public void onNext(Response2<Integer> response) {
                        onResponse(response);
                    }
                });
        // Kept with the recommendation requests so onDestroyView can cancel it.
        recommendFollowSubscriptions.add(subscription);
    }

    /**
     * Only a code-0 answer shows the dialog and sets the preference. A failed or non-zero answer
     * leaves it unset, so the whole check starts over from the following count next time. The cast
     * needs the list to be an ArrayList, because newInstance takes one.
     */
    private void fetchRecommendFollowBusinessmen() {
        Subscription subscription = getDataRepository().fetchRecommendFollowBusinessmen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<FeedUser>>>() {
                    public void onResponse(Response2<List<FeedUser>> response) {
                        Timber.d("fetchRecommendFollowBusinessmen result = %1$s", response.describe());
                        if (response.code == 0) {
                            showRecommendFollowDialog((ArrayList<FeedUser>) response.data);
                            UserPreferences.getCurrent().setHaveSuggestedFollow(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w("fetchRecommendFollowBusinessmen error = %1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<List<FeedUser>> response) {
                        onResponse(response);
                    }
                });
        recommendFollowSubscriptions.add(subscription);
    }

    /**
     * Cancel still posts a follow request with an empty id list, so the feeds refresh and the view
     * switches to tab 0 as after a confirm.
     */
    @Override
    public void onCancelClicked() {
        recommendFollowDialog.dismiss();
        recommendFollowDialog = null;
        followBusinessmen(null);
    }

    /**
     * Scroll reports from the child feed fragments go to the back-to-top icon, whose threshold
     * onViewCreated sets to the screen height.
     */
    @Override
    public void onScrolledTo(int offy) {
        mIvBack2top.onScrolledTo(offy);
    }

    @Override
    public void onScrolledDelta(int dx, int dy) {
        mIvBack2top.onScrolledBy(dx, dy);
    }

    /**
     * Builds the tab strip from pagerAdapter. Each title is a BadgePagerTitleView wrapping a
     * ScrollColorTitleView, which the cast in setBadgeVisible depends on.
     */
    private class PagerTitleAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // MODE_EXACTLY draws a fixed 30dp by 4dp line, rounded 3dp and offset 6dp, in the
            // accent color. The accelerating start and decelerating end interpolators move its two
            // edges at different rates during a swipe.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 4));
            indicator.setLineWidth(UIUtil.dip2px(context, 30));
            indicator.setRoundRadius(UIUtil.dip2px(context,3));
            indicator.setYOffset(UIUtil.dip2px(context, 6));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            final int position = index;
            BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);

            View custumBadgeView = LayoutInflater.from(context).inflate(R.layout.view_red_dot_badge, badgeTitleView, false);
            badgeTitleView.setBadgeView(custumBadgeView);
            // The red dot sits 2dp right of and 2dp above the title text's content box.
            badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
            badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 2)));
            badgeTitleView.setAutoCancelBadge(false);
            badgeTitleView.getBadgeView().setVisibility(View.GONE);

            ScrollColorTitleView titleView = new ScrollColorTitleView(context);
            titleView.setText(pagerAdapter.getPageTitle(index));
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the tapped tab without the smooth-scroll animation.
                    mVpBusinessCircle.setCurrentItem(position, false);
                }
            });
            badgeTitleView.setInnerPagerTitleView(titleView);
            return badgeTitleView;
        }

    }

    /**
     * Called from a feed fragment through FragmentCallback; jumps straight to tab 1, the nearby
     * feeds, without animation.
     */
    @Override
    public void onActionClick() {
        mVpBusinessCircle.setCurrentItem(1, false);
    }

    /**
     * Handles a choice from the publish dialog. For the camera, RxPermissions emits a single true
     * only when camera, storage-write and audio are all granted, and then the recorder starts as
     * request 69. The album choice returns as request 67. The video upload needs only storage read
     * before pickVideoFile. A denied permission does nothing.
     */
    @Override
    public void onItemSelected(int itemId) {
        switch (itemId) {
            case R.id.action_item_camera:
                addCancelableSubscription(RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    try {
                                        // Starting the recorder can throw, for example when no
                                        // activity handles the intent; the user then gets a
                                        // snackbar instead of a crash.
                                        startActivityForResult(ActivityIntents.shortVideoRecordIntent(), 69);
                                    } catch (Exception e) {
                                        Timber.i(e, "打开照相机异常： %1$s", e.getLocalizedMessage());
                                        Snackbar.make(mToolbar, R.string.open_comera_exception, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }));
                break;
            case R.id.action_item_album:
                pickPhotos(BusinessCircleFragment.this, 9, 67);
                break;
            case R.id.action_item_upload_video:
                addCancelableSubscription(RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    pickVideoFile();
                                }
                            }
                        }));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class can handle its own results, such as the photo
        // picker's; below, only RESULT_OK is acted on.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 66:
                    // Request 66 returns nothing in the intent, so the path is read back from
                    // photoPicker, and an empty path opens nothing.
                    String path = photoPicker.getCurrentPhotoPath();
                    if (!TextUtils.isEmpty(path)) {
                        ArrayList<Media> medias = new ArrayList<>();
                        medias.add(Media.createPhoto(path));
                        openPublishPage(medias);
                    }
                    break;
                case 67:
                    ArrayList<String> selectedPhotos = getSelectedPhotos(data);
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // An empty or null selection opens nothing.
                        openPublishPage(Media.toMedias(selectedPhotos, 0));
                    }
                    break;
                case 68:
                    // StorageUtils turns the picked uri into a file path, and the size and
                    // duration are read from that file.
                    String videoPath = StorageUtils.getPath(getContext(), data.getData());
                    Timber.d("videoPath = %1$s", videoPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        long fileSize = new File(videoPath).length();
                        long duration = AppUtil.getMediaDuration(videoPath);
                        Timber.d("video duration = %1$d file size = %2$d", duration, fileSize);
                        // at most 50 MB and between 3 and 60 seconds long
                        if (fileSize > 50 * 1024 * 1024 || duration < 3000 || duration > 60_000) {
                            Snackbar.make(mToolbar, R.string.msg_video_duration_too_short_or_too_long, Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<Media> medias = new ArrayList<>();
                        medias.add(Media.createVideo(videoPath));
                        openPublishPage(medias);
                    }
                    break;
                case 69:
                    Media media = null;
                    // The recorder reports either a video or a photo path; VIDEO_PATH is checked
                    // first, and an intent with neither opens nothing.
                    if (data.hasExtra("VIDEO_PATH")) {
                        String path1 = data.getStringExtra("VIDEO_PATH");
                        media = Media.createVideo(path1);
                    } else if (data.hasExtra("PHOTO_PATH")) {
                        String path1 = data.getStringExtra("PHOTO_PATH");
                        media = Media.createPhoto(path1);
                    }
                    if (media != null) {
                        ArrayList<Media> medias = new ArrayList<>();
                        medias.add(media);
                        Intent publishIntent = ActivityIntents.businessFeedMediaPublishIntent(medias);
                        startActivity(publishIntent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new BusinessCirclePagerAdapter(this);
        // Subscriptions are registered in onCreate, before any view exists, so events can arrive
        // while navigator and the bound views are still null.
        bindSubscription(CountEvent.class, new Action1<CountEvent>() {
            @Override
            public void call(CountEvent event) {
                Timber.d("NewBusinessFeedCountEvent");
                setBadgeVisible(0, event.count > 0);
            }
        });
        bindSubscription(ResetEvent.class, new Action1<ResetEvent>() {
            @Override
            public void call(ResetEvent publishBusinessFeedSuccessEvent) {
                Timber.d("PublishBusinessFeedSuccessEvent -----> 刷新FEED列表");
                refreshFeeds();
            }
        });
        bindSubscription(FeedForwardedEvent.class, new Action1<FeedForwardedEvent>() {
            @Override
            public void call(FeedForwardedEvent forwardSuccessEvent) {
                Timber.d("ForwardBusinessFeedSuccessEvent -----> 刷新FEED列表");
                refreshFeeds();
            }
        });
        // The async query first emits unloaded results, which filter drops. map then takes the
        // first row, or null when the table is empty. Each later change to the table emits again.
        addCancelableSubscription(getUserRealm().where(FeedNotifyInfo.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<FeedNotifyInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedNotifyInfo> results) {
                        return results.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<FeedNotifyInfo>, FeedNotifyInfo>() {
                    @Override
                    public FeedNotifyInfo call(RealmResults<FeedNotifyInfo> results) {
                        return results.first((FeedNotifyInfo) null);
                    }
                })
                .subscribe(new Action1<FeedNotifyInfo>() {
                    @Override
                    public void call(FeedNotifyInfo info) {
                        Timber.d("loadBusinessFeedNotifyInfo %1$s", info == null ? "null" : info.toString());
                        notifyInfo = info;
                        // Before the view is attached, isVisible is false. The value is only
                        // stored then, and onViewCreated shows it.
                        if(isVisible()) {
                            showNotification(info);
                        }
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_circle, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The fields are nulled by unbind here, so no view may be touched afterwards. The pager
     * adapter gets the current time as its circle id, and the pending recommendation requests are
     * cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        long departureTime = System.currentTimeMillis();
        pagerAdapter.updateCircleId(System.currentTimeMillis());
        recommendFollowSubscriptions.clear();
        Timber.d("onDestroyView departureTime = %1$s", DateFormatUtils.formatDate(new Date(departureTime), "yyyy-MM-dd HH:mm:ss"));
    }

    @OnClick({R.id.btn_publish_business_feed, R.id.iv_back2top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_business_feed:
                showPublishDialog();
                break;
            case R.id.iv_back2top:
                // Scrolls to the top of whichever tab is showing, if that tab is a
                // BaseBusinessFeedsFragment.
                Fragment fragment = pagerAdapter.getItem(mVpBusinessCircle.getCurrentItem());
                if (fragment instanceof BaseBusinessFeedsFragment) {
                    ((BaseBusinessFeedsFragment) fragment).scrollToTop();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnPublishBusinessFeed.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openBusinessHome();
                return true;
            }
        });
        // The adapter must be set before the navigator is built, because PagerTitleAdapter reads
        // its count and titles. ViewPagerHelper.bind then keeps the tab strip in step with page
        // scrolls.
        mVpBusinessCircle.setAdapter(pagerAdapter);
        mVpBusinessCircle.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new PagerTitleAdapter());
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpBusinessCircle);
        // updateInitialPage has to run before setCurrentItem, because it chooses the tab: 0 while
        // the follow suggestion is pending, 1 otherwise.
        updateInitialPage();
        mVpBusinessCircle.setCurrentItem(currentPage);
        // The tab-0 dot is restored from the shared following state when its feed cursor is
        // non-zero and it has unread items, since a CountEvent may have fired while no view
        // existed.
        if (FollowingBusinessFeedsFragment.FollowingState.getInstance().getFeedCursor() != 0L
                && FollowingBusinessFeedsFragment.FollowingState.getInstance().getUnreadCount() > 0) {
            setBadgeVisible(0, true);
        }
        // Uses the value cached from the Realm observer, which may have arrived before this view.
        showNotification(notifyInfo);
        mIvBack2top.setValve(DisplayUtils.getScreenHeight(getContext()));
    }

    public void updateInitialPage() {
        // Without a suggestion yet, it opens on tab 0 and starts the following-count check;
        // fetchFollowingCount ignores the call if one is already running.
        if (!UserPreferences.getCurrent().hasSuggestedFollow()) {
            currentPage = 0;
            fetchFollowingCount();
        } else {
            currentPage = 1;
        }
    }

    public void showNotification(FeedNotifyInfo info) {
        // Hidden first, so a null info or a count of 0 leaves the banner gone; a count of 3, for
        // example, shows the avatar and the formatted message with 3.
        mViewNotification.setVisibility(View.GONE);
        if (info != null && info.realmGet$count() > 0) {
            mViewNotification.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundedImage(getContext(), info.realmGet$userAvatar(), mIvNotificationAvatar, R.dimen.radius_rounded_avatar2);
            mTvNotificationMsg.setText(getString(R.string.fmt_business_message_count, info.realmGet$count()));
            // Tapping the banner zeroes the stored count before opening the messages page, so the
            // banner is hidden by the time the user comes back.
            mViewNotificationClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markNotificationRead();
                    startActivity(ActivityIntents.businessFeedMessagesIntent());
                }
            });
        }
    }

    @Override
    public void onConfirm(List<FeedUser> feedPublishers) {
        recommendFollowDialog.dismiss();
        recommendFollowDialog = null;
        followBusinessmen(feedPublishers);
    }

    @Override
    public void onCancelled() {
        recommendFollowDialog = null;
        followBusinessmen(null);
    }
}
