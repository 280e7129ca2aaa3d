/*
 * Serves as the shared base for the app's screens. It ties RxJava subscriptions, a lazily opened
 * Realm, a weak handler and one reusable progress dialog to the activity lifecycle, and adds
 * helpers for photo picking, image compression, event-bus use, SMS codes and sharing to Weibo and
 * WeChat. Subscriptions go into one of two composites: the user-cancelable set is cleared when the
 * progress dialog is cancelled, and both sets are cleared by releaseResources. A share with a
 * remote thumbnail asks for permission, downloads to a cache file, decodes on an io thread and
 * shares on the main thread, falling back to a bundled image on error. onStart subscribes to
 * ErrorEvent and onStop drops that subscription, so error snackbars appear only while the activity
 * is started.
 */
package com.pribevia.dispatcher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.ErrorEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.thirdsdk.ImageUtils2;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.dialog.ItemSelectionListener;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.WeakActivityHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tbruyelle.rxpermissions.RxPermissions;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.shaohui.advancedluban.Luban;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ItemSelectionListener, WbShareCallback, SecurityCodeFragment.Callback {

    /**
     * Holds subscriptions that last the whole activity, such as event-bus listeners from
     * subscribeEvent. Cancelling the progress dialog does not touch them; they are cleared in
     * releaseResources or removed one by one through addBaseSubscriptions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds work the user may abort, such as downloads, compression and permission requests. It is
     * cleared when the progress dialog is cancelled (onProgressCancelled) and again in
     * releaseResources.
     */
    private CompositeSubscription userCancelableSubscriptions = new CompositeSubscription();
    /**
     * The ErrorEvent subscription made in onStart, kept so that onStop can take that exact
     * subscription back out of the base set.
     */
    private Subscription startSubscription;

    /**
     * Opened lazily by getRealm and closed by releaseRealm. A null or closed value means the next
     * getRealm call fetches a new instance.
     */
    private Realm realm;
    private WeakActivityHandler weakHandler;

    /**
     * Created on the first showProgressDialog call and reused by every later call, so its
     * listeners are attached only once.
     */
    private ProgressDialog progressDialog;
    /**
     * Created and registered lazily by getWbShareHandler. While it is null, onNewIntent does not
     * forward any share result.
     */
    private WbShareHandler wbShareHandler;

    /**
     * Passed to AppUtils.clearGlideTargets and reset to null when the progress dialog is
     * cancelled.
     */
    private SimpleTarget<Bitmap> glideTarget;
    /**
     * Created in onCreate, and its state is saved and restored with the activity's, so a camera
     * photo path survives recreation until onActivityResult checks it.
     */
    protected ImageCaptureManager photoPicker;

    /**
     * Runs for every ErrorEvent posted on RxBus while the activity is started. It closes any
     * progress dialog and shows the event's message in a long snackbar over the content view.
     */
    private Action1<ErrorEvent> wxSendResultSubscriber = new Action1<ErrorEvent>() {
        @Override
        public void call(ErrorEvent txResponse) {
            dismissProgressDialog();
            Timber.i("WxSendMessageResultEvent error=%1$d msg=%2$s", txResponse.code, txResponse.message);
            Snackbar.make(findViewById(android.R.id.content), txResponse.message, Snackbar.LENGTH_LONG).show();
        }
    };

    /**
     * Runs from both onSupportNavigateUp() and onDestroy, so it can run twice and must tolerate that. Each step has
     * its own try so one failure does not skip the remaining steps.
     */
    private void releaseResources() {
        Timber.d("-------------------------onReleaseResource-------------------------");

        try {
            subscriptions.clear();
        } catch (Exception e) {
            Timber.e(e, "Clear all Subscription");
        }

        try {
            userCancelableSubscriptions.clear();
        } catch (Exception e) {
            Timber.e(e, "Clear all user cancelable Subscription");
        }

        // Pending callbacks and messages are dropped before the field is nulled, so nothing queued
        // runs after release. A later getWeakHandler call builds a fresh handler.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }

        // Listeners are removed before the Realm is closed. Once releaseRealm has closed the
        // instance, cancelRealmListeners skips it and does nothing.
        try {
            cancelRealmListeners();
        } catch (Exception e) {
            Timber.e(e, "Release realm listener");
        }

        try {
            releaseRealm();
        } catch (Exception e) {
            Timber.e(e, "Release realm db");
        }
    }

    /**
     * Returns true and opens printer settings when AppUtils reports no printer available, so the
     * caller can stop its own flow. Returns false and does nothing otherwise.
     */
    public boolean redirectIfNotConfigured() {
        boolean shouldOpenSettings = !AppUtils.isPrinterAvailable();
        if (shouldOpenSettings) {
            openSettings();
        }
        return shouldOpenSettings;
    }

    /**
     * Shows a dialog that offers printer settings when preferences say the settings screen was
     * never opened, and returns whether the dialog was shown. Neither button changes that
     * preference here.
     */
    public boolean promptFirstUsePrinter() {
        final boolean shouldPrompt = !UserPreferences.getCurrent().isPrinterSettingOpened();
        if (shouldPrompt) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.first_use_printer)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openSettings();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        return shouldPrompt;
    }

    public void openSettings() {
        startActivity(ActivityIntents.printerSettingIntent());
    }

    /**
     * Opens the account status page in the app's web-page activity through ActivityIntents.
     */
    public void openBlacklistStatus() {
        startActivity(ActivityIntents.webPageIntent("https://b.shop.example/index.php/Mall/Blacklist/accountStatus"));
    }

    /**
     * Empty defaults for SecurityCodeFragment.Callback, so a subclass overrides only the callbacks
     * it uses.
     */
    @Override
    public void resendSecurityCode(String securityTicket) {

    }

    @Override
    public void verifySecurityCode(String securityTicket, String code) {

    }

    @Override
    public void changeMobileNo() {

    }

    /**
     * Wraps a bitmap for a Weibo image share and tags it with a freshly generated GUID as its
     * identifier.
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.identify = Utility.generateGUID();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Created and registered on first use. This also lets onNewIntent start forwarding Weibo share
     * results to this activity.
     */
    public WbShareHandler getWbShareHandler() {
        if (wbShareHandler == null) {
            wbShareHandler = new WbShareHandler(getActivity());
            wbShareHandler.registerApp();
        }
        return wbShareHandler;
    }

    public WebpageObject buildWebpageObject(String title, String desc, String url, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;
        mediaObject.actionUrl = url;
        // The default text falls back to the app slogan when the title is null or empty.
        mediaObject.defaultText = TextUtils.isEmpty(title) ? getString(R.string.app_slogan) : title;
        mediaObject.setThumbImage(bitmap);
        return mediaObject;
    }

    /**
     * Weibo variant of the remote-thumbnail share. It downloads thumbUrl into the share cache file
     * and decodes it at 150 by 150 on an io thread, then builds and sends the message on the main
     * thread. On any download or decode error it closes the dialog and shares with the bundled
     * default thumbnail, so the user still gets a share screen. The work is user-cancelable, so
     * cancelling the waiting dialog stops the download.
     */
    private void onStoreInfoConfirmed(String thumbUrl, final String title, final String desc, final String url) {
        showWaitingProgress();
        File file = StorageFiles.getCacheFile(StorageFiles.FileKind.ShareThumbnail);
        Subscription subscription = getDataRepository().fetchFileTo(thumbUrl, file, null)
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
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "sendWebpageUrlToWechat onError %1$s", e.getMessage());
                        shareWebpageResourceToWeibo(title, desc, url, R.drawable.ic_default_share_thumbnail);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        dismissProgressDialog();
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.mediaObject = buildWebpageObject(title, desc, url, bitmap);
                        getWbShareHandler().shareMessage(weiboMessage, false);
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Returns this activity, so the anonymous listeners in this class can reach it without naming
     * BaseActivity.this.
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * Receives the parent intent just before up navigation, both from supportNavigateUpTo and for
     * each matching intent in the up task stack. Empty by default.
     */
    protected void handleNewIntent(Intent intent) {
    }

    /**
     * Read by setSupportActionBar to decide whether to show the up arrow and attach the back
     * listener.
     */
    protected boolean isBackButtonEnabled() {
        return true;
    }

    /**
     * Read in onCreate, before super.onCreate, to decide whether to lock the screen to portrait.
     */
    protected boolean isPortraitOnly() {
        return true;
    }

    public boolean isConnected() {
        return AppUtil.isAnySdkEnabled();
    }

    /**
     * Compresses one file with Luban, using setMaxSize(1000) under the custom gear, and delivers
     * the result to the subscriber. The subscription is user-cancelable, so cancelling the
     * progress dialog abandons the work.
     */
    protected final void compressFile(File file, Subscriber<File> subscriber) {
        Subscription compressSubscription = Luban.compress(this, file)
                .setMaxSize(1000)
                .putGear(Luban.CUSTOM_GEAR)
                .asObservable()
                .subscribe(subscriber);

        addSubscriptions(true, compressSubscription);
    }


    /**
     * List form of compressFile. All files go through one observable, and the subscriber gets a
     * single list of results.
     */
    protected final void compressFiles(List<File> files, Subscriber<List<File>> subscriber) {
        Subscription compressSubscription = Luban.compress(this, files)
                .setMaxSize(1000)
                .putGear(Luban.CUSTOM_GEAR)
                .asListObservable()
                .subscribe(subscriber);

        addSubscriptions(true, compressSubscription);
    }


    /**
     * Subscribes to eventType on the app-wide RxBus. The subscription goes into the base set, so
     * it lives until releaseResources or until it is passed to addBaseSubscriptions. It is also
     * returned, so the caller can remove it earlier.
     */
    protected <T> Subscription subscribeEvent(Class<T> eventType, Action1<T> actionOnNext) {
        Subscription subscription = RxBus.getInstance().subscribe(eventType, actionOnNext);
        addSubscriptions(false, subscription);
        return subscription;
    }

    protected void postEvent(Object event) {
        RxBus.getInstance().post(event);
    }

    /**
     * Reads the photo picker's result list. Returns a new empty list when data is null or has no
     * SELECTED_PHOTOS extra.
     */
    protected ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> photos = new ArrayList<String>();
        if (null != data && data.hasExtra("SELECTED_PHOTOS")) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        return photos;
    }

    protected void pickPhotos(final Activity activity, final int maxSelectCount, int requestCode) {
        // Same as pickPhotosWithPermission with no photos preselected.
        pickPhotosWithPermission(activity, maxSelectCount, null, requestCode);
    }

    /**
     * Requests camera and storage permission, then opens the picker with four columns, preview and
     * camera on and GIFs hidden, preselecting selectedPhotos when they are non-null. If permission
     * is denied, nothing happens and no message is shown. The picker result comes back to the
     * given activity's onActivityResult under requestCode.
     */
    protected void pickPhotosWithPermission(final Activity activity, final int maxSelectCount, final ArrayList<String> selectedPhotos, final int requestCode) {

        final Subscription subscription = RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                            if (null != selectedPhotos) {
                                builder.setSelected(selectedPhotos);
                            }
                            builder.setPhotoCount(maxSelectCount)
                                    .setGridColumnCount(4)
                                    .setPreviewEnabled(true)
                                    .setShowCamera(true)
                                    .setShowGif(false)
                                    .start(activity, requestCode);
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Puts each non-null subscription into the user-cancelable set or the base set, as the flag
     * selects. A null array or null entries are skipped, so callers may pass subscriptions that
     * were never created.
     */
    protected void addSubscriptions(boolean userCancelable, Subscription... subscriptions) {
        if (null != subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (null != subscription) {
                    if (userCancelable) {
                        this.userCancelableSubscriptions.add(subscription);
                    } else {
                        this.subscriptions.add(subscription);
                    }
                }
            }
        }
    }


    protected void addUserCancelableSubscriptions(Subscription... subscriptions) {
        addSubscriptions(true, subscriptions);
    }

    // Takes the given subscriptions back out of the base set.
    protected void addBaseSubscriptions(Subscription... subscriptions) {
        if (null != subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (null != subscription) {
                    // In RxJava 1, CompositeSubscription.remove also unsubscribes the removed
                    // entry, so this both stops and forgets it. onStop relies on this to end the
                    // ErrorEvent listener.
                    this.subscriptions.remove(subscription);
                }
            }
        }
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public DataRepository getDataRepository() {
        // Every screen shares the same repository singleton.
        return DataRepository.getInstance();
    }

    /**
     * Order of back handling: when InputUtils.hideKeyboard returns true, nothing else happens.
     * Otherwise one fragment back-stack entry is popped, or onBackPressed runs when the stack is
     * empty. A press that only closes the keyboard therefore never navigates.
     */
    protected void handleBackPress() {
        if (!InputUtils.hideKeyboard(this)) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Delegates to AppUtils to detach listeners from the given Realm objects. The RealmResults
     * overload below does the same for query results.
     */
    public void removeRealmListeners(RealmObject... records) {
        AppUtils.removeRealmObjectListeners(records);
    }

    public void removeRealmListeners(RealmResults... records) {
        AppUtils.removeRealmResultsListeners(records);
    }

    /**
     * Synchronized so concurrent callers share one instance. A new Realm is fetched from
     * RealmFactory whenever the field is null or realm.isClosed() is true, the same check releaseRealm
     * uses before closing.
     */
    public synchronized Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = RealmFactory.getAppRealm();
        }
        return realm;
    }

    /**
     * Closes and nulls the Realm only while it is open, so repeated calls do nothing and the next
     * getRealm opens a new instance.
     */
    protected void releaseRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Removes every change listener registered on this activity's Realm instance. A null or closed
     * instance is skipped.
     */
    protected void cancelRealmListeners() {
        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
        }
    }

    /**
     * Shows the up arrow when isBackButtonEnabled returns true and hides it otherwise, whether or
     * not a toolbar was passed.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        boolean shouldShowBackButton = isBackButtonEnabled();
        if (shouldShowBackButton) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // The back listener is attached only when a toolbar is given and the activity has no
            // parent activity to navigate up to.
            if (null != toolbar && getSupportParentActivityIntent() == null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes the toolbar arrow through the same keyboard, fragment-stack and
                        // back order as the back key.
                        handleBackPress();
                    }
                });
            }

        } else {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Resources are released only when the superclass reports that up navigation happened. A
        // false result leaves subscriptions and the Realm in place.
        boolean result = super.onSupportNavigateUp();
        if (result) {
            releaseResources();
        }
        return result;
    }

    @Override
    public void supportNavigateUpTo(Intent data) {
        // Lets a subclass fill in the parent intent before the superclass navigates up to it.
        handleNewIntent(data);
        super.supportNavigateUpTo(data);
    }

    @Override
    public void onPrepareSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        Intent intent = super.getSupportParentActivityIntent();
        if (null != intent) {
            ComponentName componentName = intent.getComponent();
            if (null != componentName) {
                for (Intent i : builder.getIntents()) {
                    if (i.getComponent().equals(componentName)) {
                        handleNewIntent(i);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        photoPicker = new ImageCaptureManager(this);
        photoPicker.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the capture manager's state, which pairs with the restore in onCreate.
        super.onSaveInstanceState(outState);
        photoPicker.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes again on every start. onStop removes this exact subscription, so listeners do
        // not pile up across start and stop cycles.
        startSubscription = subscribeEvent(ErrorEvent.class, wxSendResultSubscriber);
    }

    /**
     * Runs when the user cancels the progress dialog. It clears any pending Glide target and
     * cancels all user-cancelable work registered through addUserCancelableSubscriptions. Base
     * subscriptions such as event listeners keep running.
     */
    protected void onProgressCancelled() {
        AppUtils.clearGlideTargets(new SimpleTarget[]{
                glideTarget
        });
        glideTarget = null;
        userCancelableSubscriptions.clear();

    }

    /**
     * Called on every dismissal, including after a cancel, because a cancelled dialog is also
     * dismissed. Empty by default.
     */
    protected void onProgressDismissed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes and unsubscribes the ErrorEvent listener from onStart, so a stopped activity
        // shows no error snackbars.
        addBaseSubscriptions(startSubscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any successful result with a pending camera path, the photo is added to the
        // gallery. The request code is not checked, so every OK result with a stored path triggers
        // this.
        if (Activity.RESULT_OK == resultCode && !TextUtils.isEmpty(photoPicker.getCurrentPhotoPath())) {
            photoPicker.galleryAddPic();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases subscriptions, the handler and the Realm first, then lets the superclass finish
        // destruction.
        releaseResources();
        super.onDestroy();
    }

    /**
     * Created lazily. releaseResources nulls it, so calling this after a release builds a new
     * handler.
     */
    protected WeakActivityHandler getWeakHandler() {
        if (weakHandler == null) {
            weakHandler = new WeakActivityHandler<>(this);
        }
        return weakHandler;
    }

    public void showSnackbar(View view, int messageResId) {
        showSnackbar(view, getString(messageResId));
    }

    public void showIndefiniteSnackbar(View view, int messageResId) {
        showIndefiniteSnackbar(view, getString(messageResId));
    }

    public void showIndefiniteSnackbar(View contentView, String message) {
        Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show();
    }

    public void showLongToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG)
                .show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG)
                .show();
    }

    public void showShortToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT)
                .show();
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }

    protected void showProgress(String message) {
        showProgressDialog(message, true);
    }


    protected void showProgress(int messageResId) {
        showProgressDialog(messageResId, true);
    }

    protected void showWaitingProgress(){
        showProgress(R.string.msg_please_wait);
    }


    protected void showProgressDialog(int messageResId, boolean cancelable) {
        showProgressDialog(getString(messageResId), cancelable);
    }

    /**
     * One dialog is reused: its listeners are attached only when it is first created, and every
     * call updates the message and the cancelable flag. It is shown only when the activity is not
     * finishing and the dialog is not already visible, so a second call just changes the text of
     * the dialog on screen. Touching outside never cancels it; a back-key cancel, when allowed,
     * runs onProgressCancelled.
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    BaseActivity.this.onProgressCancelled();
                }
            });

            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    BaseActivity.this.onProgressDismissed();
                }
            });
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden, so error and success paths can call it
     * without checking.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty default for ItemSelectionListener; subclasses override it to react to a selection.
     */
    @Override
    public void onItemSelected(int itemViewId) {

    }

    /**
     * Shares the bitmap as a Weibo image message. The result arrives through onNewIntent and the
     * WbShareCallback methods at the end of the class.
     */
    public void shareImageToWeibo(final Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = buildImageObject(bitmap);
        getWbShareHandler().shareMessage(weiboMessage, false);
    }


    /**
     * Storage permission is requested because the thumbnail is downloaded to a cache file first.
     * On denial a short toast reports the missing permission and nothing is shared.
     */
    public void shareWebpageToWeiboWithPermission(final String title,
                                                  final String description,
                                                  final String url,
                                                  final String thumbUrl) {
        final Subscription subscription = RxPermissions.getInstance(this.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            onStoreInfoConfirmed(thumbUrl, title, description, url);
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Shares straight away on the calling thread, with no download and no progress dialog, using a
     * bundled drawable as the thumbnail. It is also the fallback when the remote thumbnail fails.
     */
    public void shareWebpageResourceToWeibo(String title,
                                            String description,
                                            String url,
                                            int thumbResId) {
        int thumbSize = 150;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = thumbSize;
        options.outHeight = thumbSize;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), thumbResId, options);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = buildWebpageObject(title, description, url, bitmap);
        getWbShareHandler().shareMessage(weiboMessage, false);
    }

    /**
     * WeChat counterpart of the Weibo permission flow. toTimeline and actionString are passed
     * through unchanged to shareWebpageToWechat.
     */
    public void shareWebpageToWechatWithPermission(final String title,
                                                   final String description,
                                                   final String url,
                                                   final String thumbUrl,
                                                   final boolean toTimeline,
                                                   final String actionString) {
        final Subscription subscription = RxPermissions.getInstance(this.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            shareWebpageToWechat(thumbUrl, title, description, url, toTimeline, actionString);
                        } else {
                            Toast.makeText(getActivity(), R.string.msg_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Uses the same download and 150 by 150 decode steps as the Weibo path. On success
     * WxSdkHelper.shareWebpage reports whether the request was handed off, and false shows a
     * failure toast. On error it falls back to the launcher icon as the thumbnail.
     */
    private void shareWebpageToWechat(final String thumbUrl, final String title,
                                      final String description,
                                      final String url,
                                      final boolean toTimeline,
                                      final String actionString) {
        showWaitingProgress();
        File file = StorageFiles.getCacheFile(StorageFiles.FileKind.ShareThumbnail);
        Subscription subscription = getDataRepository().fetchFileTo(thumbUrl, file, null)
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
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "sendWebpageUrlToWechat onError %1$s", e.getMessage());
                        shareWebpageResourceToWechat(title, description, url, R.mipmap.ic_launcher, toTimeline, actionString);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        dismissProgressDialog();
                        boolean delivered = WxSdkHelper.getInstance().shareWebpage(url, title, description, bitmap, toTimeline, actionString);
                        if (!delivered) {
                            showLongToast(R.string.msg_share_failure);
                        }
                        Timber.d("sendWebpageUrlToWechat sendWebpageUrlToWx=%1$s", delivered);
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Synchronous WeChat share with a bundled thumbnail. The same delivered check drives the
     * failure toast as in the download path.
     */
    public void shareWebpageResourceToWechat(String title,
                                             String description,
                                             String url,
                                             int thumbResId,
                                             boolean toTimeline,
                                             String actionString) {
        int thumbSize = 150;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = thumbSize;
        options.outHeight = thumbSize;
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), thumbResId, options);
        boolean delivered = WxSdkHelper.getInstance().shareWebpage(url, title, description, bitmap, toTimeline, actionString);
        if (!delivered) {
            showLongToast(R.string.msg_share_failure);
        }
        Timber.d("sendWebpageUrlToWechat result=%1$s", delivered);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo returns share results to this activity as a new intent. They are forwarded, with
        // this activity as the WbShareCallback, only if a share handler was created in this
        // instance.
        super.onNewIntent(intent);
        if (wbShareHandler != null) {
            wbShareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * Exchanges an auth code for a token on an io thread, behind a non-cancelable dialog opened in
     * onStart. When errCode is 0, the response is posted on RxBus and the dialog stays open for
     * whatever handles that event. Any other errCode only closes the dialog, and a failed request
     * shows the error in a toast.
     */
    protected void fetchWxAccessToken(String code) {
        Subscription subscription = getDataRepository().requestWechatToken(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxAccessToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "fetchWxAccessToken onError %1$s", e.getMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), e);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_please_wait, false);
                        Timber.i("fetchWxAccessToken onStart");
                    }

                    @Override
                    public void onNext(ApiWxAccessToken response) {
                        Timber.d("fetchWxAccessToken errCode = %1$s", response.errCode);
                        if (response.errCode == 0) {
                            postEvent(response);
                        } else {
                            dismissProgressDialog();
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Sends the SMS code request behind a cancelable dialog. On code 0 it starts the shared
     * countdown, 30000 ms in 1000 ms steps; a non-zero code shows response.describe() as a toast,
     * and a failed request shows the error message.
     */
    protected void sendSmsSecurityCode(String mobileNo) {
        showProgress(R.string.sending_sms_security_code);
        Subscription subscription = getDataRepository().sendSmsSecurityCode(mobileNo, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "sendCommonSmsSecurityCode error = %1$s", e.getLocalizedMessage());
                        showShortToast(AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        if (response.code == 0) {
                            CountDownManager.getInstance().start(30000L, 1000L);
                        } else {
                            showShortToast(response.describe());
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * The dialog stays up after the auth request is handed off. Only a failed send closes it and
     * shows a snackbar on the window's decor view.
     */
    protected void sendWechatAuthMessage(String state) {
        showProgress(R.string.sending_authorization_message);
        final boolean sendResult = WxSdkHelper.getInstance().sendAuthRequest(state);

        if (!sendResult) {
            dismissProgressDialog();
            Snackbar.make(getWindow().getDecorView(), R.string.msg_send_auth_failure, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWbShareSuccess() {
        // If KMApp.lastCleanupTime holds a value, it is cleared before the upload service starts,
        // so one pending value is reported at most once. The constant 3 is passed through
        // unchanged.
        showIndefiniteSnackbar(findViewById(android.R.id.content), R.string.share_to_wb_success);
        Long time = KMApp.lastCleanupTime;
        if (time != null) {
            KMApp.lastCleanupTime = null;
            BusinessIntentService.startUploadShareFeedSuccessEvent(time, 3);
        }
    }

    @Override
    public void onWbShareCancel() {
        // A cancelled share discards any pending lastCleanupTime without reporting it.
        showIndefiniteSnackbar(findViewById(android.R.id.content), R.string.cancel_share_to_wb);
        KMApp.lastCleanupTime = null;
    }

    @Override
    public void onWbShareFail() {
        // A failed share also discards the pending lastCleanupTime without reporting it.
        showIndefiniteSnackbar(findViewById(android.R.id.content), R.string.share_to_wb_failure);
        KMApp.lastCleanupTime = null;
    }

    @Override
    public void finish() {
        super.finish();
        InputUtils.hideKeyboard(getActivity());
    }
}
