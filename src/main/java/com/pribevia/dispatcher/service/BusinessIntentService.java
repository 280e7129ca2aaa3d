/*
 * Runs background business tasks for the app on the IntentService worker thread: syncing store and
 * user settings, uploading card payment records and print settings, and reporting ad clicks and
 * feed shares. Callers use the static start methods, which put an action and its extras into an
 * Intent, and onHandleIntent sends each action to one private handler. Most handlers subscribe to
 * a DataRepository call and either log the result or post an event on RxBus. Queued feed likes,
 * unlikes and replies are stored as PendingReply records in the user Realm and sent one at a time.
 * Each run re-queues the next one after 500 ms until none with status 0 are left.
 */
package com.pribevia.dispatcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMGroup;
import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.UiThreadPoster;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PaymentRecord;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.FeedLikeEvent;
import com.pribevia.dispatcher.event.FeedReplySentEvent;
import com.pribevia.dispatcher.event.FetchEmGroupMemberDetailsEvent;
import com.pribevia.dispatcher.event.FlagMessageEvent;
import com.pribevia.dispatcher.event.IdCountEvent;
import com.pribevia.dispatcher.event.TextFlagEvent;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.common.FieldKeys;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.NetworkUtils;

import rx.Subscriber;

import rx.functions.Action1;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IntentService that handles one Intent at a time on its own worker thread. The handlers return as
 * soon as they have subscribed, so when a network result arrives depends on the repository's
 * observables and not on this queue.
 */
public class BusinessIntentService extends IntentService {


    /**
     * Action strings. onHandleIntent matches on them, and each static starter sets exactly one of
     * them on its Intent.
     */
    private static final String ACTION_FETCH_STORE_INFO = "com.pribevia.dispatcher.ACTION_FETCH_STORE_INFO";
    private static final String ACTION_UPLOAD_SHARE_FEED_SUCCESS_EVENT = "com.pribevia.dispatcher.ACTION_UPLOAD_SHARE_FEED_SUCCESS_EVENT";
    private static final String ACTION_CLICK_SCREEN_ADVERTISING = "com.pribevia.dispatcher.ACTION_CLICK_SCREEN_ADVERTISING";
    private static final String ACTION_UPLOAD_PRINT_SETTINGS = "com.pribevia.dispatcher.ACTION_UPLOAD_PRINT_SETTINGS";
    private static final String ACTION_FETCH_USER_CONFIG = "com.pribevia.dispatcher.ACTION_FETCH_USER_CONFIG";
    private static final String ACTION_FETCH_STORE_CONFIG = "com.pribevia.dispatcher.ACTION_FETCH_STORE_CONFIG";
    private static final String ACTION_UPLOAD_FUYOU_CARD_CASHIER_DATA = "com.pribevia.dispatcher.ACTION_UPLOAD_FUYOU_CARD_CASHIER_DATA";
    private static final String ACTION_FETCH_OFFICIAL_ACCOUNT_MESSAGE = "com.pribevia.dispatcher.ACTION_FETCH_OFFICIAL_ACCOUNT_MESSAGE";
    private static final String ACTION_FETCH_GROUP_MEMBER_DETAILS = "com.pribevia.dispatcher.ACTION_FETCH_GROUP_MEMBER_DETAILS";
    private static final String ACTION_FETCH_EM_GROUP = "com.pribevia.dispatcher.ACTION_FETCH_EM_GROUP";
    private static final String ACTION_FETCH_CUSTOMER_SHOPPING_TAGS = "com.pribevia.dispatcher.ACTION_FETCH_CUSTOMER_SHOPPING_TAGS";
    private static final String ACTION_FETCH_SCREEN_AD = "com.pribevia.dispatcher.ACTION_FETCH_SCREEN_AD";
    private static final String ACTION_LIKE_BUSINESS_FEED = "com.pribevia.dispatcher.ACTION_LIKE_BUSINESS_FEED";


    /**
     * Extra keys that the starters write and onHandleIntent reads back, paired by constant and not
     * by literal.
     */
    private static final String EXTRA_STORE_ID = "STORE_ID";
    private static final String EXTRA_AD_ID = "AD_ID";
    private static final String EXTRA_BUSINESS_FEED_ID = "BUSINESS_FEED_ID";
    private static final String EXTRA_SHARE_TYPE = "SHARE_TYPE";
    private static final String EXTRA_EM_GROUP_ID = "EM_GROUP_ID";

    private static final String EXTRA_OFFICIAL_ACCOUNT_ID = "OFFICIAL_ACCOUNT_ID";
    private static final String EXTRA_CUSTOMER_IDS = "CUSTOMER_IDS";

    /**
     * The static start methods have no caller Context, so they use the application instance to
     * build and start Intents.
     */
    public static Context getContext() {
        return KMApp.getInstance();
    }

    /**
     * Every handler goes through this shared repository instance, so all handlers share its state
     * and caching.
     */
    public DataRepository getDataService() {
        return DataRepository.getInstance();
    }

    /**
     * The ad id is stored as a long extra and is read back with a default of 0 if it is missing.
     */
    public static void startClickScreenAdvertising(long adId) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_CLICK_SCREEN_ADVERTISING);
        intent.putExtra(EXTRA_AD_ID, adId);
        getContext().startService(intent);
    }

    /**
     * Sends both values as extras. If an extra is missing, onHandleIntent falls back to feed id 0
     * and share type 4.
     */
    public static void startUploadShareFeedSuccessEvent(long businessFeedId, int shareType) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_UPLOAD_SHARE_FEED_SUCCESS_EVENT);
        intent.putExtra(EXTRA_BUSINESS_FEED_ID, businessFeedId);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        getContext().startService(intent);
    }

    /**
     * The group id may be null. It reaches fetchGroupMemberDetails unchanged and is echoed in the
     * result event.
     */
    public static void startFetchGroupMemberDetails(String emGroupId) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_GROUP_MEMBER_DETAILS);
        intent.putExtra(EXTRA_EM_GROUP_ID, emGroupId);
        getContext().startService(intent);
    }

    /**
     * An ArrayList is passed because it is Serializable, which lets it travel as an Intent extra.
     * onHandleIntent casts it back to a list.
     */
    public static void startFetchCustomerShoppingTags(ArrayList<Long> customerIds) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_CUSTOMER_SHOPPING_TAGS);
        intent.putExtra(EXTRA_CUSTOMER_IDS, customerIds);
        getContext().startService(intent);
    }

    public static void startFetchStoreInfo() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_STORE_INFO);
        getContext().startService(intent);
    }

    public static void startFetchStoreConfig(long storeId) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_STORE_CONFIG);
        intent.putExtra(EXTRA_STORE_ID, storeId);
        getContext().startService(intent);
    }

    public static void startFetchEmGroup(String groupId) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_EM_GROUP);
        intent.putExtra(EXTRA_EM_GROUP_ID, groupId);
        getContext().startService(intent);
    }

    /**
     * The id travels as a long and defaults to -1 when it is read back. The handler posts it back
     * inside an IdCountEvent so listeners can tell which account the count belongs to.
     */
    public static void startFetchOfficialAccountMessages(long appId) {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_OFFICIAL_ACCOUNT_MESSAGE);
        intent.putExtra(EXTRA_OFFICIAL_ACCOUNT_ID, appId);
        getContext().startService(intent);
    }

    public static void startUploadPrintSettings() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_UPLOAD_PRINT_SETTINGS);
        getContext().startService(intent);
    }

    public static void startFetchUserConfig() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_USER_CONFIG);
        getContext().startService(intent);
    }

    public static void startUploadFuyouCardCashierData() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_UPLOAD_FUYOU_CARD_CASHIER_DATA);
        getContext().startService(intent);
    }

    public static void startFetchScreenAd() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_FETCH_SCREEN_AD);
        getContext().startService(intent);
    }

    /**
     * Takes no arguments because the handler reads its work from the PendingReply queue. It is
     * also how the queue re-schedules itself every 500 ms while status 0 records remain.
     */
    public static void startLikeBusinessFeed() {
        Intent intent = new Intent(getContext(), BusinessIntentService.class);
        intent.setAction(ACTION_LIKE_BUSINESS_FEED);
        getContext().startService(intent);
    }

    /**
     * The string names the IntentService worker thread.
     */
    public BusinessIntentService() {
        super("BusinessIntentService");
    }

    /**
     * Intents with a null or unknown action fall through and do nothing. Any exception thrown
     * while a handler runs is logged here, so one bad Intent cannot stop later queued Intents from
     * being handled.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        try {
            final String action = intent.getAction();
            Timber.i("onHandleIntent action = %1$s", action);
            if (action != null) {
                switch (action) {

                    case ACTION_FETCH_STORE_CONFIG: {
                        // -1 is used as the store id when the extra is absent, and it is passed to
                        // the repository unchanged.
                        long storeId = intent.getLongExtra(EXTRA_STORE_ID, -1);
                        handleFetchStoreConfig(storeId);
                        break;
                    }

                    case ACTION_FETCH_USER_CONFIG: {
                        handleFetchUserConfig();
                        break;
                    }

                    case ACTION_FETCH_STORE_INFO: {
                        handleFetchStoreInfo();
                        break;
                    }

                    case ACTION_UPLOAD_SHARE_FEED_SUCCESS_EVENT: {
                        long businessFeedId = intent.getLongExtra(EXTRA_BUSINESS_FEED_ID, 0);
                        // 4 is the share type used when the caller gave none. It is forwarded as
                        // is.
                        int shareType = intent.getIntExtra(EXTRA_SHARE_TYPE, 4);
                        handleUploadShareFeedSuccessEvent(businessFeedId, shareType);
                        break;
                    }

                    case ACTION_CLICK_SCREEN_ADVERTISING: {
                        long adId = intent.getLongExtra(EXTRA_AD_ID, 0);
                        handleClickScreenAdvertising(adId);
                        break;
                    }

                    case ACTION_UPLOAD_PRINT_SETTINGS: {
                        handleUploadPrintSettings();
                        break;
                    }


                    case ACTION_FETCH_OFFICIAL_ACCOUNT_MESSAGE: {
                        long appId = intent.getLongExtra(EXTRA_OFFICIAL_ACCOUNT_ID, -1);
                        handleFetchOfficialAccountMessages(appId);
                        break;
                    }

                    case ACTION_UPLOAD_FUYOU_CARD_CASHIER_DATA: {
                        handleUploadFuyouCardCashierData();
                        break;
                    }

                    case ACTION_FETCH_GROUP_MEMBER_DETAILS: {
                        String emGroupId = intent.getStringExtra(EXTRA_EM_GROUP_ID);
                        fetchGroupMemberDetails(emGroupId);
                        break;
                    }

                    case ACTION_FETCH_EM_GROUP: {
                        String emGroupId = intent.getStringExtra(EXTRA_EM_GROUP_ID);
                        fetchGroup(emGroupId);
                        break;
                    }

                    case ACTION_FETCH_CUSTOMER_SHOPPING_TAGS: {
                        // Unchecked cast of the Serializable extra. A missing extra gives null,
                        // and handleFetchCustomerShoppingTags returns early on null.
                        List<Long> customerIds = (ArrayList<Long>) intent.getSerializableExtra(EXTRA_CUSTOMER_IDS);
                        handleFetchCustomerShoppingTags(customerIds);
                        break;
                    }

                    case ACTION_FETCH_SCREEN_AD: {
                        handleFetchScreenAd();
                        break;
                    }

                    case ACTION_LIKE_BUSINESS_FEED: {
                        handleLikeBusinessFeed();
                        break;
                    }

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Timber.e(e,"onHandleIntent error = %1$s", e.getLocalizedMessage());
        }
    }

    /**
     * Fetches store settings for the given store with the field set FieldKeys.orderKeys. The
     * response is not read in this class; only errors are logged.
     */
    private void handleFetchStoreConfig(long storeId) {
        getDataService().fetchReturnGoodsRuleConfig(storeId, FieldKeys.orderKeys).subscribe(new Subscriber<Response2<ShopSettings>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "handleActionFetchStoreConfig");
            }

            @Override
            public void onNext(Response2<ShopSettings> tokenInfoResponse) {



            }
        });
    }

    /**
     * Asks the repository to replace the member list of the group and always reports the outcome
     * through a FetchEmGroupMemberDetailsEvent keyed by emGroupId. It posts true only for response
     * code 0, or false with a readable error message when the call fails.
     */
    private void fetchGroupMemberDetails(final String emGroupId) {
        getDataService().replaceGroupMembers(emGroupId).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "fetchGroupMemberDetails onError %1$s", e.getMessage());
                // Turns the Throwable into a message for the UI with the application context, so
                // subscribers get text rather than an exception.
                RxBus.getInstance().post(new FetchEmGroupMemberDetailsEvent(emGroupId, false, AppUtils.getErrorMessage(getApplicationContext(), e)));
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("fetchGroupMemberDetails onNext error=%1$d", response.code);
                // Success is decided only by code 0. The event also carries the response's own
                // description text for either outcome.
                RxBus.getInstance().post(new FetchEmGroupMemberDetailsEvent(emGroupId, response.code == 0, response.describe()));
            }
        });
    }

    /**
     * A null or empty id list returns before any request is made, so no empty request is ever
     * sent.
     */
    private void handleFetchCustomerShoppingTags(List<Long> customerIds) {
        if (customerIds == null || customerIds.isEmpty()) return;
        getDataService().fetchCustomersShoppingTags(customerIds).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "handleActionFetchCustomerShoppingTags onError=%1$s", e.getMessage());
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("handleActionFetchCustomerShoppingTags onNext %1$s", response.describe());
            }
        });
    }

    /**
     * Collects payment records that are paid but not yet uploaded, sends their order ids and card
     * details to the repository in one call, and posts a FlagMessageEvent with the outcome. If
     * nothing is waiting, it posts a failure event without calling the network.
     */
    private void handleUploadFuyouCardCashierData() {
        Realm realm = null;
        try {
            realm = RealmFactory.getCurrentUserRealm();
            // Both filters are needed. Records with paid true and upload false are the only ones
            // still owed to the server.
            RealmResults<PaymentRecord> list = realm.where(PaymentRecord.class).equalTo("paid", true).equalTo("upload", false).findAll();
            if (list.size() > 0) {
                // ids and the JSON array are filled in the same loop with one shared index. For
                // example, with two records ids[0] and array[0] describe the first record and
                // ids[1] and array[1] the second.
                Long[] ids = new Long[list.size()];
                JSONArray array = new JSONArray();
                int i = 0;
                for (PaymentRecord paymentRecord : list) {
                    ids[i] = paymentRecord.realmGet$orderId();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("traceNo", paymentRecord.realmGet$traceNo());
                    jsonObject.put("referenceNo", paymentRecord.realmGet$referenceNo());
                    jsonObject.put("cardNo", paymentRecord.realmGet$cardNo());
                    jsonObject.put("orderNumber", paymentRecord.realmGet$orderNo());
                    array.put(jsonObject);
                    i++;
                }
                // The records are serialized into a single JSON array string, for example
                // [{"traceNo":...,"referenceNo":...,"cardNo":...,"orderNumber":...}], with one
                // object per record.
                String cashierData = array.toString();
                getDataService().markOrdersUploaded(ids, cashierData).subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "handleActionUploadFuyouCardCashierData onError = %1$s", e.getLocalizedMessage());
                        RxBus.getInstance().post(new FlagMessageEvent(false, "上送收银数据失败！"));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        // Listeners get success only when the code is 0, along with the server's
                        // description text.
                        RxBus.getInstance().post(new FlagMessageEvent(response.code == 0, response.describe()));
                    }
                });
            } else {
                RxBus.getInstance().post(new FlagMessageEvent(false, "没有要上送的收银数据！"));
            }
        } catch (Exception e) {
            Timber.e(e,"handleActionUploadFuyouCardCashierData = %1$s", e.getLocalizedMessage());
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Requests messages for the official account, passing the fixed arguments 1 and 10. It posts
     * the returned count as an IdCountEvent tagged with the account id.
     */
    private void handleFetchOfficialAccountMessages(final long appId) {
        getDataService().fetchOfficialAccountMessages(appId, 1, 10).subscribe(new Action1<Response2<Integer>>() {
            @Override
            public void call(Response2<Integer> response) {
                Timber.d("handleActionFetchOfficialAccountMessages appid = %1$d messageCount = %2$d", appId, response.data);
                // response.data is unboxed to int here, so the event carries a primitive count.
                RxBus.getInstance().post(new IdCountEvent(appId, response.data.intValue()));
            }
        });
    }

    /**
     * Uploads the user's print settings once. Setting a local flag after a successful upload stops
     * every later call at the early return.
     */
    private void handleUploadPrintSettings() {
        final UserPreferences preferences = AppPreferences.getInstance().getCurrentUserPrefs();
        if (preferences.isUploadPrintSettings()) {
            Timber.d("已经上传过打印配置，不需要再上传！");
            return;
        }
        // Maps local preferences to the values the server uses. One page gives 1 and any other
        // page count gives 2. Auto-print on gives 1 and off gives 2. For example, 3 pages with
        // auto-print off sends (2, 2).
        int printCount = preferences.getPrintPages() == 1 ? 1 : 2;
        int autoPrintStatus = preferences.isEnableAutoPrint() ? 1 : 2;
        getDataService().updatePrinterConfig(printCount, autoPrintStatus).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "handleActionUploadPrintSettings");
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                // The flag is set only on code 0. A failed or rejected upload leaves it false, so
                // the next call tries again.
                if (response.code == 0) {
                    preferences.setUploadPrintSettings(true);
                }
            }
        });
    }

    /**
     * Records an ad click and only logs the result. A failure is logged as a warning and not
     * posted, so the UI is never told.
     */
    private void handleClickScreenAdvertising(long adId) {
        getDataService().recordAdClick(adId).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionClickScreenAdvertising onError = %1$s", e.getLocalizedMessage());
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("handleActionClickScreenAdvertising onNext result = %1$s", response.describe());
            }
        });
    }

    /**
     * Asks the repository to refresh the ad image and logs the description of the result.
     */
    private void handleFetchScreenAd() {
        getDataService().refreshAdImage().subscribe(new Action1<Response2<Boolean>>() {
            @Override
            public void call(Response2<Boolean> response) {
                Timber.d("handleActionFetchScreenAD  result=%1$s", response.describe());
            }
        });
    }

    /**
     * Reports that a feed was shared, with the given share type, and only logs the outcome.
     */
    private void handleUploadShareFeedSuccessEvent(long businessFeedId, int shareType) {
        getDataService().reportFeedShare(businessFeedId, shareType).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionUploadShareFeedSuccessEvent onError = %1$s", e.getLocalizedMessage());
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("handleActionUploadShareFeedSuccessEvent onNext result = %1$s", response.describe());
            }
        });
    }

    /**
     * Sends the oldest queued feed action (unlike, like or reply) and then schedules itself again
     * to drain the queue one record per run. It does nothing, which also ends the chain, unless
     * the network is available, a user is logged in and that user's token is valid.
     */
    private void handleLikeBusinessFeed() {
        if (NetworkUtils.isNetworkAvailable(this) && AppPreferences.getInstance().isLoggedIn() && AppPreferences.getInstance().getCurrentUserPrefs().isTokenValid()) {
            final Realm realm = RealmFactory.getCurrentUserRealm();
            try {
                // oldest pending feed action first
                final PendingReply pending = realm.where(PendingReply.class).equalTo("status", 0).findAllSorted("timestamp", Sort.ASCENDING).first(null);
                // first(null) gives null when no record has status 0. In that case nothing is
                // scheduled and the chain stops until something calls startLikeBusinessFeed again.
                if (pending != null) {
                    // Action 1 is unlike, 2 is like and 3 is reply. Any other value is deleted
                    // below so that an unknown record cannot block the front of the queue forever.
                    switch (pending.getAction()) {
                        case 1:
                            handleDeleteBusinessFeedLike(pending, realm);
                            break;
                        case 2:
                            handleAddBusinessFeedLike(pending, realm);
                            break;
                        case 3:
                            handleAddBusinessFeedReply(pending, realm);
                            break;
                        default:
                            // Runs in its own user transaction through DataHelper rather than on
                            // the local realm, which has no open transaction at this point.
                            DataHelper.executeUserTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    pending.deleteFromRealm();
                                }
                            });
                            break;
                    }
                    // Schedules the next run through the UI thread poster after 500 ms. This is
                    // safe because the record just handled no longer has status 0: either its
                    // handler set status 1 or it was deleted.
                    UiThreadPoster.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLikeBusinessFeed();
                        }
                    }, 500);
                }
            } catch (Exception e) {
                Timber.e(e,"handleActionBusinessFeedAction error = %1$s", e.getLocalizedMessage());
            } finally {
                // The Realm opened here is closed when this run ends, even though the repository
                // callbacks below still hold it and the pending record.
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }
        }
    }


    /**
     * Marks the record as in flight, asks the server to unlike the feed, and settles the record
     * from the response code.
     */
    private void handleDeleteBusinessFeedLike(final PendingReply pending, final Realm realm) {
        // Status 1 is committed before the request. This keeps the record out of the next run's
        // status 0 query while the request is in flight.
        realm.beginTransaction();
        pending.setStatus(1);
        realm.commitTransaction();
        getDataService().unlikeFeed(pending.getFeedId()).subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionDeleteBusinessFeedLikeAction onError = %1$s", e.getLocalizedMessage());
                retryBusinessFeedAction(realm, pending);
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("handleActionDeleteBusinessFeedLikeAction result = %1$s", response.describe());
                switch (response.code) {
                    case 0:
                        realm.beginTransaction();
                        // The feed id is read before deleteFromRealm, because a deleted managed
                        // object can no longer be read.
                        long feedId = pending.getFeedId();
                        pending.deleteFromRealm();
                        RxBus.getInstance().post(new FeedLikeEvent(feedId, false));
                        realm.commitTransaction();
                        break;
                    // Codes 100 and 101 leave the record at status 1. It is neither deleted nor
                    // retried, so the status 0 query never picks it up again.
                    case 100:
                    case 101:
                        break;
                    default:
                        // Any other non-zero code counts as a failure and goes through the same
                        // retry accounting as a thrown error.
                        retryBusinessFeedAction(realm, pending);
                        break;
                }
            }
        });
    }


    /**
     * Builds the reply request from the queued record and sends it. On success it stores the new
     * reply locally under the server id, attaches it to its feed, and removes the queued record.
     */
    private void handleAddBusinessFeedReply(final PendingReply pending, final Realm realm) {
        realm.beginTransaction();
        pending.setStatus(1);
        realm.commitTransaction();
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", pending.getFeedId());
        params.put("feed_user_id", pending.getFeedUserId());
        params.put("feed_type", pending.getFeedType());
        params.put("feed_brief", pending.getFeedBrief());
        params.put("reply_type", pending.getReplyType());
        params.put("reply_detail", pending.getReplyDetail());
        // to_user_id is only included when the reply targets another user, meaning the id is
        // greater than 0. Otherwise it is a top-level reply.
        if (pending.getReplyUserId() > 0) {
            params.put("to_user_id", pending.getReplyUserId());
        }
        getDataService().sendFeedReply(params).subscribe(new Subscriber<Response2<Long>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionAddBusinessFeedReplyAction onError = %1$s", e.getLocalizedMessage());
                retryBusinessFeedAction(realm, pending);
            }

            @Override
            public void onNext(Response2<Long> response) {
                Timber.d("handleActionAddBusinessFeedReplyAction result = %1$s", response.describe());
                switch (response.code) {
                    case 0:
                        realm.beginTransaction();
                        // The current user's profile is read from the separate app Realm, and this
                        // inner block closes it. An error here is logged without aborting the
                        // outer user transaction, so the queued record is still removed.
                        final Realm appRealm = RealmFactory.getAppRealm();
                        try {
                            UserInfo3 userInfo = appRealm.where(UserInfo3.class).equalTo("id", AppPreferences.getInstance().getCurrentLoginUid()).findFirst();
                            if (userInfo != null) {
                                // A server id of 0 or less skips the local insert, but the queued
                                // record is still deleted and the event is still posted.
                                if (response.data > 0) {
                                    final FeedReply feedReply = AppUtils.buildFeedComment(pending, userInfo);
                                    feedReply.setDraft(false);
                                    feedReply.setId(response.data);
                                    FeedReply realmComment = realm.copyToRealmOrUpdate(feedReply);
                                    Feed3 feed = realm.where(Feed3.class).equalTo("id", feedReply.getFeedId()).findFirst();
                                    // The contains check stops a second link and a double count
                                    // when the same reply is already attached. Otherwise, for
                                    // example, a reply count of 5 becomes 6.
                                    if (feed != null && !feed.getFeedReplyList().contains(realmComment)) {
                                        feed.getFeedReplyList().add(realmComment);
                                        feed.setReplyCount(feed.getReplyCount() + 1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Timber.e(e,"handleActionBusinessFeedAction error = %1$s", e.getLocalizedMessage());
                        } finally {
                            if (appRealm != null && !appRealm.isClosed()) {
                                appRealm.close();
                            }
                        }
                        // An unmanaged copy is taken before the delete, so subscribers to
                        // FeedReplySentEvent get data that is still readable after the managed
                        // record is gone.
                        PendingReply reply = realm.copyFromRealm(pending);
                        pending.deleteFromRealm();
                        RxBus.getInstance().post(new FeedReplySentEvent(response.data, reply));
                        realm.commitTransaction();
                        break;
                    case 100:
                    case 101:
                        break;
                    default:
                        retryBusinessFeedAction(realm, pending);
                        break;
                }
            }
        });
    }


    /**
     * Sends a like with the feed's id, owner, type and brief. It then settles the record just as
     * the unlike path does, except the event carries true.
     */
    private void handleAddBusinessFeedLike(final PendingReply pending, final Realm realm) {
        realm.beginTransaction();
        pending.setStatus(1);
        realm.commitTransaction();
        getDataService().likeFeed(pending.getFeedId(), pending.getFeedUserId(), pending.getFeedType(), pending.getFeedBrief()).subscribe(new Subscriber<Response2<Long>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionAddBusinessFeedLikeAction onError = %1$s", e.getLocalizedMessage());
                retryBusinessFeedAction(realm, pending);
            }

            @Override
            public void onNext(Response2<Long> response) {
                Timber.d("handleActionAddBusinessFeedLikeAction result = %1$s", response.describe());
                switch (response.code) {
                    case 0:
                        realm.beginTransaction();
                        long feedId = pending.getFeedId();
                        pending.deleteFromRealm();
                        RxBus.getInstance().post(new FeedLikeEvent(feedId, true));
                        realm.commitTransaction();
                        break;
                    case 100:
                    case 101:
                        break;
                    default:
                        retryBusinessFeedAction(realm, pending);
                        break;
                }
            }
        });
    }


    /**
     * Counts a failed attempt and either drops the record or parks it at status 2. For example, a
     * record whose count reaches 4 is deleted, while counts 1 to 3 leave it at status 2. Parked
     * records are only sent again after resetPendingBusinessFeeds moves them back to 0.
     */
    private void retryBusinessFeedAction(Realm realm, PendingReply pending) {
        realm.beginTransaction();
        pending.incrementTryCount();
        if (pending.getTryCount() > 3) {
            pending.deleteFromRealm();
        } else {
            pending.setStatus(2);
        }
        realm.commitTransaction();
    }

    /**
     * Moves every queued record with status 3 back to status 0 in one user transaction, so the
     * next queue run can pick them up again.
     */
    public static void resetFailedBusinessFeeds() {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PendingReply> list = realm.where(PendingReply.class).equalTo("status", 3).findAll();
                for (PendingReply pending : list) {
                    pending.setStatus(0);
                }
            }
        });
    }

    /**
     * Moves records parked at status 2 by retryBusinessFeedAction back to status 0. Callers have
     * to call startLikeBusinessFeed afterwards for the queue to actually run again.
     */
    public static void resetPendingBusinessFeeds() {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PendingReply> list = realm.where(PendingReply.class).equalTo("status", 2).findAll();
                for (PendingReply pending : list) {
                    pending.setStatus(0);
                }
            }
        });
    }

    /**
     * Fetches the group through the chat SDK helper with true as its second argument. It posts a
     * TextFlagEvent keyed by the requested id, not by the id the SDK returns, so listeners can
     * match it to their request.
     */
    private void fetchGroup(final String groupId) {
        EMClientHelper.getInstance().fetchGroup(groupId,true).subscribe(new Subscriber<EMGroup>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e,"fetchGroup onError=%1$s",e.getMessage());
                RxBus.getInstance().post(new TextFlagEvent(groupId,false));
            }

            @Override
            public void onNext(EMGroup emGroup) {
                Timber.d("fetchGroup onNext groupId=%1$s,groupName=%2$s",emGroup.getGroupId(),emGroup.getGroupName());
                RxBus.getInstance().post(new TextFlagEvent(groupId,true));
            }
        });
    }

    /**
     * Requests the store information and only logs the result. A failure is logged as a warning
     * and no event is posted.
     */
    private void handleFetchStoreInfo() {
        getDataService().fetchStoreInfo().subscribe(new Subscriber<Response2<Boolean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w("handleActionFetchStoreInfo onError=%1$s", e.getLocalizedMessage());
            }

            @Override
            public void onNext(Response2<Boolean> response) {
                Timber.d("handleActionFetchStoreInfo onNext=%1$s", response.describe());
            }
        });
    }

    /**
     * Fetches the settings of the current logged-in user with the FieldKeys.profileKeys field set.
     * The response is not read in this class; only errors are logged.
     */
    private void handleFetchUserConfig() {
        getDataService().fetchPrinterConfigs(AppPreferences.getInstance().getCurrentLoginUid(), FieldKeys.profileKeys).subscribe(new Subscriber<Response2<ShopSettings>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "handleActionFetchUserConfig");
            }

            @Override
            public void onNext(Response2<ShopSettings> tokenInfoResponse) {

            }
        });
    }
}
