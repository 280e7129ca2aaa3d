/*
 * Builds the Intents that open the app's screens, start its background service and call a few
 * outside apps, so the target class, action and extra keys live in one place. Most factories make
 * an Intent for one Activity class and attach typed extras under string keys, which the receiving
 * screen must read back with the same key and type. Many factories build on others:
 * printOrderIntent calls autoPrintOrderIntent, which calls orderDetailIntent. Changing a base
 * factory therefore changes every Intent derived from it. There are no fields; the only side
 * effect is in pictureBrowseIntent, which fills a static bitmap cache before it returns.
 */
package com.pribevia.dispatcher.intent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.model.AppVersion;
import com.pribevia.dispatcher.data.model.GoodAttribute;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.Media;
import com.pribevia.dispatcher.data.model.PaymentParams;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.ui.activity.AddGoodShelfActivity;
import com.pribevia.dispatcher.ui.activity.AddressInputActivity;
import com.pribevia.dispatcher.ui.activity.AppAboutActivity;
import com.pribevia.dispatcher.ui.activity.AppContactUsActivity;
import com.pribevia.dispatcher.ui.activity.AppGuidanceActivity2;
import com.pribevia.dispatcher.ui.activity.B2bConversationSettingActivity;
import com.pribevia.dispatcher.ui.activity.BindCustomerShoppingTagActivity;
import com.pribevia.dispatcher.ui.activity.CashierActivity;
import com.pribevia.dispatcher.ui.activity.CashierModeSelectorActivity;
import com.pribevia.dispatcher.ui.activity.CashierTableNoSelectorActivity;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.activity.ContactsSearchActivity;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.CustomerOrderListActivity;
import com.pribevia.dispatcher.ui.activity.CustomerProfileActivity;
import com.pribevia.dispatcher.ui.activity.CustomerRankingListActivity;
import com.pribevia.dispatcher.ui.activity.CustomerRemarkActivity;
import com.pribevia.dispatcher.ui.activity.CustomerStatisticsListActivity;
import com.pribevia.dispatcher.ui.activity.CustomersActivity;
import com.pribevia.dispatcher.ui.activity.CustomersChooserActivity;
import com.pribevia.dispatcher.ui.activity.EditGoodShelfNameActivity;
import com.pribevia.dispatcher.ui.activity.FaceRecognitionActivity;
import com.pribevia.dispatcher.ui.activity.ForgetPasswordActivity;
import com.pribevia.dispatcher.ui.activity.GetVipCardActivity;
import com.pribevia.dispatcher.ui.activity.GoodAttributeEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodAttributeEstablishActivity;
import com.pribevia.dispatcher.ui.activity.GoodAttributeSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodBrokerageSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodCategorySettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodChooserActivity;
import com.pribevia.dispatcher.ui.activity.GoodEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodManagementActivity;
import com.pribevia.dispatcher.ui.activity.GoodNameSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodOptionalSettingsActivity;
import com.pribevia.dispatcher.ui.activity.GoodPhotoSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodPosterActivity;
import com.pribevia.dispatcher.ui.activity.GoodPriceSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodPublishActivity;
import com.pribevia.dispatcher.ui.activity.GoodRecommendListActivity;
import com.pribevia.dispatcher.ui.activity.GoodRecommendPublishActivity;
import com.pribevia.dispatcher.ui.activity.GoodSettingsActivity;
import com.pribevia.dispatcher.ui.activity.GoodShelfListActivity;
import com.pribevia.dispatcher.ui.activity.GoodShelfSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodStockSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodTagSettingActivity;
import com.pribevia.dispatcher.ui.activity.GoodTemplatePublishActivity;
import com.pribevia.dispatcher.ui.activity.GroupDescriptionModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupMembersActivity;
import com.pribevia.dispatcher.ui.activity.GroupMembersChooserActivity;
import com.pribevia.dispatcher.ui.activity.GroupNameModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupNoticesActivity;
import com.pribevia.dispatcher.ui.activity.GroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.GroupQrCodeActivity;
import com.pribevia.dispatcher.ui.activity.JoinedGroupsActivity;
import com.pribevia.dispatcher.ui.activity.LoginActivity;
import com.pribevia.dispatcher.ui.activity.LoginOrRegisterActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupsActivity;
import com.pribevia.dispatcher.ui.activity.NewContactsActivity;
import com.pribevia.dispatcher.ui.activity.OfficialAccountProfileActivity;
import com.pribevia.dispatcher.ui.activity.OfficialAccountProfileNonFollowedActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;
import com.pribevia.dispatcher.ui.activity.OrderManagementActivity;
import com.pribevia.dispatcher.ui.activity.PaymentQrCodeActivity;
import com.pribevia.dispatcher.ui.activity.PersonalAvatarActivity;
import com.pribevia.dispatcher.ui.activity.PersonalGenderModifyActivity;
import com.pribevia.dispatcher.ui.activity.PersonalNicknameModifyActivity;
import com.pribevia.dispatcher.ui.activity.PersonalSettingActivity;
import com.pribevia.dispatcher.ui.activity.PersonalSignatureModifyActivity;
import com.pribevia.dispatcher.ui.activity.PoiSearchActivity;
import com.pribevia.dispatcher.ui.activity.PrinterSettingActivity;
import com.pribevia.dispatcher.ui.activity.PublishGroupNoticeActivity;
import com.pribevia.dispatcher.ui.activity.RecommendOfficialAccountsActivity;
import com.pribevia.dispatcher.ui.activity.RegionCitySelectorActivity;
import com.pribevia.dispatcher.ui.activity.RegionProvinceSelectorActivity;
import com.pribevia.dispatcher.ui.activity.RegisterAccountActivity;
import com.pribevia.dispatcher.ui.activity.RegisterStoreActivity;
import com.pribevia.dispatcher.ui.activity.SendRedPacketActivity;
import com.pribevia.dispatcher.ui.activity.SettingActivity;
import com.pribevia.dispatcher.ui.activity.SpecifySearchActivity;
import com.pribevia.dispatcher.ui.activity.StoreAddressSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreAvatarSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreBusinessHoursSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardAuthorizationActivity;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardGuidanceActivity;
import com.pribevia.dispatcher.ui.activity.StoreDefaultBackdropChooseActivity;
import com.pribevia.dispatcher.ui.activity.StoreDispatchingConditionSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreDispatchingScopeSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreMobileNoSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreNoticeSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreOptionalSettingsActivity;
import com.pribevia.dispatcher.ui.activity.StorePosterActivity;
import com.pribevia.dispatcher.ui.activity.StoreSettingsActivity;
import com.pribevia.dispatcher.ui.activity.StoreTosSettingActivity;
import com.pribevia.dispatcher.ui.activity.UpdateDialogActivity;
import com.pribevia.dispatcher.ui.activity.UserInfoSupplementActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountBindingMobileNoActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountChangeMobileNoActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountListActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountManagementActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountPwdResetActivity;
import com.pribevia.dispatcher.ui.activity.account.AccountPwdSetupActivity;
import com.pribevia.dispatcher.ui.activity.account.AddAccountActivity;
import com.pribevia.dispatcher.ui.activity.bindingmobile.AccountOldMobileVerifyActivity;
import com.pribevia.dispatcher.ui.activity.bindingmobile.BindingMobile2AccountActivity;
import com.pribevia.dispatcher.ui.activity.bindingmobile.BindingNewMobile2AccountActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.AtBusinessmanActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.AtBusinessmanSearchActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedArticleActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedDetailActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedForwardActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedMessagesActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessFeedPublishActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessTimelineActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanBlacklistActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileSettingActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanRemarkActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.FeedArticleCommentActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.HotVipBusinessmanActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.MakeBusinessFeedCardActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.PictureBrowseActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.RecommendUserActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.SelectBusinessFeedPoiActivity2;
import com.pribevia.dispatcher.ui.activity.businesszone.ShortVideoRecordActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.TopicsActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.VideoPlayerActivity;
import com.pribevia.dispatcher.ui.activity.serviceprovider.SearchServiceProviderActivity;
import com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every public method is static and creates a new Intent on each call. Callers can add flags or
 * extras to the result without affecting any other caller. Factories without a Context parameter
 * build on the KMApp application instance. That context only supplies the package for the
 * component name; which context later starts the Intent decides how the task behaves.
 */
public class ActivityIntents {

    // MainActivity

    public static Intent mainIntent() {
        // Base for signOutIntent, switchAccountIntent, switchMainTabIntent and
        // openConversationIntent. Those differ from it only in their action string and extras, so
        // MainActivity has to branch on getAction() to tell them apart.
        return new Intent(appContext(), MainActivity.class);
    }

    /**
     * Sends no extras. The action string alone tells MainActivity to sign out, so this string must
     * match the one MainActivity compares against.
     */
    public static Intent signOutIntent() {
        return mainIntent().setAction("com.pribevia.dispatcher.ACTION_SIGN_OUT");
    }

    /**
     * Like signOutIntent, this carries only an action string and no extras.
     */
    public static Intent switchAccountIntent() {
        return mainIntent().setAction("com.pribevia.dispatcher.ACTION_SWITCH_ACCOUNT");
    }

    /**
     * The index is stored as an int under MAIN_TAB_INDEX without any range check. A value outside
     * the tab count reaches MainActivity unchanged; for example, 7 is passed through as 7.
     */
    public static Intent switchMainTabIntent(int tabIndex) {
        return mainIntent().setAction("com.pribevia.dispatcher.ACTION_SWITCH_TAB")
                .putExtra("MAIN_TAB_INDEX", tabIndex);
    }

    /**
     * putExtras copies every entry of args into this Intent's extras alongside the action. The
     * keys the conversation needs are chosen by the caller who builds args, not here.
     */
    public static Intent openConversationIntent(Bundle args) {
        return mainIntent().setAction("com.pribevia.dispatcher.ACTION_OPEN_CONVERSATION").putExtras(args);
    }

    /**
     * Targets the BusinessService Service rather than an Activity. The result has to go through
     * startService or bindService, not startActivity.
     */
    public static Intent businessService() {
        return new Intent(KMApp.getInstance(), BusinessService.class);
    }

    /**
     * The action is the only thing that tells the service which job to run. Its allowed values are
     * defined by the callers and the service, not here.
     */
    public static Intent businessServiceActionIntent(String action) {
        return businessService().setAction(action);
    }

    /**
     * Returns the same object as KMApp.getInstance(), and the factories below use the two forms
     * interchangeably.
     */
    private static Context appContext() {
        return KMApp.getInstance();
    }

    /**
     * The EMMessage goes into a separate Bundle with putParcelable and is then merged into the
     * Intent. The receiver must read it with getParcelable under HX_MESSAGE; faceRecognitionIntent
     * uses the same key for a different screen.
     */
    public static Intent vipCardIntent(Context context, EMMessage message) {
        Bundle extras = new Bundle();
        extras.putParcelable("HX_MESSAGE", message);
        return new Intent(context, GetVipCardActivity.class).putExtras(extras);
    }

    public static Intent faceRecognitionIntent(Context context, EMMessage message) {
        Bundle extras = new Bundle();
        extras.putParcelable("HX_MESSAGE", message);
        return new Intent(context, FaceRecognitionActivity.class).putExtras(extras);
    }

    /**
     * Reuses orderDetailIntent with the application context and adds the AUTO_PRINT_ORDER flag.
     * Passing false produces a plain order-detail Intent that carries an explicit false flag.
     */
    public static Intent autoPrintOrderIntent(long orderId, boolean autoPrint) {
        return orderDetailIntent(KMApp.getInstance(), orderId)
                .putExtra("AUTO_PRINT_ORDER", autoPrint);
    }

    public static Intent settingIntent() {
        return new Intent(KMApp.getInstance(), SettingActivity.class);
    }

    public static Intent appAboutIntent() {
        return new Intent(KMApp.getInstance(), AppAboutActivity.class);
    }

    // 订单
    public static Intent orderManagementIntent() {
        return new Intent(KMApp.getInstance(), OrderManagementActivity.class);
    }

    /**
     * Same as the two-argument overload but built on the application context. ORDER_ID is stored
     * as a long here, while bindCustomerShoppingTagIntent stores the same key as a String. Each
     * receiver must use the getter that matches its own factory.
     */
    public static Intent orderDetailIntent(long orderId) {
        return new Intent(KMApp.getInstance(), OrderDetailActivity.class).putExtra("ORDER_ID", orderId);
    }

    /**
     * Base for autoPrintOrderIntent and for the three-argument overload.
     */
    public static Intent orderDetailIntent(Context context, long orderId) {
        return new Intent(context, OrderDetailActivity.class).putExtra("ORDER_ID", orderId);
    }

    /**
     * Adds the chat message id as a String under em_msg_id on top of the two-argument Intent. Both
     * extras are present, so orderDetailIntent(ctx, 42, "m1") carries ORDER_ID 42 and em_msg_id
     * "m1".
     */
    public static Intent orderDetailIntent(Context context, long orderId, String emMsgId) {
        return orderDetailIntent(context, orderId).putExtra("em_msg_id", emMsgId);
    }

    /**
     * Always asks for printing: it is autoPrintOrderIntent(orderId, true).
     */
    public static Intent printOrderIntent(long orderId) {
        return autoPrintOrderIntent(orderId, true);
    }

    /**
     * The province id is an int under PROVINCE_ID. provinceSelectorIntent carries no extras, so
     * the city screen depends on this value to know its province.
     */
    public static Intent citySelectorIntent(int provinceId) {
        return new Intent(KMApp.getInstance(), RegionCitySelectorActivity.class)
                .putExtra("PROVINCE_ID", provinceId);
    }

    public static Intent provinceSelectorIntent() {
        return new Intent(KMApp.getInstance(), RegionProvinceSelectorActivity.class);
    }

    public static Intent storeNoticeSettingIntent(Context context) {
        return new Intent(context, StoreNoticeSettingActivity.class);
    }

    public static Intent storeOptionalSettingsIntent(Context context) {
        return new Intent(context, StoreOptionalSettingsActivity.class);
    }

    /**
     * Uses the key BUSINESSMAN_UID as a long, the same key the businessman profile, setting,
     * remark and b2b factories use.
     */
    public static Intent businessTimelineIntent(long uid) {
        return new Intent(KMApp.getInstance(), BusinessTimelineActivity.class)
                .putExtra("BUSINESSMAN_UID", uid);
    }

    // 登录
    public static Intent printerSettingIntent() {
        return new Intent(KMApp.getInstance(), PrinterSettingActivity.class);
    }

    public static Intent loginOrRegisterIntent() {
        return new Intent(KMApp.getInstance(), LoginOrRegisterActivity.class);
    }

    public static Intent loginIntent() {
        return new Intent(appContext(), LoginActivity.class);
    }

    /**
     * The kickout flag is stored under RELOGIN even though the parameter has a different name. The
     * uid goes under the lower-case key last_login_uid, so the login screen must read exactly
     * these two keys.
     */
    public static Intent reloginIntent(boolean kickout, long lastLoginUid) {
        return loginIntent()
                .putExtra("RELOGIN", kickout)
                .putExtra("last_login_uid", lastLoginUid);
    }

    public static Intent forgetPasswordIntent() {
        return new Intent(KMApp.getInstance(), ForgetPasswordActivity.class);
    }

    public static Intent registerAccountIntent() {
        return new Intent(KMApp.getInstance(), RegisterAccountActivity.class);
    }

    public static Intent registerStoreIntent() {
        return new Intent(KMApp.getInstance(), RegisterStoreActivity.class);
    }

    /**
     * Targets the same screen as registerStoreIntent. The only difference is RESUBMIT set to true,
     * which lets one Activity handle both first registration and resubmission.
     */
    public static Intent resubmitStoreRegistrationIntent() {
        return registerStoreIntent()
                .putExtra("RESUBMIT", true);
    }

    /**
     * Despite its name, this opens GoodTemplatePublishActivity through goodTemplatePublishIntent,
     * not the store registration screen. It marks the launch with FROM_REGISTER_STORE true.
     */
    public static Intent storeRegisterFromGuideIntent() {
        return goodTemplatePublishIntent(KMApp.getInstance())
                .putExtra("FROM_REGISTER_STORE", true);
    }

    public static Intent userInfoSupplementIntent() {
        return new Intent(KMApp.getInstance(), UserInfoSupplementActivity.class);
    }

    public static Intent appGuidanceIntent() {
        return new Intent(appContext(), AppGuidanceActivity2.class);
    }

    /**
     * The AppVersion object travels under extra_app_ver_info. It uses the caller's context rather
     * than the application instance.
     */
    public static Intent appUpdateDialogIntent(Context context, AppVersion versionInfo) {
        return new Intent(context, UpdateDialogActivity.class)
                .putExtra("extra_app_ver_info", versionInfo);
    }

    /**
     * Opens the followed profile screen keyed by a chat user id String. The two factories below
     * open the non-followed screen by numeric id or by a full AppInfo.
     */
    public static Intent officialAccountProfileIntent(Context context, String officialAccountEmUid) {
        return new Intent(context, OfficialAccountProfileActivity.class)
                .putExtra("official_account_em_uid", officialAccountEmUid);
    }

    /**
     * Carries only a long under OFFICIAL_ACCOUNT_ID. officialAccountIntent targets the same
     * Activity but carries an AppInfo under official_account instead, so that screen has to handle
     * either key being absent.
     */
    public static Intent officialAccountIdIntent(Context context, long officialAccountId) {
        return new Intent(context, OfficialAccountProfileNonFollowedActivity.class)
                .putExtra("OFFICIAL_ACCOUNT_ID", officialAccountId);
    }

    public static Intent officialAccountIntent(Context context, AppInfo officialAccount) {
        return new Intent(context, OfficialAccountProfileNonFollowedActivity.class)
                .putExtra("official_account", officialAccount);
    }

    public static Intent recommendOfficialAccountsIntent() {
        return new Intent(KMApp.getInstance(), RecommendOfficialAccountsActivity.class);
    }

    // 客户
    public static Intent customersIntent() {
        return new Intent(KMApp.getInstance(), CustomersActivity.class);
    }

    public static Intent customersChooserIntent() {
        return new Intent(appContext(), CustomersChooserActivity.class);
    }

    /**
     * Reuses businessFeedPublishIntent and puts the text under TOPIC. topicsIntent uses the same
     * key for a different Activity.
     */
    public static Intent textFeedTopicIntent(String text) {
        return businessFeedPublishIntent()
                .putExtra("TOPIC", text);
    }

    /**
     * CUSTOMER_UID is a long here and in customerRemarkIntent and customerOrderListIntent, so the
     * three screens share one way of reading the customer id.
     */
    public static Intent customerProfileIntent(Context context, long uid) {
        return new Intent(context, CustomerProfileActivity.class)
                .putExtra("CUSTOMER_UID", uid);
    }

    public static Intent customerRemarkIntent(Context context, long uid) {
        return new Intent(context, CustomerRemarkActivity.class)
                .putExtra("CUSTOMER_UID", uid);
    }

    public static Intent customerStatisticsIntent() {
        return new Intent(KMApp.getInstance(), CustomerStatisticsListActivity.class);
    }

    /**
     * orderType is passed as an int under order_type without checks. Its meaning is decided by
     * CustomerOrderListActivity.
     */
    public static Intent customerOrderListIntent(Context context, long uid, int orderType) {
        return new Intent(context, CustomerOrderListActivity.class)
                .putExtra("CUSTOMER_UID", uid)
                .putExtra("order_type", orderType);
    }

    public static Intent customerRankingIntent(long ruleId) {
        return new Intent(KMApp.getInstance(), CustomerRankingListActivity.class)
                .putExtra("CUSTOMER_STATISTICS_RULE_ID", ruleId);
    }

    /**
     * Reuses customersIntent and always sets SHOW_VIP to true. Only the count flag varies with the
     * argument.
     */
    public static Intent vipContactsIntent(boolean showVipCount) {
        return customersIntent()
                .putExtra("SHOW_VIP", true)
                .putExtra("SHOW_VIP_COUNT", showVipCount);
    }

    /**
     * Here ORDER_ID and em_msg_id are both Strings, unlike the long ORDER_ID used by the
     * order-detail factories.
     */
    public static Intent bindCustomerShoppingTagIntent(String orderId, String emMsgId) {
        return new Intent(appContext(), BindCustomerShoppingTagActivity.class)
                .putExtra("ORDER_ID", orderId)
                .putExtra("em_msg_id", emMsgId);
    }

    // 店铺
    public static Intent goodManagementIntent() {
        return new Intent(KMApp.getInstance(), GoodManagementActivity.class);
    }

    public static Intent storeSettingsIntent() {
        return new Intent(KMApp.getInstance(), StoreSettingsActivity.class);
    }

    public static Intent storeAvatarSettingIntent(Context context) {
        return new Intent(context, StoreAvatarSettingActivity.class);
    }

    public static Intent storeBackdropChooserIntent(Context context) {
        return new Intent(context, StoreDefaultBackdropChooseActivity.class);
    }

    /**
     * Base for goodSelectionIntent, which adds the chosen goods to this same Activity.
     */
    public static Intent cashierIntent(Context context) {
        return new Intent(context, CashierActivity.class);
    }


    /**
     * Calls goodChooserIntent with choice mode 3, while goodSingleChooserIntent passes 1. It also
     * adds FOR_CASHIER true; how mode values are read is up to GoodChooserActivity.
     */
    public static Intent cashierGoodChooserIntent() {
        return goodChooserIntent(KMApp.getInstance(), 3)
                .putExtra("FOR_CASHIER", true);
    }

    public static Intent cashierModeSelectorIntent() {
        return new Intent(KMApp.getInstance(), CashierModeSelectorActivity.class);
    }

    /**
     * The PaymentParams object goes under CASHIER_DATA and is built on the application context.
     */
    public static Intent cashierPaymentQrIntent(PaymentParams credential) {
        return new Intent(appContext(), PaymentQrCodeActivity.class)
                .putExtra("CASHIER_DATA", credential);
    }

    public static Intent tableNoSelectorIntent() {
        return new Intent(KMApp.getInstance(), CashierTableNoSelectorActivity.class);
    }

    /**
     * Intent has no putExtra overload for ArrayList itself, so this resolves to putExtra(String,
     * Serializable). The list is written with Java serialization when the Intent is parcelled,
     * which needs each GoodItem to be Serializable.
     */
    public static Intent goodSelectionIntent(Context context, ArrayList<GoodItem> list) {
        return cashierIntent(context)
                .putExtra("SELECTED_GOOD_INFOS", list);
    }

    // 店铺结束

    // 商品
    public static Intent goodEditIntent(Context context, long goodId) {
        return new Intent(context, GoodEditActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    /**
     * Reuses goodTemplatePublishIntent and adds the shelf id as a long under GOOD_SHELF_ID.
     */
    public static Intent goodTemplateShelfIntent(Context context, long shelfId) {
        return goodTemplatePublishIntent(context)
                .putExtra("GOOD_SHELF_ID", shelfId);
    }

    /**
     * shelfId is a boxed Long, and Long is Serializable, so overload resolution picks
     * putExtra(String, Serializable) before the unboxing long overload. A null id is therefore
     * stored as a null extra instead of throwing on unboxing.
     */
    public static Intent goodShelfPublishIntent(Context context, Long shelfId) {
        return goodPublishIntent(context)
                .putExtra("GOOD_SHELF_ID", shelfId);
    }

    /**
     * Reuses goodRecommendPublishIntent and adds GOOD_ID. goodRecommendFeedIntent builds on this
     * one.
     */
    public static Intent goodRecommendForGoodIntent(Context context, long goodId) {
        return goodRecommendPublishIntent(context)
                .putExtra("GOOD_ID", goodId);
    }

    /**
     * Chains three factories. For goodId 5 and feedId 9, the result targets
     * GoodRecommendPublishActivity with GOOD_ID 5 and GOOD_RECOMMEND_FEED_ID 9.
     */
    public static Intent goodRecommendFeedIntent(Context context, long goodId, long feedId) {
        return goodRecommendForGoodIntent(context, goodId)
                .putExtra("GOOD_RECOMMEND_FEED_ID", feedId);
    }

    public static Intent goodTemplatePublishIntent(Context context) {
        return new Intent(context, GoodTemplatePublishActivity.class);
    }

    public static Intent goodPublishIntent(Context context) {
        return new Intent(context, GoodPublishActivity.class);
    }

    public static Intent goodRecommendPublishIntent(Context context) {
        return new Intent(context, GoodRecommendPublishActivity.class);
    }

    public static Intent editGoodShelfNameIntent(Context context, long shelfId) {
        return new Intent(context, EditGoodShelfNameActivity.class)
                .putExtra("GOOD_SHELF_ID", shelfId);
    }

    public static Intent goodShelfListIntent(Context context) {
        return new Intent(context, GoodShelfListActivity.class);
    }

    public static Intent addGoodShelfIntent(Context context) {
        return new Intent(context, AddGoodShelfActivity.class);
    }

    /**
     * Base for both chooser variants. The mode is an int under GOOD_CHOICE_MODE and is not
     * validated here.
     */
    public static Intent goodChooserIntent(Context context, int choiceMode) {
        return new Intent(context, GoodChooserActivity.class)
                .putExtra("GOOD_CHOICE_MODE", choiceMode);
    }

    /**
     * Fixes the choice mode at 1. The cashier variant uses 3.
     */
    public static Intent goodSingleChooserIntent(Context context) {
        return goodChooserIntent(context, 1);

    }

    public static Intent goodPosterIntent(Context context, long goodId) {
        return new Intent(context, GoodPosterActivity.class).putExtra("GOOD_ID", goodId);
    }

    /**
     * Passes the whole GoodAttribute object under GOOD_ATTRIBUTE instead of an id, so the edit
     * screen works on the copy carried in the Intent.
     */
    public static Intent goodAttributeEditIntent(Context context, GoodAttribute attribute) {
        return new Intent(context, GoodAttributeEditActivity.class)
                .putExtra("GOOD_ATTRIBUTE", attribute);
    }

    /**
     * This and the good setting factories after it, down to goodShelfSettingIntent, all carry only
     * the good id as a long under GOOD_ID. They differ only in their target Activity.
     */
    public static Intent goodSettingsIntent(Context context, long goodId) {
        return new Intent(context, GoodSettingsActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodStockSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodStockSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodRecommendListIntent(Context context, long goodId) {
        return new Intent(context, GoodRecommendListActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodTagSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodTagSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodAttributeSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodAttributeSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    /**
     * The attribute names travel as a single String under GOOD_ATTRIBUTE_NAMES. Any separator
     * inside that String is agreed between the caller and the receiving screen, not enforced here.
     */
    public static Intent goodAttributeEstablishIntent(Context context, String attributeNames) {
        return new Intent(context, GoodAttributeEstablishActivity.class)
                .putExtra("GOOD_ATTRIBUTE_NAMES", attributeNames);
    }

    public static Intent goodNameSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodNameSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodCategorySettingIntent(Context context, long goodId) {
        return new Intent(context, GoodCategorySettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodPhotoSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodPhotoSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodBrokerageSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodBrokerageSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodOptionalSettingsIntent(Context context, long goodId) {
        return new Intent(context, GoodOptionalSettingsActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodPriceSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodPriceSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent goodShelfSettingIntent(Context context, long goodId) {
        return new Intent(context, GoodShelfSettingActivity.class)
                .putExtra("GOOD_ID", goodId);
    }

    public static Intent storeTosSettingIntent(Context context) {
        return new Intent(context, StoreTosSettingActivity.class);
    }

    public static Intent storeAddressSettingIntent(Context context) {
        return new Intent(context, StoreAddressSettingActivity.class);
    }

    public static Intent businessHoursSettingIntent(Context context) {
        return new Intent(context, StoreBusinessHoursSettingActivity.class);
    }

    public static Intent storePosterIntent(Context context) {
        return new Intent(context, StorePosterActivity.class);
    }

    public static Intent dispatchingScopeSettingIntent(Context context) {
        return new Intent(context, StoreDispatchingScopeSettingActivity.class);
    }

    public static Intent dispatchingConditionSettingIntent(Context context) {
        return new Intent(context, StoreDispatchingConditionSettingActivity.class);
    }

    /**
     * The page address uses the URL_WEBPAGE key, the same key webPageIntent uses for
     * KMBrowserActivity. clerkRewardAuthorizationIntent does the same for its own screen.
     */
    public static Intent clerkRewardGuidanceIntent(Context context, String url) {
        return new Intent(context, StoreClerkRewardGuidanceActivity.class)
                .putExtra("URL_WEBPAGE", url);
    }

    public static Intent clerkRewardAuthorizationIntent(Context context, String url) {
        return new Intent(context, StoreClerkRewardAuthorizationActivity.class)
                .putExtra("URL_WEBPAGE", url);
    }

    /**
     * Unlike the neighbouring store setting factories, this one takes no context and builds on the
     * application instance.
     */
    public static Intent storeMobileSettingIntent() {
        return new Intent(KMApp.getInstance(), StoreMobileNoSettingActivity.class);
    }

    // 商品结束

    // 微圈
    public static Intent businessFeedMessagesIntent() {
        return new Intent(KMApp.getInstance(), BusinessFeedMessagesActivity.class);
    }

    /**
     * Base for textFeedPublishIntent, textFeedTopicIntent and businessFeedMediaPublishIntent,
     * which each add one extra to this same screen.
     */
    public static Intent businessFeedPublishIntent() {
        return new Intent(KMApp.getInstance(), BusinessFeedPublishActivity.class);
    }

    /**
     * Adds PUBLISH_TEXT_FEED true so the shared publish screen can tell a text-only post from a
     * media or topic launch.
     */
    public static Intent textFeedPublishIntent() {
        return businessFeedPublishIntent()
                .putExtra("PUBLISH_TEXT_FEED", true);
    }

    /**
     * Uses the lower-case key business_feed_detail_id, which feedArticleCommentIntent and
     * businessFeedDetailIntent also use for their long detail id.
     */
    public static Intent businessFeedArticleIntent(long detailId) {
        return new Intent(KMApp.getInstance(), BusinessFeedArticleActivity.class)
                .putExtra("business_feed_detail_id", detailId);
    }

    public static Intent businessFeedCardIntent(long feedId) {
        return new Intent(KMApp.getInstance(), MakeBusinessFeedCardActivity.class)
                .putExtra("BUSINESS_FEED_ID", feedId);
    }

    public static Intent atBusinessmanIntent() {
        return new Intent(KMApp.getInstance(), AtBusinessmanActivity.class);
    }

    public static Intent atBusinessmanSearchIntent() {
        return new Intent(KMApp.getInstance(), AtBusinessmanSearchActivity.class);
    }

    public static Intent feedArticleCommentIntent(long detailId) {
        return new Intent(KMApp.getInstance(), FeedArticleCommentActivity.class)
                .putExtra("business_feed_detail_id", detailId);
    }

    /**
     * Adds the two comment flags to the article comment screen. feedDetailCommentIntent adds the
     * same keys to BusinessFeedDetailActivity instead.
     */
    public static Intent feedCommentIntent(long detailId, boolean scrollToComment, boolean showCommentBox) {
        return feedArticleCommentIntent(detailId)
                .putExtra("business_feed_scroll_to_comment", scrollToComment)
                .putExtra("business_feed_show_comment_box", showCommentBox);
    }

    /**
     * Same extras as feedCommentIntent but a different target Activity. Both targets must read
     * business_feed_scroll_to_comment and business_feed_show_comment_box as booleans.
     */
    public static Intent feedDetailCommentIntent(long detailId, boolean scrollToComment, boolean showCommentBox) {
        return businessFeedDetailIntent(detailId)
                .putExtra("business_feed_scroll_to_comment", scrollToComment)
                .putExtra("business_feed_show_comment_box", showCommentBox);
    }

    /**
     * Adds the reply id under business_feed_detail_reply_id on top of the detail Intent. For
     * detailId 3 and replyId 8, both ids are present.
     */
    public static Intent feedReplyIntent(long detailId, long replyId) {
        return businessFeedDetailIntent(detailId)
                .putExtra("business_feed_detail_reply_id", replyId);
    }

    public static Intent businessmanProfileIntent(long uid) {
        return new Intent(KMApp.getInstance(), BusinessmanProfileActivity.class)
                .putExtra("BUSINESSMAN_UID", uid);
    }

    /**
     * Same Activity as businessmanProfileIntent but keyed by nickname instead of BUSINESSMAN_UID.
     * Neither factory sets both keys, so the profile screen receives one or the other.
     */
    public static Intent businessmanProfileByNicknameIntent(String nickname) {
        return new Intent(KMApp.getInstance(), BusinessmanProfileActivity.class)
                .putExtra("BUSINESSMAN_NICKNAME", nickname);
    }

    public static Intent businessmanProfileSettingIntent(long uid) {
        return new Intent(KMApp.getInstance(), BusinessmanProfileSettingActivity.class)
                .putExtra("BUSINESSMAN_UID", uid);
    }

    public static Intent businessmanBlacklistIntent() {
        return new Intent(KMApp.getInstance(), BusinessmanBlacklistActivity.class);
    }

    public static Intent businessmanRemarkIntent(long uid) {
        return new Intent(KMApp.getInstance(), BusinessmanRemarkActivity.class)
                .putExtra("BUSINESSMAN_UID", uid);
    }

    public static Intent hotVipBusinessmanIntent() {
        return new Intent(KMApp.getInstance(), HotVipBusinessmanActivity.class);
    }

    public static Intent recommendUserIntent() {
        return new Intent(KMApp.getInstance(), RecommendUserActivity.class);
    }

    public static Intent b2bConversationSettingIntent(long uid) {
        return new Intent(KMApp.getInstance(), B2bConversationSettingActivity.class)
                .putExtra("BUSINESSMAN_UID", uid);
    }

    public static Intent businessFeedForwardIntent(long feedId) {
        return new Intent(KMApp.getInstance(), BusinessFeedForwardActivity.class)
                .putExtra("BUSINESS_FEED_ID", feedId);
    }

    public static Intent topicsIntent(String topic) {
        return new Intent(KMApp.getInstance(), TopicsActivity.class)
                .putExtra("TOPIC", topic);
    }

    public static Intent shortVideoRecordIntent() {
        return new Intent(KMApp.getInstance(), ShortVideoRecordActivity.class);
    }

    /**
     * The PoiInfo is added through a Bundle with putParcelable and read back under
     * PUBLISH_FEED_SELECT_ADDRESS. The target is SelectBusinessFeedPoiActivity2.
     */
    public static Intent feedPoiSelectIntent(PoiInfo info) {
        Bundle extras = new Bundle();
        extras.putParcelable("PUBLISH_FEED_SELECT_ADDRESS", info);
        return new Intent(KMApp.getInstance(), SelectBusinessFeedPoiActivity2.class)
                .putExtras(extras);
    }

    public static Intent videoPlayerIntent(String videoPath) {
        return new Intent(KMApp.getInstance(), VideoPlayerActivity.class)
                .putExtra("VIDEO_PATH", videoPath);
    }

    /**
     * Reuses videoPlayerIntent and adds PHOTO_PATH, so the player receives both paths.
     */
    public static Intent videoWithPhotoIntent(String videoPath, String photoPath) {
        return videoPlayerIntent(videoPath)
                .putExtra("PHOTO_PATH", photoPath);
    }

    public static Intent businessFeedDetailIntent(long detailId) {
        return new Intent(KMApp.getInstance(), BusinessFeedDetailActivity.class)
                .putExtra("business_feed_detail_id", detailId);
    }

    /**
     * As in goodSelectionIntent, the ArrayList resolves to the Serializable overload. Each Media
     * element has to be Serializable when the Intent is parcelled.
     */
    public static Intent businessFeedMediaPublishIntent(ArrayList<Media> mediaPaths) {
        return businessFeedPublishIntent()
                .putExtra("MEDIA_PATHS", mediaPaths);
    }

    /**
     * The BDLocation travels as a Parcelable under SEARCH_NEARBY_POI_LOCATION, set through a
     * Bundle just like feedPoiSelectIntent.
     */
    public static Intent poiSearchIntent(BDLocation location) {
        Bundle extras = new Bundle();
        extras.putParcelable("SEARCH_NEARBY_POI_LOCATION", location);
        return new Intent(KMApp.getInstance(), PoiSearchActivity.class)
                .putExtras(extras);
    }
    // 微圈结束

    // 微圈 图片浏览

    public static Intent pictureBrowseIntent(Activity activity, ArrayList<String> imgPaths, int position,
                                             Rect rect, Drawable drawable) {
        // Side effect that happens before the Intent exists: the drawable and rect are handed to
        // the static PictureBrowseActivity.BitmapCache. The bitmap itself never goes into the
        // extras, which carry only the image paths, the position and the rect.
        PictureBrowseActivity.BitmapCache.cacheCroppedBitmap(drawable, rect);
        // Targets the application instance rather than the activity argument. The paths use
        // putStringArrayListExtra under images, and the start position is an int.
        return new Intent(KMApp.getInstance(), PictureBrowseActivity.class)
                .putStringArrayListExtra("images", imgPaths)
                .putExtra("BUSINESS_FEED_PHOTO_POSITION", position)
                .putExtra("photo_browse_animation_rect", rect);
    }

    // 微圈 图片浏览结束

    // 红包
    public static Intent sendRedPacketIntent(String emGroupId) {
        // The group id goes under EM_GROUP_ID, the same key all the group screens use.
        return new Intent(appContext(), SendRedPacketActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent redPacketRecordIntent(String redPacketNumber, String type, String emGroupId) {
        // Builds the record page address with String.format under a fixed locale. The positional
        // placeholders %1$s, %2$s and %3$s take the packet number, type and group id in that
        // order.
        String url = String.format(Locale.CHINA, "https://www.mall.example/mall/index.php" +
                "?app=recordsredpacket&act=recordsredpacket&red_packet_no=%1$s&type=%2$s&hx_group_id=%3$s", redPacketNumber, type, emGroupId);
        // Starts empty, so any type other than "1" or "3" opens the page with an empty title.
        String title = "";
        // Picks the title from string resources by type. With type "1" the title is
        // R.string.pribevia_spell_luck_red_packet; with "3" it is
        // R.string.pribevia_passwrod_red_packet; with "2" it stays "".
        if ("1".equals(type)) {
            title = KMApp.getInstance().getString(R.string.pribevia_spell_luck_red_packet);
        } else if ("3".equals(type)) {
            title = KMApp.getInstance().getString(R.string.pribevia_passwrod_red_packet);
        }
        // Always produces a shareable page, because shareWebPageIntent passes canShare true.
        return shareWebPageIntent(url, title);
    }

    public static Intent shareWebPageIntent(String url, String title) {
        return webPageIntent(url, title, true);
    }

    /**
     * Passes a null title and canShare true. TITLE_ACTIVITY is still written, but its value is
     * null.
     */
    public static Intent webPageIntent(String url) {
        return webPageIntent(url, null, true);
    }

    /**
     * Base for every browser factory above. Extras are the URL, the title and SHOW_SHARE_ICON, all
     * for KMBrowserActivity.
     */
    public static Intent webPageIntent(String url, String title, boolean canShare) {
        return new Intent(KMApp.getInstance(), KMBrowserActivity.class)
                .putExtra("URL_WEBPAGE", url)
                .putExtra("TITLE_ACTIVITY", title)
                .putExtra("SHOW_SHARE_ICON", canShare);
    }
    // 红包结束

    // 聊天

    public static Intent newContactsIntent() {
        return new Intent(KMApp.getInstance(), NewContactsActivity.class);
    }

    public static Intent conversationIntent() {
        return new Intent(KMApp.getInstance(), ConversationActivity.class);
    }

    /**
     * Base for chatNicknameIntent and sendRedPacketActionIntent. TARGET_ID is a String chat id.
     */
    public static Intent conversationWithTargetIntent(String targetId) {
        return conversationIntent()
                .putExtra("TARGET_ID", targetId);
    }

    /**
     * Adds the display name under HX_NICKNAME to the target Intent.
     */
    public static Intent chatNicknameIntent(String targetId, String emNickname) {
        return conversationWithTargetIntent(targetId)
                .putExtra("HX_NICKNAME", emNickname);
    }

    /**
     * Targets ConversationActivity, not MainActivity, even though its action string shares the
     * namespace of MainActivity's actions. ConversationActivity must branch on this action to use
     * RED_PACKET_NO.
     */
    public static Intent sendRedPacketActionIntent(String emUid, String redPacketNo) {
        return conversationWithTargetIntent(emUid)
                .setAction("com.pribevia.dispatcher.ACTION_SEND_REDPACKET")
                .putExtra("RED_PACKET_NO", redPacketNo);
    }

    public static Intent groupProfileIntent(Context context, String emGroupId) {
        return new Intent(context, GroupProfileActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupMembersIntent(String emGroupId) {
        return new Intent(appContext(), GroupMembersActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupMembersChooserIntent(String emGroupId) {
        return new Intent(appContext(), GroupMembersChooserActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupQrCodeIntent(Context context, String emGroupId) {
        return new Intent(context, GroupQrCodeActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupNoticesIntent(Context context, String emGroupId) {
        return new Intent(context, GroupNoticesActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    /**
     * The parameter is named groupId but is stored under the same EM_GROUP_ID key as the other
     * group factories.
     */
    public static Intent publishGroupNoticeIntent(Context context, String groupId) {
        return new Intent(context, PublishGroupNoticeActivity.class)
                .putExtra("EM_GROUP_ID", groupId);
    }

    public static Intent nearbyGroupsIntent(Context context) {
        return new Intent(context, NearbyGroupsActivity.class);
    }

    public static Intent joinedGroupsIntent(Context context) {
        return new Intent(context, JoinedGroupsActivity.class);
    }

    public static Intent nearbyGroupProfileIntent(Context context, String emGroupId) {
        return new Intent(context, NearbyGroupProfileActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupNameModificationIntent(Context context, String emGroupId) {
        return new Intent(context, GroupNameModificationActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    public static Intent groupDescriptionIntent(Context context, String emGroupId) {
        return new Intent(context, GroupDescriptionModificationActivity.class)
                .putExtra("EM_GROUP_ID", emGroupId);
    }

    /**
     * Reuses addressInputIntent and adds four region name Strings. Any of them may be null, in
     * which case a null extra is stored under that key.
     */
    public static Intent regionAddressIntent(Context context, String province, String city, String district, String street) {
        return addressInputIntent(context)
                .putExtra("PROVINCE_NAME", province)
                .putExtra("CITY_NAME", city)
                .putExtra("DISTRICT_NAME", district)
                .putExtra("STREET_NAME", street);
    }

    public static Intent addressInputIntent(Context context) {
        return new Intent(context, AddressInputActivity.class);
    }
    // 聊天结束

    // 账户

    public static Intent accountManagementIntent() {
        return new Intent(KMApp.getInstance(), AccountManagementActivity.class);
    }

    public static Intent accountListIntent() {
        return new Intent(KMApp.getInstance(), AccountListActivity.class);
    }

    public static Intent addAccountIntent() {
        return new Intent(KMApp.getInstance(), AddAccountActivity.class);
    }

    public static Intent bindMobileNoIntent() {
        return new Intent(KMApp.getInstance(), AccountBindingMobileNoActivity.class);
    }

    public static Intent changeMobileNoIntent() {
        return new Intent(KMApp.getInstance(), AccountChangeMobileNoActivity.class);
    }

    public static Intent accountPwdResetIntent() {
        return new Intent(KMApp.getInstance(), AccountPwdResetActivity.class);
    }

    public static Intent accountPwdSetupIntent() {
        return new Intent(KMApp.getInstance(), AccountPwdSetupActivity.class);
    }

    public static Intent personalAvatarIntent() {
        return new Intent(KMApp.getInstance(), PersonalAvatarActivity.class);
    }


    /**
     * Puts the uid as a long under USER_ID and the origin flag under IS_FROM_ACCOUNTMANAGE.
     * bindNewMobileIntent and oldMobileVerifyIntent use the same USER_ID key.
     */
    public static Intent bindMobileToAccountIntent(long uid, boolean isFromAccoutManage) {
        return new Intent(KMApp.getInstance(), BindingMobile2AccountActivity.class)
                .putExtra("USER_ID", uid).putExtra("IS_FROM_ACCOUNTMANAGE", isFromAccoutManage);
    }

    public static Intent bindNewMobileIntent(long uid) {
        return new Intent(KMApp.getInstance(), BindingNewMobile2AccountActivity.class)
                .putExtra("USER_ID", uid);
    }

    public static Intent oldMobileVerifyIntent(long uid) {
        return new Intent(KMApp.getInstance(), AccountOldMobileVerifyActivity.class)
                .putExtra("USER_ID", uid);
    }

    // 个人

    public static Intent personalNicknameIntent() {
        return new Intent(KMApp.getInstance(), PersonalNicknameModifyActivity.class);
    }

    public static Intent personalSignatureIntent() {
        return new Intent(KMApp.getInstance(), PersonalSignatureModifyActivity.class);
    }

    public static Intent personalGenderIntent() {
        return new Intent(KMApp.getInstance(), PersonalGenderModifyActivity.class);
    }

    public static Intent personalSettingIntent() {
        return new Intent(KMApp.getInstance(), PersonalSettingActivity.class);
    }

    // 个人结束

    // 服务商
    public static Intent serviceProvidersIntent() {
        return new Intent(KMApp.getInstance(), ServiceProvidersActivity.class);
    }

    public static Intent searchServiceProviderIntent() {
        return new Intent(KMApp.getInstance(), SearchServiceProviderActivity.class);
    }

    public static Intent contactUsIntent(Context context) {
        return new Intent(context, AppContactUsActivity.class);
    }

    // 服务商结束

    // 联系人

    public static Intent contactsIntent() {
        return new Intent(KMApp.getInstance(), ContactsActivity.class);
    }

    public static Intent contactsSearchIntent() {
        return new Intent(KMApp.getInstance(), ContactsSearchActivity.class);
    }

    /**
     * The keyword is a String and the search type an int. The type is not checked here, so its
     * meaning is fixed by SpecifySearchActivity.
     */
    public static Intent specifySearchIntent(String keyword, int searchType) {
        return new Intent(KMApp.getInstance(), SpecifySearchActivity.class)
                .putExtra("SEARCH_TEXT_KEYWORD", keyword)
                .putExtra("SEARCH_TYPE", searchType);
    }
    // 联系人结束

    // Third-party

    public static Intent sunmiPaymentIntent(long declaredAmount, String transId) {
        // An implicit Intent with only an action and no component. The system resolves it to an
        // installed app that declares this action. amount is a long; transType and paymentType are
        // fixed int zeros; appId is this app's package name.
        return new Intent("sunmi.payment.L3")
                .putExtra("amount", declaredAmount)
                .putExtra("transId", transId)
                .putExtra("transType", 0)
                .putExtra("paymentType", 0)
                .putExtra("appId", KMApp.getInstance().getPackageName());
    }

    public static Intent fuyouPaymentIntent(String amount, String orderNumber) {
        // An explicit Intent aimed at a component in another package by ComponentName. Here amount
        // is a String, unlike the long amount in the Intent above, and the version and transaction
        // name are fixed Strings.
        return new Intent().setComponent(new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.MainActivity"))
                .putExtra("amount", amount)
                .putExtra("orderNumber", orderNumber)
                .putExtra("version", "1.0.7")
                .putExtra("transName", "消费");
    }

    /**
     * Uses the same outside package as the payment Intent above. The print data is a base64 String
     * under data, and isPrintTicket is the String "true", not a boolean, so the receiver must read
     * it as a String.
     */
    public static Intent customPrinterIntent(String base64) {
        return new Intent()
                .setComponent(new ComponentName("com.fuyousf.android.fuious", "com.fuyousf.android.fuious.CustomPrinterActivity"))
                .putExtra("data", base64)
                .putExtra("isPrintTicket", "true");

    }

}
