/*
 * Runs background data syncs for the signed-in user as an IntentService, where each started
 * Intent's action selects one job. The jobs page store goods or customers from the server into the
 * local database, refresh a group or its member list, pull joined Hyphenate groups, fetch
 * red-packet-rain keywords, or register a push id. Static start* helpers build the Intent with its
 * action and extras and start the service, and onHandleIntent loads the current account and its
 * per-user SharedPreferences into fields that the jobs then use. Most long jobs set a
 * BEING_FETCH_* flag in those preferences while running and end by building an Intent with the
 * job's action and result extras. Some jobs chain further work: each customers page queues a tag
 * fetch, and a successful push registration queues the default subscription.
 */
package com.pribevia.dispatcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.d.a.a.v;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.db.Customer;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.db.CommodityPic;
import com.pribevia.dispatcher.db.GoodTag;
import com.pribevia.dispatcher.db.GroupMember;
import com.pribevia.dispatcher.db.GroupMemberDao;
import com.pribevia.dispatcher.db.Group;
import com.pribevia.dispatcher.db.RedpacketKeywordGroup;
import com.pribevia.dispatcher.db.RedpacketRainDao;
import com.pribevia.dispatcher.db.RedpacketRainEmoticon;
import com.pribevia.dispatcher.db.RedpacketRainEmoticonDao;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.SubscribeRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchCustomerTagsRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchCustomersRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchStoreGoodsRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchGroupRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchGroupMemberListRequest;
import com.pribevia.dispatcher.net.pojo.request.FetchRedpacketRainRequest;
import com.pribevia.dispatcher.net.pojo.request.ModifyGroupDescRequest;
import com.pribevia.dispatcher.net.pojo.request.RegisterJpushRequest;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.OrderCommodityProperty;
import com.pribevia.dispatcher.net.pojo.response.GoodsAttribute;
import com.pribevia.dispatcher.net.pojo.response.StoreGoodsPageInfo;
import com.pribevia.dispatcher.net.pojo.response.GroupInfo;
import com.pribevia.dispatcher.net.pojo.response.GroupMemberPayload;
import com.pribevia.dispatcher.net.pojo.response.RedpacketRainEmoticonPayload;
import com.pribevia.dispatcher.net.pojo.response.RedpacketRainPayload;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.net.pojo.response.CustomerTagPayload;
import com.pribevia.dispatcher.net.pojo.response.CustomerPayload;
import com.pribevia.dispatcher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IntentService, it handles Intents one at a time on a worker thread, so jobs queued by the
 * start* helpers, including jobs queued from inside another job, run one after another rather than
 * in parallel.
 */
public class SyncDataIntentService extends IntentService {
    /**
     * These action strings also serve as the actions of the result Intents the jobs build, so a
     * receiver matches on the same constant it used to start the job.
     */
    public static final String ACTION_FETCH_STORE_GOODS = "com.pribevia.dispatcher.action.FETCH_STORE_GOODS";
    public static final String ACTION_FETCH_CUSTOMERS = "com.pribevia.dispatcher.action.FETCH_CUSTOMERS";
    public static final String ACTION_FETCH_GROUP = "com.pribevia.dispatcher.action.FETCH_GROUP";
    public static final String ACTION_FETCH_GROUP_MEMBER_LIST = "com.pribevia.dispatcher.action.FETCH_GROUP_MEMBER_LIST";
    public static final String ACTION_FETCH_EASEMOB_GROUP = "com.pribevia.dispatcher.action.FETCH_EASEMOB_GROUP";
    public static final String ACTION_FETCH_EASEMOB_GROUP_LIST = "com.pribevia.dispatcher.action.FETCH_EASEMOB_GROUP_LIST";
    public static final String ACTION_MODIFY_GROUP_DESC = "com.pribevia.dispatcher.action.ACTION_MODIFY_GROUP_DESC";
    public static final String ACTION_FETCH_REDPACKET_RAIN_KEYWORD = "com.pribevia.dispatcher.action.FETCH_REDPACKET_RAIN_KEYWORD";
    public static final String ACTION_FETCH_CUSTOMER_TAGS = "com.pribevia.dispatcher.action.FETCH_CUSTOMER_TAGS";
    public static final String ACTION_SUBSCRIBE_DEFAULT = "com.pribevia.dispatcher.action.SUBSCRIBE_DEFAULT";

    /**
     * PARAM_CUSTOMER_IDS carries a Serializable ArrayList<Long>, and PARAM_EASEMOB_GROUP_ID is
     * shared by the group, member list, Hyphenate group and description actions.
     */
    public static final String PARAM_CUSTOMER_IDS = "PARAM_CUSTOMER_IDS";
    public static final String PARAM_EASEMOB_GROUP_ID = "PARAM_EASEMOB_GROUP_ID";
    public static final String PARAM_GROUP_DESC = "PARAM_GROUP_DESC";

    /**
     * Put on the result Intents of the group, member list and Hyphenate group jobs so a receiver
     * can tell which group a result belongs to.
     */
    public static final String EXTRA_HX_GROUP_ID = "extra_hx_group_id";

    /**
     * Boolean keys in the per-user preferences that are true while the matching job runs; the
     * store goods flags use inline string keys instead of constants.
     */
    public static final String PREF_BEING_FETCH_CUSTOMERS = "BEING_FETCH_CUSTOMERS";
    public static final String PREF_BEING_FETCH_GROUP = "BEING_FETCH_GROUP";
    public static final String PREF_BEING_FETCH_GROUP_MEMBER_LIST = "BEING_FETCH_GROUP_MEMBER_LIST";
    public static final String PREF_BEING_FETCH_EASEMOB_GROUP = "BEING_FETCH_EASEMOB_GROUP";
    public static final String PREF_BEING_FETCH_EASEMOB_GROUP_LIST = "BEING_FETCH_EASEMOB_GROUP_LIST";

    /**
     * An Intent action routed to registerJpushId, not a preference key.
     */
    public static final String SEND_JPUSH_REGISTRATION_ID = "SEND_JPUSH_REGISTRATION_ID";
    public static final String PARAM_JPUSH_REGISTRATION_ID = "PARAM_JPUSH_REGISTRATION_ID";

    private static final String TAG = "SyncDataIntentService";

    /**
     * Both fields are reassigned at the start of every onHandleIntent, and the job methods read
     * prefs only after that assignment; the static fetchGroup and fetchGroupMemberList do not use
     * them.
     */
    private UserInfo currentAccount;
    private SharedPreferences prefs;

    /**
     * The system instantiates the service through this no-argument constructor, and the name
     * passed up is used for the worker thread.
     */
    public SyncDataIntentService() {
        super("SyncDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The account is read again for every Intent, so a change of signed-in user takes effect
        // from the next job onward.
        currentAccount = AccountManager.getInstance().getCurrentAccount(this);

        // With no account or a user id of zero or less, the Intent is dropped before any flag is
        // touched.
        if (currentAccount == null || !(currentAccount.getUserId() > 0)) {
            return;
        }

        // Preferences are scoped by user id, so the flags and the version cursors
        // LOCAL_STORE_GOODS_VERSION and LOCAL_CUSTOMERS_VERSION2 are kept separately per user.
        prefs = GBLApplication.getPreferencesById(currentAccount.getUserId());

        // Every Intent clears all fetch flags before dispatch, so a flag left true by an earlier
        // run that never reached its clearing step does not stay set; a job then sets its own flag
        // again.
        prefs.edit()
                .putBoolean("BEING_FETCH_STORE_TEMPLATE_GOODS", false)
                .putBoolean("BEING_FETCH_STORE_GOODS", false)
                .putBoolean(PREF_BEING_FETCH_CUSTOMERS, false)
                .putBoolean(PREF_BEING_FETCH_GROUP, false)
                .putBoolean(PREF_BEING_FETCH_GROUP_MEMBER_LIST, false)
                .putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP, false)
                .putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP_LIST, false)
                .apply();

        // A null Intent or null preferences ends the call, but only after the flags above have
        // already been reset.
        if (intent == null || prefs == null) {
            return;
        }

        // Each action maps to exactly one job; an action matching no case falls out of the switch
        // without doing any work.
        switch (intent.getAction()) {
            case ACTION_FETCH_STORE_GOODS: {
                fetchStoreGoods();
                break;
            }
            case ACTION_FETCH_CUSTOMERS: {
                fetchCustomers();
                break;
            }
            case ACTION_FETCH_GROUP: {
                // Group fetches go through fetchGroupFlagged, which wraps the static fetchGroup
                // with the PREF_BEING_FETCH_GROUP flag.
                fetchGroupFlagged(intent.getStringExtra(PARAM_EASEMOB_GROUP_ID));
                break;
            }
            case ACTION_FETCH_GROUP_MEMBER_LIST: {
                fetchGroupMembers(intent.getStringExtra(PARAM_EASEMOB_GROUP_ID));
                break;
            }
            case ACTION_FETCH_EASEMOB_GROUP: {
                fetchEasemobGroup(intent.getStringExtra(PARAM_EASEMOB_GROUP_ID));
                break;
            }
            case ACTION_FETCH_EASEMOB_GROUP_LIST: {
                fetchEasemobGroupList();
                break;
            }
            case ACTION_MODIFY_GROUP_DESC: {
                modifyGroupDesc(intent.getStringExtra(PARAM_EASEMOB_GROUP_ID),
                        intent.getStringExtra(PARAM_GROUP_DESC));
                break;
            }
            case ACTION_FETCH_REDPACKET_RAIN_KEYWORD: {
                fetchRedpacketRainKeyword();
                break;
            }
            case ACTION_FETCH_CUSTOMER_TAGS: {
                // The unchecked cast matches the ArrayList<Long> that startFetchCustomerTags puts
                // under this extra.
                fetchCustomerTags((List<Long>) intent.getSerializableExtra(PARAM_CUSTOMER_IDS));
                break;
            }
            case ACTION_SUBSCRIBE_DEFAULT:
                subscribeDefault();
                break;

            // This is the last case, so the missing break does not let it fall into another job.
            case SEND_JPUSH_REGISTRATION_ID: {
                registerJpushId(intent.getStringExtra(PARAM_JPUSH_REGISTRATION_ID));
            }
        }
    }


    /**
     * Sends the user id, group id and new description to the server; both callbacks are empty, so
     * nothing is written locally and no result Intent is built, whatever the outcome.
     */
    private void modifyGroupDesc(String groupId, String desc) {
        ModifyGroupDescRequest request = new ModifyGroupDescRequest();
        // The user id is read from AccountManager with the application context rather than from
        // the currentAccount field.
        request.setUserId(AccountManager.getInstance().getCurrentAccount(GBLApplication.getInstance()).getUserId());
        request.setGroupId(groupId);
        request.setDescription(desc);

        ApiClient.getInstance().send(request.getUrl(), request.getParams(GBLApplication.getInstance()),
                new v() {
                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString) {

                    }

                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString, Throwable throwable) {

                    }
                });
    }

    /**
     * Pages through store goods until the server stops answering 0, keeping the
     * BEING_FETCH_STORE_GOODS flag true for the whole run.
     */
    private void fetchStoreGoods() {
        prefs.edit().putBoolean("BEING_FETCH_STORE_GOODS", true).apply();

        boolean more = true;
        // keep fetching pages while the server answers 0
        do {
            // The version is reread on every pass because fetchStoreGoodsPage stores the server's
            // new version after a successful page, so each request continues from where the last
            // page ended.
            long localStoreGoodsVersion = prefs.getLong("LOCAL_STORE_GOODS_VERSION", 0);
            int nextPageCount = fetchStoreGoodsPage(localStoreGoodsVersion);
            // A result Intent is built for every page, carrying that page's nextPageCount, or -1
            // when no successful response was recorded, under extra_fetch_store_good_result.
            android.support.v4.a.g.a(this).a(new Intent("com.pribevia.dispatcher.action.FETCH_STORE_GOODS")
                    .putExtra("extra_fetch_store_good_result", nextPageCount));
            // For example, pages answering 0, 0 and then 3 produce three requests and three result
            // Intents before the loop ends; a -1 also ends the loop.
            more = nextPageCount == 0;
        } while (more);

        // The flag is cleared only after the last page, so it stays true across all the requests.
        prefs.edit().putBoolean("BEING_FETCH_STORE_GOODS", false).apply();
    }


    /**
     * Requests up to 100 goods newer than version and returns the nextPageCount the callback
     * recorded, or -1 if the callback had not recorded a success when the method returns.
     */
    private int fetchStoreGoodsPage(long version) {
        FetchStoreGoodsRequest request = new FetchStoreGoodsRequest();
        request.setVersion(version);
        request.setPageSize(100);

        // A one-element array lets the anonymous callback write a value back, since captured
        // locals must be effectively final.
        final int[] result = {-1};

        ApiClient2.fetch(this, request,
                new ResponseCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, Context context, ApiResponse2 response, String responseString) {
                        if (isSuccess) {
                            // The page info gives both the loop's continuation value and the
                            // version to store, and the goods themselves come from the response
                            // list.
                            StoreGoodsPageInfo pageInfo = response.getObject(StoreGoodsPageInfo.class);
                            int nextPageCount = pageInfo.getNextPageCount();
                            long version = pageInfo.getVersion();
                            List<CommodityInfo> commodities = response.getList(CommodityInfo.class);
                            DatabaseManager dbManager = DatabaseManager.getInstance();
                            List<Good> goods = new ArrayList<>();
                            List<CommodityPic> pics = new ArrayList<>();
                            List<GoodTag> tags = new ArrayList<>();
                            // Each commodity yields one Good plus its CommodityPic and GoodTag
                            // rows; the old pics and tags for that goodId are deleted first so the
                            // batch save below replaces them rather than adding duplicates.
                            for (int i = 0; i < commodities.size(); i++) {
                                CommodityInfo commodity = commodities.get(i);
                                goods.add(toGoodEntity(commodity));
                                pics.addAll(toStoreGoodsTagEntities(commodity));
                                tags.addAll(toStoreGoodsSpecEntities(commodity));
                                // All deletes run inside the loop, before any save, so if a page
                                // lists the same goodId twice, the pics and tags from both entries
                                // end up stored.
                                dbManager.deleteCommodityPics(commodity.goodId);
                                dbManager.deleteGoodTags(commodity.goodId);
                            }
                            // Goods are saved without a prior delete, unlike their pics and tags.
                            dbManager.saveGoods(goods);
                            dbManager.saveCommodityPics(pics);
                            dbManager.saveGoodTags(tags);

                            // The version is written only after the rows are saved, so an
                            // exception while saving leaves the old version for the next attempt.
                            prefs.edit().putLong("LOCAL_STORE_GOODS_VERSION", version).apply();
                            result[0] = nextPageCount;
                        }
                    }
                });
        return result[0];
    }

    /**
     * Requests up to 100 customers newer than version, parsing the JSON by hand, and returns the
     * server's is_full value, or -1 when no successful page was recorded before the return.
     */
    private int fetchCustomersPage(long version) {
        FetchCustomersRequest request = new FetchCustomersRequest();
        request.setVersion(version);
        request.setPageSize(100);
        com.d.a.a.q params = request.getParams(GBLApplication.getInstance());

        final int[] result = {-1};
        ApiClient2.getInstance().send(request.getUrl(), params,
                new v() {
                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString) {
                        Log.d(TAG, "fetchCustomers responseString=" + responseString);
                        try {
                            JSONObject rootObject = new JSONObject(responseString);
                            // Only status_code 0 is handled; any other code leaves result at -1,
                            // which ends the caller's loop.
                            int statusCode1 = rootObject.getInt("status_code");

                            if (statusCode1 == 0) {
                                JSONObject payload = rootObject.getJSONObject("obj");
                                // The customer list sits beside obj at the top level of the
                                // response, not inside it.
                                JSONArray customerArray = rootObject.getJSONArray("list");

                                // is_full decides whether fetchCustomers asks for another page: 0
                                // continues and any other value stops.
                                int isFull = payload.getInt("is_full");
                                long newVersion = payload.getLong("version");

                                List<Customer> customers = new ArrayList<>();
                                for (int i = 0; i < customerArray.length(); i++) {
                                    CustomerPayload customerPayload = new CustomerPayload();
                                    customerPayload.parse(customerArray.getJSONObject(i));
                                    customers.add(toCustomerEntity(customerPayload));
                                }
                                DatabaseManager.getInstance().saveCustomers(customers);

                                // Stored under the key fetchCustomers reads before the next page,
                                // so the next request starts from this version.
                                prefs.edit().putLong("LOCAL_CUSTOMERS_VERSION2", newVersion).apply();

                                result[0] = isFull;
                                // After each successful page a tag fetch is queued for every
                                // customer id now in the database, not only this page's; three
                                // pages therefore queue three tag jobs, each covering the whole
                                // table as it stood at that point.
                                startFetchCustomerTags(getBaseContext(),
                                        extractCustomerIds(DatabaseManager.getInstance().getCustomers()));
                            }

                        } catch (JSONException e) {
                            // A parse error before result is set leaves it at -1, so the paging
                            // loop stops.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString, Throwable throwable) {
                        // Writes -1, the same value result starts with, so the paging loop stops.
                        result[0] = -1;
                    }

                }
        );

        return result[0];
    }

    /**
     * Queues a full customer sync; the paging and tag fetches happen on the service's worker
     * thread.
     */
    public static void startFetchCustomers(Context context) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_CUSTOMERS);
        context.startService(intent);
    }


    /**
     * Queues a member list refresh for one group; the result arrives as an Intent with action
     * ACTION_FETCH_GROUP_MEMBER_LIST and EXTRA_HX_GROUP_ID.
     */
    public static void startFetchGroupMemberList(Context context, String groupId) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_GROUP_MEMBER_LIST);
        intent.putExtra(PARAM_EASEMOB_GROUP_ID, groupId);
        context.startService(intent);
    }

    /**
     * Static so it runs without a service instance; fetchGroupMembers wraps it with a flag. It
     * replaces the stored member list for groupId and then builds a result Intent carrying 0 if
     * success was recorded before the send call returned, otherwise -1.
     */
    public static void fetchGroupMemberList(String groupId) {
        FetchGroupMemberListRequest request = new FetchGroupMemberListRequest(groupId);
        Log.d(TAG, String.format("fetchGroupMemberList API:%1$s GroupId=%2$s", request.getUrl(), groupId));

        final int[] result = {-1};
        ApiClient.getInstance().send(request.getUrl(), request.getParams(GBLApplication.getInstance()),
                new v() {

                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString, Throwable throwable) {
                        result[0] = -1;
                    }

                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString) {
                        Log.d(TAG, "fetchGroupMemberList responseString=" + responseString);
                        ApiResponse2 response = new ApiResponse2(responseString);
                        if (response.getStatusCode() == 0) {
                            List<GroupMemberPayload> members = response.getList(GroupMemberPayload.class);

                            GroupMemberDao groupMemberDao = DatabaseManager.getInstance().getDaoSession().getGroupMemberDao();
                            // Deleting every row with this hxGroupId before inserting means
                            // members missing from the response are removed locally; other groups'
                            // rows are untouched.
                            groupMemberDao.deleteInTx(groupMemberDao.queryBuilder()
                                    .where(GroupMemberDao.Properties.hxGroupId.eq(groupId)).list());
                            groupMemberDao.insertInTx(toGroupMemberEntities(members));
                            result[0] = 0;
                        }
                    }
                });
        // The result Intent is built after send returns, so it carries whatever result holds at
        // that moment.
        android.support.v4.a.g.a(GBLApplication.getInstance()).a(
                new Intent(ACTION_FETCH_GROUP_MEMBER_LIST)
                        .putExtra(EXTRA_HX_GROUP_ID, groupId)
                        .putExtra("extra_fetch_group_member_list_result", result[0]));
    }

    /**
     * Queues a description change for a group; this job builds no result Intent.
     */
    public static void startModifyGroupDesc(Context context, String groupId, String groupDesc) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_MODIFY_GROUP_DESC);
        intent.putExtra(PARAM_EASEMOB_GROUP_ID, groupId);
        intent.putExtra(PARAM_GROUP_DESC, groupDesc);
        context.startService(intent);
    }


    /**
     * Queues a refresh of one group's record; the result arrives as an Intent with action
     * ACTION_FETCH_GROUP.
     */
    public static void startFetchGroup(Context context, String groupId) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_GROUP);
        intent.putExtra(PARAM_EASEMOB_GROUP_ID, groupId);
        context.startService(intent);
    }

    /**
     * Static like fetchGroupMemberList; on status 0 it stores the group with insertOrReplace, so
     * an existing row with the same key is overwritten, and it then builds a result Intent with 0
     * or -1 under extra_fetch_group_result.
     */
    public static void fetchGroup(String groupId) {
        FetchGroupRequest request = new FetchGroupRequest(groupId);
        Log.d(TAG, String.format("fetchGroup API:%1$s GroupId=%2$s", request.getUrl(), groupId));

        final int[] result = {-1};
        ApiClient.getInstance().send(request.getUrl(), request.getParams(GBLApplication.getInstance()),
                new v() {
                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString) {
                        Log.d(TAG, "fetchGroup responseString=" + responseString);
                        ApiResponse2 response = new ApiResponse2(responseString);
                        if (response.getStatusCode() == 0) {
                            GroupInfo groupInfo = response.getObject(GroupInfo.class);
                            Group group = toGroupEntity(groupInfo);
                            DatabaseManager.getInstance().getDaoSession().insertOrReplace(group);
                            result[0] = 0;
                        }
                    }

                    @Override
                    public void a(int statusCode, a.a.a.a.e[] headers, String responseString, Throwable throwable) {
                        result[0] = -1;
                    }
                });
        android.support.v4.a.g.a(GBLApplication.getInstance())
                .a(new Intent(ACTION_FETCH_GROUP)
                        .putExtra(EXTRA_HX_GROUP_ID, groupId)
                        .putExtra("extra_fetch_group_result", result[0]));
    }

    /**
     * Queues a pass over all Hyphenate groups the user has joined.
     */
    public static void startFetchEasemobGroupList(Context context) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_EASEMOB_GROUP_LIST);
        context.startService(intent);
    }

    /**
     * Fetches the joined groups from the Hyphenate server and queues a separate group fetch for
     * each; the finally block clears the flag and builds the result Intent on success and on
     * failure alike.
     */
    private void fetchEasemobGroupList() {
        prefs.edit().putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP_LIST, true).apply();

        try {
            // This call runs on the worker thread and reports failure through HyphenateException,
            // which is only logged here.
            List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            for (EMGroup group : groups) {
                // The per-group jobs are queued behind this one, so they run after the list flag
                // has already been cleared and after the list's result Intent is built.
                startFetchEasemobGroup(GBLApplication.getInstance(), group.getGroupId());
            }
        } catch (HyphenateException e) {
            Log.w(TAG, e.getMessage());
        } finally {
            prefs.edit().putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP_LIST, false).apply();
            android.support.v4.a.g.a(GBLApplication.getInstance())
                    .a(new Intent(ACTION_FETCH_EASEMOB_GROUP_LIST));
        }
    }

    /**
     * Queues a refresh of one Hyphenate group by its id.
     */
    public static void startFetchEasemobGroup(Context context, String groupId) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_EASEMOB_GROUP);
        intent.putExtra(PARAM_EASEMOB_GROUP_ID, groupId);
        context.startService(intent);
    }

    /**
     * Refreshes one group from the Hyphenate server; the returned group is not used here, and the
     * result Intent carries only the group id, with no success or failure value.
     */
    private void fetchEasemobGroup(String groupId) {
        prefs.edit().putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP, true).apply();

        try {
            EMClient.getInstance().groupManager().getGroupFromServer(groupId);
        } catch (HyphenateException e) {
            Log.w(TAG, e.getMessage());
        } finally {
            prefs.edit().putBoolean(PREF_BEING_FETCH_EASEMOB_GROUP, false).apply();
            android.support.v4.a.g.a(GBLApplication.getInstance())
                    .a(new Intent(ACTION_FETCH_EASEMOB_GROUP)
                            .putExtra(EXTRA_HX_GROUP_ID, groupId));
        }
    }

    /**
     * Queues the red-packet-rain keyword fetch, which returns early unless a stored setting
     * exists.
     */
    public static void startFetchRedpacketRainKeyword(Context context) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_REDPACKET_RAIN_KEYWORD);
        context.startService(intent);
    }


    /**
     * Maps payloads one to one in order; an empty list gives an empty list.
     */
    protected static List<GroupMember> toGroupMemberEntities(List<GroupMemberPayload> payloads) {
        List<GroupMember> groupMembers = new ArrayList<>();
        for (GroupMemberPayload payload : payloads) {
            groupMembers.add(toGroupMemberEntity(payload));
        }
        return groupMembers;
    }

    private static GroupMember toGroupMemberEntity(GroupMemberPayload payload) {
        return new GroupMember(payload.id,
                payload.creationTime,
                payload.creationUserId,
                payload.creationUserName,
                payload.joinTime,
                payload.isMuted,
                payload.memberRole,
                payload.hxGroupId);
    }

    /**
     * The three time fields are multiplied by 1000L, scaling seconds to milliseconds, e.g. 1200
     * becomes 1200000; the long literal keeps the product in long arithmetic even if a field is an
     * int. The other fields are copied as they are.
     */
    public static Customer toCustomerEntity(CustomerPayload payload) {
        return new Customer(payload.id,
                payload.name,
                payload.storeId,
                payload.phone,
                payload.avatar,
                payload.subId,
                payload.gender,
                payload.address,
                payload.remark,
                payload.createTime * 1000L,
                payload.level,
                payload.consumeAmount,
                payload.birthday,
                payload.source,
                payload.status,
                payload.lastConsumeTime * 1000L,
                payload.updateTime * 1000L,
                payload.hxUsername,
                payload.nickname,
                payload.tags,
                payload.extra,
                payload.hxGroupId,
                payload.customerId
        );
    }

    /**
     * Copies every field as it is; unlike the customer mapping, no time field is scaled here.
     */
    public static Good toGoodEntity(CommodityInfo payload) {
        return new Good(payload.uuid,
                payload.storeId,
                payload.goodId,
                payload.name,
                payload.price,
                payload.originalPrice,
                payload.costPrice,
                payload.categoryId,
                payload.brandId,
                payload.cover,
                payload.createTime,
                payload.updateTime,
                payload.stock,
                payload.description,
                payload.unit,
                payload.status,
                payload.sort,
                payload.saleCount,
                payload.templateId,
                payload.type,
                payload.barcode,
                payload.creatorId,
                payload.weight,
                payload.volume,
                payload.onShelfTime,
                payload.offShelfTime,
                payload.version,
                payload.isRecommend,
                payload.isHot,
                payload.isNew,
                payload.tagNames,
                payload.groupId,
                payload.discount,
                payload.detailUrl,
                payload.shareUrl,
                payload.specText);
    }

    /**
     * Copies the group payload field by field with no conversion.
     */
    public static Group toGroupEntity(GroupInfo payload) {
        return new Group(payload.id,
                payload.hxGroupId,
                payload.name,
                payload.description,
                payload.avatar,
                payload.owner,
                payload.ownerName,
                payload.storeId,
                payload.createTime,
                payload.updateTime,
                payload.latitude,
                payload.longitude,
                payload.address,
                payload.memberCount,
                payload.maxUsers,
                payload.type,
                payload.ownerId,
                payload.notice,
                payload.status,
                payload.extension);
    }

    /**
     * Keeps only each payload's id and keyword; the emoticons are built separately by
     * toRedpacketRainEmoticonEntities and linked by that id.
     */
    public static List<RedpacketKeywordGroup> toRedpacketRainEntities(List<RedpacketRainPayload> payloads) {
        List<RedpacketKeywordGroup> redpacketKeywordGroups = new ArrayList<>();
        for (RedpacketRainPayload redpacketRain : payloads) {
            redpacketKeywordGroups.add(new RedpacketKeywordGroup(redpacketRain.id, redpacketRain.keyword));
        }
        return redpacketKeywordGroups;
    }

    /**
     * Returns an empty list when the payload has no emoticons; each emoticon's times are scaled by
     * 1000 and its row is tied to the parent payload id.
     */
    public static List<RedpacketRainEmoticon> toRedpacketRainEmoticonEntities(RedpacketRainPayload payload) {
        List<RedpacketRainEmoticon> redpacketRainEmoticons = new ArrayList<>();

        List<RedpacketRainEmoticonPayload> emoticons = payload.getEmoticons();
        if (emoticons != null) {
            for (RedpacketRainEmoticonPayload emoticonPayload : emoticons) {
                RedpacketRainEmoticon emoticon = new RedpacketRainEmoticon(
                        emoticonPayload.id,
                        emoticonPayload.startTime * 1000L,
                        emoticonPayload.endTime * 1000L,
                        emoticonPayload.imageUrl,
                        emoticonPayload.width,
                        emoticonPayload.height,
                        emoticonPayload.name,
                        emoticonPayload.sort,
                        emoticonPayload.text,
                        emoticonPayload.color,
                        emoticonPayload.extra,
                        payload.id);
                redpacketRainEmoticons.add(emoticon);
            }
        }
        return redpacketRainEmoticons;
    }

    /**
     * Builds one CommodityPic per entry of orderCommodityProperties, taking picUrl and sortIndex,
     * leaving the id null and linking each row by goodId; a null list gives an empty result.
     */
    public static List<CommodityPic> toStoreGoodsTagEntities(CommodityInfo payload) {
        List<CommodityPic> entities = new ArrayList<>();
        List<OrderCommodityProperty> tags = payload.orderCommodityProperties;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                OrderCommodityProperty tag = tags.get(i);
                entities.add(new CommodityPic(null,
                        tag.picUrl,
                        tag.sortIndex,
                        payload.goodId));
            }
        }
        return entities;
    }

    /**
     * Builds one GoodTag per goods attribute from its name and value, leaving the id null and
     * linking each row by goodId; a null list gives an empty result.
     */
    public static List<GoodTag> toStoreGoodsSpecEntities(CommodityInfo payload) {
        List<GoodTag> entities = new ArrayList<>();
        List<GoodsAttribute> specs = payload.goodsAttributes;
        if (specs != null) {
            for (GoodsAttribute spec : specs) {
                entities.add(new GoodTag(null, spec.name, spec.value, payload.goodId));
            }
        }
        return entities;
    }

    /**
     * Pages customers while is_full is 0; for example, answers 0, 0 and then 1 mean three
     * requests, and a failed page returning -1 also stops the loop.
     */
    private void fetchCustomers() {

        prefs.edit().putBoolean(PREF_BEING_FETCH_CUSTOMERS, true).apply();

        long isFull = 0;
        do {
            // Despite the variable name, this reads the customers version cursor, which
            // fetchCustomersPage advances after each successful page.
            long localStoreGoodsVersion = prefs.getLong("LOCAL_CUSTOMERS_VERSION2", 0);
            isFull = fetchCustomersPage(localStoreGoodsVersion);
            // isFull is a long, so the extra is stored as a long and a receiver must read it as a
            // long.
            android.support.v4.a.g.a(this).a(
                    new Intent(ACTION_FETCH_CUSTOMERS).putExtra("extra_fetch_customers_result", isFull));
        } while (isFull == 0);

        prefs.edit().putBoolean(PREF_BEING_FETCH_CUSTOMERS, false).apply();
    }

    /**
     * The literal equals ACTION_FETCH_STORE_GOODS, so the switch routes it to fetchStoreGoods.
     */
    public static void startFetchStoreGoods(Context context) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction("com.pribevia.dispatcher.action.FETCH_STORE_GOODS");
        context.startService(intent);
    }

    /**
     * The ids travel as a Serializable ArrayList, matching the cast in onHandleIntent.
     */
    public static void startFetchCustomerTags(Context context, ArrayList<Long> customerIds) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_FETCH_CUSTOMER_TAGS);
        intent.putExtra(PARAM_CUSTOMER_IDS, customerIds);
        context.startService(intent);
    }


    /**
     * Sends the ids in slices of 50, e.g. 120 ids give the ranges 0 to 50, 50 to 100 and 100 to
     * 120. An empty list still sends one request with an empty slice, because the do-while runs
     * its body once before checking.
     */
    private void fetchCustomerTags(List<Long> customerIds) {
        int toIndex = 0;
        int fromIndex = 0;
        // request the tags in batches of 50 customers
        do {
            toIndex += 50;
            FetchCustomerTagsRequest request = new FetchCustomerTagsRequest();
            // The end index is capped at the list size, so the last slice may be shorter than 50.
            List<Long> subCustomerIds =
                    customerIds.subList(fromIndex, customerIds.size() < toIndex ? customerIds.size() : toIndex);
            request.setCustomerIds(subCustomerIds);
            ApiClient2.fetch(this, request, new ResponseCallback() {
                @Override
                public void onResponse(boolean isSuccess, Context context, ApiResponse2 response, String responseString) {
                    if (isSuccess) {
                        List<CustomerTagPayload> payloads = response.getList(CustomerTagPayload.class);
                        // Each successful batch is saved on its own; a failed batch is skipped
                        // without affecting the others.
                        DatabaseManager.getInstance().saveCustomerTags(payloads);
                    }
                }
            });

            fromIndex += 50;

        } while (fromIndex < customerIds.size());

        // Built once after the loop with no extras, so it does not report how many batches
        // succeeded.
        android.support.v4.a.g.a(GBLApplication.getInstance())
                .a(new Intent(ACTION_FETCH_CUSTOMER_TAGS));
    }

    /**
     * Customers with a null customerId are skipped; duplicate ids are kept.
     */
    private ArrayList<Long> extractCustomerIds(List<Customer> customers) {
        ArrayList<Long> customerIds = new ArrayList<>();
        for (Customer customer : customers) {
            if (customer.getCustomerId() != null) {
                customerIds.add(customer.getCustomerId());
            }
        }
        return customerIds;
    }

    /**
     * 查询红包雨关键字
     */
    private void fetchRedpacketRainKeyword() {
        // Without a stored red-packet-rain setting the fetch is skipped entirely, so nothing is
        // deleted or stored.
        String last = AccountManager.getInstance().getRedpacketRainSetting(GBLApplication.getInstance());
        if (StringUtil.isEmpty(last)) {
            return;
        }

        FetchRedpacketRainRequest request = new FetchRedpacketRainRequest();
        ApiClient2.fetch(GBLApplication.getInstance(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 response, String responseString) {
                if (isSuccess) {
                    // The cast assumes getList returns an ArrayList for this type.
                    ArrayList<RedpacketRainPayload> payloads = (ArrayList<RedpacketRainPayload>) response.getList(RedpacketRainPayload.class);
                    RedpacketRainDao redpacketRainDao = DatabaseManager.getInstance().getDaoSession().getRedpacketRainDao();
                    RedpacketRainEmoticonDao redpacketRainEmoticonDao = DatabaseManager.getInstance().getDaoSession().getRedpacketRainEmoticonDao();
                    // Both tables are wiped and refilled only after a successful response, so a
                    // failed fetch keeps the old keywords and emoticons.
                    redpacketRainDao.deleteAll();
                    redpacketRainEmoticonDao.deleteAll();
                    redpacketRainDao.insertInTx(toRedpacketRainEntities(payloads));
                    List<RedpacketRainEmoticon> redpacketRainEmoticons = new ArrayList<>();
                    for (RedpacketRainPayload payload : payloads) {
                        redpacketRainEmoticons.addAll(toRedpacketRainEmoticonEntities(payload));
                    }
                    redpacketRainEmoticonDao.insertInTx(redpacketRainEmoticons);

                    // The fetch time is recorded only on success.
                    AccountManager.getInstance().setRedpacketRainFetchTime(GBLApplication.getInstance(),
                            System.currentTimeMillis());

                    // Unlike most jobs here, the result Intent is built only when the fetch
                    // succeeds.
                    android.support.v4.a.g.a(GBLApplication.getInstance())
                            .a(new Intent(ACTION_FETCH_REDPACKET_RAIN_KEYWORD));
                }
            }
        });
    }

    /**
     * Starts nothing when no account exists; onHandleIntent still checks the user id before
     * running the job.
     */
    public static void startSendJpushRegistrationId(Context context, String id) {
        if (AccountManager.getInstance().getCurrentAccount(context) != null) {
            Intent intent = new Intent(context, SyncDataIntentService.class);
            intent.setAction(SEND_JPUSH_REGISTRATION_ID);
            intent.putExtra(PARAM_JPUSH_REGISTRATION_ID, id);
            context.startService(intent);
        }
    }

    /**
     * The flag is set before the static fetch and cleared right after fetchGroupMemberList
     * returns.
     */
    private void fetchGroupMembers(String groupId) {
        prefs.edit().putBoolean(PREF_BEING_FETCH_GROUP_MEMBER_LIST, true).apply();

        fetchGroupMemberList(groupId);

        prefs.edit().putBoolean(PREF_BEING_FETCH_GROUP_MEMBER_LIST, false).apply();
    }

    /**
     * Queues the default subscription request; it is also queued automatically after a successful
     * push registration.
     */
    public static void startSubscribeDefault(Context context) {
        Intent intent = new Intent(context, SyncDataIntentService.class);
        intent.setAction(ACTION_SUBSCRIBE_DEFAULT);
        context.startService(intent);
    }

    /**
     * Marks the account as default-subscribed only on success; a failure leaves the setting
     * unchanged and builds no result Intent.
     */
    private void subscribeDefault() {
        SubscribeRequest request = new SubscribeRequest();
        ApiClient2.submit(this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, Context context, ApiResponse2 response, String responseString) {
                if (isSuccess) {
                    AccountManager.getInstance().setDefaultSubscribed(GBLApplication.getInstance(), true);
                }
            }
        });
    }

    /**
     * Brackets the static fetchGroup with the PREF_BEING_FETCH_GROUP flag, clearing it once
     * fetchGroup returns.
     */
    private void fetchGroupFlagged(String groupId) {
        prefs.edit().putBoolean(PREF_BEING_FETCH_GROUP, true).apply();

        fetchGroup(groupId);

        prefs.edit().putBoolean(PREF_BEING_FETCH_GROUP, false).apply();
    }

    /**
     * Sends the push registration id and records isSuccess as the sent state after every response,
     * so a failure stores false.
     */
    private void registerJpushId(String id) {
        RegisterJpushRequest request = new RegisterJpushRequest();
        request.setRegistrationId(id);
        ApiClient2.submit(this, request, new ResponseCallback() {

            @Override
            public void onResponse(boolean isSuccess, Context context,
                                   ApiResponse2 response,
                                   String responseString) {
                AccountManager.getInstance().setJpushRegistrationSent(getApplication(), isSuccess);
                if (isSuccess) {
                    // The subscription is queued as a new Intent, so it runs after this job
                    // finishes, as the next job on the service's queue.
                    SyncDataIntentService.startSubscribeDefault(getApplicationContext());
                }
            }
        });
    }
}
