/*
 * Declares the dispatcher app's HTTP endpoints as a Retrofit interface, with one abstract method
 * per request. Each method's annotations fix the verb, the path and how each argument is encoded.
 * Every method returns an RxJava 1 Observable of ApiResponse, so a request goes out when the
 * Observable is subscribed, not when the method is called. Form endpoints carry their arguments in
 * a urlencoded body, GET endpoints put them in the query string, and several methods mix the two.
 * The methods share no state and need no call order; literal keys such as "capchat", "pageper" and
 * "pagesize" are the wire names and must stay spelled as written.
 */
package com.pribevia.dispatcher.data.api;

import com.pribevia.dispatcher.data.api2.StatusFlag;
import com.pribevia.dispatcher.data.api2.City;
import com.pribevia.dispatcher.data.api2.Tag;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.api2.AdConfig;
import com.pribevia.dispatcher.data.api2.CountResult;
import com.pribevia.dispatcher.data.api2.OrderDetail;
import com.pribevia.dispatcher.data.api2.PayResult;
import com.pribevia.dispatcher.data.api2.OrderIdResult;
import com.pribevia.dispatcher.data.api2.CustomerDetail;
import com.pribevia.dispatcher.data.api2.CustomerInfo;
import com.pribevia.dispatcher.data.api2.FansDiscountAmount;
import com.pribevia.dispatcher.data.api2.SyncInfo;
import com.pribevia.dispatcher.data.api2.CustomerTag;
import com.pribevia.dispatcher.data.api2.FansStatistics;
import com.pribevia.dispatcher.data.api2.TabConfig;
import com.pribevia.dispatcher.data.api2.NewestIdInfo;
import com.pribevia.dispatcher.data.api2.ChatCredential;
import com.pribevia.dispatcher.data.api2.UserProfile;
import com.pribevia.dispatcher.data.api2.TotalCount;
import com.pribevia.dispatcher.data.api2.Goods;
import com.pribevia.dispatcher.data.api2.GoodsCategory;
import com.pribevia.dispatcher.data.api2.PageSyncInfo;
import com.pribevia.dispatcher.data.api2.GoodsCategoryTree;
import com.pribevia.dispatcher.data.api2.Feed;
import com.pribevia.dispatcher.data.api2.GoodsTag;
import com.pribevia.dispatcher.data.api2.GoodsSummary;
import com.pribevia.dispatcher.data.api2.ChatGroup;
import com.pribevia.dispatcher.data.api2.GroupMember;
import com.pribevia.dispatcher.data.api2.GroupNotice;
import com.pribevia.dispatcher.data.api2.ContactUser;
import com.pribevia.dispatcher.data.api2.IdResult;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.api2.OrderBy;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.api2.AppSubscription;
import com.pribevia.dispatcher.data.api2.MenuList;
import com.pribevia.dispatcher.data.api2.PushMessage;
import com.pribevia.dispatcher.data.api2.RedPacketReceiver;
import com.pribevia.dispatcher.data.api2.OrderInfo;
import com.pribevia.dispatcher.data.api2.OrderSummary;
import com.pribevia.dispatcher.data.api2.OrderStatus;
import com.pribevia.dispatcher.data.api2.PaymentInfo;
import com.pribevia.dispatcher.data.api2.WaitingOrderCount;
import com.pribevia.dispatcher.data.api2.Province;
import com.pribevia.dispatcher.data.api2.GoodsUrl;
import com.pribevia.dispatcher.data.api2.FeedUser;
import com.pribevia.dispatcher.data.api2.RedPacketSend;
import com.pribevia.dispatcher.data.api2.RedPacketStatus;
import com.pribevia.dispatcher.data.api2.RedPacketState;
import com.pribevia.dispatcher.data.api2.ReturnGoodsRule;
import com.pribevia.dispatcher.data.api2.CashierOrderResponse;
import com.pribevia.dispatcher.data.api2.PaymentStatusResponse;
import com.pribevia.dispatcher.data.api2.AdDto;
import com.pribevia.dispatcher.data.api2.AppCategories;
import com.pribevia.dispatcher.data.api2.PasswordExist;
import com.pribevia.dispatcher.data.api2.StoreInfo;
import com.pribevia.dispatcher.data.api2.StoreTab;
import com.pribevia.dispatcher.data.api2.Categories;
import com.pribevia.dispatcher.data.api2.StoreTypes;
import com.pribevia.dispatcher.data.api2.BankBranches;
import com.pribevia.dispatcher.data.api2.BankList;
import com.pribevia.dispatcher.data.api2.ProvinceCityList;
import com.pribevia.dispatcher.data.api2.StoreTableList;
import com.pribevia.dispatcher.data.api2.ApiTopicDetailEntity;
import com.pribevia.dispatcher.data.api2.UploadCredential;
import com.pribevia.dispatcher.data.api2.LoginResult;
import com.pribevia.dispatcher.data.api2.BlacklistItem;
import com.pribevia.dispatcher.data.api2.ChatSortResult;
import com.pribevia.dispatcher.data.api2.ChatRelation;
import com.pribevia.dispatcher.data.api2.FeedDetail;
import com.pribevia.dispatcher.data.api2.FeedTranspondList;
import com.pribevia.dispatcher.data.api2.FeedLikeList;
import com.pribevia.dispatcher.data.api2.FeedPageInfo;
import com.pribevia.dispatcher.data.api2.FeedMessage;
import com.pribevia.dispatcher.data.api2.NotifyCount;
import com.pribevia.dispatcher.data.api2.FeedReplyList;
import com.pribevia.dispatcher.data.api2.MyFeedsList;
import com.pribevia.dispatcher.data.api2.SubscribeList;
import com.pribevia.dispatcher.data.api2.UserInfoDto;
import com.pribevia.dispatcher.data.api2.IboxOrder;
import com.pribevia.dispatcher.data.api2.StoreModifyResult;
import com.pribevia.dispatcher.data.api2.Account;
import com.pribevia.dispatcher.data.api2.CheckMobileResult;
import com.pribevia.dispatcher.data.api2.StoreDto;
import com.pribevia.dispatcher.data.api2.AppVersion;
import com.pribevia.dispatcher.data.api2.BoundUser;
import com.pribevia.dispatcher.data.api2.TagListResult;
import com.pribevia.dispatcher.data.api2.StatusResult;

import rx.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * The user id goes out as the single form field to_userid; the stop-watching, allow and
     * disallow calls below use the same one-field shape and differ only in path.
     */
    @FormUrlEncoded
    @POST("/v1/user/feed/watch")
    Observable<ApiResponse<Void, Void>> watchUser(@Field("to_userid") long userId);

    @FormUrlEncoded
    @POST("/v1/user/feed/notwatch")
    Observable<ApiResponse<Void, Void>> stopWatchingUser(@Field("to_userid") long userId);

    @FormUrlEncoded
    @POST("/v1/user/feed/allow")
    Observable<ApiResponse<Void, Void>> allowFeedUser(@Field("to_userid") long userId);

    @FormUrlEncoded
    @POST("/v1/user/feed/notallow")
    Observable<ApiResponse<Void, Void>> disallowFeedUser(@Field("to_userid") long userId);

    /**
     * The caller's map is the whole form body: each entry becomes one pair, with its value written
     * through toString, and the method adds nothing of its own.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/transpond")
    Observable<ApiResponse<Void, Void>> transpondFeed(@FieldMap Map<String, Object> params);

    @POST("/v1/order/tag/custom")
    Observable<ApiResponse<Void, Tag>> getCustomOrderTags();

    @POST("/v1/order/tag/default")
    Observable<ApiResponse<Void, Tag>> getDefaultOrderTags();

    /**
     * The app_type=2 pair is fixed in the path string, so every call sends it and no argument can
     * change or drop it.
     */
    @GET("/v1/ad/screen?app_type=2")
    Observable<ApiResponse<AdDto, Void>> getAdScreen();

    /**
     * Query arguments are appended after the fixed click_num=1; for ad_id 42 the request line
     * becomes /v1/ad/screen/click?click_num=1&ad_id=42.
     */
    @GET("/v1/ad/screen/click?click_num=1")
    Observable<ApiResponse<Void, Void>> recordAdClick(
            @Query("ad_id") long ad_id
    );

    @GET("/v1/redpacket/status")
    Observable<ApiResponse<RedPacketStatus, Void>> getRedPacketStatus(
            @Query("red_packet_no") String red_packet_no
    );

    /**
     * As with transpondFeed, the map is the only source of form fields for sending a red packet.
     */
    @FormUrlEncoded
    @POST("/v1/redpacket/send")
    Observable<ApiResponse<RedPacketSend, Void>> sendRedPacket(
            @FieldMap Map<String, Object> params
    );

    /**
     * red_packet_no is written before the map entries; if the map also holds a red_packet_no key,
     * the URL carries that parameter twice, and neither value replaces the other.
     */
    @GET("/v1/redpacket/receive")
    Observable<ApiResponse<RedPacketState, Void>> receiveRedPacket(
            @Query("red_packet_no") String red_packet_no,
            @QueryMap Map<String, Object> params
    );

    /**
     * All four values travel in the query string of a GET; any of them passed as null, group_id
     * included, is omitted instead of being sent empty.
     */
    @GET("/v1/redpacket/unpack")
    Observable<ApiResponse<RedPacketReceiver, Void>> unpackRedPacket(
            @Query("red_packet_no") String red_packet_no,
            @Query("description") String desc,
            @Query("red_packet_type") String type,
            @Query("hx_group_id") String group_id
    );

    /**
     * The captcha goes out under the key capchat, as in every captcha-taking method in this
     * interface; the Java parameter name can change, but the key cannot.
     */
    @FormUrlEncoded
    @POST("/v1/user/bind/mobile")
    Observable<ApiResponse<Void, Void>> bindMobile(
            @Field("mobile") String mobile,
            @Field("capchat") String captcha
    );

    /**
     * sex is an int and is written as its decimal text; any of the four string fields passed as
     * null is left out of the body.
     */
    @FormUrlEncoded
    @POST("/v1/user/bind/wechat")
    Observable<ApiResponse<Void, Void>> bindWechat(
            @Field("openid") String openid,
            @Field("unionid") String unionid,
            @Field("avatar") String avatar,
            @Field("nickname") String nickname,
            @Field("sex") int sex
    );

    /**
     * amount is a double, so it is written with Double.toString: 12.5 is sent as 12.5, 20 as 20.0,
     * and 12345678.0 as 1.2345678E7.
     */
    @GET("/v1/order/amount")
    Observable<ApiResponse<FansDiscountAmount, Void>> getOrderAmount(
            @Query("user_id") long user_id,
            @Query("order_amount") double amount
    );

    /**
     * order_id is written first, then the map entries; a map that also contains order_id puts two
     * order_id pairs in the body.
     */
    @FormUrlEncoded
    @POST("/v1/order/bindUser")
    Observable<ApiResponse<BoundUser, Void>> bindOrderUser(
            @Field("order_id") long order_id,
            @FieldMap Map<String, Object> params
    );

    @GET("/v1/topic/pass/name")
    Observable<ApiResponse<ApiTopicDetailEntity, Void>> getTopicByName(
            @Query("name") String name
    );

    @GET("/v1/topic/feeds")
    Observable<ApiResponse<Void, FeedDetail>> getTopicFeeds(
            @Query("topic_id") int topic_id,
            @Query("page") int page,
            @Query("size") int size
    );

    @GET("/v1/geo/province")
    Observable<ApiResponse<Void, Province>> getProvinces();

    /**
     * Takes the numeric province_id as an int query parameter and returns City elements for it.
     */
    @GET("/v1/geo/city")
    Observable<ApiResponse<Void, City>> getCitiesByProvince(
            @Query("province_id") int id
    );

    @GET("/v1/bank/provinceCityAllList")
    Observable<ApiResponse<Void, ProvinceCityList>> getProvinceCityList();

    /**
     * channel is a string and type an int; a null channel drops that parameter and leaves only
     * type.
     */
    @GET("/v1/version")
    Observable<ApiResponse<AppVersion, Void>> checkVersion(
            @Query("channel") String channel,
            @Query("type") int type
    );

    /**
     * Same endpoint as getOrdersForUser and getPendingOrders. This variant takes type and status
     * from the caller and sends no user_id.
     */
    @GET("/v1/orders")
    Observable<ApiResponse<Void, OrderInfo>> getOrders(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    /**
     * Identical to getOrders except that user_id is appended last, for example
     * ?type=1&status=2&page=1&perpage=20&user_id=7.
     */
    @GET("/v1/orders")
    Observable<ApiResponse<Void, OrderInfo>> getOrdersForUser(
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("perpage") int perpage,
            @Query("user_id") long user_id
    );

    /**
     * The three tab calls send only platform; passing null leaves the URL with no query at all.
     */
    @GET("/v1/tab/store")
    Observable<ApiResponse<Void, StoreTab>> getStoreTab(
            @Query("platform") String platform
    );

    @GET("/v1/tab/found/newest")
    Observable<ApiResponse<Void, NewestIdInfo>> getNewestFoundTab(
            @Query("platform") String platform
    );

    @GET("/v1/tab/found")
    Observable<ApiResponse<Void, TabConfig>> getFoundTab(
            @Query("platform") String platform
    );


    /**
     * The page size goes out here under the key size, while getAppList below sends it as perpage;
     * the key in the annotation, not the Java name, decides what is sent.
     */
    @GET("/v1/app/search/pass/name")
    Observable<ApiResponse<Void, AppInfo>> searchApps(
            @Query("name") String name,
            @Query("page") int page,
            @Query("size") int size
    );

    @GET("/v1/app/categories")
    Observable<ApiResponse<Void, AppCategories>> getAppCategories();

    /**
     * The Java parameter is named size, but it is sent as perpage.
     */
    @GET("/v1/app/list")
    Observable<ApiResponse<Void, AppInfo>> getAppList(
            @Query("page") int page,
            @Query("perpage") int size
    );

    @GET("/v1/subscribe/default")
    Observable<ApiResponse<Void, Void>> getDefaultSubscriptions();

    /**
     * The path spells unsubcribe without the first s, unlike the /v1/unsubscribe route of
     * unsubscribeApp; the route is the literal text, so it must stay as written.
     */
    @GET("/v1/unsubcribe/list/pass/rand")
    Observable<ApiResponse<Void, UserProfile>> getRandomUnsubscribeList(
            @Query("subscribe_user_id") long subscribe_user_id
    );

    /**
     * perpage is sent under the key size, as in getRecommendedUnsubscribeList.
     */
    @GET("/v1/app/unsubscribe/list/pass/category")
    Observable<ApiResponse<Void, AppInfo>> getUnsubscribedAppsByCategory(
            @Query("cate_id") int cate_id,
            @Query("page") int page,
            @Query("size") int perpage
    );

    @GET("/v1/unsubcribe/list/recommend")
    Observable<ApiResponse<Void, UserProfile>> getRecommendedUnsubscribeList(
            @Query("page") int page,
            @Query("size") int perpage
    );

    @GET("/v1/user/profile/pass/nickname")
    Observable<ApiResponse<UserInfoDto, Void>> getProfileByNickname(
            @Query("nickname") String nickname
    );

    /**
     * subscribeChatUser, unsubscribeChatUser and unsubscribeOppositeUser each send only to_userid
     * and differ in route alone.
     */
    @FormUrlEncoded
    @POST("/v1/user/chat/unsubscribe")
    Observable<ApiResponse<Void, Void>> unsubscribeChatUser(
            @Field("to_userid") long to_userid
    );

    /**
     * last_time is a long written as its decimal text; hasNewFeedsNearby sends the same value as a
     * form field on a POST instead.
     */
    @GET("/v1/feeds/isHaveNewfeeds")
    Observable<ApiResponse<CountResult, Void>> hasNewFeeds(
            @Query("last_time") long last_time
    );

    /**
     * lng and lat are floats, so a double coordinate is narrowed before sending and keeps about
     * seven significant digits; for example, 121.47373f is written as 121.47373.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/isHaveNewfeedsByCoordinate")
    Observable<ApiResponse<CountResult, Void>> hasNewFeedsNearby(
            @Field("lng") float lng,
            @Field("lat") float lat,
            @Field("redis") int redis,
            @Field("last_time") long last_time
    );

    @GET("/v1/feeds/headline/count/new")
    Observable<ApiResponse<CountResult, Void>> getNewHeadlineCount(
            @Query("last_time") long last_time
    );

    @GET("/v1/app/messages")
    Observable<ApiResponse<Void, PushMessage>> getAppMessages(
            @Query("app_id") long app_id,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * auth_code is written before the map entries, so a duplicate key in the map adds a second
     * pair; scanAlipayOrder has the same shape on its own route.
     */
    @FormUrlEncoded
    @POST("/v1/order/scan/user")
    Observable<ApiResponse<CashierOrderResponse, Void>> scanUserOrder(
            @Field("auth_code") String auth_code,
            @FieldMap Map<String, Object> params
    );

    /**
     * Each tag becomes its own user_tags[] pair, so ["a","b"] gives user_tags[]=a&user_tags[]=b.
     * An empty or null list adds nothing, leaving only the map entries, and null elements are
     * skipped.
     */
    @FormUrlEncoded
    @POST("/v1/user/info/update")
    Observable<ApiResponse<Void, Void>> updateUserInfo(
            @FieldMap Map<String, Object> params,
            @Field("user_tags[]") List<String> user_tags
    );

    /**
     * A GET with a list argument: each customer id becomes one repeated cust_id[] query pair.
     */
    @GET("/v1/customer/tags")
    Observable<ApiResponse<Void, CustomerTag>> getCustomerTags(
            @Query("cust_id[]") List<Long> cust_id
    );

    /**
     * The form key is do, a Java keyword, so the parameter is named action; setGoodsShelfStatus
     * sends the same key as an int.
     */
    @FormUrlEncoded
    @POST("/v1/customer/specialAttention")
    Observable<ApiResponse<Void, Void>> setSpecialAttention(
            @Field("uid") long uid,
            @Field("do") String action
    );

    /**
     * The query map is the only input, so every filter and paging value must come from the
     * caller's map.
     */
    @GET("/v1/feeds/headline")
    Observable<ApiResponse<Void, FeedDetail>> getHeadlines(
            @QueryMap Map<String, Object> params
    );

    /**
     * The map supplies the whole body; getFeedsBySubscribe uses the same shape on its own route.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/feedslist")
    Observable<ApiResponse<Void, FeedDetail>> getFeeds(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/feeds/getmyprofile")
    Observable<ApiResponse<UserInfoDto, Void>> getMyProfile(
            @Field("user_id") long user_id
    );

    /**
     * The image entries follow the map as repeated image_detail[] pairs; an empty list sends only
     * the map.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/addfeeds")
    Observable<ApiResponse<Void, Void>> addFeeds(
            @FieldMap Map<String, Object> params,
            @Field("image_detail[]") List<String> image_detail
    );

    /**
     * Takes an id and a size instead of a page number, and pairs an IdResult with
     * FeedTranspondList elements in the response type.
     */
    @GET("/v1/feeds/list/transpond")
    Observable<ApiResponse<IdResult, FeedTranspondList>> getTranspondFeeds(
            @Query("feed_id") long feed_id,
            @Query("id") long id,
            @Query("size") int size
    );

    @FormUrlEncoded
    @POST("/v1/feeds/feedslistbysubscribe")
    Observable<ApiResponse<Void, FeedDetail>> getFeedsBySubscribe(
            @FieldMap Map<String, Object> params
    );

    /**
     * FeedDetail sits in the first type slot of ApiResponse here, but in the second slot in
     * getFeeds and getTopicFeeds.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/feedsinfo")
    Observable<ApiResponse<FeedDetail, Void>> getFeedDetail(
            @Field("feed_id") long feed_id
    );

    @GET("/v1/feeds/recommendUserList")
    Observable<ApiResponse<Void, FeedUser>> getRecommendedUsers();

    /**
     * The Java parameter perpage is sent as pagesize, as in getFeedLikes and getMyFeeds.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/feedsreplylist")
    Observable<ApiResponse<Void, FeedReplyList>> getFeedReplies(
            @Field("feed_id") long feed_id,
            @Field("page") int page,
            @Field("pagesize") int perpage
    );

    @FormUrlEncoded
    @POST("/v1/feeds/feedslikelist")
    Observable<ApiResponse<Void, FeedLikeList>> getFeedLikes(
            @Field("feed_id") long feed_id,
            @Field("page") int page,
            @Field("pagesize") int perpage
    );

    /**
     * Both add calls return an IdResult, and their body comes entirely from the map.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/addfeedsreply")
    Observable<ApiResponse<IdResult, Void>> addFeedReply(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/feeds/addfeedslike")
    Observable<ApiResponse<IdResult, Void>> addFeedLike(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/feeds/getmyfeedslist")
    Observable<ApiResponse<Void, MyFeedsList>> getMyFeeds(
            @Field("user_id") long user_id,
            @Field("page") int page,
            @Field("pagesize") int perpage
    );

    @FormUrlEncoded
    @POST("/v1/feeds/deletefeedsreply")
    Observable<ApiResponse<Void, Void>> deleteFeedReply(
            @Field("id") long id
    );

    /**
     * deleteFeedReply identifies its target by the key id, while deleteFeedLike and deleteFeed
     * send feed_id.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/deletefeedslike")
    Observable<ApiResponse<Void, Void>> deleteFeedLike(
            @Field("feed_id") long feed_id
    );

    @FormUrlEncoded
    @POST("/v1/feeds/deletefeeds")
    Observable<ApiResponse<Void, Void>> deleteFeed(
            @Field("feed_id") long feed_id
    );

    /**
     * Each user id becomes one subscribe_user_list[] pair; an empty or null list posts an empty
     * form body.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/setBatchSubscribe")
    Observable<ApiResponse<Void, Void>> setBatchSubscribe(
            @Field("subscribe_user_list[]") List<Long> subscribe_user_list
    );

    /**
     * A GET that reports a share: both feed_id and share_type go into the query string.
     */
    @GET("/v1/feeds/reward/pass/share")
    Observable<ApiResponse<Void, Void>> rewardFeedShare(
            @Query("feed_id") long feed_id,
            @Query("share_type") int share_type
    );

    @GET("/v1/user/easmob")
    Observable<ApiResponse<ChatCredential, Void>> getEasemobInfo();

    @FormUrlEncoded
    @POST("/v1/chat/relation/add")
    Observable<ApiResponse<Void, Void>> addChatRelation(
            @Field("from_userid") long from_userid,
            @Field("to_userid") long to_userid
    );

    /**
     * Takes a version and a size instead of a page; the response pairs SyncInfo with
     * CustomerDetail elements, and getNormalGoodsTypes uses the same version/size pair.
     */
    @GET("/v1/user/customers")
    Observable<ApiResponse<SyncInfo, CustomerDetail>> getCustomers(
            @Query("version") long version,
            @Query("size") int perpage
    );

    @GET("/v1/user/chat/subscribe/list")
    Observable<ApiResponse<TotalCount, SubscribeList>> getSubscribeList();

    @GET("/v1/user/list/pass/verify")
    Observable<ApiResponse<Void, ContactUser>> getVerifyList();

    /**
     * The page size goes out as pageper here, as in getBlacklist, and not as perpage.
     */
    @GET("/v1/user/chat/opposite/subscribe/list")
    Observable<ApiResponse<TotalCount, SubscribeList>> getOppositeSubscribeList(
            @Query("page") int page,
            @Query("pageper") int perpage
    );

    /**
     * The /index.php/Group routes identify a group by the string groupid. removeGroupMember and
     * exitGroup take uid as a long, but addGroupMember takes it as a String; either way it is
     * written as text in the body.
     */
    @FormUrlEncoded
    @POST("/index.php/Group/GetGroupMemberListAll")
    Observable<ApiResponse<Void, GroupMember>> getGroupMembers(
            @Field("groupid") String groupid
    );

    @FormUrlEncoded
    @POST("/index.php/Group/GetMyGroupListByAll")
    Observable<ApiResponse<Void, ChatGroup>> getMyGroups(
            @Field("uid") long uid
    );

    @FormUrlEncoded
    @POST("/index.php/Group/GetNearbyGroupListByAll")
    Observable<ApiResponse<Void, ChatGroup>> getNearbyGroups(
            @Field("uid") long uid
    );

    /**
     * action is an int form field; setAppTop sends the same key for apps.
     */
    @FormUrlEncoded
    @POST("/v1/chat/sort/settop")
    Observable<ApiResponse<ChatSortResult, Void>> setChatSortTop(
            @Field("from_userid") long from_userid,
            @Field("to_userid") long to_userid,
            @Field("action") int action
    );

    @GET("/v1/chat/relation/info")
    Observable<ApiResponse<ChatRelation, Void>> getChatRelation(
            @Query("from_userid") long from_userid,
            @Query("to_userid") long to_userid
    );

    @FormUrlEncoded
    @POST("/v1/user/chat/subscribe")
    Observable<ApiResponse<Void, Void>> subscribeChatUser(
            @Field("to_userid") long to_userid
    );

    @FormUrlEncoded
    @POST("/v1/user/chat/black/cancel")
    Observable<ApiResponse<Void, Void>> unblockChatUser(
            @Field("to_userid") long to_userid
    );

    @GET("/v1/user/chat/black/list")
    Observable<ApiResponse<Void, BlacklistItem>> getBlacklist(
            @Query("page") int page,
            @Query("pageper") int perpage
    );

    /**
     * A null remark_name is left out of the body, while an empty string sends remark_name= with no
     * value.
     */
    @FormUrlEncoded
    @POST("/v1/user/chat/remark/set")
    Observable<ApiResponse<Void, Void>> setChatRemark(
            @Field("to_userid") long to_userid,
            @Field("remark_name") String remark_name
    );

    @FormUrlEncoded
    @POST("/v1/user/chat/unsubscribe/opposite")
    Observable<ApiResponse<Void, Void>> unsubscribeOppositeUser(
            @Field("to_userid") long to_userid
    );

    @GET("/v1/user/chat/subscribe/count")
    Observable<ApiResponse<TotalCount, Void>> getSubscribeCount();


    /**
     * setChatBlack sends both user ids under /v1/chat, while unblockChatUser sends only to_userid
     * under /v1/user/chat.
     */
    @FormUrlEncoded
    @POST("/v1/chat/setblack")
    Observable<ApiResponse<Void, Void>> setChatBlack(
            @Field("from_userid") long from_userid,
            @Field("to_userid") long to_userid
    );

    /**
     * The notice, description and name edits take the whole body from the map; groupid has to be
     * one of its entries if it is to be sent.
     */
    @FormUrlEncoded
    @POST("/index.php/Group/AddGroupNotice")
    Observable<ApiResponse<Void, Void>> addGroupNotice(
            @FieldMap Map<String, Object> params
    );

    /**
     * Group notices are paged with page and perpage as form fields of a POST.
     */
    @FormUrlEncoded
    @POST("/index.php/Group/GetGroupNoticePage")
    Observable<ApiResponse<Void, GroupNotice>> getGroupNotices(
            @Field("groupid") String groupid,
            @Field("page") int page,
            @Field("perpage") int perpage
    );

    @FormUrlEncoded
    @POST("/index.php/Group/EditGroupDescription")
    Observable<ApiResponse<Void, Void>> editGroupDescription(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/index.php/Group/EditGroupName")
    Observable<ApiResponse<Void, Void>> editGroupName(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/index.php/Group/ExitGroup")
    Observable<ApiResponse<Void, Void>> exitGroup(
            @Field("groupid") String groupid,
            @Field("uid") long uid
    );

    @FormUrlEncoded
    @POST("/index.php/Group/RemoveGroupMember")
    Observable<ApiResponse<Void, Void>> removeGroupMember(
            @Field("groupid") String groupid,
            @Field("uid") long uid,
            @Field("masterid") String masterid
    );

    @FormUrlEncoded
    @POST("/index.php/Group/AddGroupMember")
    Observable<ApiResponse<Void, Void>> addGroupMember(
            @Field("groupid") String groupid,
            @Field("uid") String uid,
            @Field("username") String username
    );

    @GET("/v1/clerk/authorize/status")
    Observable<ApiResponse<StatusResult, Void>> getClerkAuthStatus();

    /**
     * store_name goes into the query string; the response is typed as StoreDto.
     */
    @GET("/v1/store/name/exists")
    Observable<ApiResponse<StoreDto, Void>> checkStoreNameExists(@Query("store_name") String name);

    /**
     * The body for a pay-later order comes entirely from the map and the response is an
     * OrderIdResult; createIboxOrder has the same shape.
     */
    @FormUrlEncoded
    @POST("/v1/order/pay/later")
    Observable<ApiResponse<OrderIdResult, Void>> createPayLaterOrder(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/order/ibox")
    Observable<ApiResponse<IboxOrder, Void>> createIboxOrder(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/order/scan/alipay")
    Observable<ApiResponse<CashierOrderResponse, Void>> scanAlipayOrder(
            @Field("auth_code") String auth_code,
            @FieldMap Map<String, Object> params
    );


    /**
     * Takes only the map and returns PaymentInfo, unlike the scan calls, which add auth_code and
     * return CashierOrderResponse.
     */
    @FormUrlEncoded
    @POST("/v1/order/scan/store")
    Observable<ApiResponse<PaymentInfo, Void>> scanStoreOrder(
            @FieldMap Map<String, Object> params
    );

    /**
     * Looks an order up by the string order_sn, while getScanPayStatus uses the numeric order_id.
     */
    @GET("/v1/order/status")
    Observable<ApiResponse<OrderStatus, Void>> getOrderStatus(
            @Query("order_sn") String order_sn
    );

    /**
     * The Java parameter order_oid is sent under the key order_id.
     */
    @GET("/v1/koalacpay/scan/status")
    Observable<ApiResponse<PaymentStatusResponse, Void>> getScanPayStatus(
            @Query("order_id") long order_oid
    );

    @FormUrlEncoded
    @POST("/v1/order/cashier")
    Observable<ApiResponse<OrderDetail, Void>> createCashierOrder(
            @FieldMap Map<String, Object> params
    );

    /**
     * type=3 and status=6 are fixed in the path, and page and perpage follow; page 2 with 20 per
     * page gives /v1/orders?type=3&status=6&page=2&perpage=20.
     */
    @GET("/v1/orders?type=3&status=6")
    Observable<ApiResponse<WaitingOrderCount, OrderInfo>> getPendingOrders(
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    @GET("/v1/order")
    Observable<ApiResponse<OrderSummary, Void>> getOrderDetail(
            @Query("order_id") long order_id
    );

    /**
     * order_id is a String here and in bindOrderTags, though getOrderDetail takes it as a long.
     */
    @GET("/v1/order/tags")
    Observable<ApiResponse<Void, CustomerTag>> getOrderTags(
            @Query("order_id") String order_id
    );

    /**
     * Each tag id becomes one tag_id[] pair after order_id; an empty list sends order_id alone.
     */
    @FormUrlEncoded
    @POST("/v1/order/tag/bind")
    Observable<ApiResponse<Void, Void>> bindOrderTags(
            @Field("order_id") String order_id,
            @Field("tag_id[]") List<String> tagIds
    );

    @FormUrlEncoded
    @POST("/v1/order/cancel")
    Observable<ApiResponse<Void, Void>> cancelOrder(
            @Field("order_id") long order_id
    );

    @FormUrlEncoded
    @POST("/v1/order/finishOrder")
    Observable<ApiResponse<Void, Void>> finishOrder(
            @Field("order_id") long order_id
    );

    @GET("/v1/categorys")
    Observable<ApiResponse<Void, Categories>> getCategories();

    @GET("/v1/store/type/list")
    Observable<ApiResponse<Void, StoreTypes>> getStoreTypes();

    /**
     * The payload is typed as Void in the first slot and String in the second.
     */
    @GET("/v1/store/category/background")
    Observable<ApiResponse<Void, String>> getCategoryBackground(
            @Query("cate_id") long cate_id
    );

    /**
     * Each field name becomes one field[] query pair, so getConfigsV2("a","b") requests
     * ?field[]=a&field[]=b, and a call with no arguments requests bare /v2/configs.
     */
    @GET("/v2/configs")
    Observable<ApiResponse<AdConfig, Void>> getConfigsV2(
            @Query("field[]") String... fields
    );

    /**
     * getConfigs and getReturnRule hit the same /v1/configs path: the field names passed decide
     * what is requested, and the method chosen decides the type the response is parsed into.
     */
    @GET("/v1/configs")
    Observable<ApiResponse<ShopSettings, Void>> getConfigs(
            @Query("field[]") String... fields
    );

    @GET("/v1/store")
    Observable<ApiResponse<StoreInfo, Void>> getStoreInfo();

    @GET("/v1/store/table/list")
    Observable<ApiResponse<Void, StoreTableList>> getStoreTableList();

    /**
     * The form key switch is a Java keyword, so the parameter is named switch_state; both values
     * are ints.
     */
    @FormUrlEncoded
    @POST("/v1/user/config/printer/set")
    Observable<ApiResponse<Void, Void>> setPrinterConfig(
            @Field("style") int style,
            @Field("switch") int switch_state
    );

    /**
     * checkStoreMobileExists carries no typed payload, while checkMobileExists below returns a
     * CheckMobileResult.
     */
    @GET("/v1/store/exist/mobile")
    Observable<ApiResponse<Void, Void>> checkStoreMobileExists(@Query("mobile") String mobile);

    @GET("/v1/user/mobile/exist")
    Observable<ApiResponse<CheckMobileResult, Void>> checkMobileExists(@Query("mobile") String mobile);

    @GET("/v1/user/password/exist")
    Observable<ApiResponse<PasswordExist, Void>> checkPasswordExists();

    /**
     * Branches are looked up by two int ids, bank_id and city_id, both sent as query parameters.
     */
    @GET("/v1/bank/branchList")
    Observable<ApiResponse<Void, BankBranches>> getBankBranches(@Query("bank_id") int bankId, @Query("city_id") int cityId);


    @GET("/v1/user/tags")
    Observable<ApiResponse<Void, Tag>> getUserTags();

    /**
     * Deletes by an int tag_id, whereas bindOrderTags sends tag ids as strings.
     */
    @FormUrlEncoded
    @POST("/v1/order/tag/delete")
    Observable<ApiResponse<Void, Void>> deleteOrderTag(
            @Field("tag_id") int tag_id
    );

    /**
     * Each new name becomes one tag_name[] pair; the created tags come back as a TagListResult.
     */
    @FormUrlEncoded
    @POST("/v1/order/tag/add")
    Observable<ApiResponse<TagListResult, Void>> addOrderTags(
            @Field("tag_name[]") List<String> tag_name
    );

    @GET("/v1/app/subscribe/get")
    Observable<ApiResponse<Void, AppInfo>> getSubscribedApps();

    /**
     * action is an int form field, and the result is typed as OrderBy.
     */
    @FormUrlEncoded
    @POST("/v1/app/settop")
    Observable<ApiResponse<OrderBy, Void>> setAppTop(
            @Field("app_id") long app_id,
            @Field("action") int action
    );

    @FormUrlEncoded
    @POST("/v1/app/setdisturb")
    Observable<ApiResponse<Void, Void>> setAppDisturb(
            @Field("app_id") long app_id,
            @Field("action") int action
    );

    @GET("/v1/app/detail")
    Observable<ApiResponse<AppSubscription, Void>> getAppDetail(
            @Query("app_id") long app_id
    );

    /**
     * Subscribing is a form POST, but unsubscribeApp below is a GET with app_id in the URL.
     */
    @FormUrlEncoded
    @POST("/v1/subscribe")
    Observable<ApiResponse<Void, Void>> subscribeApp(
            @Field("app_id") long app_id
    );

    @GET("/v1/unsubscribe")
    Observable<ApiResponse<Void, Void>> unsubscribeApp(
            @Query("app_id") long app_id
    );

    @GET("/v1/app/menu/get")
    Observable<ApiResponse<MenuList, Void>> getAppMenu(
            @Query("app_id") long app_id
    );

    @GET("/v1/configs")
    Observable<ApiResponse<ReturnGoodsRule, Void>> getReturnRule(
            @Query("field[]") String... fields
    );

    /**
     * The Java parameter version is sent as rule_version.
     */
    @GET("/v1/user/customer/rule")
    Observable<ApiResponse<FansStatistics, Void>> getCustomerRule(
            @Query("rule_version") long version
    );

    /**
     * A GET outside /v1 whose whole query string comes from the map; a null value in the map
     * throws before sending.
     */
    @GET("/open_store")
    Observable<ApiResponse<LoginResult, Void>> openStore(
            @QueryMap Map<String, Object> params
    );

    /**
     * The payload is typed as Object, so callers get whatever shape the registered converter
     * produces for it.
     */
    @GET("/v1/bank/bankInfo")
    Observable<ApiResponse<Object, Void>> getBankInfo(
            @Query("card_sn") String card_sn
    );

    @FormUrlEncoded
    @POST("/v1/user/customer/cancelVip")
    Observable<ApiResponse<Void, Void>> cancelCustomerVip(@Field("user_id") long user_id);

    @FormUrlEncoded
    @POST("/v1/customer/edit")
    Observable<ApiResponse<Void, Void>> editCustomer(
            @FieldMap Map<String, Object> params
    );

    @GET("/v1/user/customer/detail")
    Observable<ApiResponse<CustomerInfo, Void>> getCustomerDetail(
            @Query("user_id") long user_id
    );

    @GET("/v1/bank/bankList")
    Observable<ApiResponse<Void, BankList>> getBankList();

    @GET("/v1/user/logout")
    Observable<ApiResponse<Void, Void>> logout();

    @FormUrlEncoded
    @POST("/v1/store/mobile/reset/pass/drawalpassword")
    Observable<ApiResponse<Void, Void>> resetDrawPassword(
            @Field("mobile") String mobile,
            @Field("capchat") String captcha,
            @Field("password") String password
    );

    /**
     * The new password goes out as password and the current one as old_password.
     */
    @FormUrlEncoded
    @POST("/v1/store/password/login")
    Observable<ApiResponse<Void, Void>> changeLoginPassword(
            @Field("password") String password,
            @Field("old_password") String old_password
    );


    @FormUrlEncoded
    @POST("/v1/store/password/check")
    Observable<ApiResponse<StatusFlag, Void>> checkStorePassword(
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("/v1/store/password")
    Observable<ApiResponse<Void, Void>> setStorePassword(
            @Field("mobile") String mobile,
            @Field("capchat") String captcha,
            @Field("password") String password
    );

    /**
     * Everything travels in the query string of a GET, and the encryptParams entries are appended
     * after device_id; a null value in that map throws.
     */
    @GET("/v1/user/login/wechat")
    Observable<ApiResponse<LoginResult, Void>> loginByWechat(
            @Query("openid") String openid,
            @Query("unionid") String unionid,
            @Query("avatar") String avatar,
            @Query("nickname") String nickname,
            @Query("device_id") String device_id,
            @QueryMap Map<String, Object> encryptParams
    );

    @FormUrlEncoded
    @POST("/v1/user/register/mobile")
    Observable<ApiResponse<LoginResult, Void>> registerByMobile(
            @Field("mobile") String mobile,
            @Field("capchat") String captcha,
            @Field("password") String password
    );

    /**
     * username and device_id are query parameters in the URL, and so are the encryptParams
     * entries; only password is in the form body. checkUsernameLogin splits its arguments the same
     * way.
     */
    @FormUrlEncoded
    @POST("/v1/user/login/username")
    Observable<ApiResponse<LoginResult, Void>> loginByUsername(
            @Query("username") String username,
            @Field("password") String password,
            @Query("device_id") String device_id,
            @QueryMap Map<String, Object> encryptParams
    );

    /**
     * user_token is sent in the body, while device_id goes into the URL.
     */
    @FormUrlEncoded
    @POST("/v1/user/login/token")
    Observable<ApiResponse<LoginResult, Void>> loginByToken(
            @Field("user_token") String user_token,
            @Query("device_id") String device_id
    );

    @FormUrlEncoded
    @POST("/v1/user/login/username/check")
    Observable<ApiResponse<Account, Void>> checkUsernameLogin(
            @Query("username") String username,
            @Field("password") String password
    );

    /**
     * The Java parameter new_mobile is sent as mobile, next to capchat and old_mobile.
     */
    @FormUrlEncoded
    @POST("/v1/user/mobile/reset")
    Observable<ApiResponse<Void, Void>> resetMobile(
            @Field("mobile") String new_mobile,
            @Field("capchat") String captcha,
            @Field("old_mobile") String old_mobile
    );


    @GET("/v1/feeds/feedsnotifycount")
    Observable<ApiResponse<NotifyCount, Void>> getFeedsNotifyCount();

    /**
     * Takes an int id and a size in place of a page number; the response pairs FeedPageInfo with
     * FeedMessage elements.
     */
    @GET("/v1/notify/pass/type")
    Observable<ApiResponse<FeedPageInfo, FeedMessage>> getNotifyList(
            @Query("notify_type") int notify_type,
            @Query("id") int id,
            @Query("size") int size
    );

    /**
     * sendCaptcha and sendCommonSms both send only mobile and differ only in route.
     */
    @FormUrlEncoded
    @POST("/v1/sms/capchat")
    Observable<ApiResponse<Void, Void>> sendCaptcha(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/v1/sms/common")
    Observable<ApiResponse<Void, Void>> sendCommonSms(@Field("mobile") String mobile);

    /**
     * A GET, so mobile and capchat go into the query string, not a form body.
     */
    @GET("/v1/sms/checkCapchat")
    Observable<ApiResponse<Void, Void>> checkCaptcha(
            @Query("mobile") String mobile,
            @Query("capchat") String captcha
    );

    @FormUrlEncoded
    @POST("/v1/user/password/set")
    Observable<ApiResponse<Void, Void>> setPassword(
            @Field("mobile") String mobile,
            @Field("capchat") String captcha,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("/v1/clerk/authorize/bind")
    Observable<ApiResponse<Void, Void>> bindClerkAuthorize(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/user/jpush/registrationId")
    Observable<ApiResponse<Void, Void>> registerPushId(
            @Field("registration_id") String registration_id
    );

    @GET("/v1/goods/category")
    Observable<ApiResponse<Void, GoodsCategory>> getGoodsCategories(
            @Query("category_type") int category_type
    );

    @GET("/v1/goods/goodsTagList")
    Observable<ApiResponse<Void, GoodsTag>> getGoodsTags(
            @Query("second_cate_id") long second_cate_id
    );

    @GET("/v1/goods/type/template")
    Observable<ApiResponse<Void, GoodsSummary>> getGoodsTemplateList();

    /**
     * The v2 template list pages with page and pageper and filters by gcate_id; the v1 call above
     * takes no arguments.
     */
    @GET("/v2/goods/type/template")
    Observable<ApiResponse<Void, GoodsSummary>> getGoodsTemplatesV2(
            @Query("page") int page,
            @Query("pageper") int pageper,
            @Query("gcate_id") long gcate_id
    );

    @GET("/v1/goods/type/normal")
    Observable<ApiResponse<PageSyncInfo, Goods>> getNormalGoodsTypes(
            @Query("version") long version,
            @Query("size") int size
    );

    @GET("/v1/goods/category/default")
    Observable<ApiResponse<Void, GoodsCategoryTree>> getDefaultGoodsCategory();

    @FormUrlEncoded
    @POST("/v1/goods/storeFeedList")
    Observable<ApiResponse<Void, Feed>> getStoreFeeds(
            @Field("goods_id") long goods_id,
            @Field("page") int page,
            @Field("size") int size
    );

    /**
     * A null title, content or image is left out of the body, so only the non-null values are sent
     * alongside feed_id.
     */
    @FormUrlEncoded
    @POST("/v1/goods/editStoreFeed")
    Observable<ApiResponse<Void, Void>> editStoreFeed(
            @Field("feed_id") long feed_id,
            @Field("feed_title") String feed_title,
            @Field("feed_content") String feed_content,
            @Field("feed_img") String feed_img
    );

    @FormUrlEncoded
    @POST("/v1/goods/publishStoreFeed")
    Observable<ApiResponse<GoodsUrl, Void>> publishStoreFeed(
            @Field("feed_title") String feed_title,
            @Field("feed_content") String feed_content,
            @Field("feed_img") String feed_img,
            @Field("goods_id") long goods_id
    );

    /**
     * price is a String, so its text is sent as given ("9.90" stays 9.90, where a double would be
     * written as 9.9). Each file id becomes one goods_file_id[] pair before the map entries.
     */
    @FormUrlEncoded
    @POST("/v1/goods/addGoods")
    Observable<ApiResponse<Goods, Void>> addGoods(
            @Field("goods_name") String goods_name,
            @Field("price") String price,
            @Field("goods_file_id[]") List<Integer> goods_file_id,
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/goods/handleGoodsShelf")
    Observable<ApiResponse<Void, Void>> setGoodsShelfStatus(
            @Field("goods_id") long goods_id,
            @Field("do") int action
    );

    /**
     * All goods_ids[] pairs are written first, then all goods_price[] pairs, so only position
     * links an id to its price. Prices use Double.toString, so 10 becomes 10.0.
     */
    @FormUrlEncoded
    @POST("/v1/goods/template/sale")
    Observable<ApiResponse<Void, Void>> setTemplateGoodsSale(
            @Field("goods_ids[]") List<Long> goods_ids,
            @Field("goods_price[]") List<Double> goods_price,
            @FieldMap Map<String, Object> params
    );

    /**
     * The map entries come first, then the three repeated lists in parameter order; an empty list
     * adds none of its pairs.
     */
    @FormUrlEncoded
    @POST("/v1/goods/editGoods")
    Observable<ApiResponse<Goods, Void>> editGoods(
            @FieldMap Map<String, Object> params,
            @Field("goods_file_id[]") List<Integer> goods_file_id,
            @Field("del_goods_file_id[]") List<Integer> del_goods_file_id,
            @Field("goods_tag_id[]") List<String> goods_tag_id
    );

    /**
     * The array becomes repeated goods_id[] pairs in array order; null elements are skipped.
     */
    @FormUrlEncoded
    @POST("/v1/goods/deleteGoods")
    Observable<ApiResponse<Void, Void>> deleteGoods(
            @Field("goods_id[]") Long[] goods_id
    );

    @Multipart
    @POST("/v1/upload/image")
    Observable<ApiResponse<UploadImage, Void>> uploadImage(
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part metadata
    );

    /**
     * metadata is added first, then each file part in array order.
     */
    @Multipart
    @POST("/v1/upload/images")
    Observable<ApiResponse<Void, UploadImage>> uploadImages(
            @Part MultipartBody.Part metadata,
            @Part MultipartBody.Part[] file
    );

    @FormUrlEncoded
    @POST("/v1/goods/category/create")
    Observable<ApiResponse<GoodsCategory, Void>> createGoodsCategory(
            @Field("cate_name") String cate_name
    );

    @FormUrlEncoded
    @POST("/v1/goods/category/edit")
    Observable<ApiResponse<GoodsCategory, Void>> editGoodsCategory(
            @Field("cate_name") String cate_name,
            @Field("cate_id") long cate_id
    );

    /**
     * Each id becomes one id[] pair, so several categories can be deleted in one request.
     */
    @FormUrlEncoded
    @POST("/v1/goods/category/delete")
    Observable<ApiResponse<Void, Void>> deleteGoodsCategories(
            @Field("id[]") Long[] ids
    );

    /**
     * Unlike the other map-based calls, this map is typed String to String.
     */
    @FormUrlEncoded
    @POST("/v1/feeds/video/upload/token")
    Observable<ApiResponse<UploadCredential, Void>> getVideoUploadToken(
            @FieldMap Map<String, String> params
    );

    /**
     * Same path as modifyStore(Map). This variant adds one id_images[] pair per image on top of the
     * map.
     */
    @FormUrlEncoded
    @POST("/v1/store/modify")
    Observable<ApiResponse<StoreModifyResult, Void>> modifyStore(
            @FieldMap Map<String, Object> params,
            @Field("id_images[]") List<String> id_images
    );

    /**
     * Same /v1/store/modify path as modifyStore(Map, List), without the id_images[] list.
     */
    @FormUrlEncoded
    @POST("/v1/store/modify")
    Observable<ApiResponse<StoreModifyResult, Void>> modifyStore(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("/v1/order/pos/fuyou")
    Observable<ApiResponse<PayResult, Void>> createFuyouOrder(
            @FieldMap Map<String, Object> params
    );

    /**
     * The whole order goes out as one string in the form field order_json and is URL-encoded along
     * with the rest of the body.
     */
    @FormUrlEncoded
    @POST("/v1/order/pos/fuyou/upload")
    Observable<ApiResponse<Void, Void>> uploadFuyouOrder(
            @Field("order_json") String fuyouOrder
    );

}
