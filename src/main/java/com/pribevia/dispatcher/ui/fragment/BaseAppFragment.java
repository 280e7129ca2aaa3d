/*
 * Provides shared fragment plumbing: two subscription groups, a lazily opened Realm, one reusable
 * progress dialog, photo picking, toasts and snackbars, and Weibo and WeChat webpage sharing. Each
 * subscription is filed in either a lifetime group or a cancelable group. Cancelling the progress
 * dialog clears only the cancelable group, while onDestroy clears both, removes the Realm
 * listeners and closes the Realm, in that order. Share and token requests show the dialog, do
 * their work on the io scheduler, deliver on the main thread and hide the dialog in their
 * callbacks, so a user cancel unsubscribes them before they finish. Visibility changes are
 * funneled into onUserVisible for subclasses to override.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.common.StorageFiles.FileKind;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.thirdsdk.ImageUtils2;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.activity.BaseActivity;
import com.pribevia.dispatcher.ui.dialog.ItemSelectionListener;
import com.pribevia.dispatcher.util.AppUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;
import io.realm.RealmResults;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.util.ArrayList;
import timber.log.Timber;

/**
 * onItemSelected is implemented as an empty method, so subclasses override only the callbacks they
 * need. Fragments that use Weibo sharing must be hosted by a BaseActivity, since
 * getWeiboShareHandler casts the activity to it.
 */
public abstract class BaseAppFragment extends Fragment implements ItemSelectionListener {
    /**
     * Subscriptions that are released when the fragment is destroyed.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Subscriptions that are also released when the user cancels the progress dialog.
     */
    private CompositeSubscription cancelableSubscriptions = new CompositeSubscription();
    /**
     * Holds text that subclasses set through setErrorText and read back with getErrorText; nothing
     * else in this class writes it.
     */
    private String errorText;
    /**
     * Opened lazily by getRealm, and null until then and again after closeRealm.
     * cancelRealmQueries and closeRealm act only on this field, not on any Realm a subclass opens
     * itself.
     */
    private Realm realm;

    /**
     * Created on the first showProgress call and reused afterwards. Its cancel listener is what
     * ties the dialog to cancelableSubscriptions.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate and saved in onSaveInstanceState, so its capture state survives
     * recreation; it is null before onCreate.
     */
    protected ImageCaptureManager photoPicker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers the first display. When setUserVisibleHint fires before the fragment is visible,
        // isVisible() is false and the callback is skipped, so a fragment that already holds the
        // visible hint reports itself here with true.
        if (getUserVisibleHint()) {
            onUserVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is created before state is restored. savedInstanceState is null on first creation
        // and is still passed to onRestoreInstanceState().
        photoPicker = new ImageCaptureManager(getContext());
        photoPicker.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears both subscription groups, removes the Realm listeners and closes the Realm before
        // super.onDestroy() runs; see releaseResources.
        releaseResources();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the picker's capture state in the same bundle that onCreate later hands to
        // onRestoreInstanceState.
        photoPicker.onSaveInstanceState(outState);
    }

    /**
     * Called when the fragment's visibility to the user may have changed.
     *
     * @param toInit The visibility hint passed on by the caller.
     */
    public void onUserVisible(boolean toInit) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Forwards only while the fragment is visible, so hint changes that arrive earlier reach
        // subclasses through onActivityCreated instead. The argument is passed as is, so false is
        // reported when the hint turns off.
        if (isVisible()) {
            onUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onItemSelected(int which) {
    }

    /**
     * Bind RxBus subscription
     *
     * @param tClass
     * @param onNext
     * @param <T>
     * @return
     */
    protected <T> Subscription bindSubscription(Class<T> tClass, Action1<T> onNext) {
        // The bus subscription goes into the lifetime group, so it lasts until onDestroy and is
        // not dropped when the progress dialog is cancelled. The returned Subscription lets a
        // caller unsubscribe earlier.
        Subscription subscription = RxBus.getInstance().subscribe(tClass, onNext);
        addSubscription(false, subscription);
        return subscription;
    }

    protected ArrayList<String> getSelectedPhotos(Intent result) {
        // A null intent, or one without the extra, yields this empty list rather than null.
        ArrayList<String> photos = new ArrayList<>();
        if (result != null && result.hasExtra("SELECTED_PHOTOS")) {
            photos = result.getStringArrayListExtra("SELECTED_PHOTOS");
        }

        return photos;
    }

    protected void pickPhotos(final Fragment context, final int maxCount, final int requestCode) {
        // Passing null for oldPhotos starts the picker with nothing preselected.
        pickPhotosWithPermission(context, maxCount, null, requestCode);
    }

    protected void pickPhotosWithPermission(final Fragment context, final int maxCount, final ArrayList<String> oldPhotos, final int requestCode) {
        // Asks for camera and storage permission first. The request is cancelable, so cancelling
        // the progress dialog or destroying the fragment stops it. On grant, the picker starts
        // from the given fragment with requestCode, four columns, preview and camera on, GIFs
        // hidden and at most maxCount photos. On denial, a short toast is shown.
        addCancelableSubscription(RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            PhotoPicker.PhotoPickerBuilder photoPickerBuilder = PhotoPicker.builder();
                            // Previously chosen paths are preselected only when a list is given.
                            if (oldPhotos != null) {
                                photoPickerBuilder.setSelected(oldPhotos);
                            }
                            photoPickerBuilder.setPhotoCount(maxCount)
                                    .setGridColumnCount(4)
                                    .setPreviewEnabled(true)
                                    .setShowCamera(true)
                                    .setShowGif(false)
                                    .start(context.getContext(), context, requestCode);
                        } else {
                            Toast.makeText(context.getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Display snack bar
     *
     * @param view
     * @param text
     */
    public void showSnackbar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Display snack bar
     *
     * @param view
     * @param resId
     */
    public void showSnackbarResource(View view, int resId) {
        showSnackbar(view, getString(resId));
    }

    /**
     * Post a Tracker event to get tracked by all registered listeners
     *
     * @param event
     */
    public void postBusEvent(Analytics event) {
        Tracker.getInstance().track(event);
    }

    /**
     * Post a event to get tracked by all registered listeners
     *
     * @param event
     */
    public void postBusMessage(String event) {
        Tracker.getInstance().track(event);
    }

    /**
     * Post an object to the event bus.
     *
     * @param event
     */
    protected void postEvent(Object event) {
        RxBus.getInstance().post(event);
    }

    protected void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getErrorText() {
        return errorText;
    }

    public void shareWeiboWithResource(final String title, final String description, final String url, int thumbnailRes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 150;
        options.outHeight = 150;
        // Decodes the drawable resource as the thumbnail and shares through the host activity's
        // Weibo handler. shareWebpageToWeibo also uses this as its fallback when the cover
        // download fails.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumbnailRes, options);

        // 初始化消息源
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        weiboMessage.mediaObject = createWebpageObject(title, description, url, bitmap);
        getWeiboShareHandler().shareMessage(weiboMessage, false); // 发送消息
    }

    public void shareWechatWithResource(final String title, final String description, final String webpageUrl, int thumbnailRes, boolean timeline, String shareId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 150;
        options.outHeight = 150;
        Bitmap thumbnail = BitmapFactory.decodeResource(getResources(), thumbnailRes, options);
        // timeline and shareId go to WxSdkHelper unchanged. A false result shows a long failure
        // toast, and the result is logged either way.
        boolean result = WxSdkHelper.getInstance().shareWebpage(webpageUrl, title, description, thumbnail, timeline, shareId);
        if (!result) {
            showLongToastResource(R.string.msg_share_failure);
        }
        Timber.d("sendWebpageUrlToWechat result=%1$s", result);
    }

    /**
     * Create a Webpage message source object.
     *
     * @param title
     * @param description
     * @param url
     * @param thumbnail
     * @return
     */
    public WebpageObject createWebpageObject(String title, String description, String url, Bitmap thumbnail) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call gets a fresh GUID as its identify value. defaultText falls back to the app
        // slogan when title is null or empty: a title of "" gives the slogan, while "Sale" gives
        // "Sale".
        mediaObject.identify = Utility.generateGUID();//生成唯一标识
        mediaObject.title = title;//标题
        mediaObject.description = description;//内容
        mediaObject.actionUrl = url;//页面的实际地址
        mediaObject.defaultText = TextUtils.isEmpty(title) ? getString(R.string.app_slogan) : title;//标题为空时使用标语
        mediaObject.setThumbImage(thumbnail);//设置微博消息缩略图

        return mediaObject;
    }

    public WbShareHandler getWeiboShareHandler() {
        // Casts the host to BaseActivity, so calling this from a fragment hosted by another
        // activity type throws ClassCastException.
        return ((BaseActivity) getActivity()).getWbShareHandler();
    }

    /**
     * Request storage permission, then download the thumbnail and share the webpage on wechat
     *
     * @param shareId
     * @param title
     * @param description
     * @param url
     * @param coverUrl
     */
    public void requestWechatShare(final String title, final String description, final String url, final String coverUrl, final boolean timeline, final String shareId) {
        // Only storage permission is requested before shareWebpageToWechat downloads the cover. On
        // denial, a short toast is shown and nothing is shared.
        addCancelableSubscription(
                RxPermissions.getInstance(getContext())
                        .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean accepted) {
                                if (accepted) {
                                    shareWebpageToWechat(coverUrl, title, description, url, timeline, shareId);
                                } else {
                                    Toast.makeText(getContext(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
        );
    }

    /**
     * Request storage permission, then download the thumbnail and share the webpage on weibo
     *
     * @param title
     * @param description
     * @param url
     * @param coverUrl
     */
    public void requestWeiboShare(final String title, final String description, final String url, final String coverUrl) {
        // Same permission flow as requestWechatShare, ending in shareWebpageToWeibo.
        addCancelableSubscription(
                RxPermissions.getInstance(getContext())
                        .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean accepted) {
                                if (accepted) {
                                    shareWebpageToWeibo(coverUrl, title, description, url);
                                } else {
                                    Toast.makeText(getContext(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
        );
    }

    private void shareWebpageToWeibo(final String thumbnailUrl, final String title, final String description, final String url) {
        // Shows a cancelable wait dialog. The pipeline then downloads thumbnailUrl into the
        // share-thumbnail cache file on the io scheduler, decodes it there with decodeScaledBitmap
        // at 150 by 150, and shares on the main thread.
        showPleaseWait();

        Subscription subscription = getDataRepository().fetchFileTo(thumbnailUrl, StorageFiles.getCacheFile(FileKind.ShareThumbnail), null)
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        return ImageUtils2.decodeScaledBitmap(file.getPath(), 150, 150, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed download or decode still shares, using the bundled default
                        // thumbnail through shareWeiboWithResource.
                        hideProgress();

                        Timber.e(throwable, "sendWebpageUrlToWechat onError %1$s", throwable.getMessage());

                        shareWeiboWithResource(title, description, url, R.drawable.ic_default_share_thumbnail);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The dialog is hidden, then the downloaded bitmap is sent as the message
                        // thumbnail.
                        hideProgress();

                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
                        weiboMessage.mediaObject = createWebpageObject(title, description, url, bitmap);
                        getWeiboShareHandler().shareMessage(weiboMessage, false);
                    }

                });

        // Filed as cancelable. Cancelling the wait dialog unsubscribes, so neither onNext nor
        // onError runs and nothing is shared.
        addCancelableSubscription(subscription);
    }

    private void shareWebpageToWechat(final String thumbnailUrl, final String title, final String description, final String url, final boolean timeline, final String shareId) {
        // Same pipeline as shareWebpageToWeibo, but the WeChat SDK receives the bitmap.
        showPleaseWait();

        Subscription subscription = getDataRepository().fetchFileTo(thumbnailUrl, StorageFiles.getCacheFile(FileKind.ShareThumbnail), null)
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        return ImageUtils2.decodeScaledBitmap(file.getPath(), 150, 150, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();

                        Timber.e(throwable, "sendWebpageUrlToWechat onError %1$s", throwable.getMessage());

                        // On failure it falls back to the launcher icon as the thumbnail, going
                        // through shareWechatWithResource.
                        shareWechatWithResource(title, description, url, R.mipmap.ic_launcher, timeline, shareId);
                    }

                    @Override
                    public void onNext(Bitmap s) {
                        hideProgress();

                        // A false result from shareWebpage shows a long failure toast; true shows
                        // nothing.
                        boolean result = WxSdkHelper.getInstance().shareWebpage(url, title, description, s, timeline, shareId);
                        if (!result) {
                            showLongToastResource(R.string.msg_share_failure);
                        }
                        Timber.d("sendWebpageUrlToWechat sendWebpageUrlToWx=%1$s", result);
                    }
                });

        addCancelableSubscription(subscription);
    }

    protected void addSubscription(boolean userOperated, Subscription... subscriptions) {
        // A null array and null elements are skipped. userOperated picks the group: true adds to
        // cancelableSubscriptions, which onCancelProgress clears, and false adds to subscriptions,
        // which lasts until onDestroy. CompositeSubscription.clear() unsubscribes and empties a
        // group while keeping it usable for new additions.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null) {
                    if (userOperated) {
                        this.cancelableSubscriptions.add(subscription);
                    } else {
                        this.subscriptions.add(subscription);
                    }
                }
            }
        }
    }

    /**
     * Attach user cancelable Subscription to the CompositeSubscription. The Subscription will get
     * auto released when user clicks cancel button on progress dialog.
     *
     * @param subscriptions The Subscription that will get released when user clicks cancel button.
     */
    protected void addCancelableSubscription(Subscription... subscriptions) {
        addSubscription(true, subscriptions);
    }

    public void removeRealmResultsListeners(RealmResults... realmResults) {
        AppUtils.removeRealmResultsListeners(realmResults);
    }

    /**
     * Return the Realm instance, opening a new one when there is none or it is closed.
     *
     * @return the Realm instance
     */
    public synchronized Realm getRealm() {
        // The field is replaced when it is null or when isClosed() reports true. The method is
        // synchronized, so concurrent callers share one instance.
        if (realm == null || realm.isClosed()) {
            // closeRealm nulls the field, so a call after it opens a fresh instance from
            // RealmFactory.getAppRealm instead of returning the closed one.
            realm = RealmFactory.getAppRealm();
        }
        return realm;
    }

    /**
     * Release the listeners of the open Realm instance.
     */
    protected void cancelRealmQueries() {
        // This acts only on a non-null realm for which isClosed() is false. It calls
        // removeAllChangeListeners() on it and leaves the field in place.
        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
        }
    }

    /**
     * Close the Realm instance.
     */
    protected void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            // Nulling after close lets getRealm reopen later. A second call sees null and does
            // nothing.
            realm.close();
            realm = null;
        }
    }

    protected void showProgressResource(int resId, boolean canceledOnTouchOutside) {
        showProgress(getString(resId), canceledOnTouchOutside);
    }

    protected void showProgress(String message, boolean canceledOnTouchOutside) {
        // One dialog exists per fragment. Later calls only change its message and cancelable flag,
        // and show it if it is hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // A user cancel runs onCancelProgress and then the dismiss listener. A dismiss() from
            // hideProgress runs only onDismissProgress.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onCancelProgress();
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onDismissProgress();
                }
            });
        }
        progressDialog.setMessage(message);
        // The flag is applied with setCancelable. With false, the user cannot cancel, so
        // cancelable work ends only through its own callbacks or onDestroy.
        progressDialog.setCancelable(canceledOnTouchOutside);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showPleaseWait() {
        // Uses the cancelable form, unlike fetchWechatAccessToken, which passes false.
        showWaitingProgress(R.string.msg_please_wait);
    }

    protected void showWaitingProgress(int resId) {
        showProgressResource(resId, true);
    }

    protected void showProgressMessage(String message) {
        showProgress(message, true);
    }

    /**
     * Rebuilds the host activity's options menu if the fragment is still attached to one.
     */
    public void finishActivitySafely() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    protected void hideProgress() {
        // Does nothing when no dialog was created or it is already hidden, so both success and
        // error paths can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onCancelProgress() {
        // Unsubscribes pending cancelable work, such as a share download or a permission request,
        // and leaves the group ready for the next request. The lifetime group is untouched.
        cancelableSubscriptions.clear();
    }

    /**
     * Hook that runs on every dismissal, including the one that follows a cancel.
     */
    protected void onDismissProgress() {
    }

    public void showToast(String message) {
        // showToast and showToastResource use getContext(), while the Short and Long variants use
        // getActivity(); both return null once the fragment is detached.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToastResource(int resourceId) {
        Toast.makeText(getContext(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showShortToastResource(final int toastId) {
        Toast.makeText(getActivity(), toastId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void showLongToastResource(final int toastId) {
        Toast.makeText(getActivity(), toastId, Toast.LENGTH_LONG).show();
    }

    /**
     * Release subscriptions and Realm resources
     */
    private void releaseResources() {
        Timber.d("-------------------------onReleaseResource-------------------------");

        // Each step has its own try block, so a failure in one step is logged and the later steps
        // still run.
        try {
            subscriptions.clear();
        } catch (Exception ex) {
            Timber.e(ex, "Clear all Subscription");
        }

        try {
            cancelableSubscriptions.clear();
        } catch (Exception ex) {
            Timber.e(ex, "Clear all user cancelable Subscription");
        }

        try {
            // This must run before closeRealm. closeRealm nulls the field, after which the
            // non-null check here would skip removeAllChangeListeners().
            cancelRealmQueries();
        } catch (Exception ex) {
            Timber.e(ex, "Release realm listener");
        }

        try {
            closeRealm();
        } catch (Exception ex) {
            Timber.e(ex, "Release realm db");
        }
    }

    protected void popBackStackIfNeeded() {
        FragmentManager manager = getFragmentManager();
        // popBackStack() is called only when the back stack holds an entry.
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            manager.popBackStack();
        }
    }

    public void openAccountStatusPage() {
        String applyUrl = "https://b.merchant.example/index.php/Mall/Blacklist/accountStatus";
        // Builds the intent for a fixed account-status page through ActivityIntents.webPageIntent
        // and starts it from this fragment.
        startActivity(ActivityIntents.webPageIntent(applyUrl));
    }

    /**
     * Fetch the wechat access token for an authorization code
     *
     * @param code
     */
    protected void fetchWechatAccessToken(String code) {
        DataRepository dataRepository = getDataRepository();
        // The wait dialog is shown in onStart, which runs on the subscribing thread before the io
        // work begins, and the user cannot cancel it. The subscription is still filed as
        // cancelable, so onDestroy ends it.
        Subscription subscription = dataRepository.requestWechatToken(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxAccessToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();

                        Timber.e(throwable, "fetchWxAccessToken onError %1$s", throwable.getMessage());

                        // AppUtils turns the throwable into a user message, which is shown as a
                        // short toast.
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ApiWxAccessToken wxUserInfo) {
                        // When errCode is 0, the dialog stays up and the token is posted on the
                        // bus. Any other code hides the dialog without a message.
                        if (wxUserInfo.errCode == 0) {
                            // After a successful post the dialog keeps showing, so it stays up
                            // until hideProgress is called again.
                            postEvent(wxUserInfo);
                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressResource(R.string.msg_please_wait, false);

                        Timber.i("fetchWxAccessToken onStart");
                    }
                });

        addCancelableSubscription(subscription);
    }

    protected void requestWechatAuth(String shareId) {
        // The dialog is shown before the SDK call and hidden only when sendAuthRequest returns
        // false; on success it keeps showing.
        showWaitingProgress(R.string.sending_authorization_message);
        boolean result = WxSdkHelper.getInstance().sendAuthRequest(shareId);
        if (!result) {
            // 发送失败，无法调起微信
            hideProgress();
            // The snackbar anchors to the activity's decor view, so this needs the fragment
            // attached.
            Snackbar.make(getActivity().getWindow().getDecorView(), R.string.msg_send_auth_failure, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Return the shared data repository
     *
     * @return
     */
    public DataRepository getDataRepository() {
        return DataRepository.getInstance();
    }
}
