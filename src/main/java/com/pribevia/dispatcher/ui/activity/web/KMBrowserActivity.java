/*
 * Shows a web page named by the launching intent in a WebView and connects that page to native
 * features of the app. Every load goes through onUrlChanged, which attaches extra HTTP headers.
 * Those headers also go with later navigations to the same host, and shouldOverrideUrlLoading
 * sends telephone and app-specific links elsewhere. ChromeClient turns page dialogs, geolocation
 * prompts and file inputs into native dialogs, choosers and permission requests, and
 * onActivityResult hands chooser and scanner results back to the page. JsBridge lets page scripts
 * trigger sharing, payment, scanning, image saving, store-record updates and printing; each call
 * is parsed on a worker thread and finished on the main thread. Printing keeps the parsed job in
 * printJobContent until the inherited Bluetooth connection hooks or the POS printer paths consume
 * it.
 */
package com.pribevia.dispatcher.ui.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.PhoneRequest;
import com.pribevia.dispatcher.data.model.PrintData;
import com.pribevia.dispatcher.data.model.RandomRewardsResult;
import com.pribevia.dispatcher.data.model.ShareData;
import com.pribevia.dispatcher.data.model.ShareMenuData;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.model.WxPayData;
import com.pribevia.dispatcher.event.EmptyEvent;
import com.pribevia.dispatcher.event.RefreshEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.thirdsdk.PrintQueue;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.activity.BluetoothPrintActivity;
import com.pribevia.dispatcher.ui.activity.ScanCodeActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.dialog.HorizontalActionDialogFragment;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PhoneUtil;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;
import timber.log.Timber;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity inherits Bluetooth printer connection handling from BluetoothPrintActivity and
 * implements WebActivityCallback, whose onUrlChanged is the one place URLs are loaded with
 * requestHeaders. The lint suppression covers the addJavascriptInterface call in onCreate, which
 * exposes JsBridge to page scripts.
 */
@SuppressLint("AddJavascriptInterface")
public class KMBrowserActivity extends BluetoothPrintActivity implements WebActivityCallback {

    /**
     * Request code for the file chooser. onActivityResult reaches the chooser branch only when the
     * ZXing parser returns null, so this value must differ from the scanner's own request code.
     */
    private static final int REQUEST_SELECT_FILE = 1;

    @Bind(R.id.toolbar)
    Toolbar           mToolbar;
    @Bind(R.id.wv_browser)
    WebView           mWvBrowser;
    @Bind(R.id.progressBar)
    ProgressBar       mProgressBar;
    /**
     * URL taken from the launching intent; shouldOverrideUrlLoading compares each navigation's
     * host against it to decide whether requestHeaders are sent along.
     */
    private String                  webpageUrl;
    private String                  titleText;
    /**
     * Share metadata pushed by the page through shareCommonFunc. onPageStarted clears it on every
     * page start so a new page never inherits the previous page's share target.
     * onPrepareOptionsMenu, shareWebpage and shareToWeibo all read it.
     */
    private ShareMenuData           shareInfo;
    /**
     * Pending upload callbacks from the WebView: the single-Uri form serves the older
     * openFileChooser overloads and the array form serves onShowFileChooser. Every setter calls
     * cancelFileCallbacks first, so at most one is pending at a time, and onActivityResult answers
     * it and then nulls it.
     */
    private ValueCallback<Uri>      filePathCallback;
    private ValueCallback<Uri[]>    filePathsCallback;
    /**
     * Name of the page's JavaScript function that receives a scan result. The scanCode bridge
     * method sets it, and it is cleared after one delivery, so each scan request is answered once.
     */
    private String                  scanCallbackName;
    /**
     * Image URL or data URL captured by the long-click handler, kept until the user picks the save
     * action in the image dialog.
     */
    private String                  imageUrl;
    /**
     * Parsed print job used by the Bluetooth hooks and the POS paths. onConnectStart,
     * onConnectResult and printToSocket all check it for null, so connection events that arrive
     * without a job produce no print-related UI.
     */
    private PrintData               printJobContent;
    /**
     * Both dialogs are built on first use and reused on later opens.
     */
    private ActionDialogFragment    actionDialog;
    private HorizontalActionDialogFragment shareDialog;
    /**
     * Extra HTTP headers sent with the first load and with same-host navigations.
     * addRequestHeaders fills the map, and it is rebuilt when the user changes.
     */
    private Map<String, String> requestHeaders = new HashMap<>();

    /**
     * Builds the one-item image dialog only once. The user's choice comes back through
     * onItemSelected as R.id.action_item_save_image.
     */
    private void showImageActionDialog() {
        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_save_image, getString(R.string.action_save_image))});
        }
        actionDialog.show(getSupportFragmentManager(), "ActionDialogFragment");
    }

    /**
     * Puts the fixed client headers and the device type from DataRepository. The token and
     * user-type headers are added only when a user is logged in. HashMap.put replaces existing
     * keys, so calling this again after a login refreshes those values in place.
     */
    private void addRequestHeaders() {
        requestHeaders.put("X-Kl-Os-Type", "1");
        requestHeaders.put("X-Kl-App-Type", "1");
        requestHeaders.put("X-Kl-App-Version", String.valueOf(73));
        requestHeaders.put("X-Kl-Device-Type", DataRepository.getInstance().getClientType());
        UserInfo3 userInfo = getUserInfo();
        if (userInfo != null) {
            requestHeaders.put("UserToken", userInfo.getToken());
            requestHeaders.put("UserType", String.valueOf(userInfo.getUserType()));
        }
    }

    @Override
    protected void onUserInfoChanged(UserInfo3 userInfo) {
        // The headers are rebuilt before the reload so that the reloaded page is requested with
        // the new user's token and type.
        super.onUserInfoChanged(userInfo);
        addRequestHeaders();
        mWvBrowser.reload();
    }

    @Override
    protected boolean isLoginRequired() {
        // Returning false lets this screen open without a logged-in user.
        return false;
    }

    @SuppressWarnings("unused")
    protected boolean requiresStore() {
        // Returning false means no current store is needed to open the screen.
        return false;
    }

    @Override
    public void onUrlChanged(String url) {
        // Uses the two-argument loadUrl so the header map goes with the request. loadIntentUrl
        // routes the initial page through here as well.
        Timber.d("loadUrl url = %1$s", url);
        mWvBrowser.loadUrl(url, requestHeaders);
    }

    @Override
    public void onConnectResult(BluetoothSocket socket) {
        // Dismisses the progress that onConnectStart showed. A null socket means the connection
        // failed. Only when a print job is waiting does the user get the failure toast and the
        // printer settings screen.
        dismissProgressDialog();
        if (socket == null && printJobContent != null) {
            showShortToast("打印机连接失败，请检查打印机设置！");
            openSettings();
        }
    }

    @Override
    public void onConnectStart() {
        // Shows progress only for connections started to print a job, so connections made for
        // other reasons stay silent.
        if (printJobContent != null) {
            showProgress("准备开始蓝牙打印...");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is inflated here, but whether it shows is decided in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When the intent's SHOW_SHARE_ICON extra is true, the icon always shows and the
        // superclass is skipped. Otherwise the icon shows only after the page has supplied share
        // data with a non-empty webpage URL. The supportInvalidateOptionsMenu calls in
        // onPageStarted and setupShareMenu make this method run again.
        boolean result = true;
        MenuItem shareItem = menu.findItem(R.id.action_share);
        if (getIntent().getBooleanExtra("SHOW_SHARE_ICON", false)) {
            shareItem.setVisible(true);
        } else {
            shareItem.setVisible(shareInfo != null && !TextUtils.isEmpty(shareInfo.getWebpageUrl()));
            result = super.onPrepareOptionsMenu(menu);
        }
        return result;
    }

    @Override
    protected void handleBackPress() {
        // Closes the screen at once. onBackPressed, by contrast, walks back through the WebView
        // history first.
        finish();
    }

    /**
     * The four share targets are created once. Taps arrive at onItemSelected by item id, together
     * with the save-image action.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = HorizontalActionDialogFragment.newInstanceFromArray(
                    getString(R.string.label_share_dialog_title),
                    ChoiceItem.create(R.id.action_item_share_wechat, getString(R.string.label_wechat),
                            R.drawable.ic_share_wechat),
                    ChoiceItem.create(R.id.action_item_share_friends_circle,
                            getString(R.string.label_friends_circle),
                            R.drawable.ic_friends_circle),
                    ChoiceItem.create(R.id.action_item_share_weibo, getString(R.string.label_weibo),
                            R.drawable.ic_weibo),
                    ChoiceItem.create(R.id.action_item_copy_link, getString(R.string.label_copy_link),
                            R.drawable.ic_copy_link)
            );
        }
        shareDialog.showDialog(getSupportFragmentManager());
    }
    @Override
    public void onItemSelected(int itemId) {
        // Both dialogs report through this one callback, so item ids from the image dialog and the
        // share dialog are handled side by side here.
        switch (itemId) {
            case R.id.action_item_save_image:
                // Write-storage permission is requested first. The long-pressed image is saved
                // only if permission is granted, otherwise a toast is shown. The subscription is
                // registered through addSubscriptions so it is tracked with the activity's others.
                addSubscriptions(false, new Subscription[]{
                        RxPermissions.getInstance(getActivity())
                                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Action1<Boolean>() {

                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            saveWebViewImage(imageUrl, null);
                                        } else {
                                            Toast.makeText(getActivity(), R.string.msg_no_permission,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                });
                break;
            case R.id.action_item_share_wechat:
                shareWebpage(false);
                break;
            case R.id.action_item_share_friends_circle:
                shareWebpage(true);
                break;
            case R.id.action_item_share_weibo:
                shareToWeibo();
                break;
            case R.id.action_item_copy_link:
                // Copies the WebView's current URL rather than shareInfo's URL. If the clipboard
                // service is unavailable, nothing happens.
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cbm != null) {
                    ClipData clipData = ClipData.newPlainText("链接", mWvBrowser.getUrl());
                    cbm.setPrimaryClip(clipData);
                }
                break;
        }
    }

    /**
     * Uses the page-supplied share data when present. Otherwise it falls back to the WebView's
     * title and URL, with an empty description and thumbnail. An empty thumbnail selects the
     * bundled default drawable, and a thumbnail URL goes to the variant that takes a remote image.
     * toFriendsCircle picks the timeline target instead of a chat.
     */
    private void shareWebpage(boolean toFriendsCircle) {
        String title;
        String description;
        String url;
        String thumbnail;
        if (shareInfo != null) {
            title = shareInfo.getTitle();
            description = shareInfo.getDescription();
            url = shareInfo.getWebpageUrl();
            thumbnail = shareInfo.getThumbnailUrl();
        } else {
            title = mWvBrowser.getTitle();
            description = "";
            url = mWvBrowser.getUrl();
            thumbnail = "";
        }
        if (TextUtils.isEmpty(thumbnail)) {
            shareWebpageResourceToWechat(title, description, url, R.drawable.ic_default_share_thumbnail,
                    toFriendsCircle, null);
        } else {
            shareWebpageToWechatWithPermission(title, description, url, thumbnail, toFriendsCircle, null);
        }
    }

    /**
     * Follows the same fallback rules as shareWebpage: page share data first, else the WebView's
     * title and URL. The branch order is reversed, but the outcome is the same: a thumbnail URL
     * uses the remote-image variant and an empty one uses the default drawable.
     */
    private void shareToWeibo() {
        String title;
        String description;
        String url;
        String thumbnail;
        if (shareInfo != null) {
            title = shareInfo.getTitle();
            description = shareInfo.getDescription();
            url = shareInfo.getWebpageUrl();
            thumbnail = shareInfo.getThumbnailUrl();
        } else {
            title = mWvBrowser.getTitle();
            description = "";
            url = mWvBrowser.getUrl();
            thumbnail = "";
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            shareWebpageToWeiboWithPermission(title, description, url, thumbnail);
        } else {
            shareWebpageResourceToWeibo(title, description, url, R.drawable.ic_default_share_thumbnail);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here, by opening the share dialog. Every other item,
        // including navigation, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_share:
                showShareDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the WebView's own page-level UI. Console output goes to Timber, JavaScript dialogs
     * become native AlertDialogs, progress and title are mirrored into the toolbar, and file
     * inputs are routed to showFileChooserIntent.
     */
    @SuppressWarnings("ConstantConditions")
    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            String msg = message.message();
            int line = message.lineNumber();
            String id = message.sourceId();
            ConsoleMessage.MessageLevel level = message.messageLevel();
            if (ConsoleMessage.MessageLevel.LOG == level) {
                Timber.d("onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s", msg, line, id);
            } else if (ConsoleMessage.MessageLevel.TIP == level) {
                Timber.e("onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s", msg, line, id);
            } else if (ConsoleMessage.MessageLevel.DEBUG == level) {
                Timber.d("onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s", msg, line, id);
            } else if (ConsoleMessage.MessageLevel.WARNING == level) {
                Timber.w("onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s", msg, line, id);
            } else {
                Timber.e("onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s", msg, line, id);
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Each button ends in callback.invoke(origin, allow, retain). OK grants access and Not
            // allow denies it, and in both cases the checkbox decides whether the answer is
            // remembered for later pages. Cancelling, for example with the back key, denies
            // without remembering. Touches outside the dialog are ignored, so one of these paths
            // must be taken. Any exception while building the dialog is only logged.
            Timber.d("onGeolocationPermissionsShowPrompt origin=%1$s", origin);
            try {
                View checkBoxLayout = getLayoutInflater()
                        .inflate(R.layout.view_item_dialog_geolocation_permissions_prompt, mWvBrowser, false);
                final AppCompatCheckBox checkBox = ButterKnife.findById(checkBoxLayout,
                        R.id.cbx_retain_permission_for_all_pages);
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_dialog_geolocation_permissions)
                        .setMessage(getString(R.string.fmt_request_geolocation_permissions, origin))
                        .setView(checkBoxLayout)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, checkBox.isChecked());
                            }
                        })
                        .setNegativeButton(R.string.btn_not_allow, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, checkBox.isChecked());
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception ex) {
                Timber.e(ex, "onGeolocationPermissionsShowPrompt error = %1$s", ex.getLocalizedMessage());
            }
        }

        /**
         * Returning true tells the WebView that this app shows the dialog and will answer the
         * JsResult, and the page's script waits until confirm or cancel is called. The title
         * embeds the URL shortened by commons-lang abbreviate to a width of 45: a URL of 45
         * characters or fewer is kept whole, while a 60-character URL becomes its first 42
         * characters plus "...". Back-key cancellation still answers through the cancel listener.
         */
        @Override
        public boolean onJsAlert(WebView view,
                                 final String url,
                                 String message,
                                 final JsResult result) {
            Timber.d("onJsAlert url=%1$s,message=%2$s", url, message);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_title_js_alert),
                            org.apache.commons.lang3.StringUtils.abbreviate(url, -1, 45)))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        /**
         * Confirm lets the pending navigation away from the page proceed, and cancel or back keeps
         * the page. Every exit answers the JsResult exactly once.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view,
                                        final String url,
                                        String message,
                                        final JsResult result) {
            Timber.d("onJsBeforeUnload url=%1$s,message=%2$s", url, message);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm),
                            org.apache.commons.lang3.StringUtils.abbreviate(url, -1, 45)))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        /**
         * Confirm makes the page's confirm() return true, and cancel or back makes it return
         * false. The title is shortened the same way as for alerts.
         */
        @Override
        public boolean onJsConfirm(WebView view,
                                   final String url,
                                   String message,
                                   final JsResult result) {
            Timber.d("onJsConfirm url=%1$s,message=%2$s", url, message);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm),
                            org.apache.commons.lang3.StringUtils.abbreviate(url, -1, 45)))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        /**
         * The text field starts with the page's default value. Confirm returns whatever the user
         * typed to the script, and cancel or back returns no value. The layout is inflated against
         * mWvBrowser without attaching it, so the dialog owns the view.
         */
        @Override
        public boolean onJsPrompt(WebView view,
                                  final String url,
                                  String message,
                                  String defaultValue,
                                  final JsPromptResult result) {
            Timber.d("onJsPrompt url=%1$s,message=%2$s,defaultValue=%3$s", url, message, defaultValue);
            View contentView = getLayoutInflater()
                    .inflate(R.layout.view_item_dialog_js_prompt, mWvBrowser, false);
            final EditText input = ButterKnife.findById(contentView,
                    R.id.edt_content);
            input.setText(defaultValue);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm),
                            org.apache.commons.lang3.StringUtils.abbreviate(url, -1, 45)))
                    .setMessage(message)
                    .setView(contentView)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(input.getText().toString());
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallbacks,
                                         FileChooserParams fileChooserParams) {
            Timber.d("onShowFileChooser For Android 5.0+ FileChooserParams = %1$s",
                    describeFileChooserParams(fileChooserParams));
            cancelFileCallbacks();
            filePathsCallback = filePathCallbacks;
            CharSequence chooserTitle = getFileChooserTitle(fileChooserParams);
            String mimeType = getAcceptType(fileChooserParams);
            boolean captureRequested = isCaptureRequested(fileChooserParams);
            boolean multipleSelect = isMultipleSelect(fileChooserParams);
            showFileChooserIntent(chooserTitle, mimeType, captureRequested, multipleSelect);
            return true;
        }

        /**
         * These overloads are not overrides; older WebViews look them up by signature. All three
         * store the single-Uri callback and never request capture or multiple selection, so the
         * capture argument of the last overload only appears in the log.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            Timber.d("openFileChooser for Android < 3.0");
            cancelFileCallbacks();
            filePathCallback = uploadFile;
            showFileChooserIntent(getText(R.string.image_chooser), "*/*", false, false);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            Timber.d("openFileChooser for Android 3.0+ acceptType = %1$s", acceptType);
            cancelFileCallbacks();
            filePathCallback = uploadFile;
            String mimeType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            showFileChooserIntent(getText(R.string.image_chooser), mimeType, false, false);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType,
                                    String capture) {
            Timber.d("openFileChooser for other Android versions acceptType = %1$s  capture = %2$s", acceptType,
                    capture);
            cancelFileCallbacks();
            filePathCallback = uploadFile;
            String mimeType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            showFileChooserIntent(getText(R.string.image_chooser), mimeType, false, false);
        }

    }

    /**
     * The WebView waits for every file callback to be answered, and a null value reports a
     * cancelled pick. Nulling the field afterwards stops a second answer from onActivityResult.
     */
    private void cancelFileCallbacks() {
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private boolean isCaptureRequested(WebChromeClient.FileChooserParams params) {
        return params != null && params.isCaptureEnabled();
    }

    /**
     * Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE. Single open and the other modes yield false,
     * as do null params.
     */
    private boolean isMultipleSelect(WebChromeClient.FileChooserParams params) {
        boolean multipleSelect = false;
        if (params != null) {
            multipleSelect = params.getMode() == 1;
        }
        return multipleSelect;
    }

    private String getAcceptType(WebChromeClient.FileChooserParams params) {
        String mimeType = null;
        if (params != null) {
            String[] acceptTypes = params.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                mimeType = acceptTypes[0];
            }
        }
        return TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
    }

    /**
     * Uses the page-supplied title when it is non-empty, otherwise the app's image chooser string.
     */
    private CharSequence getFileChooserTitle(WebChromeClient.FileChooserParams params) {
        CharSequence title = null;
        if (params != null) {
            title = params.getTitle();
        }
        return TextUtils.isEmpty(title) ? getText(R.string.image_chooser) : title;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(WebSettings webSettings) {
        // Appends client and version fields to the WebView's default user agent. If the default is
        // UA, the result is UA followed by " ClientID/400012 AppName/ShopAssist AppVer/6.5
        // AppVerCode/73", and " BoxPos/" plus the Android release is added when the cash-box
        // integration is enabled. onCreate calls this before the first load, so even the initial
        // request carries the extended agent.
        StringBuilder sb = new StringBuilder();
        sb.append(webSettings.getUserAgentString())
                .append(String.format(Locale.CHINA,
                        " ClientID/400012 AppName/ShopAssist AppVer/%1$s AppVerCode/%2$d",
                        "6.5", 73));
        if (CashboxManager.getInstance().isEnabled()) {
            sb.append(" BoxPos/").append(Build.VERSION.RELEASE);
        }
        webSettings.setUserAgentString(sb.toString());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The geolocation database path is set only below Android N.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            webSettings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        }
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // From Lollipop on, this lets an HTTPS page load HTTP subresources instead of having them
        // blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Builds one of two chooser shapes. If the page asked for capture and a matching capture
     * intent exists, the chooser wraps only that camera or recorder intent. Otherwise it wraps an
     * ACTION_GET_CONTENT picker for mimeType and lists capture apps as extra initial choices. The
     * chooser starts only after the needed storage and camera permissions are granted.
     */
    private void showFileChooserIntent(CharSequence title,
                                       String mimeType,
                                       boolean captureRequested,
                                       boolean multipleSelect) {
        Intent captureIntent = null;

        // Whether the camera permission is needed as well
        boolean requestPermissions = false;

        // Capture path: image types get a photo intent and need camera permission only if that
        // intent was built. Video always needs the camera, and audio recording asks for no camera
        // permission. If the photo intent cannot be built, captureIntent stays null and control
        // falls through to the picker branch below.
        if (captureRequested) {
            if (mimeType.contains("image/")) {
                captureIntent = createImageIntent();
                if (captureIntent != null) {
                    requestPermissions = true;
                }
            } else if (mimeType.contains("video/")) {
                captureIntent = createVideoIntent();
                requestPermissions = true;

            } else if (mimeType.contains("audio/")) {
                captureIntent = createAudioIntent();
            }
        }

        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

        if (captureIntent != null) {
            chooserIntent.putExtra(Intent.EXTRA_INTENT, captureIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser));
        } else {
            List<Intent> intents = new ArrayList<>();
            if (mimeType.contains("image/")) {
                captureIntent = createImageIntent();
                if (captureIntent != null) {
                    intents.add(captureIntent);
                    requestPermissions = true;
                }
            } else if (mimeType.contains("video/")) {
                intents.add(createVideoIntent());
                requestPermissions = true;
            } else if (mimeType.contains("audio/")) {
                intents.add(createAudioIntent());
            } else {
                captureIntent = createImageIntent();
                if (captureIntent != null) {
                    intents.add(captureIntent);
                }
                intents.add(createVideoIntent());
                intents.add(createAudioIntent());
                requestPermissions = true;
            }
            final Intent typeIntent = new Intent(Intent.ACTION_GET_CONTENT);
            typeIntent.addCategory(Intent.CATEGORY_OPENABLE);
            typeIntent.setType(mimeType);
            // EXTRA_ALLOW_MULTIPLE is only set on Lollipop and later, which is also the only path
            // where multipleSelect can be true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                typeIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelect);
            }
            chooserIntent.putExtra(Intent.EXTRA_INTENT, typeIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[intents.size()]));
        }
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestPermissions) {
            permissions.add(Manifest.permission.CAMERA);
        }
        // The RxPermissions request emits one Boolean that is true only if every listed permission
        // was granted. Both a denial and a failure to start the chooser answer the pending
        // callback with null, so the page's file input is not left waiting.
        addSubscriptions(false, new Subscription[]{RxPermissions.getInstance(getActivity())
                .request(permissions.toArray(new String[permissions.size()]))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            try {
                                startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
                            } catch (Exception ex) {
                                cancelFileCallbacks();
                                Timber.i(ex, "打开选择器异常： %1$s", ex.getLocalizedMessage());
                                Snackbar.make(mToolbar, R.string.open_chooser_exception, Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            cancelFileCallbacks();
                        }
                    }
                })
        });
    }

    private String describeFileChooserParams(WebChromeClient.FileChooserParams params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            String[] acceptTypes = params.getAcceptTypes();
            for (int i = 0; i < acceptTypes.length; i++) {
                if (i == 0) {
                    sb.append("acceptTypes(");
                }
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(acceptTypes[i]);
            }
            if (acceptTypes.length > 0) {
                sb.append(")");
            }
            sb.append(" FilenameHint:").append(params.getFilenameHint());
            sb.append(" Mode:").append(params.getMode());
            sb.append(" Title:").append(params.getTitle());
            sb.append(" IsCaptureEnabled:").append(params.isCaptureEnabled());
        }
        return sb.toString();
    }

    /**
     * Returns null when CapturePhotoHelper throws IOException, which is why every caller checks
     * the result. The capture file path is read back through CapturePhotoHelper.getCapturePath in
     * onActivityResult.
     */
    private Intent createImageIntent() {
        Intent intent = null;
        try {
            intent = CapturePhotoHelper.createCaptureIntent();
        } catch (IOException ex) {
            Timber.e(ex, "captureIntent");
        }
        return intent;
    }

    private Intent createVideoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // An EXTRA_VIDEO_QUALITY of 1 asks the recorder for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        return intent;
    }

    private Intent createAudioIntent() {
        // Plain recorder intent with no output extras; the recording comes back as the result
        // Intent's data.
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Tracks page starts and ends to drive the progress bar, share state and cookie sync, and
     * decides which navigations stay in the WebView.
     */
    @SuppressWarnings("ConstantConditions")
    private class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Before Lollipop, cookies are flushed to storage explicitly after each page; from
            // Lollipop on, CookieManager handles this itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            }
            // Resets the bar to 0 when hiding it, so the next page starts from an empty bar.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("onPageStarted url=%1$s", url);
            // A new page start makes the bar visible, then drops the previous page's share data
            // and refreshes the menu so the share icon reflects only data the new page supplies.
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            shareInfo = null;
            supportInvalidateOptionsMenu();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean hasResult = false;
            Timber.d("shouldOverrideUrlLoading url=%1$s", url);
            if (URLUtil.isNetworkUrl(url)) {
                if (AppUtils.isSameHost(url, webpageUrl)) {
                    view.loadUrl(url, requestHeaders);
                } else {
                    view.loadUrl(url);
                }
                hasResult = true;
            } else if (url.startsWith("tel:")) {
                PhoneUtil.dial(getActivity(), url.substring("tel:".length()));
                hasResult = true;
            } else if (AppUtils.handleKoalaLink(getActivity(), url)) {
                hasResult = true;
            }
            return hasResult;
        }
    }

    private class JsBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void finishWebViewUi() {
            // Closes this browser screen at the page's request.
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("++++++++++++++++++++++++++++++++finishWebViewUi++++++++++++++++++++++++++++++++");
                    finish();
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jumpToCommodityList(final String base64Data) {
            // The payload goes through requestRandomRewards first, so the chat message's reward
            // flags are updated before the commodity list opens.
            Timber.d("jumpToCommodityList base64Data = %1$s", base64Data);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    openCommodityList(base64Data);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jumpToOrderDetail(final String base64Data) {
            // Like jumpToCommodityList, this updates the reward flags first and then opens the
            // order detail for the parsed order and message ids.
            Timber.d("jumpToOrderDetail base64Data = %1$s", base64Data);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    openOrderDetail(base64Data);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onMemberCardTypeChanged(final String memberCardType) {
            // Updates the current store's StoreInfo2, looked up by getStore().getId(), inside a
            // transaction passed to DataHelper.
            Timber.d("onMemberCardTypeChanged memberCardType = %1$s", memberCardType);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    DataHelper.executeAppTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            StoreInfo2 storeInfo2 = realm.where(StoreInfo2.class)
                                    .equalTo("id", Long.valueOf(getStore().getId()))
                                    .findFirst();
                            storeInfo2.setMemberCardType(memberCardType);
                            realm.copyToRealmOrUpdate(storeInfo2);
                        }
                    });
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onPaymentWayChanged(final String paymentWay) {
            // Inside one transaction, turns on the store settings' payment mode and stores the
            // payment-way string on StoreInfo2, so both records change together.
            Timber.d("onPaymentWayChanged paymentWay = %1$s", paymentWay);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    DataHelper.executeAppTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            StoreSettings storeSettings = realm.where(StoreSettings.class)
                                    .equalTo("storeId", Long.valueOf(getStore().getId()))
                                    .findFirst();
                            storeSettings.setPaymentMode(true);
                            realm.copyToRealmOrUpdate(storeSettings);
                            StoreInfo2 storeInfo2 = realm.where(StoreInfo2.class)
                                    .equalTo("id", Long.valueOf(getStore().getId()))
                                    .findFirst();
                            storeInfo2.setPaymentMode(paymentWay);
                            realm.copyToRealmOrUpdate(storeInfo2);
                        }
                    });
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void postBackNewPhoneNumber(final String base64Str) {
            // Skipped when there is no current store. Otherwise the store's id is passed to
            // requestUpdatePhoneNumber as its customerId argument.
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    StoreInfo2 storeInfo2 = getStore();
                    if (storeInfo2 != null) {
                        requestUpdatePhoneNumber(base64Str, storeInfo2.getId());
                    }
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void printContent(final String base64Str) {
            // Logging happens on the posted runnable; parsing and the actual print start in
            // printBase64Content.
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("printContent base64Str = %1$s", base64Str);
                    printBase64Content(base64Str);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void redPacketGetSuccess(final String base64Str) {
            // Updates the chat message's reward flags only; no follow-up action is passed.
            Timber.d("redPacketGetSuccess base64Data = %1$s", base64Str);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestRandomRewards(base64Str, null);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void registerStoreSuccess() {
            // Starts the store-info fetch through BusinessIntentService and posts a RefreshEvent
            // for other subscribers.
            Timber.d("------>registerStoreSuccess<------");
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    BusinessIntentService.startFetchStoreInfo();
                    postEvent(new RefreshEvent());
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void saveQrcodeImgToGallery(final String imageData, final String filenameWithExt) {
            // imageData may be a data URL or a remote URL; saveWebViewImage chooses accordingly.
            // The file name from the page is passed through unchanged, and write permission is
            // requested before saving.
            Timber.d("saveQrcodeImgToGallery filename_with_extension = %1$s", filenameWithExt);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    addSubscriptions(false, new Subscription[]{
                            RxPermissions.getInstance(getActivity())
                                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                saveWebViewImage(imageData, filenameWithExt);
                                            } else {
                                                Toast.makeText(getActivity(), R.string.msg_no_permission,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                    });
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void scanCode(final String callbackMethod) {
            // The callback name is stored immediately on the bridge thread, and onActivityResult
            // delivers the scan result to it later.
            scanCallbackName = callbackMethod;
            Timber.d("scanQRCode callbackName = %1$s", callbackMethod);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    startScanCode();
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void sendWeixinFriend(final String base64Str) {
            // Shares the page-supplied data to a WeChat chat; sendWeixinFriendCircle differs only
            // in targeting the timeline.
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    shareWebsiteToWechat(base64Str, false);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void sendWeixinFriendCircle(final String base64Str) {
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    shareWebsiteToWechat(base64Str, true);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void shareCommonFunc(final String base64Str) {
            Timber.d("shareCommonFunc base64Str = %1$s", base64Str);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    setupShareMenu(base64Str);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void wxpay(final String base64Str) {
            Timber.d("wxpay base64Str = %1$s", base64Str);
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleWxPay(base64Str);
                }
            });
        }
    }

    /**
     * A data URL is decoded to a file by DataHelper; any other string is downloaded through the
     * data repository. The work runs on the io scheduler and results come back on the main thread.
     * onStart runs when subscribing, before the work begins, so the waiting progress shows at
     * once. Both error and success dismiss it.
     */
    private void saveWebViewImage(String imageStr, String filename) {
        Observable<File> saveProcess;
        if (URLUtil.isDataUrl(imageStr)) {
            saveProcess = DataHelper.getInstance().saveDataUrlToFile(imageStr, filename);
        } else {
            saveProcess = getDataRepository().downloadBrowserFile(imageStr, filename);
        }
        addSubscriptions(false, new Subscription[]{
                saveProcess.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "saveWebViewImage onError = %1$s", error.getLocalizedMessage());
                                dismissProgressDialog();
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), error),
                                        Snackbar.LENGTH_LONG)
                                        .show();
                            }

                            @Override
                            public void onNext(File file) {
                                Timber.d("saveWebViewImage file path = %1$s", file.getAbsolutePath());
                                final File finalFile = file;
                                dismissProgressDialog();
                                Snackbar.make(mToolbar, getString(R.string.fmt_save_image_success,
                                        finalFile.getPath()), Snackbar.LENGTH_LONG)
                                        .setAction(R.string.action_view, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Offers any app that can view images. If no app
                                                // handles the intent, the exception is swallowed and
                                                // the tap does nothing.
                                                Intent intent = new Intent(Intent.ACTION_VIEW)
                                                        .setDataAndType(Uri.fromFile(finalFile), "image/*");
                                                try {
                                                    startActivity(Intent.createChooser(intent,
                                                            getString(R.string.select_open_mode)));
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }).show();
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        });
    }

    /**
     * Needs the camera permission, then launches the ZXing scanner using ScanCodeActivity with
     * orientation locked, a beep on success, and every code type. If permission is denied, no scan
     * starts and scanCallbackName stays set until the next scanCode call replaces it.
     */
    private void startScanCode() {
        addSubscriptions(false, new Subscription[]{RxPermissions.getInstance(this)
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            new IntentIntegrator(getActivity())
                                    .setCaptureActivity(ScanCodeActivity.class)
                                    .setOrientationLocked(true).setBeepEnabled(true).initiateScan(IntentIntegrator.ALL_CODE_TYPES);
                        }
                    }
                })
        });
    }

    private boolean loadIntentUrl(Intent intent) {
        boolean hasUrl = false;
        // A missing title extra becomes an empty string before setTitle, and the page's own title
        // replaces it later through onReceivedTitle.
        titleText = intent.getStringExtra("TITLE_ACTIVITY");
        if (TextUtils.isEmpty(titleText)) {
            titleText = "";
        }
        setTitle(titleText);
        webpageUrl = intent.getStringExtra("URL_WEBPAGE");
        // With no URL a toast is shown and false is returned; onCreate then finishes the activity.
        if (TextUtils.isEmpty(webpageUrl)) {
            Toast.makeText(this, R.string.toast_webpage_url_empty, Toast.LENGTH_SHORT).show();
        } else {
            onUrlChanged(webpageUrl);
            hasUrl = true;
        }
        return hasUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. Views must be bound before use, headers must exist before any
        // load, and the bridge, clients and settings must be installed before loadIntentUrl starts
        // the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kmbrowser);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.ic_close_black_32dp);
        setSupportActionBar(mToolbar);
        Timber.d("----------------------->onCreate<-----------------------");
        addRequestHeaders();
        // setWebContentsDebuggingEnabled only exists from KitKat on, and here it keeps remote
        // debugging off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Pages reach JsBridge as the global object "dispatcher", for example by calling
        // dispatcher.printContent(payload).
        mWvBrowser.addJavascriptInterface(new JsBridge(), "dispatcher");
        mWvBrowser.setWebChromeClient(new ChromeClient());
        mWvBrowser.setWebViewClient(new PageClient());
        mWvBrowser.setDownloadListener(new WebDownloadListener(this));
        // A long press is consumed only on an image or an image link. The hit-test extra holds the
        // image's URL or data URL, which is kept in imageUrl for the save action.
        mWvBrowser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean handled = false;
                WebView.HitTestResult result = mWvBrowser.getHitTestResult();
                if (result != null) {
                    int type = result.getType();
                    if (WebView.HitTestResult.IMAGE_TYPE == type
                            || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type) {
                        imageUrl = result.getExtra();
                        // Keeps the log short: a 5000-character data URL logs only its first 1000
                        // characters, while a 300-character URL logs whole.
                        int end = 1000;
                        if (imageUrl.length() <= 1000) {
                            end = imageUrl.length();
                        }
                        Timber.d("HitTestResult imageUrl = %1$s", TextUtils.substring(imageUrl, 0, end));

                        showImageActionDialog();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Settings are applied before loadIntentUrl so that the first request already uses the
        // extended user agent.
        configureWebSettings(mWvBrowser.getSettings());
        if (!loadIntentUrl(getIntent())) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // IntentIntegrator.parseActivityResult returns a result only for the scanner's own request
        // code, so file-chooser results fall through to the REQUEST_SELECT_FILE branch. A result
        // with null contents means the user cancelled the scan.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String content = result.getContents();
            if (content == null) {
                Timber.d("Cancelled scan");
            } else {
                Timber.d("Scanned ： %1$s", content);
                if (scanCallbackName != null) {
                    // JSONObject.quote turns the scan text into a quoted, escaped JavaScript
                    // string literal. For example, scanning ab"c inserts "ab\"c" as the argument
                    // to the named callback, so quotes in the scanned text cannot break the
                    // script.
                    final String script = getString(R.string.fmt_scan_code_callback, scanCallbackName, JSONObject.quote(content));
                    // evaluateJavascript exists from KitKat on; older WebViews get the script
                    // through loadUrl instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWvBrowser.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Timber.d("evaluateJavascript %1$s onReceiveValue = %2$s", script, value);
                            }
                        });
                    } else {
                        mWvBrowser.loadUrl(script);
                    }
                    scanCallbackName = null;
                }
            }
        } else if (requestCode == REQUEST_SELECT_FILE) {
            String cameraResultPath = CapturePhotoHelper.getCapturePath();
            Timber.d("onActivityResult requestCode = %1$d resultCode = %2$d data = %3$s CapturePhotoPath = %4$s ",
                    requestCode, resultCode, intent, cameraResultPath);
            // Which callback is answered follows the API level, matching which chooser entry point
            // the WebView uses. A result that is not RESULT_OK delivers null, which tells the page
            // the pick was cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathsCallback != null) {
                    Uri[] results = null;
                    if (resultCode == RESULT_OK) {
                        // A single pick arrives as data and a multi-pick as ClipData. For example,
                        // choosing three images yields a ClipData with three items and a
                        // three-element Uri array.
                        if (intent != null) {
                            if (intent.getData() != null) {
                                results = new Uri[]{intent.getData()};
                            } else {
                                ClipData clipData = intent.getClipData();
                                if (clipData != null && clipData.getItemCount() > 0) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        results[i] = clipData.getItemAt(i).getUri();
                                    }
                                }
                            }
                        }
                        // When the result carries no URI, a camera capture is assumed. The photo
                        // file is used if it exists, and the stored path is cleared so a later
                        // pick cannot reuse an old photo.
                        if (results == null) {
                            if (!TextUtils.isEmpty(cameraResultPath)) {
                                File captureFile = new File(cameraResultPath);
                                if (captureFile.exists()) {
                                    results = new Uri[]{Uri.fromFile(captureFile)};
                                    CapturePhotoHelper.clearCapturePath();
                                }
                            }
                        }
                    }
                    filePathsCallback.onReceiveValue(results);
                    filePathsCallback = null;
                }
            } else {
                // The pre-Lollipop callback takes one Uri: the result's data if present, otherwise
                // the existing capture file, with the same path clearing.
                if (filePathCallback != null) {
                    Uri fileUri = null;
                    if (resultCode == RESULT_OK) {
                        if (intent != null && intent.getData() != null) {
                            fileUri = intent.getData();
                        }
                        if (fileUri == null) {
                            if (!TextUtils.isEmpty(cameraResultPath)) {
                                File captureFile = new File(cameraResultPath);
                                if (captureFile.exists()) {
                                    fileUri = Uri.fromFile(captureFile);
                                    CapturePhotoHelper.clearCapturePath();
                                }
                            }
                        }
                    }
                    filePathCallback.onReceiveValue(fileUri);
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and only leaves the screen once there is
        // no earlier page.
        if (mWvBrowser.canGoBack()) {
            mWvBrowser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("----------------------->onDestroy<-----------------------");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("----------------------->onNewIntent<-----------------------");
        // Only an intent carrying a URL replaces the current one. recreate then runs onCreate
        // again, and loadIntentUrl reads the new extras. Intents without a URL leave the current
        // page as it is.
        String url = intent.getStringExtra("URL_WEBPAGE");
        if (!TextUtils.isEmpty(url)) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the MobclickAgent analytics session for this screen, and below Lollipop stops
        // cookie syncing while in the background.
        MobclickAgent.onPause(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the analytics session, and below Lollipop restarts the cookie sync that onPause
        // stopped.
        MobclickAgent.onResume(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * Parses the payload into a RandomRewardsResult, then on a new thread sets the chat message's
     * flags: invalid equal to "1" marks rewards out of date and isReceive equal to "1" marks the
     * reward as received. Any other value, including null, gives false. It saves the message and
     * posts an EmptyEvent. Back on the main thread, the optional action receives the result, which
     * is how openOrderDetail and openCommodityList navigate only after the flags are written.
     */
    private void requestRandomRewards(String base64Data, final Action1<RandomRewardsResult> action) {
        addSubscriptions(false, new Subscription[]{
                AppUtils.parseJsBase64Json(base64Data, RandomRewardsResult.class)
                        .map(new Func1<RandomRewardsResult, RandomRewardsResult>() {
                            @Override
                            public RandomRewardsResult call(RandomRewardsResult item) {
                                EMMessage emMessage =
                                        EMClient.getInstance().chatManager().getMessage(item.msgId);
                                emMessage.setAttribute("rewards_out_of_date", "1".equals(item.invalid));
                                emMessage.setAttribute("get_reward", "1".equals(item.isReceive));
                                EMClient.getInstance().chatManager().updateMessage(emMessage);
                                postEvent(new EmptyEvent());
                                return item;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RandomRewardsResult>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "handleGetRandomRewardsResult error = %1$s", error
                                        .getLocalizedMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), error),
                                        Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(RandomRewardsResult randomRewardsResult) {
                                Timber.d("handleGetRandomRewardsResult result = %1$s", randomRewardsResult
                                        .toString());
                                if (action != null) {
                                    action.call(randomRewardsResult);
                                }
                            }
                        })
        });
    }

    /**
     * Parses a PhoneRequest and, on a new thread, writes a non-empty phone to the StoreInfo2 whose
     * id is customerId. An empty phone skips the transaction and gives false. On the main thread,
     * true closes the screen and false shows the modify-phone error. Parse or transaction errors
     * show their message instead. onStart shows the waiting progress before the work begins.
     */
    private void requestUpdatePhoneNumber(String base64Data, final long customerId) {
        addSubscriptions(false, new Subscription[]{
                AppUtils.parseJsBase64Json(base64Data, PhoneRequest.class)
                        .map(new Func1<PhoneRequest, Boolean>() {
                            @Override
                            public Boolean call(PhoneRequest phoneRequest) {
                                final String phone = phoneRequest.phone;
                                boolean result = false;
                                if (!TextUtils.isEmpty(phone)) {
                                    result = DataHelper.executeAppTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            StoreInfo2 storeInfo2 = realm.where(StoreInfo2.class)
                                                    .equalTo("id", Long.valueOf(customerId))
                                                    .findFirst();
                                            storeInfo2.setTel(phone);
                                            realm.copyToRealmOrUpdate(storeInfo2);
                                        }
                                    });
                                }
                                return result;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "handlePostBackNewPhoneNumber onError = %1$s", error
                                        .getLocalizedMessage());
                                dismissProgressDialog();
                                showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), error));
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                dismissProgressDialog();
                                if (aBoolean) {
                                    finish();
                                } else {
                                    showSnackbar(mToolbar, getString(R.string.modify_phone_exception));
                                }
                            }

                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }
                        })
        });
    }

    private void openOrderDetail(String base64Data) {
        requestRandomRewards(base64Data, new Action1<RandomRewardsResult>() {
            @Override
            public void call(RandomRewardsResult rewardsResult) {
                // Tracks the event, opens the order detail for the reward's order and message ids,
                // and closes the browser.
                Tracker.getInstance().track("点击查看订单");
                startActivity(ActivityIntents.orderDetailIntent(getActivity(), rewardsResult.orderId,
                        rewardsResult.msgId));
                finish();
            }
        });
    }

    private void openCommodityList(String base64Data) {
        requestRandomRewards(base64Data, new Action1<RandomRewardsResult>() {
            @Override
            public void call(RandomRewardsResult rewardsResult) {
                // The order id is passed as a string along with the message id, and the browser
                // closes after the new screen starts.
                Tracker.getInstance().track("点击去记账");
                startActivity(ActivityIntents.bindCustomerShoppingTagIntent(
                        String.valueOf(rewardsResult.orderId),
                        rewardsResult.msgId));
                finish();
            }
        });
    }

    /**
     * Parses the share payload off the main thread, stores it in shareInfo and refreshes the menu
     * so the share icon can appear. Parse errors are only logged and leave the previous share data
     * in place.
     */
    private void setupShareMenu(String base64Str) {
        addSubscriptions(false, new Subscription[]{
                AppUtils.parseJsBase64Json(base64Str, ShareMenuData.class)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ShareMenuData>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "handleSetupShareMenu onError=%1$s", error.getMessage());
                            }

                            @Override
                            public void onNext(ShareMenuData shareMenuData) {
                                Timber.d("handleSetupShareMenu %1$s", shareMenuData);
                                shareInfo = shareMenuData;
                                supportInvalidateOptionsMenu();
                            }
                        })
        });
    }

    /**
     * Parses the share payload and picks the thumbnail. A positive redPacketType uses a bundled
     * drawable: type 1 picks red_packet1, type 3 picks red_packet2, and any other positive type,
     * such as 2, keeps R.drawable.ico. A type of 0 or below shares the payload's remote image URL.
     */
    private void shareWebsiteToWechat(String base64Str, final boolean friendsCircle) {
        Timber.d("handleSendWebsiteData2Wechat base64Str = %1$s", base64Str);
        addSubscriptions(false, new Subscription[]{
                AppUtils.parseJsBase64Json(base64Str, ShareData.class)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ShareData>() {
                            @Override
                            public void onStart() {
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "handleSendWebsiteData2Wechat onError = %1$s", error
                                        .getLocalizedMessage());
                                dismissProgressDialog();
                                showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), error));
                            }

                            @Override
                            public void onNext(ShareData shareData) {
                                if (shareData.redPacketType > 0) {
                                    dismissProgressDialog();
                                    int shareThumbnailRes = R.drawable.ico;
                                    switch (shareData.redPacketType) {
                                        case 1:
                                            shareThumbnailRes = R.drawable.ic_share_thumbnail_red_packet1;
                                            break;
                                        case 3:
                                            shareThumbnailRes = R.drawable.ic_share_thumbnail_red_packet2;
                                            break;
                                    }
                                    shareWebpageResourceToWechat(shareData.title, shareData.desc, shareData.link,
                                            shareThumbnailRes, friendsCircle, null);
                                } else {
                                    shareWebpageToWechatWithPermission(shareData.title, shareData.desc, shareData.link,
                                            shareData.imgUrl, friendsCircle, null);
                                }
                            }
                        })
        });
    }

    /**
     * Parses the payment payload and passes its fields to WxSdkHelper.pay. The extra data string
     * is built from the fmt_wx_pay_ext_data format with a fixed tag and the payload's success and
     * failure URLs. A parse failure shows a fixed error message rather than the exception text.
     */
    private void handleWxPay(String base64Str) {
        addSubscriptions(false, new Subscription[]{
                AppUtils.parseJsBase64Json(base64Str, WxPayData.class)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<WxPayData>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable error) {
                                Timber.e(error, "handleJsWxPay onError=%1$s", error.getMessage());
                                showSnackbar(mToolbar, getString(R.string.msg_parse_wx_pay_data_failure));
                            }

                            @Override
                            public void onNext(WxPayData wxPayData) {
                                Timber.d("handleJsWxPay onNext=%1$s", wxPayData);
                                String extData = getString(R.string.fmt_wx_pay_ext_data, "SEND_WX_PAY_4_JS",
                                        wxPayData.succeedUrl, wxPayData.failedUrl);
                                WxSdkHelper.getInstance().pay(wxPayData.appId, wxPayData.partnerId,
                                        wxPayData.prepayId,
                                        wxPayData.nonceStr, wxPayData.timeStamp, wxPayData.packageValue, wxPayData
                                                .sign,
                                        extData);
                            }
                        })
        });
    }

    /**
     * An empty payload is rejected with a snackbar. A finishing activity does nothing, so no job
     * is started for a closing screen. Otherwise progress shows at once, the print data is parsed
     * on a new thread, and the result is stored in printJobContent before printJob runs on the
     * main thread.
     */
    private void printBase64Content(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            showSnackbar(mToolbar, R.string.msg_print_content_can_not_be_empty);
        } else if (!isFinishing()) {
            showWaitingProgress();
            addSubscriptions(true, new Subscription[]{
                    AppUtils.parseJsPrintData(base64Str)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PrintData>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable error) {
                                    dismissProgressDialog();
                                    Timber.e(error, "handleJsPrintContent");
                                    showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), error));
                                }

                                @Override
                                public void onNext(PrintData printData) {
                                    dismissProgressDialog();
                                    printJobContent = printData;
                                    printJob();
                                }
                            })
            });
        }
    }

    /**
     * Runs every enabled output independently, so one job may go to several printers. Bluetooth
     * printing only starts the connection here, and the bytes are written later in printToSocket.
     * For POS output, each applicable device gets the job once per configured page. For example, 2
     * pages with the cash box enabled calls CashboxManager.printJob twice.
     */
    private void printJob() {
        UserPreferences userPrefs = UserPreferences.getCurrent();
        if (userPrefs.isEnableBtPrinter()) {
            checkPrinterBinding();
        }

        if (AppUtil.isAnySdkEnabled() && userPrefs.isEnablePosPrinter()) {
            final int printPages = AppPreferences.getInstance().getCurrentUserPrefs().getPrintPages();
            if (CashboxManager.getInstance().isEnabled()) {
                for (int i = 0; i < printPages; i++) {
                    CashboxManager.getInstance().printJob(printJobContent.mPrintJobInfo);
                }
            }
            if (DeviceDiagnostics.isDevelopState()) {
                for (int i = 0; i < printPages; i++) {
                    startActivity(ActivityIntents.customPrinterIntent(printJobContent.mJsonStr));
                }
            }
            if (DeviceUtils.isSunmiP1()) {
                for (int i = 0; i < printPages; i++) {
                    PrintQueue.getInstance().enqueue(printJobContent.mSunmiBytes);
                }
            }
        }
    }

    @Override
    public void printToSocket(final BluetoothSocket socket) {
        // The progress update is posted to the UI thread, and the socket writes then follow on the
        // calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在蓝牙打印...");
            }
        });
        // Writes the ESC byte form of the job once per configured page and flushes after each
        // copy, so 3 pages means three full writes. Write failures are only logged.
        if (printJobContent != null && socket != null) {
            try {
                OutputStream os = socket.getOutputStream();
                int printPages = AppPreferences.getInstance().getCurrentUserPrefs().getPrintPages();
                for (int i = 0; i < printPages; i++) {
                    os.write(printJobContent.mEscBytes);
                    os.flush();
                }
            } catch (Exception ex) {
                Timber.e(ex, "duringConnect");
            }
        }
    }

    /**
     * ensureBluetoothEnabled(true) runs first. If no printer is bound (the inherited device is
     * null), an indefinite snackbar offers a bind action that opens the settings. Otherwise
     * connectDevice starts the connection, whose outcome arrives through onConnectStart,
     * onConnectResult and printToSocket.
     */
    private void checkPrinterBinding() {
        ensureBluetoothEnabled(true);
        if (device == null) {
            Snackbar.make(mToolbar, "还没有绑定蓝牙打印机！", Snackbar.LENGTH_INDEFINITE)
                    .setAction("绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSettings();
                        }
                    })
                    .show();
        } else {
            connectDevice(device, false);
        }
    }

}
