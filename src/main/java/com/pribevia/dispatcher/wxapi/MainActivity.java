/*
 * Runs the app's main screen: a bottom bar of four tabs (messages, fans, discovery, my shop), a
 * shake gesture that opens an add menu, and a set of startup prompts. Tabs switch by hiding the
 * current fragment and then showing or adding the next one. onCreate first checks whether the
 * launching intent carries a push "logout" message for the signed-in user. If it does, a blocking
 * dialog appears and the rest of setup is skipped; otherwise initAtCreate builds the fragments and
 * handleIntent picks the starting tab and wires the toolbar buttons. The identity value from
 * IdentityManager decides which buttons, dialogs and guides appear, while the lifecycle callbacks
 * maintain the static isForeground and INSTANCE fields, the accelerometer listener and the local
 * broadcast receiver.
 */
package com.pribevia.dispatcher.wxapi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.cashbox.minisdk.callback.IAuthCallback;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.Config;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.PrintPreference;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.AccountActivity;
import com.pribevia.dispatcher.activity.CommodityListActivity;
import com.pribevia.dispatcher.activity.GetVipCardActivity;
import com.pribevia.dispatcher.activity.LoginActivity2;
import com.pribevia.dispatcher.activity.ShakeGuideActivity;
import com.pribevia.dispatcher.activity.StoreCategoryChooserActivity;
import com.pribevia.dispatcher.activity.StoreManagementCategoryChooserActivity;
import com.pribevia.dispatcher.activity.StorePosterActivity;
import com.pribevia.dispatcher.activity.WebViewActivity;
import com.pribevia.dispatcher.analytics.AnalyticsManager;
import com.pribevia.dispatcher.busi.shop.DispatcherService;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.RedPacketDialog;
import com.pribevia.dispatcher.dialog.ShareShopDialog;
import com.pribevia.dispatcher.fragment.NewFansFragment;
import com.pribevia.dispatcher.fragment.ConversationFragment;
import com.pribevia.dispatcher.fragment.DiscoveryFragment;
import com.pribevia.dispatcher.net.pojo.response.DiscoveryMessageNumResponse;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.ShopIntegralResponse;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.shop.AppFlags;
import com.pribevia.dispatcher.update.AppUpdateManager;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.AddMenuPopWindow;
import com.umeng.fb.FeedbackAgent;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate passes this activity to the share presenter as its view, and the activity also listens
 * to the accelerometer for the shake gesture and to its own tab and add-button clicks.
 */
public class MainActivity extends BaseActivity2 implements SensorEventListener, View.OnClickListener, MainView {

    private static final String TAG = MainActivity.class.getSimpleName();

    public static final String SWITCH_CONVERSATION_LIST = "switch_conversation_list";
    /**
     * Static, so it is shared by every instance: onResume sets it to true and onPause sets it to
     * false. While it is false, the broadcast receiver drops vip card and get-money broadcasts.
     */
    public static boolean isForeground = false;
    /**
     * setBottomTabSelected matches each tab with ==, so the four index values (1 to 4) must stay
     * distinct.
     */
    public static final int CUSTOMER_INDEX = 2;
    public static final int CONVERSATION_INDEX = 1;
    public static final int DISCOVERY_INDEX = 3;
    public static final String SWITCH_SHOP = "shop";
    public static final int MY_SHOP_INDEX = 4;

    public static final String MESSAGE_RECEIVED_ACTION = "com.pribevia.dispatcher.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    /**
     * uniqueLogin and onResume read KEY_MESSAGE and KEY_EXTRAS from the launching intent;
     * KEY_EXTRAS holds a JSON string whose KEY_UID field is compared with the signed-in user's
     * uid.
     */
    public static final String KEY_EXTRAS = "extras";

    public static final String KEY_UID = "uid";
    /**
     * Assigned in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction, and any caller must check it.
     */
    public static MainActivity INSTANCE;

    @ViewInject(id = R.id.customer_text)
    TextView mFansText;
    @ViewInject(id = R.id.customer_image)
    ImageView mFansImage;
    @ViewInject(id = R.id.message_text)
    TextView mMessageText;
    @ViewInject(id = R.id.message_image)
    ImageView mMessageImage;
    @ViewInject(id = R.id.shop_text)
    TextView mShopText;
    @ViewInject(id = R.id.shop_image)
    ImageView mShopImage;
    @ViewInject(id = R.id.discovery_text)
    TextView mDiscoveryText;
    @ViewInject(id = R.id.discovery_image)
    ImageView mDiscoveryImage;

    /**
     * Badge views: onGetDiscoveryMessageNumResult toggles the discovery badge, while onResume and
     * refreshUIWithMessage set the message badge from the conversation fragment's unread count.
     */
    @ViewInject(id = R.id.discovery_num_layout)
    public RelativeLayout mDiscoveryNumLayout;
    @ViewInject(id = R.id.discovery_num)
    public TextView mDiscoveryNumView;
    @ViewInject(id = R.id.message_num_layout)
    public RelativeLayout mMessageNumLayout;
    @ViewInject(id = R.id.message_num)
    public TextView mMessageNumView;
    /**
     * The fragment that showFragment treats as on screen; it stays null until the first
     * showFragment call, which adopts whatever fragment it receives.
     */
    public Fragment mCurrentFragment;
    private int mCurrentIndex;

    /**
     * Clicks on these four bottom layouts are bound to onClick, which dispatches on the view id.
     */
    @ViewInject(click = "onClick", id = R.id.customer_bottom_layout)
    LinearLayout mDynamicBottomLayout;
    @ViewInject(click = "onClick", id = R.id.message_bottom_layout)
    public RelativeLayout mMessageBottomLayout;
    @ViewInject(click = "onClick", id = R.id.discovery_bottom_layout)
    RelativeLayout mDiscoveryBottomLayout;
    @ViewInject(click = "onClick", id = R.id.shop_bottom_layout)
    RelativeLayout mShopBottomLayout;

    ConversationFragment mConversationFragment;
    DiscoveryFragment mDiscoveryFragment;
    NewFansFragment mNewFansFragment;
    AppFlags mShopFragment;
    public String mMessageTabString;
    public String mDiscoveryTabString;
    public String mFansTabString;
    public String mMyShopTabString;
    /**
     * Threshold in m/s² that the x or y reading must exceed in magnitude before onSensorChanged
     * counts a shake.
     */
    private static final int SHAKE_VALUE = 16;
    private SensorManager sensorManager;
    private Vibrator vibrator;

    /**
     * True only between a successful registerListener in registerAccelerateCensor and the next
     * onPause, so onPause unregisters only when a listener is actually attached.
     */
    private boolean isSensorEventRegister;
    /**
     * Cleared when the user confirms the logout dialog; after that, onBackPressed does nothing at
     * all.
     */
    public boolean backIsEnadled = true;

    private AddMenuPopWindow mPopWindow;
    /**
     * Handed to the add popup: each item records a tracking event, opens its screen and closes the
     * popup, while cancel only closes it. The order item passes IS_ORDERS_JUMP as both the extra
     * key and its value.
     */
    private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    mPopWindow.dismiss();
                    break;
                case R.id.order_btn:
                    zhugeTrack("点击下单");
                    Intent intent = new Intent(MainActivity.this, CommodityListActivity.class);
                    intent.putExtra(IS_ORDERS_JUMP, IS_ORDERS_JUMP);
                    startActivity(intent);
                    mPopWindow.dismiss();

                    break;
                case R.id.account_btn:
                    zhugeTrack("点击收银");
                    startActivity(new Intent(MainActivity.this, AccountActivity.class));
                    mPopWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    @ViewInject(id = R.id.tv_shop_unread)
    public TextView tvShopUnread;
    /**
     * Stays true until the first non-logout onResume finishes; it limits checkShopState to that
     * first resume and stops a pending integral response from being processed on that resume.
     */
    boolean mFirstResume = true;

    private Dialog mLogoutDialog;
    public static final String IS_ORDERS_JUMP = "is_orders_jump";
    /**
     * Built on the first authorization failure and reused afterwards, so repeated failures update
     * one dialog instead of stacking new ones.
     */
    private AlertDialog mIBoxPayAuthFailDialog;

    /**
     * Actions handled by the local receiver in registerBroadcastReceiver; both open
     * GetVipCardActivity.
     */
    public static final String ACTION_SHOW_GET_MONEY_DIALOG = "action_show_get_money_action";
    public static final String ACTION_SHOW_GET_VIP_CARD_DIALOG = "action_get_vip_card";


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the logout check so the receiver exists on every path through
        // onCreate; onDestroy unregisters it unconditionally.
        registerBroadcastReceiver();
        setNavigationTitle(mMessageTabString);
        INSTANCE = this;
        mFansTabString = getResources().getString(R.string.fans_manage);
        mMessageTabString = getResources().getString(R.string.message);
        mDiscoveryTabString = getResources().getString(R.string.discovery);
        mMyShopTabString = getResources().getString(R.string.my_shop);
        // The presenter must exist before uniqueLogin, because handleIntent (reached through
        // initAtCreate) and onResume both call it.
        mWXEntryPresenter = new ShopSharePresenter(this);
        // When the logout dialog is shown, none of the cashbox, popup, sensor, guide, permission
        // or update setup runs. sensorManager therefore stays null, which onResume never reaches
        // because it takes its own logout branch for the same intent.
        if (!uniqueLogin()) {
            initializeZhugeAndIdentify();
            initIBoxPay();
            mPopWindow = new AddMenuPopWindow(this, itemsOnClick);
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            showShakeGuideActivity();
            // Requests camera and external storage access through the base class's
            // requestPermissions.
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
            AppUpdateManager.getInstance().checkUpdate(this, false);
        }
    }

    /**
     * Shows the logout dialog when the push message reports a login elsewhere for the current user.
     *
     * @return true if the logout dialog was shown
     */
    private boolean uniqueLogin() {
        UserInfo accountInfo = AccountManager.getInstance().getUserInfo(this);
        String action = getIntent().getStringExtra(KEY_MESSAGE);
        String extras = getIntent().getStringExtra(KEY_EXTRAS);
        // Only a "logout" message clears the push alias to an empty string and compares uids; any
        // other launch builds the screen through initAtCreate.
        if (action != null && action.equals("logout")) {
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            try {
                // The uid is compared as a string: extras {"uid":"42"} matches a user whose
                // getUid() is 42 because of "" + 42. A missing uid yields "" from optString, which
                // never matches a numeric uid.
                JSONObject jsonObject = new JSONObject(extras);
                String uid = jsonObject.optString(KEY_UID);
                if (accountInfo != null) {
                    if (uid.equals("" + accountInfo.getUid())) {
                        initLogoutDialog();
                        mLogoutDialog.show();
                        return true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            initAtCreate();
            // At creation, the ad service starts only if the shake guide was already shown;
            // otherwise onResume starts it once hasShakeGuideShow is set.
            if (AccountManager.getInstance().isShakeGuideShown(getActivityContext())) {
                startScreenAdService();
            }
        }
        return false;
    }

    private void initAtCreate() {
        // The open-store guide appears only to identity 2 users whose AccountManager flag says
        // they have not seen it.
        if (!AccountManager.getInstance().isOpenStoreGuideShown(this) &&
                IdentityManager.getInstance().getIdentity(MainActivity.this) == 2) {
            StoreOpenGuide guide = new StoreOpenGuide(this);
            guide.show();
        }
        // All four fragments are created up front, but each reaches the FragmentManager only when
        // showFragment first shows it; handleIntent must run after this point because it shows one
        // of them.
        mConversationFragment = new ConversationFragment();
        mNewFansFragment = new NewFansFragment();
        mDiscoveryFragment = new DiscoveryFragment();
        mShopFragment = new AppFlags();
        handleIntent();
    }

    private void initLogoutDialog() {
        // Single-button dialog: the click disables back, logs out through the inherited
        // mLoginHelper and dismisses. Making it non-cancelable stops the back key from closing it.
        mLogoutDialog = DialogUtils.createDialog(this, "你的账号已经在其他地方登陆！", "", "退出", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                backIsEnadled = false;
                mLoginHelper.logout();
                dialog.dismiss();
            }
        }, null, -1, true);
        mLogoutDialog.setCancelable(false);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so back only ever asks for confirmation. Confirming
        // releases analytics and then calls finishedAll(null).
        if (backIsEnadled) {
            final AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
            builder.setMessage("退出本应用?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsManager.getInstance().release();
                    finishedAll(null);
                }
            }).setMessageGravity(Gravity.CENTER).setNegativeButton("取消", null);

            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }


    private void initIBoxPay() {
        // Cashbox setup runs only for identity 16, and only when getBoxSn returns something other
        // than the string "false".
        if (16 == IdentityManager.getInstance().getIdentity(MainActivity.this)) {
            String boxSn = CashboxProxy.getBoxSn(MainActivity.this);
            if (!"false".equals(boxSn)) {
                // The shop name serves as both the merchant name and the order title on printed
                // slips, and the operator number is fixed at "001".
                String mchtName = AccountManager.getInstance().getUserInfo(this).getShopInfo().getShopName();
                PrintPreference printPreference = new PrintPreference();
                printPreference.setMerchantName(mchtName);
                printPreference.setOperatorNo("001");
                printPreference.setOrderTitle(mchtName);
                printPreference.setDisplayIBoxPaySaleSlip(1);
                Config config = new Config("YOUR_IBOXPAY_APP_ID");
                // The static Config.config is set first, and that same static is what initAppInfo
                // receives below.
                Config.config = config;
                config.setPrintPreference(printPreference);
                String mBoxsn = AccountManager.getInstance().getUserInfo(this).getShopInfo().getIboxMchtNo();
                config.setIboxMchtNo(mBoxsn);
                Log.i(TAG, "initIBoxPay IboxMchtNo=" + mBoxsn);
                try {
                    // Both callbacks post their UI work through runOnUiThread, so the toast and
                    // the dialog are created on the main thread whichever thread the SDK calls
                    // back on.
                    CashboxProxy.getInstance(MainActivity.this).initAppInfo(Config.config, new IAuthCallback() {


                        @Override
                        public void onAuthSuccess() {
                            Log.d(TAG, "authSuccess");
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "签到POS机成功", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onAuthFail(final ErrorMsg errorMsg) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "authSuccess");
                                    showIBoxPayAuthFailDialog(errorMsg);
                                }
                            });
                        }
                    });
                } catch (ConfigErrorException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    private void showIBoxPayAuthFailDialog(ErrorMsg errorMsg) {
        // The retry button calls initIBoxPay again, and a second failure returns here to update
        // this same dialog.
        if (mIBoxPayAuthFailDialog == null) {
            mIBoxPayAuthFailDialog = new AlertDialogBuilder.Builder(MainActivity.this)
                    .setTitle("签到POS机失败")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("重新签到", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initIBoxPay();
                        }
                    }).setCancelable(false)
                    .create();
        }
        // The message is the error text followed by its code in full-width parentheses, so text
        // "timeout" with code 12 shows as "timeout（12）".
        mIBoxPayAuthFailDialog.setMessage(errorMsg.getErrorMsg() + "（" + errorMsg.getErrorCode() + "）");
        // Skipping show on a dialog that is already visible lets a repeated failure change only
        // the message text.
        if (!mIBoxPayAuthFailDialog.isShowing()) {
            mIBoxPayAuthFailDialog.show();
        }
    }

    private void registerBroadcastReceiver() {
        // Local broadcasts reach only receivers registered in this app's process; this receiver
        // stays registered until onDestroy.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction(ACTION_SHOW_GET_MONEY_DIALOG);
        intentFilter.addAction(ACTION_SHOW_GET_VIP_CARD_DIALOG);
        mGroupBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case ACTION_SHOW_GET_MONEY_DIALOG:
                    case ACTION_SHOW_GET_VIP_CARD_DIALOG:
                        // Both actions forward the received intent, extras included, to
                        // GetVipCardActivity. The code sets its class and clears its action so the
                        // started intent is explicit; if the activity is not in the foreground,
                        // the broadcast is ignored.
                        if (isForeground) {
                            intent.setClass(MainActivity.this, GetVipCardActivity.class);
                            intent.setAction("");
                            startActivity(intent);
                        }
                        break;
                    default:
                        // Contact and group changes refresh the conversation list only once the
                        // fragment exists. event_type defaults to 0 when absent, and only 1 shows
                        // the notice naming group_name.
                        if (mConversationFragment != null) {
                            mConversationFragment.refreshConversations();
                            int eventType = intent.getIntExtra("event_type", 0);
                            switch (eventType) {
                                case 1:
                                    DialogUtils.createDialog(MainActivity.this, "", intent.getStringExtra("group_name") + "这个群已被群主解散", "确定", "",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, null, -1, true).show();
                                    break;
                            }
                        }
                        break;

                }
            }
        };
        mBroadcastManager.registerReceiver(mGroupBroadcastReceiver, intentFilter);
    }


    private void registerAccelerateCensor() {
        // The listener attaches only when validateUserStatus passes and the device reports an
        // accelerometer, and the flag records that success for onPause.
        if (validateUserStatus()) {
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (gravitySensor != null) {
                sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                isSensorEventRegister = true;
            }
        }
    }

    private void handleIntent() {
        // The conversation-list flag takes precedence over the shop flag; with neither flag
        // present, the messages tab is shown.
        if (getIntent().getBooleanExtra(SWITCH_CONVERSATION_LIST, false)) {
            showFragment(mConversationFragment);
            setNavigationTitle(mMessageTabString);
            setBottomTabSelected(MainActivity.CONVERSATION_INDEX);
        } else if (getIntent().getBooleanExtra(SWITCH_SHOP, false)) {
            showFragment(mShopFragment);
            setBottomTabSelected(MainActivity.MY_SHOP_INDEX);
            setNavigationTitle(mMyShopTabString);
            // The extra key "show_messge" must match the sender as it stands, and the toast
            // appears only for a non-empty value.
            String showMsg = getIntent().getStringExtra("show_messge");
            if (!StringUtils.isEmpty(showMsg)) {
                toast(showMsg);
            }
        } else {
            showFragment(mConversationFragment);
            setNavigationTitle(mMessageTabString);
            setBottomTabSelected(MainActivity.CONVERSATION_INDEX);
        }

        // The identity is read once and reused for every branch below.
        final int identity = IdentityManager.getInstance().getIdentity(this);
        if (identity != 1 && identity != 2) {
            // The share dialog exists only for identities other than 1 and 2; onStop dismisses it
            // when it is non-null.
            mShareShopDialog = new ShareShopDialog(this);
        }
        if (identity == 2) {
            // Identity 2 gets an open-store button that starts the category chooser with request
            // code 2048, and onActivityResult hides the button when that chooser returns
            // RESULT_OK.
            setOpenStoreButtonVisibility(true);
            mOpenStoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, StoreCategoryChooserActivity.class);
                    startActivityForResult(intent, 2048);
                }
            });
        } else {
            // onNewIntent runs this method again, and setOnClickListener replaces any earlier
            // listener rather than adding another.
            iv_share_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWXEntryPresenter.shareShop();
                }
            });
        }
        mPreviewShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhugeTrack("点击左上角预览");
                mWXEntryPresenter.previewShop();
            }
        });
        if (identity != 1 && identity != 2) {
            // A store category id of 0 means no category is chosen. The prompt then opens the
            // management chooser with extra_is_open_store set to true, and because handleIntent
            // repeats on every new intent, the prompt can appear again.
            if (AccountManager.getInstance().getUserInfo(this).getShopInfo().getStoreCategoryId() == 0) {
                AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getActivityContext())
                        .setMessage("您还没有选择店铺经营类型哦，选择正确的类型，可以快速上架您需要的商品呢！")
                        .setPositiveButton("马上去选", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivityContext(), StoreManagementCategoryChooserActivity.class)
                                        .putExtra("extra_is_open_store", true));
                            }
                        });
                builder.show();
            }
        }
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();

        // The re-login dialog is checked last, so it appears above any prompt opened earlier in
        // this method.
        if (mWXEntryPresenter.isNeedReLogin()) {
            showReLoginDailog();
        }
    }

    /**
     * Null for identities 1 and 2, because handleIntent creates it only for the others.
     */
    ShareShopDialog mShareShopDialog;
    ShopSharePresenter mWXEntryPresenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2048 with RESULT_OK hides the open-store button; a cancelled chooser
        // leaves the button visible.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2048:
                    setOpenStoreButtonVisibility(false);
                    break;
            }
        }
    }

    private void setBottomTabSelected(int index) {
        mCurrentIndex = index;
        mFansText.setSelected(index == CUSTOMER_INDEX);
        mFansImage.setSelected(index == CUSTOMER_INDEX);
        mMessageText.setSelected(index == CONVERSATION_INDEX);
        mMessageImage.setSelected(index == CONVERSATION_INDEX);
        mShopText.setSelected(index == MY_SHOP_INDEX);
        mShopImage.setSelected(index == MY_SHOP_INDEX);
        mDiscoveryText.setSelected(index == DISCOVERY_INDEX);
        mDiscoveryImage.setSelected(index == DISCOVERY_INDEX);
        setPreviewShopButtonVisibility(index == MY_SHOP_INDEX);
        // Identity 2 keeps the open-store button on every tab and leaves the marketing, add and
        // share buttons alone. For other identities, with index 4 (my shop), the shop text and
        // image are selected, the preview button is shown, the marketing and add buttons are
        // hidden, and the share button is shown because 4 is neither 2 nor 1.
        if (IdentityManager.getInstance().getIdentity(this) == 2) {
            setOpenStoreButtonVisibility(true);
        } else {
            setMarketingTextViewVisibility(index == CUSTOMER_INDEX);
            setAddForConverationBtnVisibility(index == CONVERSATION_INDEX);
            addForConverationBtn.setVisibility(index == CONVERSATION_INDEX ? View.VISIBLE : View.GONE);
            // Making this activity the add button's listener routes its taps to the
            // add_for_converation case in onClick.
            addForConverationBtn.setOnClickListener(this);
            setOpenStoreButtonVisibility(false);
            setShareShopButtonVisibility(index != CUSTOMER_INDEX && index != CONVERSATION_INDEX);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity2.class));
    }

    @Override
    public void goToStorePoster() {
        zhugeTrack("点击右上角分享店铺海报");
        startActivity(new Intent(this, StorePosterActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleIntent and the next onResume read getIntent();
        // without it, they would act on the intent that created the activity.
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected boolean isNeedInitializeZhugeSdk() {
        return false;
    }

    @Override
    protected boolean isShowBackButton() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering only when the flag is set avoids touching a sensorManager that was never
        // used, and clearing the flag lets the next onResume register again.
        if (isSensorEventRegister) {
            sensorManager.unregisterListener(this);
            isSensorEventRegister = false;
        }
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        String action = getIntent().getStringExtra(KEY_MESSAGE);
        if (action != null && action.equals("logout")) {
            // This re-shows the logout dialog that onStop dismissed, but only if uniqueLogin built
            // it; after a uid mismatch the dialog is null and nothing is shown.
            if (mLogoutDialog != null) {
                if (!mLogoutDialog.isShowing()) {
                    mLogoutDialog.show();
                }
            }
        } else {
            if (!mFirstResume) {
                // A response stored by onGetShopIntegral, left pending when the user chose to
                // call, is processed on any resume after the first and then cleared so it runs
                // once.
                if (mShopIntegral != null) {
                    processShopIntegral(mShopIntegral);
                    mShopIntegral = null;
                }
            }

            // The shop state check runs once per activity instance, on the first resume, and only
            // for identities other than 1.
            if (mFirstResume && IdentityManager.getInstance().getIdentity(MainActivity.this) != 1) {
                mWXEntryPresenter.checkShopState();
            }
            mFirstResume = false;
            int unreadMsgCount = mConversationFragment.getUnreadMsgCount();
            // A count above 0 shows the badge and its number (for example, 3 shows "3"); 0 hides
            // the whole badge layout.
            if (unreadMsgCount > 0) {
                mMessageNumLayout.setVisibility(View.VISIBLE);
                mMessageNumView.setVisibility(View.VISIBLE);
                mMessageNumView.setText(unreadMsgCount + "");
            } else {
                mMessageNumLayout.setVisibility(View.GONE);
            }
            if (IdentityManager.getInstance().getIdentity(getApplicationContext()) == 2) {
                setOpenStoreButtonVisibility(true);
            } else {
                setOpenStoreButtonVisibility(false);
            }
            registerAccelerateCensor();
            if (hasShakeGuideShow) {
                startScreenAdService();
            }
            // The registration id is sent only when it is non-empty and not yet marked as sent.
            // Otherwise the default subscription starts if it has not been done, so each resume
            // starts at most one of the two services.
            String registrationID = cn.jpush.android.api.JPushInterface.getRegistrationID(this);
            if (!TextUtils.isEmpty(registrationID) && !AccountManager.getInstance().isJpushRegistrationIdSent(this)) {
                SyncDataIntentService.startSendJpushRegistrationId(this, registrationID);
            } else if (!AccountManager.getInstance().isDefaultSubscribed(this)) {
                SyncDataIntentService.startSubscribeDefault(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guide flag is cleared so only a later guide launch sets it again. The share and
        // logout dialogs are dismissed when the screen stops, and onResume re-shows the logout
        // dialog for a logout intent.
        hasShakeGuideShow = false;
        if (mShareShopDialog != null) {
            mShareShopDialog.dismissDialog();
        }
        if (mLogoutDialog != null) {
            mLogoutDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered without a check; this is valid because
        // registerBroadcastReceiver runs in every path through onCreate.
        INSTANCE = null;
        mBroadcastManager.unregisterReceiver(mGroupBroadcastReceiver);
        AnalyticsManager.getInstance().release();
        super.onDestroy();
    }

    // Shaking the device opens the add menu.
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        float value1 = values[0];
        float value2 = values[1];
        float value3 = values[2];
        // Readings are in m/s²: an x of -18 has a magnitude of 18, which exceeds 16 and counts as
        // a shake, while z has its own higher limit of 25.80665.
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (!mPopWindow.isShowing()) {
                if ((Math.abs(value1) > SHAKE_VALUE) || (Math.abs(value2) > SHAKE_VALUE)
                        || (Math.abs(value3) > 25.80665F)) {
                    // After a 200 ms vibration, the popup opens 300 ms later through a Handler on
                    // the thread delivering the event. Several shake readings in that window each
                    // post a show, and showMiddleAddWindow's isShowing check keeps the popup to
                    // one.
                    vibrator.vibrate(200);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showMiddleAddWindow();
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The response is kept in mShopIntegral while the review dialog is up. "Got it" processes and
     * clears the response at once, whereas the call button only dials and leaves it for the next
     * non-first onResume.
     */
    @Subscribe
    public void onGetShopIntegral(ShopIntegralResponse response) {
        mShopIntegral = response;
        Dialog dialog = DialogUtils.createDialog(MainActivity.this, "", "您的店铺正在审核中,如有疑问请联系客服", "立即拨打", "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneUtils.callPhone(getContext(), "4000000000");
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                processShopIntegral(mShopIntegral);
                mShopIntegral = null;
            }
        }, -1, true);
        // Disabling touch-outside dismissal forces one of the two buttons to be pressed, so the
        // stored response is never left without a path to processing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    ShopIntegralResponse mShopIntegral;

    @Subscribe
    public void onGetRedPacket(String money) {
        RedPacketDialog redPacketDialog = new RedPacketDialog(this);
        redPacketDialog.setMoney(money);
        redPacketDialog.showDialog();
    }

    @Subscribe
    public void onGetDiscoveryMessageNumResult(DiscoveryMessageNumResponse response) {
        // Only action type 2 changes the discovery badge; every other type is ignored.
        switch (response.getActionType()) {
            case 2:
                mDiscoveryNumLayout.setVisibility(response.isShow() ? View.VISIBLE : View.GONE);
                break;
            default:
        }
    }

    public void setShopUnread(boolean isShow) {
        tvShopUnread.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showMiddleAddWindow() {
        // The popup is anchored to main_rl at the bottom center with no offset, and the isShowing
        // check makes repeated calls harmless.
        if (!mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(findViewById(R.id.main_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab switch and the add button are blocked while validateUserStatus fails.
        if (!validateUserStatus()) {
            return;
        }
        switch (v.getId()) {
            case R.id.shop_bottom_layout:
                zhugeTrack("点击我的店铺tab");
                goToMyShop();
                break;
            case R.id.message_bottom_layout:
                zhugeTrack("点击消息tab");
                showFragment(mConversationFragment);
                setNavigationTitle(mMessageTabString);
                setBottomTabSelected(MainActivity.CONVERSATION_INDEX);
                break;
            case R.id.discovery_bottom_layout:
                zhugeTrack("点击发现tab");
                showFragment(mDiscoveryFragment);
                setNavigationTitle(mDiscoveryTabString);
                setBottomTabSelected(MainActivity.DISCOVERY_INDEX);
                break;
            case R.id.customer_bottom_layout:
                zhugeTrack("点击粉丝tab");
                setBottomTabSelected(MainActivity.CUSTOMER_INDEX);
                showFragment(mNewFansFragment);
                setNavigationTitle(mFansTabString);
                break;
            case R.id.add_for_converation:
                zhugeTrack("点击+号");

                // Identity 2 is offered a prompt to open a store instead of the add popup.
                if (2 == IdentityManager.getInstance().getIdentity(this)) {
                    new AlertDialogBuilder.Builder(this)
                            .setMessage("你的邻居都在等你开店噢").setPositiveButton("马上开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent i = new Intent(MainActivity.this, StoreCategoryChooserActivity.class);
                            startActivity(i);
                        }
                    })
                            .show();
                } else {
                    showMiddleAddWindow();
                }
                break;
            default:
                break;
        }
    }

    private void showReLoginDailog() {
        // The dialog cannot be cancelled, and confirming closes all activities before opening the
        // login screen.
        Dialog dialog = DialogUtils.createDialog(MainActivity.this, "", "版本升级,需要重新登陆", "确定", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishedAll(null);
                startActivity(new Intent(MainActivity.this, LoginActivity2.class));
            }
        }, null, -1, false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void previewMyShop() {
        // The web view receives the shop name as its title and the shop URL as its page.
        ShopInfo shopInfo = AccountManager.getInstance().getUserInfo(this).getShopInfo();
        String webUrl = shopInfo.getShopUrl();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", shopInfo.getShopName());
        intent.putExtra("url", webUrl);
        startActivity(intent);
    }

    public void goToMyShop() {
        showFragment(mShopFragment);
        setNavigationTitle(mMyShopTabString);
        setBottomTabSelected(MainActivity.MY_SHOP_INDEX);
    }

    /**
     * A null fragment, such as any fragment when initAtCreate never ran, is ignored. On the first
     * call, mCurrentFragment adopts the argument, so the else branch adds the fragment to the
     * container. Later switches hide the current fragment, add or show the target, and move the
     * user-visible hint from the old fragment to the new one.
     */
    public void showFragment(Fragment fragment) {
        if (fragment == null)
            return;
        if (mCurrentFragment == null) {
            mCurrentFragment = fragment;
        }

        if (mCurrentFragment != fragment) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                ft.hide(mCurrentFragment).add(R.id.fragment_container, fragment).commit();
            } else {
                ft.hide(mCurrentFragment).show(fragment).commit();
            }

            mCurrentFragment.setUserVisibleHint(false);
            mCurrentFragment = fragment;
            mCurrentFragment.setUserVisibleHint(true);
        } else {
            // Showing the fragment that is already current does nothing if it is visible;
            // otherwise it is added or re-shown without hiding anything.
            if (!mCurrentFragment.isVisible()) {
                if (!mCurrentFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                            .commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
                fragment.setUserVisibleHint(true);
            }
        }
    }

    public void refreshUIWithMessage() {
        // Wrapping the work in runOnUiThread lets any thread call this method. An attached
        // fragment (getActivity non-null) refreshes itself; otherwise this activity updates the
        // message badge from the fragment's unread count.
        runOnUiThread(new Runnable() {

            public void run() {
                if (mConversationFragment != null) {
                    if (mConversationFragment.getActivity() != null) {
                        mConversationFragment.refreshConversations();
                    } else {
                        int unreadMsgCount = mConversationFragment.getUnreadMsgCount();
                        if (unreadMsgCount > 0) {
                            mMessageNumLayout.setVisibility(View.VISIBLE);
                            mMessageNumView.setVisibility(View.VISIBLE);
                            mMessageNumView.setText(unreadMsgCount + "");
                        } else {
                            mMessageNumLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Set by the delayed guide launch, read by onResume to start the ad service, and cleared in
     * onStop.
     */
    private boolean hasShakeGuideShow = false;

    private void showShakeGuideActivity() {
        // The guide is shown only if it has not been shown before and only for identities 4, 8 and
        // 16; it launches 300 ms later with a slide-in from the top.
        if (!AccountManager.getInstance().isShakeGuideShown(getApplication())) {
            switch (IdentityManager.getInstance().getIdentity(getApplication())) {
                case 4:
                case 8:
                case 16:
                    mHanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this, ShakeGuideActivity.class);
                            MainActivity.this.startActivity(intent);
                            MainActivity.this.overridePendingTransition(R.anim.base_slide_top_in, R.anim.base_stay_orig);
                            hasShakeGuideShow = true;
                        }
                    }, 300);
                    break;
            }


        }
    }

    private void startScreenAdService() {
        // The intent names the service class and also sets this package, and the
        // advertisement_action extra marks this kind of start.
        Intent intent = new Intent(getActivityContext(), DispatcherService.class);
        intent.putExtra("advertisement_action", true);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public static final String isShowCheckPendingDialog = "isShowCheckPendingDialog";
    public static final String isShowCloseShopDialog = "isShowCloseShopDialog";


    /**
     * Assigned in registerBroadcastReceiver and used again in onDestroy to unregister the same
     * receiver.
     */
    LocalBroadcastManager mBroadcastManager;
    private BroadcastReceiver mGroupBroadcastReceiver;

    /**
     * Returns null when initAtCreate never ran, as on a logout launch.
     */
    public ConversationFragment getMessageFragment() {
        return mConversationFragment;
    }


}
