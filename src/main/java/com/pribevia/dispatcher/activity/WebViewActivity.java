/*
 * Shows a web page named by the launching intent in a WebView, loading it with the signed-in
 * user's token and type as extra HTTP headers, and lets the page's JavaScript trigger native
 * actions. onCreate reads the stored user, configures the WebView (both clients, the "dispatcher"
 * bridge object, an extended user agent), builds the headers, reads the intent extras and then
 * loads the URL. onNewIntent repeats only the last two steps. The nested JavascriptInterface takes
 * Base64-encoded JSON from the page and turns it into chat message updates, WeChat share or pay
 * requests, saved images, activity results or navigation. The two client classes keep same-host
 * links on the header-carrying load path and host JS dialogs and file choosers; chooser callbacks
 * wait in fields until onActivityResult delivers the pick.
 */
package com.pribevia.dispatcher.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.a.p;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics.ZhugeEventBuilder;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.ShareLinkDialog;
import com.pribevia.dispatcher.entity.CouponsEntity;
import com.pribevia.dispatcher.wechat.ShareHelper;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.OrderDetailRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.Order;
import com.pribevia.dispatcher.net.pojo.response.OrderGoodItem;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.Base64Util;
import com.pribevia.dispatcher.util.BitmapUtils;
import com.pribevia.dispatcher.util.CashboxManager;
import com.pribevia.dispatcher.util.LogUtil;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.wxapi.OrderDetailActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the title-bar views whose ViewInject annotation names
 * "onClick" can share the single onClick handler below.
 */
public class WebViewActivity extends BaseActivity2 implements View.OnClickListener {


    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Public intent extra keys: callers put the page address under URL and the bar title under
     * TITLE, and handleIntent reads both.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Keys of the JSON object that shareCommonFunc decodes. SHARE_TITLE has the same value as
     * TITLE, but one names a JSON key and the other an intent extra.
     */
    private static final String SHARE_TYPE = "webShareType";
    private static final String SHARE_TITLE = "title";
    private static final String SHARE_DESCRIPTION = "description";
    private static final String SHARE_THUMBNAIL = "thumbnail_url";
    private static final String SHARE_URL = "webShareUrl";
    /**
     * The first three views come from R.layout.activity_webview. The back, share and close views
     * name onClick as their tap handler.
     */
    @ViewInject(id = R.id.webview)
    WebView mWebView;
    @ViewInject(id = R.id.progress_bar)
    ProgressBar progressBar;
    @ViewInject(id = R.id.webview_back, click = "onClick")
    TextView mWebviewBackView;
    @ViewInject(id = R.id.webview_share, click = "onClick")
    TextView mWebviewShareView;
    @ViewInject(id = R.id.webview_close, click = "onClick")
    TextView mWebviewCloseView;
    /**
     * Set by handleIntent and never null after it runs. shouldOverrideUrlLoading also compares
     * link hosts against it.
     */
    private String pageUrl;
    private String pageTitle;
    /**
     * Built once by setHeaders and passed with every loadWebUrl call, so only loads that go
     * through that method carry the token.
     */
    private Map<String, String> mAdditionalHttpHeaders;
    /**
     * Both start as "" so the headers still hold strings when no user is stored.
     */
    private String mToken = "";
    private String mUserType = "";
    /**
     * Filled in onCreate only when AccountManager returns a user. The payment-way and member-card
     * callbacks write changes back through these and save the user again.
     */
    private UserInfo mUser;
    private ShopInfo mStore;
    /**
     * Single-URI callback used by the openFileChooser overloads. onActivityResult consumes it and
     * then nulls it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Read from intent extras. When either is true, close() sends the user back to LoginActivity2
     * instead of simply finishing.
     */
    private boolean isOpenStore;
    private boolean isResubmit;
    private StoreSettingStatus mSettingStatus;
    /**
     * Request code for both chooser paths. Request code 22 is the commodity selection started by
     * jumpToCommodityList.
     */
    private static final int RC_FILE_CHOOSER = 1;
    /**
     * Camera output target for the older chooser path. It is returned when the camera reports
     * success without a data Intent.
     */
    private Uri mCapturedImageURI = null;
    /**
     * Multi-URI callback from onShowFileChooser. It is cleared in onActivityResult, or answered
     * with null when a new chooser replaces it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Holds a "file:"-prefixed absolute path, so Uri.parse in onActivityResult gives a file URI.
     */
    private String mCameraPhotoPath;
    /**
     * Bitmap most recently downloaded by SaveQrcodeTask. onDestroy recycles it.
     */
    private Bitmap mBitmap;

    /**
     * The string fields below are filled by wxpay from the page JSON. genPayReq then copies them
     * into mPayReq, and sendPayReq sends it.
     */
    private PayReq mPayReq;
    private String appid;
    private String noncestr;
    private String packageName;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    /**
     * Public static, so these can be read without an instance of this activity. Each wxpay call
     * overwrites both with the page's succeed_url and failed_url.
     */
    public static String SUCCESS_CALLBACK_URL;
    public static String FAIL_CALLBACK_URL;
    /**
     * Holds what ApiClient2.requestOrderDetail returned while that request is pending. It is
     * nulled when the response arrives or when the loading dialog is cancelled.
     */
    private p mGetOrderDetailRequest;
    /**
     * Set by shareCommonFunc and reset to null at every onPageStarted. The share tap does nothing
     * while it is null.
     */
    private ShareStructure mShareStructure;
    /**
     * Created once in onCreate; onClick overwrites its title, description, picture and URL before
     * each show.
     */
    ShareLinkDialog mShareLinkDialog;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isShowBackButton() {
        // Returns false so the base activity is not asked for a back button. configActionBar makes
        // this layout's own back and close views visible instead.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of CommodityTagSelectActivity. On success the EXTRA_BIND_GOODS list is passed
        // back to this activity's own caller and the WebView closes. A cancelled pick leaves the
        // page open.
        if (22 == requestCode) {
            if (RESULT_OK != resultCode) {
                return;
            }

            Intent intent = new Intent();
            ArrayList list = (ArrayList) data.getSerializableExtra("EXTRA_BIND_GOODS");
            intent.putExtra("EXTRA_BIND_GOODS", list);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if (requestCode == RC_FILE_CHOOSER) {

            // Before Lollipop the WebView uses the single-URI callback; from Lollipop on it uses
            // the array callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessage == null) return;
                Uri result = null;
                try {
                    // Traced: a result other than RESULT_OK gives null; RESULT_OK with no data
                    // Intent gives mCapturedImageURI (camera case); otherwise the picked content
                    // URI.
                    result = resultCode != RESULT_OK ? null : data == null ? mCapturedImageURI : data.getData();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
                // The value is delivered even when it is null, so the WebView learns the chooser
                // ended. Nulling the field stops a second delivery.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                if (mFilePathCallback == null) return;
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    // A camera capture writes to EXTRA_OUTPUT and usually returns no data URI, so
                    // the stored photo path stands in for it. A gallery pick arrives as the data
                    // string.
                    if (data == null || data.getData() == null) {
                        if (mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                // Cancellation and failures deliver null, which the WebView treats as "no file",
                // so the page's file input can be used again.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    /**
     * When the page was opened for store opening or resubmission, leaving it resets mLoginHelper,
     * calls finishedAll with LoginActivity2 and starts LoginActivity2. In every other case it just
     * finishes.
     */
    private void close() {
        if (isResubmit || isOpenStore) {
            mLoginHelper.reset();
            finishedAll(LoginActivity2.class);
            startActivity(new Intent(this, LoginActivity2.class));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_share:
                if (mShareStructure != null) {
                    mShareLinkDialog.setShareTitle(mShareStructure.shareTitle);
                    mShareLinkDialog.setShareDescription(mShareStructure.shareDescription);
                    mShareLinkDialog.setSharePicUrl(mShareStructure.sharePicUrl);
                    mShareLinkDialog.setShareUrl(mShareStructure.webShareUrl);
                    mShareLinkDialog.show();
                }
                break;
            case R.id.webview_back:
                trackZhugeEvent();
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // Calls the base onBackPressed directly, not this class's override, so close()
                    // and its login redirect are not reached from this path.
                    super.onBackPressed();
                }
                break;

            case R.id.webview_close:
                trackZhugeEvent();
                close();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate--->");


        // Built before handleIntent runs, so pageTitle and pageUrl are still null here. onClick
        // supplies the real title, description, picture and URL from mShareStructure before
        // showing the dialog.
        mShareLinkDialog = new ShareLinkDialog(this, pageTitle, "用示例，有回头客!", pageUrl);


        mUser = AccountManager.getInstance().getUser(this);
        if (mUser != null) {
            mToken = mUser.getToken();
            // Appending "" turns the user type into the string the UserType header needs.
            mUserType = mUser.getUserType() + "";
            mStore = mUser.getStore();
            mSettingStatus = mUser.getSettingStatus();
        }
        // The order matters: setHeaders must run before any load because loadWebUrl reads
        // mAdditionalHttpHeaders, and handleIntent must run before loadWebUrl because it sets
        // pageUrl.
        configWebView();
        setHeaders();
        handleIntent();
        loadWebUrl(pageUrl);
    }


    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void configWebView() {
        // setWebContentsDebuggingEnabled exists from API 19. Remote debugging is turned on only
        // when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebChromeClient(new ChromeWebViewClient());
        mWebView.setWebViewClient(new PageWebViewClient());

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes the @JavascriptInterface methods of JavascriptInterface to page scripts as
        // window.dispatcher. JavaScript is enabled on the next line so that pages can call them.
        mWebView.addJavascriptInterface(new JavascriptInterface(), "dispatcher");
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Worked example: formatting with "5.6" and 56 gives " AppName/SampleApp AppVer/5.6
        // ClientID/400012 AppVerCode/56". A " BoxPos/" suffix with the Android release is added
        // when the cash box is enabled. The result is appended to the WebView's default user
        // agent, not put in its place.
        String userAgentFormat = " AppName/SampleApp AppVer/%1$s ClientID/400012 AppVerCode/%2$d";
        if (CashboxManager.getInstance().isBoxEnabled()) {
            userAgentFormat += " BoxPos/" + android.os.Build.VERSION.RELEASE;
        }
        String defaultUA = mWebView.getSettings().getUserAgentString();
        // A fixed locale keeps the %2$d version code formatted the same way on every device.
        String boxUA = String.format(Locale.CHINA, userAgentFormat, "5.6", 56);
        defaultUA += boxUA;
        mWebView.getSettings().setUserAgentString(defaultUA);
        // Enables localStorage and sessionStorage for the loaded pages.
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Uses the token and type captured in onCreate. onNewIntent does not call this again, so later
     * loads keep the same header values.
     */
    private void setHeaders() {
        mAdditionalHttpHeaders = new HashMap<>();
        mAdditionalHttpHeaders.put("UserToken", mToken);
        mAdditionalHttpHeaders.put("UserType", mUserType);
    }

    /**
     * Share parameters announced by the page through shareCommonFunc. toString exists only for
     * logging.
     */
    private class ShareStructure {
        public String shareTitle;
        public String shareDescription;
        public String sharePicUrl;
        public String webShareType;
        public String webShareUrl;

        @Override
        public String toString() {
            return "ShareStructure{" +
                    "shareTitle='" + shareTitle + '\'' +
                    ", shareDescription='" + shareDescription + '\'' +
                    ", sharePicUrl='" + sharePicUrl + '\'' +
                    ", webShareType='" + webShareType + '\'' +
                    ", webShareUrl='" + webShareUrl + '\'' +
                    '}';
        }
    }

    /**
     * Reads the page title and URL plus the two flags that change close(). A missing title or URL
     * becomes "", so later code never sees null.
     */
    private void handleIntent() {
        pageTitle = getIntent().getStringExtra(TITLE);
        pageUrl = getIntent().getStringExtra(URL);
        isOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);
        isResubmit = getIntent().getBooleanExtra("extra_is_resubmit", false);
        if (pageTitle == null) {
            pageTitle = "";
        }
        // Runs after the title is defaulted, so the navigation title is set from a non-null
        // string.
        configActionBar();
        // An empty URL stays "", and loadWebUrl then skips loading, leaving a blank page.
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = "";
        }
    }


    /**
     * Each bridge method takes a Base64 string that Base64Util decodes to JSON. The WebView calls
     * these methods on its own background thread, which is why several of them post their view or
     * account work to the main thread.
     */
    private class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void redPacketGetSuccess(String base64Str) {
            LogUtil.log("redPacketGetSuccess=" + base64Str);
            try {
                byte[] decode = Base64Util.decode(base64Str);
                String json = new String(decode);
                LogUtil.log("redPacketGetSuccess json=" + json);
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.optString("order_id");
                String msgId = jsonObject.optString("msg_id");
                String chatTarget = jsonObject.optString("chat_target");
                String invalid = jsonObject.optString("invalid");
                String isReceive = jsonObject.optString("is_receive");
                if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(chatTarget)) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatTarget);
                    EMMessage message = conversation == null ? null : conversation.getMessage(msgId, true);
                    if (message != null) {
                        // Flags are "1" versus anything else. A missing key gives "" from
                        // optString and so maps to false.
                        message.setAttribute("rewards_out_of_date", "1".equals(invalid));
                        message.setAttribute("get_reward", "1".equals(isReceive));
                        // Saves the changed attributes back to the chat store so the chat UI shows
                        // the new state.
                        EMClient.getInstance().chatManager().updateMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void sendWeixinFriend(String base64Data) {
            sendWebpageDataToWechat(base64Data, false);
        }

        @android.webkit.JavascriptInterface
        public void sendWeixinFriendCircle(String base64Data) {
            sendWebpageDataToWechat(base64Data, true);
        }

        @android.webkit.JavascriptInterface
        public void wxpay(String base64Data) {
            try {
                byte[] decodeData = Base64Util.decode(base64Data);
                String json = new String(decodeData);
                JSONObject object = new JSONObject(json);
                appid = object.optString("appid");
                noncestr = object.optString("noncestr");
                packageName = object.optString("package");
                partnerid = object.optString("partnerid");
                prepayid = object.optString("prepayid");
                sign = object.optString("sign");
                timestamp = object.optString("timestamp");
                WebViewActivity.SUCCESS_CALLBACK_URL = object.optString("succeed_url");
                WebViewActivity.FAIL_CALLBACK_URL = object.optString("failed_url");
                GBLApplication.getInstance().putExtra(prepayid, "pay_javascript_interface");
                genPayReq();
                sendPayReq();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void saveQrcodeImgToGallery(String base64Data) {
            byte[] decode = Base64Util.decode(base64Data);
            String json = new String(decode);
            LogUtil.log("saveQrcodeImgToGallery=" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String picUrl = jsonObject.optString("pic_url");
                if (!StringUtils.isEmpty(picUrl))
                    new SaveQrcodeTask().execute(new String[]{picUrl});
                else ToastUtils.show(WebViewActivity.this, "数据为空，请稍后再试");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Raw AsyncTask: doInBackground downloads and saves the bitmap off the main thread, then
         * onPostExecute reports the saved path on the main thread.
         */
        class SaveQrcodeTask extends AsyncTask {
            LoadingDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is shown here on the main thread and dismissed in
                // showSaveResult, so each run both opens and closes it.
                progressDialog = showLoadingDialog("正在保存二维码到相册...", true);
            }

            protected void showSaveResult(String str) {
                progressDialog.dismiss();
                // An empty path is the failure signal from saveBitmapToGallery.
                if (!StringUtils.isEmpty(str))
                    ToastUtils.show(WebViewActivity.this, "图片保存路径:" + str);
                else {
                    ToastUtils.show(WebViewActivity.this, "二维码保存出错，请稍后再试!");
                }
            }

            protected String saveBitmapToGallery(String... params) {
                // Starts as "" so that an IOException thrown by loadBitmap or generateSavePath
                // makes the method return "".
                String savePath = "";
                try {
                    mBitmap = BitmapUtils.loadBitmap(params[0]);

                    savePath = StringUtils.generateSavePath(WebViewActivity.this);
                    BitmapUtils.saveBitmap(mBitmap.copy(Bitmap.Config.ARGB_8888, true), savePath);

                    // Asks the media scanner to index the new file so it shows up in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(savePath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return savePath;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The cast works because execute was given a String[], which the varargs call
                // passes through as the params array itself.
                return saveBitmapToGallery((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                showSaveResult((String) o);
            }
        }

        /**
         * 跳转订单详情
         */
        @android.webkit.JavascriptInterface
        public void jumpToOrderDetail(String base64Str) {
            LogUtil.log("jumpToOrderDetail=" + base64Str);
            try {
                byte[] decode = Base64Util.decode(base64Str);
                String json = new String(decode);

                LogUtil.log("jumpToOrderDetail json=" + json);

                JSONObject jsonObject = new JSONObject(json);
                String orderId = jsonObject.optString("order_id");
                String msgId = jsonObject.optString("msg_id");
                String chatTarget = jsonObject.optString("chat_target");
                String invalid = jsonObject.optString("invalid");
                String isReceive = jsonObject.optString("is_receive");

                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatTarget);
                final EMMessage message = conversation == null ? null : conversation.getMessage(msgId, true);
                if (message == null) {
                    return;
                }
                message.setAttribute("rewards_out_of_date", "1".equals(invalid));
                message.setAttribute("get_reward", "1".equals(isReceive));
                EMClient.getInstance().chatManager().updateMessage(message);
                OrderDetailRequest req = new OrderDetailRequest();
                req.setOrderId(orderId);
                // The dialog can be cancelled. Cancelling calls a(true) on the pending request
                // handle and drops it, so a later response is not expected to arrive.
                final LoadingDialog loadingDialog = showLoadingDialog("正在获取数据...", true);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mGetOrderDetailRequest != null) {
                            mGetOrderDetailRequest.a(true);
                            mGetOrderDetailRequest = null;
                        }
                    }
                });

                mGetOrderDetailRequest = ApiClient2.requestOrderDetail(getApplicationContext(), req, new ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, Context context, ApiResponse2 response, String error) {
                        // Clearing the handle here means a later dialog cancel has nothing to act
                        // on.
                        loadingDialog.dismiss();
                        mGetOrderDetailRequest = null;
                        if (success) {
                            Order order = response.getData(Order.class);
                            String msgType = message.getStringAttribute("msg_type", "");
                            List<OrderGoodItem> goodsList = order.getGoodsList();
                            // Goods are attached only when the message type is "moneyReceived",
                            // the order status is "1" and the order has at least one goods item.
                            // Any other order still goes on to the detail screen.
                            if ("moneyReceived".equals(msgType)
                                    && "1".equals(order.getStatus())
                                    && goodsList != null && goodsList.size() > 0) {
                                try {
                                    JSONArray array = new JSONArray();
                                    for (OrderGoodItem good : goodsList) {
                                        JSONObject o = new JSONObject();
                                        o.put("goods_id", good.getGoodsId());
                                        o.put("goods_name", good.getGoodsName());
                                        o.put("goods_image", good.getGoodsImage());
                                        o.put("quantity", good.getQuantity());
                                        array.put(o);
                                    }
                                    // Stores the goods list and bind_goods=true on the message and
                                    // persists it, so the chat shows the goods as bound.
                                    message.setAttribute("goods", array);
                                    message.setAttribute("bind_goods", true);
                                    EMClient.getInstance().chatManager().updateMessage(message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs for every successful response, whether or not goods were
                            // attached, and this page finishes afterwards.
                            Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                            intent.putExtra("order_id", order.getOrderId());
                            startActivity(intent);
                            finish();
                        } else {
                            toast(error);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void onPaymentWayChanged(final String base64Str) {
            GBLApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("onPaymentWayChanged=" + base64Str);
                    mStore.setPaymentWay(base64Str);
                    mUser.setStore(mStore);
                    mUser.setSettingStatus(mSettingStatus);
                    AccountManager.getInstance().saveUser(getApplicationContext(), mUser);
                    setResult(RESULT_OK);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void onMemberCardTypeChanged(final String base64Str) {
            GBLApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("onMemberCardTypeChanged=" + base64Str);
                    mSettingStatus.setMemberCardOpen(true);
                    mStore.setMemberCardType(base64Str);
                    mUser.setStore(mStore);
                    mUser.setSettingStatus(mSettingStatus);
                    AccountManager.getInstance().saveUser(getApplicationContext(), mUser);
                    setResult(RESULT_OK);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void sendCoupons(String base64Str) {
            LogUtil.log("sendCoupons base64Str=" + base64Str);
            try {
                String s = new String(Base64Util.decode(base64Str));
                JSONObject jsonObject = new JSONObject(s);
                CouponsEntity entity = new CouponsEntity();
                entity.batchId = jsonObject.getString("batch_id");
                entity.couponName = jsonObject.getString("coupon_name");
                entity.couponType = jsonObject.getString("coupon_type");
                entity.minAmount = jsonObject.getString("min_amount");
                entity.couponValue = jsonObject.getString("coupon_value");
                entity.backgroundId = jsonObject.getString("background_id");
                entity.templateId = jsonObject.getString("template_id");
                entity.storeId = jsonObject.getString("store_id");
                entity.startTime = jsonObject.getString("start_time");
                entity.endTime = jsonObject.getString("end_time");

                LogUtil.log("sendCoupons CouponsEntity=" + entity);
                Intent intent = new Intent().putExtra("EXTRA_COUPONS_ENTITY", entity);
                setResult(RESULT_OK, intent);
                WebViewActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpToCommodityList(String base64Str) {
            LogUtil.log("jumpToCommodityList=" + base64Str);
            try {
                byte[] decode = Base64Util.decode(base64Str);
                String json = new String(decode);

                LogUtil.log("jumpToCommodityList json=" + json);

                JSONObject jsonObject = new JSONObject(json);
                final String orderId = jsonObject.optString("order_id");
                String msgId = jsonObject.optString("msg_id");
                final String chatTarget = jsonObject.optString("chat_target");
                String invalid = jsonObject.optString("invalid");
                String isReceive = jsonObject.optString("is_receive");

                // chat_target and msg_id may be missing here. A lookup that finds nothing just
                // skips the message update.
                if (!TextUtils.isEmpty(orderId)) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatTarget);
                    EMMessage message = conversation == null ? null : conversation.getMessage(msgId, true);
                    if (message != null) {
                        message.setAttribute("rewards_out_of_date", "1".equals(invalid));
                        message.setAttribute("get_reward", "1".equals(isReceive));
                        EMClient.getInstance().chatManager().updateMessage(message);
                    }
                    Intent intent = new Intent(getApplicationContext(), CommodityTagSelectActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 22);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void shareCommonFunc(String base64Str) {
            LogUtil.log("shareCommonFunc=" + base64Str);
            try {
                byte[] decode = Base64Util.decode(base64Str);
                String json = new String(decode);
                JSONObject jsonObject = new JSONObject(json);
                mShareStructure = new ShareStructure();
                mShareStructure.shareTitle = jsonObject.optString(SHARE_TITLE);
                mShareStructure.shareDescription = jsonObject.optString(SHARE_DESCRIPTION);
                mShareStructure.sharePicUrl = jsonObject.optString(SHARE_THUMBNAIL);
                mShareStructure.webShareType = jsonObject.optString(SHARE_TYPE);
                mShareStructure.webShareUrl = jsonObject.optString(SHARE_URL);

                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log(mShareStructure.toString());
                        if (StringUtils.isEmpty(mShareStructure.webShareUrl)) {
                            mWebviewShareView.setVisibility(View.GONE);
                        } else {
                            mWebviewShareView.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * title, desc, link and imgUrl are all required, so a missing key aborts the share through the
     * catch. red_packet_type picks the thumbnail: 1 gives red_packet1, 3 gives red_packet2, and
     * any other value, including the default -1 for a missing key, keeps R.drawable.ico.
     */
    private void sendWebpageDataToWechat(String base64Data, final boolean share2Timeline) {
        Log.d(TAG, "sendWebpageDataToWechat base64Data=" + base64Data + " toTimeline=" + share2Timeline);
        try {
            byte[] decode = Base64Util.decode(base64Data);
            String s = new String(decode);
            JSONObject jsonObject = new JSONObject(s);
            final String title = jsonObject.getString("title");
            final String desc = jsonObject.getString("desc");
            final String url = jsonObject.getString("link");
            final String imgUrl = jsonObject.getString("imgUrl");
            int red_packet_type = jsonObject.optInt("red_packet_type", -1);
            int icoResId = R.drawable.ico;
            switch (red_packet_type) {
                case 1:
                    icoResId = R.drawable.ic_share_thumbnail_red_packet1;
                    break;
                case 3:
                    icoResId = R.drawable.ic_share_thumbnail_red_packet2;
                    break;
            }
            // The anonymous Runnable can capture only an effectively final local, so the chosen
            // resource id is copied into one.
            final int finalIcoResId = icoResId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread and tags the share as "share_web" for the shared
                    // helper.
                    sendWebpageUrlToWechat(title, desc, url, imgUrl, finalIcoResId, "share_web", share2Timeline);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PageWebViewClient extends WebViewClient {

        /**
         * Returning true tells the WebView this code took charge of the URL. Same-host http(s)
         * links are reloaded with the token headers, tel links ask before dialing, other network
         * URLs load without the extra headers, and any other scheme is swallowed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean requestInterceptted = true;
            // Worked case: with pageUrl on host A, a link to host A goes through loadWebUrl and
            // keeps the UserToken and UserType headers. A link to host B goes to the third branch.
            if (URLUtil.isNetworkUrl(url) && AppUtils.isSameHost(url, pageUrl)) {
                requestInterceptted = loadWebUrl(url);
            } else if ("tel".equals(url.substring(0, 3))) {
                final Uri uri = Uri.parse(url);

                new AlertDialogBuilder.Builder(getActivityContext())
                        .setMessage("要拨打电话吗？")
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PhoneUtils.callPhone(getActivityContext(), uri);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else if (URLUtil.isNetworkUrl(url)) {
                // view.loadUrl is called without mAdditionalHttpHeaders, so the token headers are
                // sent only to pageUrl's host.
                view.loadUrl(url);
            }
            return requestInterceptted;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.log("onPageFinished");
            setNavigationTitle(view.getTitle());
            pageTitle = view.getTitle();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebviewShareView.getVisibility() == View.VISIBLE)
                mWebviewShareView.setVisibility(View.GONE);

            mShareStructure = null;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Returns true only when a load was issued. shouldOverrideUrlLoading hands this back to the
     * WebView, so an empty URL would fall back to the WebView's own load.
     */
    private boolean loadWebUrl(String url) {
        boolean isLoadUrl = false;
        if (!TextUtils.isEmpty(url)) {
            isLoadUrl = true;
            Log.i(TAG, "loadWebUrl=" + url);
            mWebView.loadUrl(url, mAdditionalHttpHeaders);
        }
        return isLoadUrl;
    }

    public class ChromeWebViewClient extends WebChromeClient {
        /**
         * Names a file in the public Pictures/sampleapp folder, for example IMG_123456789.jpg from
         * the current millisecond count. Only the folder is created here; the camera app writes
         * the file itself.
         */
        private File createImageFile() throws IOException {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sampleapp");
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            return imageFile;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, String.format(Locale.CHINA, "onJsAlert url=%1$s,message=%2$s", url, message));
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivityContext())
                    .setTitle(String.format(getString(R.string.format_title_js_alert), url))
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
            // Touches outside the dialog are ignored, so the dialog ends only through the button
            // or the back key.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, String.format(Locale.CHINA, "onJsBeforeUnload url=%1$s,message=%2$s", url, message));
            AlertDialog confirmDialog = new AlertDialog.Builder(getActivityContext())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm), url))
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
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Log.i(TAG, String.format(Locale.CHINA, "onJsConfirm url=%1$s,message=%2$s", url, message));
            AlertDialog confirmDialog = new AlertDialog.Builder(getActivityContext())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm), url))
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
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            Log.i(TAG, String.format(Locale.CHINA, "onJsPrompt url=%1$s,message=%2$s,defaultValue=%3$s", url, message,
                    defaultValue));

            // Inflated with mWebView as parent only for layout params. attachToRoot is false
            // because the dialog takes the view.
            View promptView = getLayoutInflater().inflate(R.layout.view_item_dialog_js_prompt, mWebView, false);
            final EditText editText = (EditText) promptView.findViewById(R.id.edt_content);
            editText.setText(defaultValue);

            AlertDialog promptDialog = new AlertDialog.Builder(getActivityContext())
                    .setTitle(String.format(getString(R.string.format_title_js_confirm), url))
                    .setMessage(message)
                    .setView(promptView)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(editText.getText().toString());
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
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.show();

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            int lineNumber = consoleMessage.lineNumber();
            String sourceID = consoleMessage.sourceId();
            ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();

            if (ConsoleMessage.MessageLevel.LOG == level) {
                Log.v(TAG, String.format(Locale.CHINA, "onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s",
                        message, lineNumber, sourceID));
            } else if (ConsoleMessage.MessageLevel.TIP == level) {
                Log.d(TAG, String.format(Locale.CHINA, "onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s",
                        message, lineNumber, sourceID));
            } else if (ConsoleMessage.MessageLevel.DEBUG == level) {
                Log.i(TAG, String.format(Locale.CHINA, "onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s",
                        message, lineNumber, sourceID));
            } else if (ConsoleMessage.MessageLevel.WARNING == level) {
                Log.w(TAG, String.format(Locale.CHINA, "onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s",
                        message, lineNumber, sourceID));
            } else {
                Log.e(TAG, String.format(Locale.CHINA, "onConsoleMessage message=%1$s,lineNumber=%2$d,sourceID=%3$s",
                        message, lineNumber, sourceID));
            }

            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            Log.i(TAG, String.format(Locale.CHINA, "onGeolocationPermissionsShowPrompt origin=%1$s", origin));

            View geolocationPermissionsPromptView = getLayoutInflater().inflate(R.layout
                    .view_item_dialog_geolocation_permissions_prompt, mWebView, false);
            final CheckBox checkBox = (CheckBox) geolocationPermissionsPromptView.findViewById(R.id
                    .cbx_retain_permission_for_all_pages);
            AlertDialog geolocationPermissionsPromptDialog = new AlertDialog.Builder(getActivityContext())
                    .setTitle(R.string.title_dialog_geolocation_permissions)
                    .setMessage(getString(R.string.fmt_request_geolocation_permissions, origin))
                    .setView(geolocationPermissionsPromptView)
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
            geolocationPermissionsPromptDialog.setCanceledOnTouchOutside(false);
            geolocationPermissionsPromptDialog.show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                mWebviewShareView.setVisibility(View.GONE);

            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            Log.i(TAG, "openFileChooser for Android < 3.0");
            openFileChooser(uploadFile, "");
        }

        // For Android >= 3.0
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            Log.i(TAG, "openFileChooser for Android 3.0+");
            mUploadMessage = uploadFile;
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sampleapp");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile = new File(file + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mCapturedImageURI = Uri.fromFile(imageFile);
                // Camera.
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, getString(R.string.image_chooser));
                // Add the camera options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                startActivityForResult(chooserIntent, RC_FILE_CHOOSER);
            } catch (Exception e) {
                Log.w(TAG, "Camera Exception:%1$s" + e.getMessage(), e);
            }
        }

        /**
         * The capture argument is ignored; the call is handled exactly like the two-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Log.i(TAG, "openFileChooser for other Android versions");
            openFileChooser(uploadFile, acceptType);
        }

        // For Android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.i(TAG, "onShowFileChooser For Android 5.0+");
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only when some app can take a picture and the target
            // file could be named. Otherwise the chooser offers content selection alone.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.w(TAG, "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets onActivityResult turn this path straight into a URI
                    // with Uri.parse.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent intentArray[];
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                // An empty array leaves the chooser with only the image content picker.
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, RC_FILE_CHOOSER);

            return true;
        }

    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy--->" + pageUrl);

        super.onDestroy();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }

    }

    /**
     * Shows the page title and the layout's own back and close views, since isShowBackButton turns
     * off the base class button.
     */
    private void configActionBar() {
        setNavigationTitle(pageTitle);
        mWebviewBackView.setVisibility(View.VISIBLE);
        mWebviewCloseView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent--->");
        setIntent(intent);
        handleIntent();
        loadWebUrl(pageUrl);
    }

    /**
     * Copies the fields set by wxpay into a new PayReq and labels it with the transaction
     * "pay_js".
     */
    private void genPayReq() {
        mPayReq = new PayReq();
        mPayReq.appId = appid;
        mPayReq.partnerId = partnerid;
        mPayReq.prepayId = prepayid;
        mPayReq.packageValue = packageName;
        mPayReq.nonceStr = noncestr;
        mPayReq.timeStamp = timestamp;
        mPayReq.sign = sign;
        mPayReq.transaction = "pay_js";
    }

    /**
     * Sends through the WeChat API instance that ShareHelper provides for the application context.
     */
    private void sendPayReq() {
        ShareHelper.INSTANCE.getWxApi(getApplicationContext()).sendReq(mPayReq);
    }

    /**
     * Records a stay-time event only when the launch intent carried a positive click time. For
     * example, 12,345 ms after that time, integer division by 1000 gives "12" seconds.
     */
    private void trackZhugeEvent() {
        long visitTime = getIntent().getLongExtra("zhuge_announcement_click_time", 0);
        if (visitTime > 0) {
            long visitDuration = System.currentTimeMillis() - visitTime;
            final ZhugeEventBuilder eventBuilder = new ZhugeEventBuilder("点击商圈公告");
            ZhugeEventBuilder zhugeEventBuilder = eventBuilder.put("停留时间", (visitDuration / 1000) + "");
            zhugeTrack(zhugeEventBuilder.build());
        }
    }
}
