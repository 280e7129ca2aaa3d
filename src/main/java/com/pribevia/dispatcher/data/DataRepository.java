/*
 * Single gateway through which the app talks to its server and stores what comes back. init must
 * run first: it builds the OkHttp client, whose interceptor stamps each request with the current
 * token and user type, and the Retrofit services. Each public method hands one ApiService (or
 * WeChatApi) observable to request or login, which turn the envelope into a Response2 and, only on
 * code 0, run a success function. That function writes to Realm through DataHelper, to
 * preferences, to chat messages through the chat SDK, or posts RxBus events. The token and
 * user-type fields are shared between these calls and the interceptor.
 */
package com.pribevia.dispatcher.data;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.google.zxing.WriterException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.common.StorageFiles.FileKind;
import com.pribevia.dispatcher.data.api.ApiResponse;
import com.pribevia.dispatcher.data.api.ApiService;
import com.pribevia.dispatcher.data.api.WeChatApi;
import com.pribevia.dispatcher.data.api2.Account;
import com.pribevia.dispatcher.data.api2.AdConfig;
import com.pribevia.dispatcher.data.api2.AdDto;
import com.pribevia.dispatcher.data.api2.ApiTopicDetailEntity;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;
import com.pribevia.dispatcher.data.api2.AppCategories;
import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.api2.AppSubscription;
import com.pribevia.dispatcher.data.api2.BankBranches;
import com.pribevia.dispatcher.data.api2.BankList;
import com.pribevia.dispatcher.data.api2.BlacklistItem;
import com.pribevia.dispatcher.data.api2.BoundUser;
import com.pribevia.dispatcher.data.api2.CashierOrderResponse;
import com.pribevia.dispatcher.data.api2.Categories;
import com.pribevia.dispatcher.data.api2.ChatCredential;
import com.pribevia.dispatcher.data.api2.ChatGroup;
import com.pribevia.dispatcher.data.api2.ChatRelation;
import com.pribevia.dispatcher.data.api2.ChatSortResult;
import com.pribevia.dispatcher.data.api2.CheckMobileResult;
import com.pribevia.dispatcher.data.api2.City;
import com.pribevia.dispatcher.data.api2.ContactUser;
import com.pribevia.dispatcher.data.api2.CountResult;
import com.pribevia.dispatcher.data.api2.CustomerDetail;
import com.pribevia.dispatcher.data.api2.CustomerInfo;
import com.pribevia.dispatcher.data.api2.CustomerTag;
import com.pribevia.dispatcher.data.api2.FansStatistics;
import com.pribevia.dispatcher.data.api2.FeedDetail;
import com.pribevia.dispatcher.data.api2.FeedLikeList;
import com.pribevia.dispatcher.data.api2.FeedMessage;
import com.pribevia.dispatcher.data.api2.FeedPageInfo;
import com.pribevia.dispatcher.data.api2.FeedReplyList;
import com.pribevia.dispatcher.data.api2.FeedTranspondList;
import com.pribevia.dispatcher.data.api2.FeedUser;
import com.pribevia.dispatcher.data.api2.Goods;
import com.pribevia.dispatcher.data.api2.GoodsCategory;
import com.pribevia.dispatcher.data.api2.GoodsCategoryTree;
import com.pribevia.dispatcher.data.api2.GoodsSummary;
import com.pribevia.dispatcher.data.api2.GoodsUrl;
import com.pribevia.dispatcher.data.api2.GroupMember;
import com.pribevia.dispatcher.data.api2.GroupNotice;
import com.pribevia.dispatcher.data.api2.IboxOrder;
import com.pribevia.dispatcher.data.api2.IdResult;
import com.pribevia.dispatcher.data.api2.LoginResult;
import com.pribevia.dispatcher.data.api2.MenuList;
import com.pribevia.dispatcher.data.api2.GoodsTag;
import com.pribevia.dispatcher.data.api2.MyFeedsList;
import com.pribevia.dispatcher.data.api2.NotifyCount;
import com.pribevia.dispatcher.data.api2.OrderSummary;
import com.pribevia.dispatcher.data.api2.TabConfig;
import com.pribevia.dispatcher.data.api2.OrderBy;
import com.pribevia.dispatcher.data.api2.OrderDetail;
import com.pribevia.dispatcher.data.api2.OrderIdResult;
import com.pribevia.dispatcher.data.api2.OrderInfo;
import com.pribevia.dispatcher.data.api2.OrderStatus;
import com.pribevia.dispatcher.data.api2.PageSyncInfo;
import com.pribevia.dispatcher.data.api2.PasswordExist;
import com.pribevia.dispatcher.data.api2.PayResult;
import com.pribevia.dispatcher.data.api2.PaymentInfo;
import com.pribevia.dispatcher.data.api2.PaymentStatusResponse;
import com.pribevia.dispatcher.data.api2.Province;
import com.pribevia.dispatcher.data.api2.ProvinceCityList;
import com.pribevia.dispatcher.data.api2.PushMessage;
import com.pribevia.dispatcher.data.api2.RedPacketReceiver;
import com.pribevia.dispatcher.data.api2.RedPacketSend;
import com.pribevia.dispatcher.data.api2.RedPacketState;
import com.pribevia.dispatcher.data.api2.RedPacketStatus;
import com.pribevia.dispatcher.data.api2.ReturnGoodsRule;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.data.api2.StatusResult;
import com.pribevia.dispatcher.data.api2.StoreDto;
import com.pribevia.dispatcher.data.api2.StoreInfo;
import com.pribevia.dispatcher.data.api2.StoreModifyResult;
import com.pribevia.dispatcher.data.api2.StoreTab;
import com.pribevia.dispatcher.data.api2.StoreTableList;
import com.pribevia.dispatcher.data.api2.StoreTypes;
import com.pribevia.dispatcher.data.api2.SubscribeList;
import com.pribevia.dispatcher.data.api2.SyncInfo;
import com.pribevia.dispatcher.data.api2.Tag;
import com.pribevia.dispatcher.data.api2.TagListResult;
import com.pribevia.dispatcher.data.api2.TotalCount;
import com.pribevia.dispatcher.data.api2.UploadCredential;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.api2.UserInfoDto;
import com.pribevia.dispatcher.data.api2.UserProfile;
import com.pribevia.dispatcher.data.api2.WaitingOrderCount;
import com.pribevia.dispatcher.data.download.FileDownloadApi;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.mapper.AdMapper;
import com.pribevia.dispatcher.data.mapper.AppMapper;
import com.pribevia.dispatcher.data.mapper.AppMenuMapper;
import com.pribevia.dispatcher.data.mapper.AppVersionMapper;
import com.pribevia.dispatcher.data.mapper.BusinessmanMapper;
import com.pribevia.dispatcher.data.mapper.CategoryMapper;
import com.pribevia.dispatcher.data.mapper.GoodShelfMapper;
import com.pribevia.dispatcher.data.mapper.ChatAccountMapper;
import com.pribevia.dispatcher.data.mapper.ChatMapper;
import com.pribevia.dispatcher.data.mapper.CityMapper;
import com.pribevia.dispatcher.data.mapper.ContactMapper;
import com.pribevia.dispatcher.data.mapper.ContactUserMapper;
import com.pribevia.dispatcher.data.mapper.CustomerDetailMapper;
import com.pribevia.dispatcher.data.mapper.CustomerMapper;
import com.pribevia.dispatcher.data.mapper.CustomerTagMapper;
import com.pribevia.dispatcher.data.mapper.FansStatisticsMapper;
import com.pribevia.dispatcher.data.mapper.FeedCommentMapper;
import com.pribevia.dispatcher.data.mapper.FeedLikeMapper;
import com.pribevia.dispatcher.data.mapper.FeedPostMapper;
import com.pribevia.dispatcher.data.mapper.FeedMapper;
import com.pribevia.dispatcher.data.mapper.FeedMapper2;
import com.pribevia.dispatcher.data.mapper.FeedReplyMapper;
import com.pribevia.dispatcher.data.mapper.GoodsMapper;
import com.pribevia.dispatcher.data.mapper.GoodsMapper2;
import com.pribevia.dispatcher.data.mapper.GroupMapper;
import com.pribevia.dispatcher.data.mapper.GroupMemberMapper;
import com.pribevia.dispatcher.data.mapper.NoticeMapper;
import com.pribevia.dispatcher.data.mapper.OrderListMapper;
import com.pribevia.dispatcher.data.mapper.OrderMapper;
import com.pribevia.dispatcher.data.mapper.PaymentRecordMapper;
import com.pribevia.dispatcher.data.mapper.ParentCategoryMapper;
import com.pribevia.dispatcher.data.mapper.RegionMapper;
import com.pribevia.dispatcher.data.mapper.ServiceAppMapper;
import com.pribevia.dispatcher.data.mapper.SplashMapper;
import com.pribevia.dispatcher.data.mapper.StoreMapper;
import com.pribevia.dispatcher.data.mapper.StoreSettingMapper;
import com.pribevia.dispatcher.data.mapper.StoreStatusMapper;
import com.pribevia.dispatcher.data.mapper.StoreTypeMapper;
import com.pribevia.dispatcher.data.mapper.TabMapper;
import com.pribevia.dispatcher.data.mapper.MainTabMapper;
import com.pribevia.dispatcher.data.mapper.TagListMapper;
import com.pribevia.dispatcher.data.mapper.UserProfileMapper;
import com.pribevia.dispatcher.data.model.AppVersion;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;
import com.pribevia.dispatcher.data.model.ChatAccount;
import com.pribevia.dispatcher.data.model.CityRegion;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Conversation;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedCheckpoint;
import com.pribevia.dispatcher.data.model.FeedCursor;
import com.pribevia.dispatcher.data.model.FeedFavorInfo;
import com.pribevia.dispatcher.data.model.FeedPost;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.FeedSyncState;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.data.model.MainTab;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.Order2;
import com.pribevia.dispatcher.data.model.PaymentRecord;
import com.pribevia.dispatcher.data.model.PrimaryCategory;
import com.pribevia.dispatcher.data.model.PrintConfig;
import com.pribevia.dispatcher.data.model.RedPacketPayment;
import com.pribevia.dispatcher.data.model.ShopTab;
import com.pribevia.dispatcher.data.model.StoreInfo3;
import com.pribevia.dispatcher.data.model.StoreType;
import com.pribevia.dispatcher.data.model.TemplateGroup;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.model.UserProfile2;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.FollowStatusEvent;
import com.pribevia.dispatcher.event.FollowerChangedEvent;
import com.pribevia.dispatcher.event.IdNameEvent;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.event.TextEvent;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.EMClientHelper;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.QrCodeUtil;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The program's one way to its server. Each method sends one request through ApiService (or
 * WeChatApi), turns the server's envelope into a Response2 (code 0 is success, any other code
 * comes with the server's message), and stores what the screens read back from Realm. The
 * observables are not scheduled here: they run on the thread that subscribes, so the intent
 * services get their answers before their subscribe call returns.
 *
 * <p>The server's base URL is the system property {@code dispatcher.api.url} (or the environment
 * variable {@code DISPATCHER_API_URL}), http://localhost:8080/ when neither is set. WeChat's API is
 * {@code dispatcher.wechat.url}, its public address otherwise.
 */
public class DataRepository {

  /** Codes the server answers when the token it got is expired, or was replaced by a login elsewhere. */
  public static final int CODE_TOKEN_EXPIRED = -1511253054;
  /**
   * request and orders check both codes; login does not.
   */
  public static final int CODE_TOKEN_INVALID = -1511253044;

  private static final String DEFAULT_API_URL = "http://localhost:8080/";
  private static final String DEFAULT_WECHAT_URL = "https://api.weixin.qq.com/";
  /**
   * Sent, with the authorisation code, on every WeChat token request.
   */
  private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  private static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
  /**
   * Sent in the X-Kl-Device-Type header of every request and as the client argument of the store
   * and discovery tab calls.
   */
  private static final String CLIENT_TYPE = "android";
  /**
   * Page size of the group notices and of every order listing.
   */
  private static final int PAGE_SIZE = 20;
  /** Side in pixels of the payment QR code shown at the cashier. */
  private static final int PAYMENT_QR_CODE_SIZE = 480;
  /**
   * How many goods or customers one version-sync request asks for.
   */
  private static final int SYNC_SIZE = 50;
  /** /v1/orders types: all, online and cash orders. */
  private static final int ORDER_TYPE_ALL = 0;
  /**
   * Also the orderType value getCashOrOnlineOrders documents for cash orders.
   */
  private static final int ORDER_TYPE_CASH = 2;
  /**
   * Status filter passed on every order listing here, so none is narrowed by status.
   */
  private static final int ORDER_STATUS_ALL = 0;

  /**
   * Built when the class loads, but every service field stays null until init runs.
   */
  private static final DataRepository instance = new DataRepository();

  /**
   * The application context, so that this long-lived singleton keeps no screen alive;
   * onTokenInvalid reads its string resource through it.
   */
  private Context context;
  /**
   * These three are set only by init; a call made before init dereferences null.
   */
  private ApiService apiService;
  private WeChatApi weChatApi;
  private FileDownloadApi fileDownloadApi;
  /**
   * Written by the setters and by registration on any thread, and read by the interceptor on
   * OkHttp's thread; volatile makes the latest write visible there.
   */
  private volatile String token;
  /**
   * Null means requests go without a UserType header.
   */
  private volatile Integer userType;

  private DataRepository() {
  }

  public static DataRepository getInstance() {
    return instance;
  }

  /**
   * Builds the clients for the configured server and takes up the token of the user who is
   * logged in.
   */
  public void init(Context context) {
    // Only the application context is kept, whatever context the caller passes.
    this.context = context.getApplicationContext();
    AppPreferences prefs = AppPreferences.getInstance();
    // Without a login the fields keep their values (null at first), so requests go without
    // UserToken and UserType.
    if (prefs.isLoggedIn()) {
      UserPreferences userPrefs = prefs.getCurrentUserPrefs();
      token = userPrefs.getToken();
      userType = userPrefs.getUserType();
    }
    // Every request of apiService and fileDownloadApi passes through here; the fields are read per
    // request, so a token set later applies to the next request without rebuilding the client.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new Interceptor() {
          @Override
          public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder()
                .header("X-Kl-Device-Type", getClientType());
            // Read into a local so the null check and the header see the same value even if
            // another thread changes the field in between.
            String userToken = token;
            if (userToken != null) {
              request.header("UserToken", userToken);
            }
            Integer type = userType;
            if (type != null) {
              request.header("UserType", String.valueOf(type));
            }
            return chain.proceed(request.build());
          }
        })
        .build();
    // The URL is read once here, so changing the property later needs another init; Retrofit
    // requires the base URL to end with a slash.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(setting("dispatcher.api.url", "DISPATCHER_API_URL", DEFAULT_API_URL))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
    apiService = retrofit.create(ApiService.class);
    // Downloads share the client and so carry the same user headers.
    fileDownloadApi = retrofit.create(FileDownloadApi.class);
    // A bare OkHttpClient: WeChat receives none of the app's user headers.
    weChatApi = new Retrofit.Builder()
        .baseUrl(setting("dispatcher.wechat.url", "DISPATCHER_WECHAT_URL", DEFAULT_WECHAT_URL))
        .client(new OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(WeChatApi.class);
  }

  private static String setting(String property, String variable, String otherwise) {
    // The property wins over the environment variable, and an empty value counts as unset:
    // property empty and variable unset give the default.
    String value = System.getProperty(property);
    if (value == null || value.isEmpty()) {
      value = System.getenv(variable);
    }
    return value == null || value.isEmpty() ? otherwise : value;
  }

  // ---------------------------------------------------------------------------------------
  // The envelope
  // ---------------------------------------------------------------------------------------

  /**
   * Code 0 gives the data that onSuccess makes of the answer (storing what it has to); any other
   * code gives the server's message and the failure data. An expired or replaced token also marks
   * the current login invalid and tells the screens, which then ask to log in again.
   */
  private <T, E, R> Observable<Response2<R>> request(Observable<ApiResponse<T, E>> call, final R failure,
      final Func1<ApiResponse<T, E>, R> onSuccess) {
    // Runs once per envelope, on the subscribing thread. Transport failures (a non-2xx status,
    // unparsable JSON) never reach here; they arrive as onError, not as a Response2.
    return call.map(new Func1<ApiResponse<T, E>, Response2<R>>() {
      @Override
      public Response2<R> call(ApiResponse<T, E> response) {
        if (response.error != 0) {
          // Handled before the failure is returned, so LoginLostEvent is posted before the
          // subscriber sees the Response2.
          if (response.error == CODE_TOKEN_EXPIRED || response.error == CODE_TOKEN_INVALID) {
            onTokenInvalid(response.msg);
          }
          // failure is the caller's default (false, 0, 0L or null), so subscribers read data only
          // after checking code.
          return new Response2<>(response.error, response.msg, failure);
        }
        // Storing happens only on this path; an exception thrown inside onSuccess ends the
        // observable with onError.
        return new Response2<>(0, response.msg, onSuccess.call(response));
      }
    });
  }

  /** As request, for the login calls: their failure codes are answers, not a lost login. */
  private <T, E, R> Observable<Response2<R>> login(Observable<ApiResponse<T, E>> call, final R failure,
      final Func1<ApiResponse<T, E>, R> onSuccess) {
    // Used by the calls made without a valid login (login, registration, account and mobile
    // checks) and by modifyPassword, where a token code is an ordinary failure.
    return call.map(new Func1<ApiResponse<T, E>, Response2<R>>() {
      @Override
      public Response2<R> call(ApiResponse<T, E> response) {
        if (response.error != 0) {
          return new Response2<>(response.error, response.msg, failure);
        }
        return new Response2<>(0, response.msg, onSuccess.call(response));
      }
    });
  }

  /**
   * Marks the stored token invalid and tells the screens; with no one logged in it does nothing,
   * so a late answer after logout posts no event.
   */
  private void onTokenInvalid(String message) {
    AppPreferences prefs = AppPreferences.getInstance();
    if (prefs.isLoggedIn()) {
      prefs.getCurrentUserPrefs().setTokenValid(false);
      // The event carries the app's own string resource.
      RxBus.getInstance().post(new LoginLostEvent(context.getString(R.string.msg_login_state_lose)));
    }
  }

  /**
   * For calls whose answer holds nothing needed: success data is always true.
   */
  private static <T, E> Func1<ApiResponse<T, E>, Boolean> ok() {
    return new Func1<ApiResponse<T, E>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<T, E> response) {
        return Boolean.TRUE;
      }
    };
  }

  /**
   * Gives obj as it came, so a code-0 answer without obj has null data.
   */
  private static <T, E> Func1<ApiResponse<T, E>, T> obj() {
    return new Func1<ApiResponse<T, E>, T>() {
      @Override
      public T call(ApiResponse<T, E> response) {
        return response.obj;
      }
    };
  }

  /**
   * Gives list as it came, null when the answer has none.
   */
  private static <T, E> Func1<ApiResponse<T, E>, List<E>> list() {
    return new Func1<ApiResponse<T, E>, List<E>>() {
      @Override
      public List<E> call(ApiResponse<T, E> response) {
        return response.list;
      }
    };
  }

  /** The same answer as the Response that some screens subscribe to. */
  private static <R> Observable<Response<R>> asResponse(Observable<Response2<R>> call) {
    // Only code, message and data are copied into the Response.
    return call.map(new Func1<Response2<R>, Response<R>>() {
      @Override
      public Response<R> call(Response2<R> response) {
        return new Response<>(response.code, response.message, response.data);
      }
    });
  }

  /** Stores the objects in the current user's realm, replacing those with the same keys. */
  private static void saveUserObjects(final List<? extends RealmModel> objects) {
    // copyToRealmOrUpdate needs a primary key on each class; rows with an existing key are
    // overwritten, the rest inserted.
    DataHelper.executeUserTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(objects);
      }
    });
  }

  /** As saveUserObjects, after deleting every stored object of the class. */
  private static <M extends RealmModel> void replaceUserObjects(final Class<M> clazz, final List<M> objects) {
    DataHelper.executeUserTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // Delete and insert share one transaction, so readers never see the table empty in
        // between; an empty list leaves it empty.
        realm.delete(clazz);
        realm.copyToRealmOrUpdate(objects);
      }
    });
  }

  /** Runs the change on the logged-in user as stored in the app realm. */
  private static void updateCurrentUser(final UserChange change) {
    DataHelper.executeAppTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // The user is matched by the current login uid in the app realm, not in the user's realm.
        UserInfo3 user = realm.where(UserInfo3.class)
            .equalTo("id", AppPreferences.getInstance().getCurrentLoginUid())
            .findFirst();
        // With no stored user the change is skipped silently and the request still reports
        // success.
        if (user != null) {
          change.apply(realm, user);
        }
      }
    });
  }

  /**
   * Runs inside the app-realm transaction; the realm is passed so a change can copy related
   * objects in, as saveStore does.
   */
  private interface UserChange {
    void apply(Realm realm, UserInfo3 user);
  }

  /** A success that runs the change on the stored user; the data is true. */
  private static <T, E> Func1<ApiResponse<T, E>, Boolean> thenUpdateUser(final UserChange change) {
    return new Func1<ApiResponse<T, E>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<T, E> response) {
        // Runs after the server confirmed, inside the map step, so the stored user changes before
        // the subscriber sees success.
        updateCurrentUser(change);
        return Boolean.TRUE;
      }
    };
  }

  private static MultipartBody.Part filePart(File file) {
    return MultipartBody.Part.createFormData("file", file.getName(),
        RequestBody.create(MediaType.parse("image/*"), file));
  }

  /**
   * Plain form field "type", sent next to the file parts.
   */
  private static MultipartBody.Part typePart(String type) {
    return MultipartBody.Part.createFormData("type", type);
  }

  // ---------------------------------------------------------------------------------------
  // Login, token and account
  // ---------------------------------------------------------------------------------------

  public void setToken(String token) {
    // setToken, setUserToken and saveToken all set only the in-memory header token; none writes
    // preferences, so after a restart init takes the stored token again.
    this.token = token;
  }

  public void setUserToken(String token) {
    this.token = token;
  }

  public void saveToken(String token) {
    this.token = token;
  }

  public void setUserType(Integer userType) {
    // setUserType and saveUserType likewise change only the UserType header.
    this.userType = userType;
  }

  public void saveUserType(Integer userType) {
    this.userType = userType;
  }

  public String getClientType() {
    // The same value the interceptor sends in X-Kl-Device-Type.
    return CLIENT_TYPE;
  }

  /** Saves the logged-in user to Realm and the preferences; the data is the user's id. */
  private static Func1<ApiResponse<LoginResult, Void>, Long> saveLogin() {
    return new Func1<ApiResponse<LoginResult, Void>, Long>() {
      @Override
      public Long call(ApiResponse<LoginResult, Void> response) {
        // DataHelper.saveLoginUser stores the answer; unlike mobileNoRegister, this leaves the
        // header token and user type as they were.
        DataHelper.saveLoginUser(response.obj);
        return response.obj.uid;
      }
    };
  }

  public Observable<Response2<Long>> login(String account, String password, String deviceId) {
    // Goes through login, so a wrong password returns its code without marking the current login
    // lost; the extra parameter map is sent empty.
    return login(apiService.loginByUsername(account, password, deviceId, new HashMap<String, Object>()),
        0L, saveLogin());
  }

  public Observable<Response2<Long>> tokenLogin(String userToken, String deviceId) {
    // Logs in with a stored user token instead of a password; failure data is 0L.
    return login(apiService.loginByToken(userToken, deviceId), 0L, saveLogin());
  }

  public Observable<Response2<Long>> wechatLogin(String openId, String unionId, String avatar, String nickname,
      String deviceId) {
    // WeChat identity fields come from requestWechatToken and getWxUserInfo's answers; the extra
    // map is sent empty.
    return login(apiService.loginByWechat(openId, unionId, avatar, nickname, deviceId,
        new HashMap<String, Object>()), 0L, saveLogin());
  }

  public Observable<Response2<Long>> wxLogin(String openId, String unionId, String avatar, String nickname,
      String deviceId) {
    return wechatLogin(openId, unionId, avatar, nickname, deviceId);
  }

  public Observable<Response2<Long>> loginWithWechatInfo(String openId, String unionId, String avatar,
      String nickname, String deviceId) {
    return wechatLogin(openId, unionId, avatar, nickname, deviceId);
  }

  /** Registers the mobile number and logs the new account in (saved like a login). */
  public Observable<Response2<Boolean>> mobileNoRegister(String mobile, String securityCode, String password) {
    // Registration answers like a login, so it goes through login rather than request.
    return login(apiService.registerByMobile(mobile, securityCode, password), false,
        new Func1<ApiResponse<LoginResult, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<LoginResult, Void> response) {
            DataHelper.saveLoginUser(response.obj);
            // The new uid, token and user type take effect here, so the very next request
            // authenticates as the new account.
            AppPreferences.getInstance().setCurrentLoginUid(response.obj.uid);
            token = response.obj.m_auth;
            userType = response.obj.user_type;
            return Boolean.TRUE;
          }
        });
  }

  /**
   * Checks another account's password for the account switcher and keeps that account (with its
   * token) in the app realm.
   */
  public Observable<Response2<Account>> checkAccount(String account, String password) {
    // Checks the other account's password without touching the current login: a wrong password
    // only gives its code, and the header token stays unchanged.
    return login(apiService.checkUsernameLogin(account, password), null,
        new Func1<ApiResponse<Account, Void>, Account>() {
          @Override
          public Account call(ApiResponse<Account, Void> response) {
            final Account account = response.obj;
            DataHelper.executeAppTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                // The other account is found by its own id, not by the current login uid.
                UserInfo3 user = realm.where(UserInfo3.class).equalTo("id", account.user_id).findFirst();
                // A new unmanaged UserInfo3 gets its id before the copy because the id is the key
                // copyToRealmOrUpdate matches on.
                if (user == null) {
                  user = new UserInfo3();
                  user.setId(account.user_id);
                }
                user.setNickname(account.nickname);
                user.setAvatar(account.avatar);
                user.setVerifyType(account.verify_type);
                user.setUserType(account.user_type);
                user.setToken(account.user_token);
                // Time of this check in milliseconds.
                user.setTimestamp(System.currentTimeMillis());
                // Inserts the new account or overwrites the stored one with the same id.
                realm.copyToRealmOrUpdate(user);
              }
            });
            return account;
          }
        });
  }

  public Observable<Response2<Boolean>> logout() {
    // Through request, so an expired-token answer to logout also posts LoginLostEvent.
    return request(apiService.logout(), false, DataRepository.<Void, Void>ok());
  }

  public Observable<ApiWxAccessToken> requestWechatToken(String code) {
    // Raw WeChat answer, with no envelope and no Response2; the grant type exchanges the
    // authorisation code for an access token.
    return weChatApi.getAccessToken(WX_APP_ID, WX_APP_SECRET, code, "authorization_code");
  }

  public Observable<ApiWxUserInfo> getWxUserInfo(String accessToken, String openId) {
    // Raw WeChat answer as well; the token and openid come from requestWechatToken.
    return weChatApi.getUserInfo(accessToken, openId);
  }

  public Observable<ApiWxUserInfo> fetchWxUserInfo(String accessToken, String openId) {
    return getWxUserInfo(accessToken, openId);
  }

  public Observable<Response2<Boolean>> bindWeChat(String openId, String unionId, String avatar, String nickname,
      int sex) {
    // Nothing is stored locally on success.
    return request(apiService.bindWechat(openId, unionId, avatar, nickname, sex), false,
        DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<Boolean>> checkWeChatBindState(String openId, String unionId, String avatar,
      String nickname, int sex) {
    return bindWeChat(openId, unionId, avatar, nickname, sex);
  }

  public Observable<Response2<Boolean>> sendSmsSecurityCode(String mobile) {
    // The one-argument form always sends the registration code.
    return request(apiService.sendCaptcha(mobile), false, DataRepository.<Void, Void>ok());
  }

  /** The registration code (capchat) when captcha is true, the common one otherwise. */
  public Observable<Response2<Boolean>> sendSmsSecurityCode(String mobile, boolean captcha) {
    // true goes through sendCaptcha, false through sendCommonSms.
    return captcha ? sendSmsSecurityCode(mobile)
        : request(apiService.sendCommonSms(mobile), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<Boolean>> verifySmsSecurityCode(String mobile, String securityCode) {
    // Only the server's answer counts; nothing is stored.
    return request(apiService.checkCaptcha(mobile, securityCode), false, DataRepository.<Void, Void>ok());
  }

  /** Sets a new login password with an SMS code; the data tells whether it was set. */
  public Observable<Response2<Boolean>> setPassword(String mobile, String securityCode, String password) {
    return request(apiService.setPassword(mobile, securityCode, password), false,
        DataRepository.<Void, Void>thenUpdateUser(new UserChange() {
          @Override
          public void apply(Realm realm, UserInfo3 user) {
            // The flag lets screens that read the stored user know a password now exists.
            user.setSetupPwd(true);
          }
        }));
  }

  public Observable<Response2<Boolean>> modifyPassword(String mobile, String securityCode, String password) {
    // Same server call as setPassword, but through login: a token code does not log the user out,
    // and the stored password flag stays unchanged.
    return login(apiService.setPassword(mobile, securityCode, password), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<Boolean>> resetPassword(String mobile, String securityCode, String password) {
    return setPassword(mobile, securityCode, password);
  }

  public Observable<Response2<Boolean>> resetLoginPassword(String oldPassword, String newPassword) {
    // apiService takes the new password first, then the old.
    return request(apiService.changeLoginPassword(newPassword, oldPassword), false, DataRepository.<Void, Void>ok());
  }

  /** Whether an account has this mobile number. */
  public Observable<Response2<Boolean>> checkAccountByMobile(String mobile) {
    // Through login, so it works without a valid token.
    return login(apiService.checkMobileExists(mobile), false,
        new Func1<ApiResponse<CheckMobileResult, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<CheckMobileResult, Void> response) {
            return response.obj.exist;
          }
        });
  }

  public Observable<Response2<CheckMobileResult>> checkMobileExist(String mobile) {
    // Same call as checkAccountByMobile, handing the whole result to the caller.
    return login(apiService.checkMobileExists(mobile), null, DataRepository.<CheckMobileResult, Void>obj());
  }

  /** Stores on the user whether a login password is set. */
  public Observable<Response2<Boolean>> fetchAccountPwdSetupInfo() {
    return request(apiService.checkPasswordExists(), false,
        new Func1<ApiResponse<PasswordExist, Void>, Boolean>() {
          @Override
          public Boolean call(final ApiResponse<PasswordExist, Void> response) {
            updateCurrentUser(new UserChange() {
              @Override
              public void apply(Realm realm, UserInfo3 user) {
                // Only exist == 1 counts as set; any other value stores false.
                user.setSetupPwd(response.obj.exist == 1);
              }
            });
            return Boolean.TRUE;
          }
        });
  }

  public Observable<Response2<Boolean>> bindingMobileNo2Account(String mobile, String securityCode) {
    // Nothing is stored locally; resetMobile is the call that updates the stored number.
    return request(apiService.bindMobile(mobile, securityCode), false, DataRepository.<Void, Void>ok());
  }

  /** Binds the user to the new number and keeps it on the stored user, which the screens show. */
  public Observable<Response2<Boolean>> resetMobile(final String newMobile, String securityCode, String oldMobile) {
    // newMobile is final because the change stores it after the server answers.
    return request(apiService.resetMobile(newMobile, securityCode, oldMobile), false,
        DataRepository.<Void, Void>thenUpdateUser(new UserChange() {
          @Override
          public void apply(Realm realm, UserInfo3 user) {
            user.setMobile(newMobile);
          }
        }));
  }

  public Observable<Response2<Boolean>> updateUserInfo(Map<String, Object> params, List<String> tags) {
    // Nothing is stored locally on success.
    return request(apiService.updateUserInfo(params, tags), false, DataRepository.<Void, Void>ok());
  }

  /** The shopping tags a new user picks from. */
  public Observable<Response2<List<Tag>>> getCustomerTags() {
    // Failure data is null, success data the server's list.
    return request(apiService.getUserTags(), null, DataRepository.<Void, Tag>list());
  }

  public Observable<Response2<Boolean>> uploadRegistrationId(String registrationId) {
    // Nothing is stored; only the server's answer counts.
    return request(apiService.registerPushId(registrationId), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<ChatAccount>> fetchEmAccount() {
    // The credential is mapped to a ChatAccount but not stored here.
    return request(apiService.getEasemobInfo(), null, new Func1<ApiResponse<ChatCredential, Void>, ChatAccount>() {
      @Override
      public ChatAccount call(ApiResponse<ChatCredential, Void> response) {
        return ChatAccountMapper.toChatAccount(response.obj);
      }
    });
  }

  /** The clerk reward authorisation of the user. */
  public Observable<Response2<StatusResult>> fetchClerkAuthStatus() {
    // Failure data is null.
    return request(apiService.getClerkAuthStatus(), null, DataRepository.<StatusResult, Void>obj());
  }

  public Observable<Response2<Boolean>> bindClerkAuthorize(Map<String, Object> params) {
    return request(apiService.bindClerkAuthorize(params), false, DataRepository.<Void, Void>ok());
  }

  // ---------------------------------------------------------------------------------------
  // Businessmen: profiles, follows, blacklist and business chats
  // ---------------------------------------------------------------------------------------

  /** Stores the profile; the logged-in user's own profile also updates him in the app realm. */
  private static Func1<ApiResponse<UserInfoDto, Void>, Boolean> saveProfile() {
    // Two separate transactions in two realms: the profile goes to the user realm, the own-user
    // fields to the app realm, so one can be written without the other.
    return new Func1<ApiResponse<UserInfoDto, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<UserInfoDto, Void> response) {
        final UserInfoDto profile = response.obj;
        // Every fetched profile is kept, whoever it belongs to.
        saveUserObjects(Collections.singletonList(UserProfileMapper.toUserProfile(profile)));
        // Only the logged-in user's own profile also updates his app-realm record.
        if (profile.user_id == AppPreferences.getInstance().getCurrentLoginUid()) {
          updateCurrentUser(new UserChange() {
            @Override
            public void apply(Realm realm, UserInfo3 user) {
              user.setNickname(profile.nickname);
              user.setAvatar(profile.user_avator);
              user.setSex(profile.sex);
              user.setDescription(profile.description);
              user.setMobile(profile.mobile);
              user.setOpenId(profile.openid);
              user.setWechatNickname(profile.wechat_nickname);
              user.setProvinceId(profile.province_id);
              user.setProvinceName(profile.province_name);
              user.setCityId(profile.city_id);
              user.setCityName(profile.city_name);
              user.setBackgroundImage(profile.background_image);
              user.setVerifyType(profile.verify_type);
              user.setVerifyDesc(profile.verify_desc);
            }
          });
        }
        return Boolean.TRUE;
      }
    };
  }

  /** Stores the user's profile as seen by the logged-in user. */
  public Observable<Response2<Boolean>> fetchBusinessmanProfile(long uid) {
    // Stores through saveProfile; data is true.
    return request(apiService.getMyProfile(uid), false, saveProfile());
  }

  /** Stores the profile of the user with this nickname; the data is his id. */
  public Observable<Response2<Long>> fetchBusinessmanProfileByNickname(String nickname) {
    return request(apiService.getProfileByNickname(nickname), 0L,
        new Func1<ApiResponse<UserInfoDto, Void>, Long>() {
          @Override
          public Long call(ApiResponse<UserInfoDto, Void> response) {
            // Reuses saveProfile so this lookup stores exactly what fetchBusinessmanProfile would.
            saveProfile().call(response);
            return response.obj.user_id;
          }
        });
  }

  /**
   * On success the stored profile takes the new follow state; FollowStatusEvent tells the
   * profile, followers and following feeds screens either way.
   */
  public Observable<Response2<Boolean>> follow(final long uid, final boolean follow) {
    // doOnNext sees success and failure answers alike, but not transport errors, which go to
    // onError; then no FollowStatusEvent is posted.
    return request(follow ? apiService.subscribeChatUser(uid) : apiService.unsubscribeChatUser(uid), false,
        DataRepository.<Void, Void>ok())
        .doOnNext(new Action1<Response2<Boolean>>() {
          @Override
          public void call(Response2<Boolean> response) {
            // Local changes only on code 0; a failure still posts the event, with false as its
            // last argument.
            if (response.code == 0) {
              DataHelper.executeUserTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                  UserCache profile = realm.where(UserCache.class).equalTo("uid", uid).findFirst();
                  if (profile != null) {
                    // 1 is followed, 0 not.
                    profile.setFromSubscribeStatus(follow ? 1 : 0);
                  }
                  // a recommended user shows whether he is followed
                  UserInfo user = realm.where(UserInfo.class).equalTo("userId", uid).findFirst();
                  if (user != null) {
                    user.setFollow(follow);
                  }
                  // an unfollowed businessman leaves the stored following list
                  Contact contact = follow ? null : realm.where(Contact.class).equalTo("id", uid).findFirst();
                  if (contact != null) {
                    contact.deleteFromRealm();
                  }
                }
              });
            }
            // The third argument tells listeners whether the server accepted the change.
            RxBus.getInstance().post(new FollowStatusEvent(uid, follow, response.code == 0));
          }
        });
  }

  public Observable<Response2<Boolean>> changeFollow(long uid, boolean follow) {
    return follow(uid, follow);
  }

  public Observable<Response2<Boolean>> changeFollowStatus(long uid, boolean follow) {
    return follow(uid, follow);
  }

  public Observable<Response2<Boolean>> followBusiness(long uid, boolean follow) {
    return follow(uid, follow);
  }

  public Observable<Response2<Boolean>> setFollow(long uid, boolean follow) {
    return follow(uid, follow);
  }

  /**
   * The same follow, copied into a Response for screens that subscribe to that type.
   */
  public Observable<Response<Boolean>> followNewFollower(long uid, boolean follow) {
    return asResponse(follow(uid, follow));
  }

  public Observable<Response2<Boolean>> followBusinessmenMultiply(List<Long> uids) {
    // A batch follow stores nothing and posts no FollowStatusEvent.
    return request(apiService.setBatchSubscribe(uids), false, DataRepository.<Void, Void>ok());
  }

  /** How many businessmen the user follows. */
  public Observable<Response2<Integer>> fetchFollowingCount() {
    // Failure data is 0.
    return request(apiService.getSubscribeCount(), 0, new Func1<ApiResponse<TotalCount, Void>, Integer>() {
      @Override
      public Integer call(ApiResponse<TotalCount, Void> response) {
        return response.obj.total;
      }
    });
  }

  /** The businessmen the user follows, replacing the stored contacts. */
  public Observable<Response2<Boolean>> syncSnapshot() {
    return request(apiService.getSubscribeList(), false, new Func1<ApiResponse<TotalCount, SubscribeList>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<TotalCount, SubscribeList> response) {
        // An empty list clears the stored contacts.
        replaceUserObjects(Contact.class, ContactMapper.toContacts(response.list));
        return Boolean.TRUE;
      }
    });
  }

  /** One page of the user's followers; extra is their total number. */
  public Observable<Response2<List<UserProfile2>>> fetchBusinessmanFollowers(int page, int size) {
    // Built without request, so a token code here neither marks the login invalid nor posts
    // LoginLostEvent.
    return apiService.getOppositeSubscribeList(page, size)
        .map(new Func1<ApiResponse<TotalCount, SubscribeList>, Response2<List<UserProfile2>>>() {
          @Override
          public Response2<List<UserProfile2>> call(ApiResponse<TotalCount, SubscribeList> response) {
            if (response.error != 0) {
              // Failure gives null data and a total of 0.
              return new Response2<>(response.error, response.msg, null, 0);
            }
            // A missing obj gives a total of 0.
            return new Response2<>(0, response.msg, ContactMapper.toContactProfiles(response.list),
                response.obj == null ? 0 : response.obj.total);
          }
        });
  }

  public Observable<Response2<List<FeedUser>>> fetchRecommendFollowBusinessmen() {
    return request(apiService.getRecommendedUsers(), null, DataRepository.<Void, FeedUser>list());
  }

  /** Stores one page of recommended users (the first page replaces the stored ones); the data is the page's size. */
  public Observable<Response2<Integer>> fetchRecommendUsers(final int page, int size) {
    // Failure data is 0.
    return request(apiService.getRecommendedUnsubscribeList(page, size), 0,
        new Func1<ApiResponse<Void, UserProfile>, Integer>() {
          @Override
          public Integer call(ApiResponse<Void, UserProfile> response) {
            // convertAll gives an empty list for a null or empty page and drops items the mapper
            // turns into null.
            List<UserInfo> users = new ContactUserMapper().convertAll(response.list);
            // the users of this list are the ones the recommended users screen shows
            for (UserInfo user : users) {
              user.setOnList(true);
            }
            // Only page 1 replaces; page 0 or below appends like any later page.
            if (page == 1) {
              replaceUserObjects(UserInfo.class, users);
            } else {
              saveUserObjects(users);
            }
            // Counts the server's items, including any the mapper dropped.
            return response.list.size();
          }
        });
  }

  /** Users to recommend next to a feed, kept on that feed; the data is their number. */
  public Observable<Response2<Integer>> fetchRelativeRecommendUsers(long uid, final long feedId) {
    // Failure data is 0.
    return request(apiService.getRandomUnsubscribeList(uid), 0, new Func1<ApiResponse<Void, UserProfile>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, UserProfile> response) {
        final List<UserInfo> users = new ContactUserMapper().convertAll(response.list);
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            Feed3 feed = realm.where(Feed3.class).equalTo("id", feedId).findFirst();
            // Users are copied into the realm only inside this check, so for a feed that is not
            // stored nothing is kept.
            if (feed != null) {
              feed.getUsers().clear();
              // The feed's previous users are unlinked, not deleted, and the managed copies
              // returned by copyToRealmOrUpdate are linked in their place.
              feed.getUsers().addAll(realm.copyToRealmOrUpdate(users));
            }
          }
        });
        // Here the count is of the converted users.
        return users.size();
      }
    });
  }

  public Observable<Response2<List<ContactUser>>> getHotVipBusinessmen() {
    return request(apiService.getVerifyList(), null, DataRepository.<Void, ContactUser>list());
  }

  public Observable<Response2<Boolean>> blockBusinessman(long uid, long businessmanUid) {
    // Nothing is stored locally; cancelBlackBusinessman undoes it.
    return request(apiService.setChatBlack(uid, businessmanUid), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<Boolean>> setBlack(long uid, long businessmanUid) {
    return blockBusinessman(uid, businessmanUid);
  }

  public Observable<Response2<Boolean>> cancelBlackBusinessman(long businessmanUid) {
    return request(apiService.unblockChatUser(businessmanUid), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<List<BlacklistItem>>> fetchBusinessBlackList(int page, int size) {
    return request(apiService.getBlacklist(page, size), null, DataRepository.<Void, BlacklistItem>list());
  }

  /** Stops the businessman following the user; the followers list drops him (a false FollowerChangedEvent). */
  public Observable<Response2<Boolean>> removeFollower(final long uid) {
    // No stored row changes; the event alone tells the followers list.
    return request(apiService.unsubscribeOppositeUser(uid), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        RxBus.getInstance().post(new FollowerChangedEvent(uid, false));
        return Boolean.TRUE;
      }
    });
  }

  /** Whether the user sees this businessman's feeds. */
  public Observable<Response2<Boolean>> setWatch(long uid, boolean watch) {
    // Picks one of two server calls; nothing is stored.
    return request(watch ? apiService.watchUser(uid) : apiService.stopWatchingUser(uid), false,
        DataRepository.<Void, Void>ok());
  }

  /** Whether this businessman may see the user's feeds. */
  public Observable<Response2<Boolean>> setAllowWatch(long uid, boolean allow) {
    // Picks one of two server calls; nothing is stored.
    return request(allow ? apiService.allowFeedUser(uid) : apiService.disallowFeedUser(uid), false,
        DataRepository.<Void, Void>ok());
  }

  /** Sets the remark name and keeps it on the stored profile; the screens that show it hear of it. */
  public Observable<Response2<Boolean>> updateRemark(final long uid, final String remarkName) {
    return request(apiService.setChatRemark(uid, remarkName), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            UserCache profile = realm.where(UserCache.class).equalTo("uid", uid).findFirst();
            // With no stored profile only the event carries the new name.
            if (profile != null) {
              profile.setRemarkName(remarkName);
            }
          }
        });
        // Posted after the transaction, so a listener that reads the realm finds the new name.
        RxBus.getInstance().post(new IdNameEvent(uid, remarkName));
        return Boolean.TRUE;
      }
    });
  }

  /** Stores the business chat between the two users; the data is its id, 0 when there is none yet. */
  public Observable<Response2<Long>> fetchBusinessConversationInfo(long uid, long businessmanUid) {
    // Failure data is 0L.
    return request(apiService.getChatRelation(uid, businessmanUid), 0L,
        new Func1<ApiResponse<ChatRelation, Void>, Long>() {
          @Override
          public Long call(ApiResponse<ChatRelation, Void> response) {
            // No obj, or an id of 0 or below, means no chat yet; nothing is stored.
            if (response.obj == null || response.obj.chat_id <= 0) {
              return 0L;
            }
            saveUserObjects(Collections.singletonList(ChatMapper.toChat(response.obj)));
            // chat_id is widened to long for the data.
            return (long) response.obj.chat_id;
          }
        });
  }

  public Observable<Response2<Boolean>> openConversation(long uid, long businessmanUid) {
    return request(apiService.addChatRelation(uid, businessmanUid), false, DataRepository.<Void, Void>ok());
  }

  /** Pins (action 1) or unpins the business chat, keeping the new order on the stored chat. */
  public Observable<Response2<Boolean>> stickBusinessmanConversation(final long uid, final long businessmanUid,
      int action) {
    // Failure data is false.
    return request(apiService.setChatSortTop(uid, businessmanUid, action), false,
        new Func1<ApiResponse<ChatSortResult, Void>, Boolean>() {
          @Override
          public Boolean call(final ApiResponse<ChatSortResult, Void> response) {
            DataHelper.executeUserTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                BusinessmanConversation chat = realm.where(BusinessmanConversation.class)
                    .equalTo("fromUserId", uid).equalTo("toUserId", businessmanUid).findFirst();
                if (chat != null) {
                  // order_by is narrowed to int for the stored sort.
                  chat.setSort((int) response.obj.order_by);
                }
              }
            });
            // The messages tab pins the chat by its sticky entry.
            if (response.obj.order_by > 0) {
              // The same key is used for pinning and unpinning.
              EMClientHelper.updateConversationStickTime("lq_" + businessmanUid, System.currentTimeMillis());
            } else {
              EMClientHelper.deleteConversation("lq_" + businessmanUid);
            }
            return Boolean.TRUE;
          }
        });
  }

  // ---------------------------------------------------------------------------------------
  // Business circle: feeds, replies, likes and forwards
  // ---------------------------------------------------------------------------------------

  /** The list a page of feeds is kept in: FeedCheckpoint, FeedCursor or FeedSyncState rows. */
  private interface FeedList {
    /**
     * Called inside the transaction that stores the feeds; firstPage lets each list clear its own
     * rows before the page is added.
     */
    void save(Realm realm, boolean firstPage, List<FeedDetail> feeds);
  }

  /**
   * Stores a page of feeds and marks them as members of their list (the first page starts the
   * list anew); the data is the page's size.
   */
  private Observable<Response2<Integer>> feeds(Observable<ApiResponse<Void, FeedDetail>> call, final int page,
      final FeedList feedList) {
    // The first page is page 1 or below.
    return request(call, 0, new Func1<ApiResponse<Void, FeedDetail>, Integer>() {
      @Override
      public Integer call(final ApiResponse<Void, FeedDetail> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Feeds and their list rows share one transaction, so a reader never sees rows without
            // their feeds.
            realm.copyToRealmOrUpdate(FeedMapper2.toFeeds(response.list));
            feedList.save(realm, page <= 1, response.list);
          }
        });
        // The server's item count, which callers can compare with the page size.
        return response.list.size();
      }
    });
  }

  /**
   * Builds the query map shared by the following and headline feeds.
   */
  private static Map<String, Object> pageParams(int page, int size, long time) {
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    params.put("pagesize", size);
    if (time > 0) {
      // Milliseconds to seconds by integer division: 90500 becomes 90. A time of 0 or below leaves
      // the key out.
      params.put("first_time", time / 1000);
    }
    return params;
  }

  public Observable<Response2<Integer>> fetchFollowingBusinessFeeds(int page, int size, long time) {
    // Following feeds keep their list in FeedCheckpoint rows.
    return feeds(apiService.getFeedsBySubscribe(pageParams(page, size, time)), page, new FeedList() {
      @Override
      public void save(Realm realm, boolean firstPage, List<FeedDetail> feeds) {
        if (firstPage) {
          realm.delete(FeedCheckpoint.class);
        }
        realm.copyToRealmOrUpdate(FeedMapper2.toFeedMarks(feeds));
      }
    });
  }

  public Observable<Response2<Integer>> fetchHeadlineBusinessFeeds(int page, int size, long time) {
    // Headline feeds keep their list in FeedSyncState rows.
    return feeds(apiService.getHeadlines(pageParams(page, size, time)), page, new FeedList() {
      @Override
      public void save(Realm realm, boolean firstPage, List<FeedDetail> feeds) {
        if (firstPage) {
          realm.delete(FeedSyncState.class);
        }
        realm.copyToRealmOrUpdate(FeedMapper2.toFeedRecords(feeds));
      }
    });
  }

  public Observable<Response2<Integer>> fetchNearbyBusinessFeeds(Map<String, Object> params) {
    // A missing or non-numeric page counts as 1, so FeedCursor is cleared: a page given as the
    // text "2" still restarts the list.
    Object page = params.get("page");
    return feeds(apiService.getFeeds(params), page instanceof Number ? ((Number) page).intValue() : 1,
        new FeedList() {
          @Override
          public void save(Realm realm, boolean firstPage, List<FeedDetail> feeds) {
            if (firstPage) {
              realm.delete(FeedCursor.class);
            }
            realm.copyToRealmOrUpdate(FeedMapper2.toFeedStamps(feeds));
          }
        });
  }

  /**
   * Reads obj.count of a code-0 answer.
   */
  private static Func1<ApiResponse<CountResult, Void>, Integer> count() {
    return new Func1<ApiResponse<CountResult, Void>, Integer>() {
      @Override
      public Integer call(ApiResponse<CountResult, Void> response) {
        return response.obj.count;
      }
    };
  }

  public Observable<Response2<Integer>> fetchFollowingNewFeedCount(long time) {
    // Failure data is 0.
    return request(apiService.hasNewFeeds(time), 0, count());
  }

  public Observable<Response2<Integer>> fetchHeadlineNewFeedCount(long time) {
    return request(apiService.getNewHeadlineCount(time), 0, count());
  }

  public Observable<Response2<Integer>> fetchNearbyNewFeedCount(float lng, float lat, int redis, long time) {
    return request(apiService.hasNewFeedsNearby(lng, lat, redis, time), 0, count());
  }

  private Observable<Response2<Boolean>> saveFeedDetail(long feedId) {
    // Shared by getBusinessFeedDetail and fetchFeedDetail so both store the same feed.
    return request(apiService.getFeedDetail(feedId), false, new Func1<ApiResponse<FeedDetail, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<FeedDetail, Void> response) {
        saveUserObjects(Collections.singletonList(FeedMapper2.toFeed(response.obj)));
        return Boolean.TRUE;
      }
    });
  }

  /** Stores the feed with its replies. */
  public Observable<Response2<Boolean>> getBusinessFeedDetail(long feedId) {
    return saveFeedDetail(feedId);
  }

  /** As getBusinessFeedDetail, for the forward screen. */
  public Observable<com.pribevia.dispatcher.data.ApiResponse<Boolean>> fetchFeedDetail(long feedId) {
    // Converts into the data package's one-parameter ApiResponse, keeping code, message and data.
    return saveFeedDetail(feedId).map(new Func1<Response2<Boolean>, com.pribevia.dispatcher.data.ApiResponse<Boolean>>() {
      @Override
      public com.pribevia.dispatcher.data.ApiResponse<Boolean> call(Response2<Boolean> response) {
        return new com.pribevia.dispatcher.data.ApiResponse<>(response.code, response.message, response.data);
      }
    });
  }

  /**
   * Stores a page of the feed's forwards. The server numbers a listing by a snapshot id (0 starts
   * a new one); the data is the page's size and the snapshot id to ask the next page with.
   */
  public Observable<Response2<Pair<Integer, Long>>> fetchForwardList(long feedId, long snapshotId, int size) {
    // Failure data is null.
    return request(apiService.getTranspondFeeds(feedId, snapshotId, size), null,
        new Func1<ApiResponse<IdResult, FeedTranspondList>, Pair<Integer, Long>>() {
          @Override
          public Pair<Integer, Long> call(ApiResponse<IdResult, FeedTranspondList> response) {
            saveUserObjects(FeedCommentMapper.toFeedComments(response.list));
            // A missing obj gives snapshot id 0, which starts a new listing on the next request.
            return new Pair<>(response.list.size(), response.obj == null ? 0L : response.obj.id);
          }
        });
  }

  /** Stores a page of the feed's likes (the first page replaces the feed's stored ones); the data is the page's size. */
  public Observable<Response2<Integer>> fetchFeedFavorList(final long feedId, final int page, int size) {
    // Failure data is 0.
    return request(apiService.getFeedLikes(feedId, page, size), 0, new Func1<ApiResponse<Void, FeedLikeList>, Integer>() {
      @Override
      public Integer call(final ApiResponse<Void, FeedLikeList> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            if (page <= 1) {
              // Only this feed's likes are cleared; likes stored for other feeds stay.
              realm.where(FeedFavorInfo.class).equalTo("feedId", feedId).findAll().deleteAllFromRealm();
            }
            realm.copyToRealmOrUpdate(FeedLikeMapper.toFeedLikes(response.list));
          }
        });
        return response.list.size();
      }
    });
  }

  /** Stores a page of the feed's replies; the data is the page's size. */
  public Observable<Response2<Integer>> fetchFeedReplies(long feedId, int page, int size) {
    // Replies are added or overwritten by key; nothing is cleared, whatever the page.
    return request(apiService.getFeedReplies(feedId, page, size), 0, new Func1<ApiResponse<Void, FeedReplyList>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, FeedReplyList> response) {
        saveUserObjects(FeedReplyMapper.toFeedReplies(response.list));
        return response.list.size();
      }
    });
  }

  /** Deletes a reply of the feed, here and on the server. */
  public Observable<Response2<Boolean>> deleteFeedReply(final long feedId, final long replyId) {
    // Failure data is false.
    return request(apiService.deleteFeedReply(replyId), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            FeedReply reply = realm.where(FeedReply.class).equalTo("id", replyId).findFirst();
            Feed3 feed = realm.where(Feed3.class).equalTo("id", feedId).findFirst();
            // A reply that is not stored changes nothing, though the server already deleted it.
            if (reply != null) {
              // remove is true only when the reply was in the feed's list, so the count drops only
              // for a listed reply.
              if (feed != null && feed.getFeedReplyList().remove(reply)) {
                // Floored at 0: a stored count of 0 stays 0.
                feed.setReplyCount(Math.max(0, feed.getReplyCount() - 1));
              }
              // Deleted even when its feed is not stored.
              reply.deleteFromRealm();
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  private static Func1<ApiResponse<IdResult, Void>, Long> id() {
    return new Func1<ApiResponse<IdResult, Void>, Long>() {
      @Override
      public Long call(ApiResponse<IdResult, Void> response) {
        // A missing obj gives 0L.
        return response.obj == null ? 0L : response.obj.id;
      }
    };
  }

  /** Sends a queued reply; the data is the new reply's id. */
  public Observable<Response2<Long>> sendFeedReply(Map<String, Object> params) {
    return request(apiService.addFeedReply(params), 0L, id());
  }

  /** Likes a feed; the data is the like's id. */
  public Observable<Response2<Long>> likeFeed(long feedId, long feedUserId, int feedType, String feedBrief) {
    // The liked feed's author, type and brief are sent with its id.
    Map<String, Object> params = new HashMap<>();
    params.put("feed_id", feedId);
    params.put("feed_user_id", feedUserId);
    params.put("feed_type", feedType);
    params.put("feed_brief", feedBrief);
    return request(apiService.addFeedLike(params), 0L, id());
  }

  /** Takes the user's like back. */
  public Observable<Response2<Boolean>> unlikeFeed(long feedId) {
    // Nothing is stored; the server's answer is the only result.
    return request(apiService.deleteFeedLike(feedId), false, DataRepository.<Void, Void>ok());
  }

  /** Publishes a forward. */
  public Observable<Response2<Boolean>> forwardFeed(Map<String, Object> params) {
    return request(apiService.transpondFeed(params), false, DataRepository.<Void, Void>ok());
  }

  /** Publishes a feed with the URLs of its uploaded photos. */
  public Observable<Response2<Boolean>> publishFeed(Map<String, Object> params, List<String> photoUrls) {
    return request(apiService.addFeeds(params, photoUrls), false, DataRepository.<Void, Void>ok());
  }

  /** Reports a share of the feed. */
  public Observable<Response2<Boolean>> reportFeedShare(long feedId, int shareType) {
    return request(apiService.rewardFeedShare(feedId, shareType), false, DataRepository.<Void, Void>ok());
  }

  /**
   * Failure data is null.
   */
  public Observable<Response2<UploadCredential>> fetchUploadShortVideoData(Map<String, String> params) {
    return request(apiService.getVideoUploadToken(params), null, DataRepository.<UploadCredential, Void>obj());
  }

  /**
   * The notices of one kind (replies, likes, forwards) after the given id; the data is the page,
   * extra the page info (FeedPageInfo), whose id is the offset of the next page.
   */
  public Observable<Response2<List<FeedMessage>>> fetchBusinessFeedNotifies(int type, int offset, int size) {
    // The first step keeps the whole envelope as data; the second splits it into the page and its
    // FeedPageInfo.
    return request(apiService.getNotifyList(type, offset, size), null,
        new Func1<ApiResponse<FeedPageInfo, FeedMessage>, ApiResponse<FeedPageInfo, FeedMessage>>() {
          @Override
          public ApiResponse<FeedPageInfo, FeedMessage> call(ApiResponse<FeedPageInfo, FeedMessage> response) {
            return response;
          }
        })
        .map(new Func1<Response2<ApiResponse<FeedPageInfo, FeedMessage>>, Response2<List<FeedMessage>>>() {
          @Override
          public Response2<List<FeedMessage>> call(Response2<ApiResponse<FeedPageInfo, FeedMessage>> response) {
            // Data is null only on failure, since success always carries the envelope.
            if (response.data == null) {
              return new Response2<>(response.code, response.message, null);
            }
            // The page becomes the data and FeedPageInfo the fourth value.
            return new Response2<>(0, response.message, response.data.list, response.data.obj);
          }
        });
  }

  /** The count of new notices on the user's feeds, stored as the one FeedNotifyInfo (id 1). */
  public Observable<Response2<Boolean>> fetchFeedsNotifyCount() {
    // Failure data is false.
    return request(apiService.getFeedsNotifyCount(), false, new Func1<ApiResponse<NotifyCount, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<NotifyCount, Void> response) {
        saveUserObjects(Collections.singletonList(BusinessmanMapper.toBusinessman(response.obj)));
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<ApiTopicDetailEntity>> getTopicDetail(String name) {
    return request(apiService.getTopicByName(name), null, DataRepository.<ApiTopicDetailEntity, Void>obj());
  }

  /** Stores a page of the topic's feeds; the data is the stored feeds. */
  public Observable<Response2<List<Feed3>>> getTopicFeeds(int topicId, int page, int size) {
    return request(apiService.getTopicFeeds(topicId, page, size), null, new Func1<ApiResponse<Void, FeedDetail>, List<Feed3>>() {
      @Override
      public List<Feed3> call(ApiResponse<Void, FeedDetail> response) {
        // The returned list is the mapper's objects, not the realm's copies, so later realm
        // changes do not reach it.
        List<Feed3> feeds = FeedMapper2.toFeeds(response.list);
        saveUserObjects(feeds);
        return feeds;
      }
    });
  }

  /** Uploads the photos of a feed in one request. */
  public Observable<Response2<List<UploadImage>>> uploadImages(String type, List<File> files) {
    // One part per file, in the list's order; an empty list sends the type field alone.
    MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
    for (int i = 0; i < parts.length; i++) {
      parts[i] = filePart(files.get(i));
    }
    // Failure data is null.
    return request(apiService.uploadImages(typePart(type), parts), null, DataRepository.<Void, UploadImage>list());
  }

  /** Deletes the user's feed, here and on the server. */
  public Observable<Response2<Boolean>> deleteBusinessFeed(final long feedId) {
    return request(apiService.deleteFeed(feedId), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Deletes every stored row with this id; none stored is not an error.
            realm.where(Feed3.class).equalTo("id", feedId).findAll().deleteAllFromRealm();
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Stores and gives a page of one businessman's own feeds (his timeline). */
  public Observable<Response2<List<FeedPost>>> fetchBusinessmanFeeds(long uid, int page, int size) {
    return request(apiService.getMyFeeds(uid, page, size), null, new Func1<ApiResponse<Void, MyFeedsList>, List<FeedPost>>() {
      @Override
      public List<FeedPost> call(ApiResponse<Void, MyFeedsList> response) {
        // Stored and returned as the mapper built them.
        List<FeedPost> feeds = FeedPostMapper.toFeedDetails(response.list);
        saveUserObjects(feeds);
        return feeds;
      }
    });
  }

  // ---------------------------------------------------------------------------------------
  // Configs, ads and app version
  // ---------------------------------------------------------------------------------------

  /** Config values of the user (or store) by field name. */
  /** The user's configs; the feed share address and the follow recommendation limits are kept on his PrintConfig. */
  public Observable<Response2<ShopSettings>> fetchUserConfigs(final long uid, String[] fields) {
    // Failure data is null.
    return request(apiService.getConfigs(fields), null, new Func1<ApiResponse<ShopSettings, Void>, ShopSettings>() {
      @Override
      public ShopSettings call(ApiResponse<ShopSettings, Void> response) {
        final ShopSettings settings = response.obj;
        // The transaction runs only when at least one of the two kept fields came back.
        if (settings != null && (settings.feed_share_url != null || settings.recommend_times != null)) {
          DataHelper.executeAppTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              PrintConfig config = realm.where(PrintConfig.class).equalTo("uid", uid).findFirst();
              // One PrintConfig per uid in the app realm.
              if (config == null) {
                // A primary-key class has to be created with its key, so the uid goes in here.
                config = realm.createObject(PrintConfig.class, uid);
              }
              // A field left out of the answer keeps its stored value.
              if (settings.feed_share_url != null) {
                config.setFeedShareEndpoint(settings.feed_share_url);
              }
              if (settings.recommend_times != null) {
                config.setRecommendTimesLimit(settings.recommend_times.times);
                config.setRecommendExpires(settings.recommend_times.expires);
              }
            }
          });
        }
        return settings;
      }
    });
  }

  public Observable<Response2<ShopSettings>> getShopSettings(long uid, String[] fields) {
    return fetchUserConfigs(uid, fields);
  }

  public Observable<Response2<ShopSettings>> fetchShopSettings(long uid, String[] fields) {
    return fetchUserConfigs(uid, fields);
  }

  /** The user's configs; the printer settings are kept in the user's preferences. */
  public Observable<Response2<ShopSettings>> fetchPrinterConfigs(long uid, String[] fields) {
    // Same configs call as fetchUserConfigs, but only the printer settings are kept.
    return request(apiService.getConfigs(fields), null, new Func1<ApiResponse<ShopSettings, Void>, ShopSettings>() {
      @Override
      public ShopSettings call(ApiResponse<ShopSettings, Void> response) {
        ShopSettings settings = response.obj;
        if (settings != null && settings.printerSettings != null) {
          UserPreferences prefs = AppPreferences.getInstance().getCurrentUserPrefs();
          // Only a switch value of 1 enables automatic printing.
          prefs.setEnableAutoPrint(settings.printerSettings.autoPrintSwitch == 1);
          prefs.setPrintPages(settings.printerSettings.printStyle);
          // The setUploadPrintSettings flag is set with every printer settings answer.
          prefs.setUploadPrintSettings(true);
        }
        return settings;
      }
    });
  }

  /** The store's configs; the return rule is kept on the store's settings. */
  public Observable<Response2<ShopSettings>> fetchReturnGoodsRuleConfig(long storeId, String[] fields) {
    // Same configs call again, keeping only the return rule.
    return request(apiService.getConfigs(fields), null, new Func1<ApiResponse<ShopSettings, Void>, ShopSettings>() {
      @Override
      public ShopSettings call(ApiResponse<ShopSettings, Void> response) {
        final ShopSettings settings = response.obj;
        if (settings != null && settings.return_goods_rule != null) {
          updateCurrentUser(new UserChange() {
            @Override
            public void apply(Realm realm, UserInfo3 user) {
              // A user without a stored setting status gets nothing here.
              if (user.getStoreSettingStatus() != null) {
                // Only whether a rule exists is stored: an empty rule text stores false.
                user.getStoreSettingStatus().setReturnGoodsRule(!settings.return_goods_rule.isEmpty());
              }
            }
          });
        }
        return settings;
      }
    });
  }

  public Observable<Response2<String>> fetchReturnGoodsRule() {
    // A missing obj gives null data.
    return request(apiService.getReturnRule("return_goods_rule"), null, new Func1<ApiResponse<ReturnGoodsRule, Void>, String>() {
      @Override
      public String call(ApiResponse<ReturnGoodsRule, Void> response) {
        return response.obj == null ? null : response.obj.return_goods_rule;
      }
    });
  }

  public Observable<Response2<Boolean>> updatePrinterConfig(int pages, int autoPrint) {
    return request(apiService.setPrinterConfig(pages, autoPrint), false, DataRepository.<Void, Void>ok());
  }

  /** Keeps the splash ad (the redirect shown at start) in the app realm, or drops it when there is none. */
  public Observable<Response2<Boolean>> initAds() {
    // Failure data is false.
    return request(apiService.getConfigsV2("init_ad"), false, new Func1<ApiResponse<AdConfig, Void>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<AdConfig, Void> response) {
        DataHelper.executeAppTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Cleared first, so an answer without init_ad leaves no stored splash.
            realm.delete(com.pribevia.dispatcher.data.model.TimedRedirect.class);
            if (response.obj != null && response.obj.init_ad != null) {
              realm.copyToRealmOrUpdate(SplashMapper.toSplashEntity(response.obj.init_ad));
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Keeps the full-screen ad in the user's realm. */
  public Observable<Response2<Boolean>> refreshAdImage() {
    return request(apiService.getAdScreen(), false, new Func1<ApiResponse<AdDto, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<AdDto, Void> response) {
        if (response.obj != null) {
          // Without an ad the stored one is kept, unlike initAds.
          saveUserObjects(Collections.singletonList(new AdMapper().convert(response.obj)));
        }
        return Boolean.TRUE;
      }
    });
  }

  /** The features of the store page, replacing the stored ones. */
  public Observable<Response2<Boolean>> fetchStoreTabs() {
    // An empty list clears the stored store tabs.
    return request(apiService.getStoreTab(CLIENT_TYPE), false, new Func1<ApiResponse<Void, StoreTab>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, StoreTab> response) {
        replaceUserObjects(ShopTab.class, TabMapper.toTabEntitiesFromGroups(response.list));
        return Boolean.TRUE;
      }
    });
  }

  /** The features of the discovery page, replacing the stored ones. */
  public Observable<Response2<Boolean>> fetchDiscoveryTabs() {
    return request(apiService.getFoundTab(CLIENT_TYPE), false, new Func1<ApiResponse<Void, TabConfig>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, TabConfig> response) {
        replaceUserObjects(MainTab.class, MainTabMapper.toTabList(response.list));
        return Boolean.TRUE;
      }
    });
  }

  /** Reports a click on the ad. */
  public Observable<Response2<Boolean>> recordAdClick(long adId) {
    return request(apiService.recordAdClick(adId), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<AppVersion>> fetchAppVersionInfo(String channel) {
    // The server answer is mapped to the model's AppVersion; nothing is stored.
    return request(apiService.checkVersion(channel, 2), null,
        new Func1<ApiResponse<com.pribevia.dispatcher.data.api2.AppVersion, Void>, AppVersion>() {
          @Override
          public AppVersion call(ApiResponse<com.pribevia.dispatcher.data.api2.AppVersion, Void> response) {
            return AppVersionMapper.toVersionEntity(response.obj);
          }
        });
  }

  // ---------------------------------------------------------------------------------------
  // Official accounts (apps) and service providers
  // ---------------------------------------------------------------------------------------

  /** Official accounts the user does not follow yet, one page. */
  public Observable<Response2<List<OfficialAccount>>> fetchNonSubscribeOfficialAccounts(int page, int size) {
    return request(apiService.getAppList(page, size), null, new Func1<ApiResponse<Void, AppInfo>, List<OfficialAccount>>() {
      @Override
      public List<OfficialAccount> call(ApiResponse<Void, AppInfo> response) {
        // Not stored; false marks the accounts as not followed.
        return ServiceAppMapper.toServiceAppEntityList(response.list, false);
      }
    });
  }

  /** The official accounts the user follows, replacing the stored ones. */
  public Observable<Response2<Boolean>> fetchSubscribeOfficialAccounts() {
    return request(apiService.getSubscribedApps(), false, new Func1<ApiResponse<Void, AppInfo>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, AppInfo> response) {
        // true marks the accounts as followed; an empty list clears them.
        replaceUserObjects(OfficialAccount.class, ServiceAppMapper.toServiceAppEntityList(response.list, true));
        return Boolean.TRUE;
      }
    });
  }

  /** Subscribes the user to the accounts every user follows. */
  public Observable<Response2<Boolean>> subscribeDefaultOfficialAccount() {
    return request(apiService.getDefaultSubscriptions(), false, DataRepository.<Void, Void>ok());
  }

  /** Stores the followed account's chat (its profile and settings). */
  public Observable<Response2<Boolean>> fetchOfficialAccountDetail(long appId) {
    return request(apiService.getAppDetail(appId), false, new Func1<ApiResponse<AppSubscription, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<AppSubscription, Void> response) {
        // Stored in the user realm.
        saveUserObjects(Collections.singletonList(AppMapper.toAppEntity(response.obj)));
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<AppSubscription>> fetchNonFollowingOfficialAccountDetail(long appId) {
    // Same detail call, returned without storing it.
    return request(apiService.getAppDetail(appId), null, DataRepository.<AppSubscription, Void>obj());
  }

  public Observable<Response2<Boolean>> subscribeOfficialAccount(long appId) {
    return request(apiService.subscribeApp(appId), false, DataRepository.<Void, Void>ok());
  }

  /** Unfollows the account and drops it from the stored ones. */
  public Observable<Response2<Boolean>> cancelFollowOfficialAccount(final long appId) {
    return request(apiService.unsubscribeApp(appId), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Deletes every stored row of the account.
            realm.where(OfficialAccount.class).equalTo("appId", appId).findAll().deleteAllFromRealm();
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Pins (1) or unpins the account's chat and keeps its new order. */
  public Observable<Response2<Boolean>> modifyOfficialAccountStickState(final long appId, int stickState) {
    return request(apiService.setAppTop(appId, stickState), false, new Func1<ApiResponse<OrderBy, Void>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<OrderBy, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            OfficialAccount account = realm.where(OfficialAccount.class).equalTo("appId", appId).findFirst();
            if (account != null) {
              // order_by is multiplied by 1000 before storing: 5 is stored as 5000.
              account.setOrderBy(response.obj.order_by * 1000L);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<Boolean>> fetchOfficialAccountMenu(final long appId) {
    return request(apiService.getAppMenu(appId), false, new Func1<ApiResponse<MenuList, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<MenuList, Void> response) {
        // The menu is built for appId, the id the screens ask with.
        saveUserObjects(Collections.singletonList(AppMenuMapper.toMenuEntity(appId, response.obj)));
        return Boolean.TRUE;
      }
    });
  }

  /** The account's latest messages, kept in its chat (as a push of one keeps it); the data is their number. */
  public Observable<Response2<Integer>> fetchOfficialAccountMessages(final long appId, int page, int size) {
    return request(apiService.getAppMessages(appId, page, size), 0, new Func1<ApiResponse<Void, PushMessage>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, PushMessage> response) {
        for (PushMessage message : response.list) {
          // Each message is kept by the chat helper, not in Realm.
          EMClientHelper.saveServiceMessage(false, message, appId);
        }
        // Failure data is 0.
        return response.list.size();
      }
    });
  }

  public Observable<Response2<List<AppInfo>>> fetchServiceProvidersByType(int categoryId, int page, int size) {
    return request(apiService.getUnsubscribedAppsByCategory(categoryId, page, size), null,
        DataRepository.<Void, AppInfo>list());
  }

  public Observable<Response2<List<AppInfo>>> fetchServiceProvidersByName(String name, int page, int size) {
    return request(apiService.searchApps(name, page, size), null, DataRepository.<Void, AppInfo>list());
  }

  public Observable<Response2<List<AppCategories>>> fetchServiceProviderCategories() {
    return request(apiService.getAppCategories(), null, DataRepository.<Void, AppCategories>list());
  }

  // ---------------------------------------------------------------------------------------
  // Chat groups, members and notices
  // ---------------------------------------------------------------------------------------

  /** The groups the user has joined, replacing the stored joined groups. */
  public Observable<Response2<Boolean>> fetchJoinedGroupDetails(long uid) {
    return request(apiService.getMyGroups(uid), false, new Func1<ApiResponse<Void, ChatGroup>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<Void, ChatGroup> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Joined and nearby groups share one table split by isJoined, so only the joined rows
            // are replaced here.
            realm.where(com.pribevia.dispatcher.data.model.ChatGroup.class).equalTo("isJoined", true).findAll()
                .deleteAllFromRealm();
            // true marks every group in the answer as joined.
            realm.copyToRealmOrUpdate(GroupMapper.toGroupEntityList(response.list, true));
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** The groups near the user, replacing the stored ones; the data is their number. */
  public Observable<Response2<Integer>> fetchNearbyGroups(long uid) {
    return request(apiService.getNearbyGroups(uid), 0, new Func1<ApiResponse<Void, ChatGroup>, Integer>() {
      @Override
      public Integer call(final ApiResponse<Void, ChatGroup> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Only the not-joined rows are replaced, so the joined list survives a nearby refresh.
            realm.where(com.pribevia.dispatcher.data.model.ChatGroup.class).equalTo("isJoined", false).findAll()
                .deleteAllFromRealm();
            realm.copyToRealmOrUpdate(GroupMapper.toGroupEntityList(response.list, false));
          }
        });
        return response.list.size();
      }
    });
  }

  /** The group's members, replacing the stored members of that group. */
  public Observable<Response2<Boolean>> replaceGroupMembers(final String emGroupId) {
    return request(apiService.getGroupMembers(emGroupId), false, new Func1<ApiResponse<Void, GroupMember>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<Void, GroupMember> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Only this group's members are replaced.
            realm.where(com.pribevia.dispatcher.data.model.GroupMember.class).equalTo("emGroupId", emGroupId)
                .findAll().deleteAllFromRealm();
            realm.copyToRealmOrUpdate(GroupMemberMapper.toGroupMemberEntityList(response.list));
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Joins the group. */
  public Observable<Response2<Boolean>> joinGroup(String emGroupId, long uid, String nickname) {
    // The uid is sent as text.
    return request(apiService.addGroupMember(emGroupId, String.valueOf(uid), nickname), false,
        DataRepository.<Void, Void>ok());
  }

  /** Leaves the group and forgets it here. */
  public Observable<Response2<Boolean>> quitGroup(final String emGroupId, long uid) {
    return request(apiService.exitGroup(emGroupId, uid), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Every stored row of the group is deleted.
            realm.where(com.pribevia.dispatcher.data.model.ChatGroup.class).equalTo("groupId", emGroupId).findAll()
                .deleteAllFromRealm();
          }
        });
        // Posted after the local delete, with the group's id as its text.
        RxBus.getInstance().post(new TextEvent(emGroupId)); // the group's chat closes
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<Boolean>> removeGroupMember(String emGroupId, long uid, String ownerId) {
    return request(apiService.removeGroupMember(emGroupId, uid, ownerId), false, DataRepository.<Void, Void>ok());
  }

  public Observable<Response2<Boolean>> editGroupDescription(Map<String, Object> params) {
    return request(apiService.editGroupDescription(params), false, DataRepository.<Void, Void>ok());
  }

  /** Renames the group (groupid, uid, groupname), keeping the new name on the stored group. */
  public Observable<Response2<Boolean>> editGroupName(final Map<String, Object> params) {
    return request(apiService.editGroupName(params), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Both keys must be present: String.valueOf turns a missing value into the text
            // "null".
            for (com.pribevia.dispatcher.data.model.ChatGroup group : realm
                .where(com.pribevia.dispatcher.data.model.ChatGroup.class)
                .equalTo("groupId", String.valueOf(params.get("groupid"))).findAll()) {
              group.setGroupName(String.valueOf(params.get("groupname")));
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Stores a page (from 0) of the group's notices (page 0 replaces the stored ones); the data is the page's size. */
  public Observable<Response2<Integer>> getGroupNotices(final String emGroupId, final int page) {
    // Always asks for PAGE_SIZE notices; failure data is 0.
    return request(apiService.getGroupNotices(emGroupId, page, PAGE_SIZE), 0,
        new Func1<ApiResponse<Void, GroupNotice>, Integer>() {
          @Override
          public Integer call(final ApiResponse<Void, GroupNotice> response) {
            DataHelper.executeUserTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                // Page 0 or below is the first page and clears this group's notices only.
                if (page <= 0) {
                  realm.where(com.pribevia.dispatcher.data.model.Notice.class).equalTo("groupId", emGroupId)
                      .findAll().deleteAllFromRealm();
                }
                realm.copyToRealmOrUpdate(NoticeMapper.toNoticeEntityList(response.list));
              }
            });
            return response.list.size();
          }
        });
  }

  public Observable<Response2<Boolean>> publishGroupNotice(Map<String, Object> params) {
    return request(apiService.addGroupNotice(params), false, DataRepository.<Void, Void>ok());
  }

  // ---------------------------------------------------------------------------------------
  // Red packets
  // ---------------------------------------------------------------------------------------

  /**
   * Orders a red packet for the group and keeps its WeChat prepay order, which the pay result
   * (WXPayEntryActivity) finds it by.
   */
  public Observable<Response2<RedPacketSend>> sendRedPacket(final String emGroupId, final Map<String, Object> params) {
    // Copied so that adding hx_group_id leaves the caller's map untouched.
    Map<String, Object> fields = new HashMap<>(params);
    fields.put("hx_group_id", emGroupId);
    return request(apiService.sendRedPacket(fields), null, new Func1<ApiResponse<RedPacketSend, Void>, RedPacketSend>() {
      @Override
      public RedPacketSend call(ApiResponse<RedPacketSend, Void> response) {
        // Built only on code 0, so a failed order leaves no payment behind.
        RedPacketSend send = response.obj;
        RedPacketPayment payment = new RedPacketPayment();
        // Without WeChat pay data the prepay id is null.
        payment.realmSet$prepayId(send.wechat_pay_data == null ? null : send.wechat_pay_data.prepayid);
        payment.realmSet$redPacketNo(send.red_packet_no);
        payment.realmSet$conversationId(emGroupId);
        // Stored as text, or null when the caller's map lacks the key.
        payment.realmSet$description(params.get("description") == null ? null : String.valueOf(params.get("description")));
        payment.realmSet$redPacketType(params.get("type") == null ? null : String.valueOf(params.get("type")));
        // The payment type is always "wechat" here.
        payment.realmSet$paymentType("wechat");
        saveUserObjects(Collections.singletonList(payment));
        return send;
      }
    });
  }

  /** Whether the red packet is paid (status 0). */
  public Observable<Response2<RedPacketStatus>> fetchRedPacketStatus(String redPacketNo) {
    return request(apiService.getRedPacketStatus(redPacketNo), null, DataRepository.<RedPacketStatus, Void>obj());
  }

  /** Whether the red packet can still be opened by the user. */
  public Observable<Response2<Boolean>> fetchRedPacketInfo(String msgId, String redPacketNo, String description) {
    // The description goes in only when given.
    Map<String, Object> params = new HashMap<>();
    if (description != null) {
      params.put("description", description);
    }
    return request(apiService.receiveRedPacket(redPacketNo, params), false,
        new Func1<ApiResponse<RedPacketState, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<RedPacketState, Void> response) {
            // Data is true only for status 0.
            return response.obj.red_packet_status == 0;
          }
        });
  }

  /** Opens the red packet; the data tells whether the user got a share of it. */
  public Observable<Response2<Boolean>> openRedPacket(final String msgId, String redPacketNo, String description,
      String type, String emGroupId) {
    return request(apiService.unpackRedPacket(redPacketNo, description, type, emGroupId), false,
        new Func1<ApiResponse<RedPacketReceiver, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<RedPacketReceiver, Void> response) {
            // The packet's message keeps the share (the dialog shows it) and that it is opened (a
            // later tap opens its record).
            EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
            // The message is changed only when the chat SDK still has it and the packet opened.
            if (message != null && response.obj.red_packet_status == 0) {
              message.setAttribute("open_red_packet", true);
              message.setAttribute("open_red_packet_amount", response.obj.receive_amount);
              EMClient.getInstance().chatManager().updateMessage(message);
            }
            // Data is true only for status 0, whether or not the message was found.
            return response.obj.red_packet_status == 0;
          }
        });
  }

  public Observable<Response2<Boolean>> openPasswordRedPacket(String msgId, String redPacketNo, String description,
      String type, String emGroupId) {
    return openRedPacket(msgId, redPacketNo, description, type, emGroupId);
  }

  // ---------------------------------------------------------------------------------------
  // The store
  // ---------------------------------------------------------------------------------------

  /** Keeps the store (and which settings it has made) on the logged-in user. */
  private static void saveStore(final StoreInfo store,
      final com.pribevia.dispatcher.data.api2.StoreSettingStatus settingStatus) {
    // A missing store or an id of 0 or below stores nothing, not even the store name.
    if (store == null || store.store_id <= 0) {
      return;
    }
    updateCurrentUser(new UserChange() {
      @Override
      public void apply(Realm realm, UserInfo3 user) {
        // The managed copy from copyToRealmOrUpdate is what gets linked to the user.
        com.pribevia.dispatcher.data.model.StoreInfo2 storeInfo = StoreMapper.toStore(store);
        user.setStore(realm.copyToRealmOrUpdate(storeInfo));
        // A given status always replaces the stored one; with none given, one is built only for a
        // user who has none, so a first save leaves a status behind and later null calls keep it.
        if (settingStatus != null || user.getStoreSettingStatus() == null) {
          user.setStoreSettingStatus(realm.copyToRealmOrUpdate(
              StoreSettingMapper.toStoreSetting(storeInfo.getId(), settingStatus)));
        }
      }
    });
    // Set outside the transaction, even when no stored user matched.
    AppPreferences.getInstance().getCurrentUserPrefs().setStoreName(store.store_name);
  }

  private static Func1<ApiResponse<StoreModifyResult, Void>, Boolean> saveModifiedStore() {
    return new Func1<ApiResponse<StoreModifyResult, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<StoreModifyResult, Void> response) {
        // A missing obj stores nothing but still reports success.
        if (response.obj != null) {
          saveStore(response.obj.store, response.obj.store_set_status);
        }
        return Boolean.TRUE;
      }
    };
  }

  public Observable<Response2<Boolean>> fetchStoreInfo() {
    return request(apiService.getStoreInfo(), false, new Func1<ApiResponse<StoreInfo, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<StoreInfo, Void> response) {
        // null keeps the stored setting status.
        saveStore(response.obj, null);
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<Boolean>> refreshStoreSettings() {
    return fetchStoreInfo();
  }

  /** Changes the store's settings; the data tells whether they were saved. */
  public Observable<Response<Boolean>> modifyStoreSettings(Map<String, Object> params) {
    // Copied into a Response for screens that subscribe to that type.
    return asResponse(request(apiService.modifyStore(params), false, saveModifiedStore()));
  }

  /** Applies for a store. */
  public Observable<Response2<Boolean>> registerStore(Map<String, Object> params) {
    // Same server call as modifyStoreSettings, stored the same way.
    return request(apiService.modifyStore(params), false, saveModifiedStore());
  }

  /** Sends the bank and identity details again after a rejected application. */
  public Observable<Response2<Boolean>> resubmitRegisterInfo(Map<String, Object> params, List<String> idImages) {
    // The overload that also sends the identity image list.
    return request(apiService.modifyStore(params, idImages), false, saveModifiedStore());
  }

  public Observable<Response2<StoreInfo3>> checkStoreNameExist(String name) {
    return request(apiService.checkStoreNameExists(name), null, new Func1<ApiResponse<StoreDto, Void>, StoreInfo3>() {
      @Override
      public StoreInfo3 call(ApiResponse<StoreDto, Void> response) {
        // Mapped, not stored.
        return StoreStatusMapper.toStoreStatus(response.obj);
      }
    });
  }

  /** The kinds of store one can open. */
  public Observable<Response2<List<StoreType>>> fetchStoreTypes() {
    return request(apiService.getStoreTypes(), null, new Func1<ApiResponse<Void, StoreTypes>, List<StoreType>>() {
      @Override
      public List<StoreType> call(ApiResponse<Void, StoreTypes> response) {
        return StoreTypeMapper.toStoreTypes(response.list);
      }
    });
  }

  /** The business categories with their template stores, replacing the stored ones; the data is their number. */
  public Observable<Response2<Integer>> fetchStoreTemplates() {
    return request(apiService.getCategories(), 0, new Func1<ApiResponse<Void, Categories>, Integer>() {
      @Override
      public Integer call(final ApiResponse<Void, Categories> response) {
        // the template catalogue is of the app realm (AppRealmModule), where the screens read it
        DataHelper.executeAppTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Cleared and refilled in one app-realm transaction.
            realm.delete(TemplateGroup.class);
            realm.copyToRealmOrUpdate(CategoryMapper.toCategories(response.list));
          }
        });
        // Counts the server's list.
        return response.list.size();
      }
    });
  }

  public Observable<Response2<Integer>> requestStoreTemplates() {
    return fetchStoreTemplates();
  }

  public Observable<Response2<List<String>>> fetchStoreDefaultBackdrops(long categoryId) {
    // Failure data is null.
    return request(apiService.getCategoryBackground(categoryId), null, DataRepository.<Void, String>list());
  }

  public Observable<Response<List<StoreTableList>>> getTableList() {
    // Copied into a Response for screens that subscribe to that type.
    return asResponse(request(apiService.getStoreTableList(), null, DataRepository.<Void, StoreTableList>list()));
  }

  /** The provinces, replacing the stored ones; the data is their number. */
  public Observable<Response2<Integer>> fetchProvinces() {
    return request(apiService.getProvinces(), 0, new Func1<ApiResponse<Void, Province>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, Province> response) {
        // An empty list clears the stored provinces.
        replaceUserObjects(com.pribevia.dispatcher.data.model.Province.class, RegionMapper.toRegionEntityList(response.list));
        return response.list.size();
      }
    });
  }

  /** The province's cities, added to the stored ones; the data is their number. */
  public Observable<Response2<Integer>> fetchCities(int provinceId) {
    return request(apiService.getCitiesByProvince(provinceId), 0, new Func1<ApiResponse<Void, City>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, City> response) {
        List<CityRegion> cities = CityMapper.toCityList(response.list);
        // Cities are only added, so cities of several provinces build up.
        saveUserObjects(cities);
        return cities.size();
      }
    });
  }

  public Observable<Response2<List<ProvinceCityList>>> getSupportiveProvinces() {
    return request(apiService.getProvinceCityList(), null, DataRepository.<Void, ProvinceCityList>list());
  }

  public Observable<Response2<List<BankList>>> getSupportiveBanks() {
    return request(apiService.getBankList(), null, DataRepository.<Void, BankList>list());
  }

  public Observable<Response2<List<BankBranches>>> getBankSubbranches(int bankId, int cityId) {
    return request(apiService.getBankBranches(bankId, cityId), null, DataRepository.<Void, BankBranches>list());
  }

  public Observable<Response2<Object>> checkBankCardInfo(String cardNo) {
    return request(apiService.getBankInfo(cardNo), null, DataRepository.<Object, Void>obj());
  }

  public Observable<Response2<UploadImage>> uploadImage(File file, String type) {
    return request(apiService.uploadImage(filePart(file), typePart(type)), null, DataRepository.<UploadImage, Void>obj());
  }

  /** Uploads the photo's file (its uri points at the picked or cropped picture). */
  public Observable<Response2<UploadImage>> uploadImage(MediaItem photo, String type) {
    // Only the uri's path is used, so it must name a file on disk, as a file uri does.
    return uploadImage(new File(photo.getUri().getPath()), type);
  }

  public Observable<Response2<UploadImage>> uploadPhoto(MediaItem photo, String type) {
    return uploadImage(photo, type);
  }

  // ---------------------------------------------------------------------------------------
  // Goods and shelves
  // ---------------------------------------------------------------------------------------

  /**
   * Stores the store's goods changed since the given version and keeps the version reached; the
   * data tells whether more are waiting (is_full 0).
   */
  public Observable<Response2<PageSyncInfo>> fetchGoods(long version) {
    return request(apiService.getNormalGoodsTypes(version, SYNC_SIZE), null,
        new Func1<ApiResponse<PageSyncInfo, Goods>, PageSyncInfo>() {
          @Override
          public PageSyncInfo call(ApiResponse<PageSyncInfo, Goods> response) {
            // Goods are added or overwritten, never deleted, by this sync.
            saveUserObjects(GoodsMapper2.toGoodsList(response.list));
            // Written only after the goods are stored, so a failure before this step keeps the old
            // version.
            AppPreferences.getInstance().getCurrentUserPrefs().setGoodVersion(response.obj.version);
            return response.obj;
          }
        });
  }

  /** The template goods of the store's template stores, replacing the stored ones. */
  public Observable<Response2<Boolean>> fetchTemplateGoods() {
    return request(apiService.getGoodsTemplateList(), false, new Func1<ApiResponse<Void, GoodsSummary>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, GoodsSummary> response) {
        // An empty list clears the stored template goods.
        replaceUserObjects(com.pribevia.dispatcher.data.model.Goods2.class, GoodsMapper.toGoodsEntityList(response.list));
        return Boolean.TRUE;
      }
    });
  }

  /** The store's shelves (type 0) or the template shelves (type 1), replacing the stored ones of that type. */
  public Observable<Response2<Boolean>> fetchGoodCategories(final int type) {
    return request(apiService.getGoodsCategories(type), false, new Func1<ApiResponse<Void, GoodsCategory>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<Void, GoodsCategory> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Only shelves of the requested type are cleared.
            realm.where(GoodShelf.class).equalTo("isTemplate", type).findAll().deleteAllFromRealm();
            // Everything in the answer is stored; those rows carry whatever type the mapper gives
            // them.
            realm.copyToRealmOrUpdate(GoodShelfMapper.toCategoryList(response.list));
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<Boolean>> fetchStoreGoodCategories(int type) {
    return fetchGoodCategories(type);
  }

  private static Func1<ApiResponse<GoodsCategory, Void>, Boolean> saveShelf() {
    return new Func1<ApiResponse<GoodsCategory, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<GoodsCategory, Void> response) {
        // Used by add and edit: the answer's shelf is stored or overwritten.
        saveUserObjects(Collections.singletonList(GoodShelfMapper.toCategory(response.obj)));
        return Boolean.TRUE;
      }
    };
  }

  public Observable<Response2<Boolean>> addStoreGoodCategory(String name) {
    return request(apiService.createGoodsCategory(name), false, saveShelf());
  }

  public Observable<Response2<Boolean>> editStoreGoodCategory(String name, long shelfId) {
    return request(apiService.editGoodsCategory(name, shelfId), false, saveShelf());
  }

  public Observable<Response2<Boolean>> deleteStoreGoodCategories(final long shelfId) {
    // The server takes an array; one id is sent.
    return request(apiService.deleteGoodsCategories(new Long[]{shelfId}), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            realm.where(GoodShelf.class).equalTo("id", shelfId).findAll().deleteAllFromRealm();
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** The mall's categories with their sub-categories, replacing the stored ones; the data is their number. */
  public Observable<Response2<Integer>> fetchGoodMallCategories() {
    return request(apiService.getDefaultGoodsCategory(), 0, new Func1<ApiResponse<Void, GoodsCategoryTree>, Integer>() {
      @Override
      public Integer call(ApiResponse<Void, GoodsCategoryTree> response) {
        // An empty list clears the stored categories.
        replaceUserObjects(PrimaryCategory.class, ParentCategoryMapper.toParentCategoryList(response.list));
        return response.list.size();
      }
    });
  }

  private static Func1<ApiResponse<Goods, Void>, com.pribevia.dispatcher.data.model.Goods> saveGoods() {
    return new Func1<ApiResponse<Goods, Void>, com.pribevia.dispatcher.data.model.Goods>() {
      @Override
      public com.pribevia.dispatcher.data.model.Goods call(ApiResponse<Goods, Void> response) {
        // Returned as built by the mapper, not as the realm's copy.
        com.pribevia.dispatcher.data.model.Goods goods = GoodsMapper2.toGoods(response.obj);
        saveUserObjects(Collections.singletonList(goods));
        return goods;
      }
    };
  }

  /** Adds a good with its uploaded photos to a shelf (none when 0); the data is its id. */
  public Observable<Response2<Long>> publishGood(String name, String price, List<Integer> fileIds,
      String originalPrice, long shelfId) {
    Map<String, Object> params = new HashMap<>();
    // Sent on every call, null or not.
    params.put("orige_price", originalPrice);
    // 0 or below sends no shelf.
    if (shelfId > 0) {
      params.put("sgcate_id", shelfId);
    }
    final Func1<ApiResponse<Goods, Void>, com.pribevia.dispatcher.data.model.Goods> save = saveGoods();
    return request(apiService.addGoods(name, price, fileIds, params), 0L, new Func1<ApiResponse<Goods, Void>, Long>() {
      @Override
      public Long call(ApiResponse<Goods, Void> response) {
        // Stores the good, then gives its id.
        return save.call(response).getId();
      }
    });
  }

  /** Saves the good's fields, photos added and deleted, and tags; the changed good is stored. */
  public Observable<Response2<Boolean>> editGood(Map<String, Object> params, List<Integer> fileIds,
      List<Integer> deletedFileIds, List<String> tagIds) {
    final Func1<ApiResponse<Goods, Void>, com.pribevia.dispatcher.data.model.Goods> save = saveGoods();
    return request(apiService.editGoods(params, fileIds, deletedFileIds, tagIds), false,
        new Func1<ApiResponse<Goods, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<Goods, Void> response) {
            save.call(response);
            return Boolean.TRUE;
          }
        });
  }

  public Observable<Response<Boolean>> deleteGoods(final Long[] goodsIds) {
    return asResponse(request(apiService.deleteGoods(goodsIds), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Deletes every stored good whose id is among those sent.
            realm.where(com.pribevia.dispatcher.data.model.Goods.class).in("id", goodsIds).findAll().deleteAllFromRealm();
          }
        });
        return Boolean.TRUE;
      }
    }));
  }

  /** Puts the good on sale (1) or takes it off, here and on the server. */
  public Observable<Response<Boolean>> updateSaleState(final long goodsId, final int state) {
    return asResponse(request(apiService.setGoodsShelfStatus(goodsId, state), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            com.pribevia.dispatcher.data.model.Goods goods = realm.where(com.pribevia.dispatcher.data.model.Goods.class)
                .equalTo("id", goodsId).findFirst();
            if (goods != null) {
              // ifShow takes the state as given.
              goods.setIfShow(state);
              // closed mirrors it: state 1 gives 0, any other state gives 1.
              goods.setClosed(state == 1 ? 0 : 1);
            }
          }
        });
        return Boolean.TRUE;
      }
    }));
  }

  /** Sells the template goods at the given prices, on a shelf when the id is given and positive. */
  public Observable<Response2<Boolean>> addGoodsFromTemplate(List<Long> goodsIds, List<Double> prices, Long shelfId) {
    Map<String, Object> params = new HashMap<>();
    // Null or 0 or below sends no shelf.
    if (shelfId != null && shelfId > 0) {
      params.put("sgcate_id", shelfId);
    }
    return request(apiService.setTemplateGoodsSale(goodsIds, prices, params), false, DataRepository.<Void, Void>ok());
  }

  /** The tags a good of this mall sub-category can carry. */
  public Observable<Response2<List<com.pribevia.dispatcher.data.model.Tag>>> fetchGoodTags(long secondCategoryId) {
    return request(apiService.getGoodsTags(secondCategoryId), null,
        new Func1<ApiResponse<Void, GoodsTag>, List<com.pribevia.dispatcher.data.model.Tag>>() {
          @Override
          public List<com.pribevia.dispatcher.data.model.Tag> call(ApiResponse<Void, GoodsTag> response) {
            // Copied into a plain ArrayList for the data.
            return new ArrayList<com.pribevia.dispatcher.data.model.Tag>(TagListMapper.toTagRealmList(response.list));
          }
        });
  }

  public Observable<Response2<List<GoodsSummary>>> getGoodTemplatesByCategory(int page, int size, long shelfId) {
    return request(apiService.getGoodsTemplatesV2(page, size, shelfId), null, DataRepository.<Void, GoodsSummary>list());
  }

  /** Saves the changes to a good's recommendation and keeps them on the stored one. */
  public Observable<Response2<Boolean>> saveGoodRecommendFeed(final long feedId, final String title,
      final String content, final String image) {
    return request(apiService.editStoreFeed(feedId, title, content, image), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            com.pribevia.dispatcher.data.model.Feed feed = realm.where(com.pribevia.dispatcher.data.model.Feed.class)
                .equalTo("id", feedId).findFirst();
            if (feed != null) {
              feed.setFeedTitle(title);
              feed.setFeedContent(content);
              feed.setFeedImg(image);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<GoodsUrl>> publishGoodRecommendFeed(String title, String content, String image,
      long goodsId) {
    return request(apiService.publishStoreFeed(title, content, image, goodsId), null, DataRepository.<GoodsUrl, Void>obj());
  }

  /**
   * Stores a page of a good's recommendations (the first page replaces the good's stored ones);
   * the data is the page's size.
   */
  public Observable<Response2<Integer>> fetchGoodRecommendFeeds(final long goodsId, final int page, int size) {
    return request(apiService.getStoreFeeds(goodsId, page, size), 0,
        new Func1<ApiResponse<Void, com.pribevia.dispatcher.data.api2.Feed>, Integer>() {
          @Override
          public Integer call(final ApiResponse<Void, com.pribevia.dispatcher.data.api2.Feed> response) {
            DataHelper.executeUserTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                // The first page is page 1 or below and clears only this good's feeds.
                if (page <= 1) {
                  realm.where(com.pribevia.dispatcher.data.model.Feed.class).equalTo("goodId", goodsId).findAll()
                      .deleteAllFromRealm();
                }
                realm.copyToRealmOrUpdate(FeedMapper.toFeedEntityList(response.list, goodsId));
              }
            });
            // A null list counts as 0.
            return response.list == null ? 0 : response.list.size();
          }
        });
  }

  // ---------------------------------------------------------------------------------------
  // Orders, the cashier and order tags
  // ---------------------------------------------------------------------------------------

  /**
   * Stores a page of orders in the given realm (the first page replaces the stored ones); the
   * data is the page's size, extra the answer's obj.
   */
  private Observable<Response2<Integer>> orders(Observable<? extends ApiResponse<?, OrderInfo>> call, final int page,
      final RealmSource realmSource) {
    // Written without request because the realm comes from realmSource rather than DataHelper, but
    // token codes are treated the same way.
    return call.map(new Func1<ApiResponse<?, OrderInfo>, Response2<Integer>>() {
      @Override
      public Response2<Integer> call(final ApiResponse<?, OrderInfo> response) {
        // Failure data is 0.
        if (response.error != 0) {
          if (response.error == CODE_TOKEN_EXPIRED || response.error == CODE_TOKEN_INVALID) {
            onTokenInvalid(response.msg);
          }
          return new Response2<>(response.error, response.msg, 0);
        }
        // Each open gives an instance that this method owns and closes.
        Realm realm = realmSource.open();
        try {
          realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              // Page 1 or below clears the Order2 rows of this realm only, so one listing never
              // wipes another's.
              if (page <= 1) {
                realm.delete(Order2.class);
              }
              realm.copyToRealmOrUpdate(OrderListMapper.toOrderListItemRealmList(response.list));
            }
          });
        } finally {
          // Closed in finally even when the transaction throws.
          realm.close();
        }
        // The answer's obj goes on as the fourth value.
        return new Response2<>(0, response.msg, response.list.size(), response.obj);
      }
    });
  }

  private interface RealmSource {
    /**
     * Called only once the answer is ready, so a failed request opens no realm.
     */
    Realm open();
  }

  /** All orders, kept in the user's realm. */
  public Observable<Response2<Integer>> fetchAllOrders(int page) {
    return orders(apiService.getOrders(ORDER_TYPE_ALL, ORDER_STATUS_ALL, page, PAGE_SIZE), page, new RealmSource() {
      @Override
      public Realm open() {
        // The all-orders listing lives in the current user's realm.
        return RealmFactory.getCurrentUserRealm();
      }
    });
  }

  /** The cash orders, kept in the cashier order realm. */
  public Observable<Response2<Integer>> fetchCashOrders(int page) {
    return orders(apiService.getOrders(ORDER_TYPE_CASH, ORDER_STATUS_ALL, page, PAGE_SIZE), page, new RealmSource() {
      @Override
      public Realm open() {
        // Cash orders have their own realm.
        return RealmFactory.getCashierOrderRealm();
      }
    });
  }

  /** The orders waiting to be handled, kept in the pending order realm; extra is their count (WaitingOrderCount). */
  public Observable<Response2<Integer>> fetchPendingOrders(int page) {
    return orders(apiService.getPendingOrders(page, PAGE_SIZE), page, new RealmSource() {
      @Override
      public Realm open() {
        // Pending orders have their own realm, which thenHandled deletes from.
        return RealmFactory.getPendingOrderRealm();
      }
    });
  }

  /** Stores and gives the order with its goods, buyer and tags. */
  public Observable<Response2<Order>> fetchOrderDetail(long orderId) {
    return request(apiService.getOrderDetail(orderId), null, new Func1<ApiResponse<OrderSummary, Void>, Order>() {
      @Override
      public Order call(ApiResponse<OrderSummary, Void> response) {
        Order order = OrderMapper.toOrderEntity(response.obj);
        saveUserObjects(Collections.singletonList(order));
        return order;
      }
    });
  }

  private interface OrderChange {
    void apply(Order2 order);
  }

  /** Runs the change on the order where the realm's order list keeps it, then closes the realm. */
  private static void updateListedOrder(Realm realm, final long orderId, final OrderChange change) {
    // Closes the given realm when done, so callers pass a fresh instance they never reuse.
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          Order2 order = realm.where(Order2.class).equalTo("id", orderId).findFirst();
          if (order != null) {
            change.apply(order);
          }
        }
      });
    } finally {
      realm.close();
    }
  }

  /** A success after which the order is handled: it leaves the pending orders. */
  private static Func1<ApiResponse<Void, Void>, Boolean> thenHandled(final long orderId) {
    return new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        // Only the pending realm loses the order; the all-orders and cash listings keep it.
        updateListedOrder(RealmFactory.getPendingOrderRealm(), orderId, new OrderChange() {
          @Override
          public void apply(Order2 order) {
            // An order that is not listed as pending changes nothing.
            order.deleteFromRealm();
          }
        });
        return Boolean.TRUE;
      }
    };
  }

  /** Finishes (delivers) a paid order. */
  public Observable<Response2<Boolean>> finishOrder(long orderId) {
    return request(apiService.finishOrder(orderId), false, thenHandled(orderId));
  }

  /** Cancels a paid order. */
  public Observable<Response2<Boolean>> cancelOrder(long orderId) {
    return request(apiService.cancelOrder(orderId), false, thenHandled(orderId));
  }

  /** Binds the customer to an order that has none; the order lists show him on it. */
  public Observable<Response2<Boolean>> bindOrderUser(final long orderId, long customerUid) {
    Map<String, Object> params = new HashMap<>();
    params.put("user_id", customerUid);
    return request(apiService.bindOrderUser(orderId, params), false, new Func1<ApiResponse<BoundUser, Void>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<BoundUser, Void> response) {
        OrderChange bind = new OrderChange() {
          @Override
          public void apply(Order2 order) {
            // The listed order must already hold a user object; its uid and name are overwritten.
            order.getUser().setUid(response.obj.buyer_id);
            order.getUser().setName(response.obj.buyer_name);
          }
        };
        // Each call opens its own realm, which updateListedOrder closes.
        updateListedOrder(RealmFactory.getCurrentUserRealm(), orderId, bind);
        // The pending realm is not updated.
        updateListedOrder(RealmFactory.getCashierOrderRealm(), orderId, bind);
        return Boolean.TRUE;
      }
    });
  }

  /** A page of one customer's online (1) or cash (2) orders. */
  public Observable<Response2<List<OrderInfo>>> getCashOrOnlineOrders(int page, int orderType, long customerUid) {
    // The page is not stored.
    return request(apiService.getOrdersForUser(orderType, ORDER_STATUS_ALL, page, PAGE_SIZE, customerUid), null,
        DataRepository.<Void, OrderInfo>list());
  }

  /**
   * Creates an order to be paid by scanning the store's payment QR code; extra is the image of
   * that code (its payment page), which the cashier shows to the payer.
   */
  public Observable<Response2<PaymentInfo>> fetchPaymentQrCodeInfo(Map<String, Object> params) {
    return request(apiService.scanStoreOrder(params), null, DataRepository.<PaymentInfo, Void>obj())
        .map(new Func1<Response2<PaymentInfo>, Response2<PaymentInfo>>() {
          @Override
          public Response2<PaymentInfo> call(Response2<PaymentInfo> response) {
            // Failures and data-less answers pass through unchanged, with no QR code.
            if (response.code != 0 || response.data == null) {
              return response;
            }
            try {
              // The code encodes payment_url, PAYMENT_QR_CODE_SIZE pixels on a side, and travels
              // as the fourth value.
              return new Response2<>(0, response.message, response.data,
                  QrCodeUtil.encodeQrBitmap(response.data.payment_url, PAYMENT_QR_CODE_SIZE));
            } catch (WriterException e) {
              // Rethrown unchecked, so the subscriber gets onError.
              throw Exceptions.propagate(e);
            }
          }
        });
  }

  public Observable<Response2<OrderStatus>> fetchOrderStatus(String orderSn) {
    return request(apiService.getOrderStatus(orderSn), null, DataRepository.<OrderStatus, Void>obj());
  }

  /** The pay status of a scan-to-pay order. */
  public Observable<Response2<PaymentStatusResponse>> fetchScanPayStatus(long orderId) {
    return request(apiService.getScanPayStatus(orderId), null, DataRepository.<PaymentStatusResponse, Void>obj());
  }

  /** Charges the customer's WeChat payment code. */
  public Observable<Response2<CashierOrderResponse>> chargeWechatPaymentCode(String authCode, Map<String, Object> params) {
    return request(apiService.scanUserOrder(authCode, params), null, DataRepository.<CashierOrderResponse, Void>obj());
  }

  /** Charges the customer's Alipay payment code. */
  public Observable<Response2<CashierOrderResponse>> chargeAlipayPaymentCode(String authCode, Map<String, Object> params) {
    return request(apiService.scanAlipayOrder(authCode, params), null, DataRepository.<CashierOrderResponse, Void>obj());
  }

  public Observable<Response2<OrderDetail>> createCashierOrder(Map<String, Object> params) {
    return request(apiService.createCashierOrder(params), null, DataRepository.<OrderDetail, Void>obj());
  }

  /** Creates a card payment order for the Fuyou POS and keeps it until its payment is uploaded. */
  public Observable<Response2<PayResult>> createFuyouCashierOrder(Map<String, Object> params) {
    return request(apiService.createFuyouOrder(params), null, new Func1<ApiResponse<PayResult, Void>, PayResult>() {
      @Override
      public PayResult call(ApiResponse<PayResult, Void> response) {
        saveUserObjects(Collections.singletonList(PaymentRecordMapper.toOrder(response.obj)));
        return response.obj;
      }
    });
  }

  public Observable<Response2<OrderIdResult>> createLaterPaymentOrder(Map<String, Object> params) {
    return request(apiService.createPayLaterOrder(params), null, DataRepository.<OrderIdResult, Void>obj());
  }

  /** Creates an order for the iBoxPay cashbox. */
  public Observable<Response2<IboxOrder>> fetchCashboxPaymentData(Map<String, Object> params) {
    return request(apiService.createIboxOrder(params), null, DataRepository.<IboxOrder, Void>obj());
  }

  /** Uploads the card payments of the orders and marks them uploaded. */
  public Observable<Response2<Boolean>> markOrdersUploaded(final Long[] orderIds, String cardData) {
    // Failure data is false.
    return request(apiService.uploadFuyouOrder(cardData), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Marks the records kept by createFuyouCashierOrder whose orderId is among those sent.
            for (PaymentRecord record : realm.where(PaymentRecord.class).in("orderId", orderIds).findAll()) {
              record.realmSet$upload(true);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  public Observable<Response2<Boolean>> uploadFuyouCardCashierData(Long[] orderIds, String cardData) {
    return markOrdersUploaded(orderIds, cardData);
  }

  /** The tags of the order's customer; an order that has some has been handled. */
  public Observable<Response2<List<String>>> checkOrderCustomerShoppingTags(String orderId, final String msgId, boolean daily) {
    return request(apiService.getOrderTags(orderId), null, new Func1<ApiResponse<Void, CustomerTag>, List<String>>() {
      @Override
      public List<String> call(ApiResponse<Void, CustomerTag> response) {
        List<String> names = new ArrayList<>();
        for (CustomerTag tag : response.list) {
          names.add(tag.tag_name);
        }
        // No tags means no card update.
        if (!names.isEmpty()) {
          showTagsOnCard(msgId, names);
        }
        return names;
      }
    });
  }

  /** Binds the tags (name to id) to the order; its payment card (the message) shows them. */
  public Observable<Response2<Boolean>> bindOrderTags(final String msgId, String orderId, final Map<String, String> tagIds) {
    // The map's ids go to the server; its names go to the card.
    return request(apiService.bindOrderTags(orderId, new ArrayList<>(tagIds.values())), false,
        new Func1<ApiResponse<Void, Void>, Boolean>() {
          @Override
          public Boolean call(ApiResponse<Void, Void> response) {
            // The card shows the names only after the server bound them.
            showTagsOnCard(msgId, tagIds.keySet());
            return Boolean.TRUE;
          }
        });
  }

  /** The order's payment card (the message) shows the tags it was handled with. */
  private static void showTagsOnCard(String msgId, Iterable<String> names) {
    EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
    // A message the chat SDK no longer has is left alone.
    if (message != null) {
      // The names are joined with commas: ["a", "b"] becomes "a,b".
      message.setAttribute("customer_shopping_tags", android.text.TextUtils.join(",", names));
      EMClient.getInstance().chatManager().updateMessage(message);
    }
  }

  /** The store's own order tags. */
  public Observable<Response2<List<Tag>>> fetchCustomOrderTags() {
    return request(apiService.getCustomOrderTags(), null, DataRepository.<Void, Tag>list());
  }

  /** The order tags every store has. */
  public Observable<Response2<List<Tag>>> fetchDefaultOrderTags() {
    return request(apiService.getDefaultOrderTags(), null, DataRepository.<Void, Tag>list());
  }

  /** Creates the store's new order tags; the data tells which existed already and which were added. */
  public Observable<Response2<TagListResult>> addOrderTags(List<String> names) {
    // Failure data is null.
    return request(apiService.addOrderTags(names), null, DataRepository.<TagListResult, Void>obj());
  }

  public Observable<Response2<Boolean>> deleteOrderTag(Integer tagId) {
    return request(apiService.deleteOrderTag(tagId), false, DataRepository.<Void, Void>ok());
  }

  // ---------------------------------------------------------------------------------------
  // Customers
  // ---------------------------------------------------------------------------------------

  /**
   * Stores the store's customers changed since the given version and keeps the version reached;
   * the data tells whether more are waiting.
   */
  public Observable<Response2<SyncInfo>> fetchCustomers(long version) {
    // Failure data is null.
    return request(apiService.getCustomers(version, SYNC_SIZE), null, new Func1<ApiResponse<SyncInfo, CustomerDetail>, SyncInfo>() {
      @Override
      public SyncInfo call(ApiResponse<SyncInfo, CustomerDetail> response) {
        // Customers are added or overwritten, never deleted, by this sync.
        saveUserObjects(CustomerMapper.toCustomerList(response.list));
        // the stored rules count the stored customers anew
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Runs in a second transaction after the customers are stored, so the counts include
            // them.
            AppUtils.updateCustomerStatistics(
                realm.where(com.pribevia.dispatcher.data.model.SpendingRule.class).findAll().listIterator(), realm);
          }
        });
        // Saved after storing, so a failure before this keeps the old version.
        AppPreferences.getInstance().getCurrentUserPrefs().setLocalCustomerVersion(response.obj.version);
        return response.obj;
      }
    });
  }

  public Observable<Response2<Boolean>> fetchCustomerDetail(long uid) {
    // Stored in the user realm; data is true.
    return request(apiService.getCustomerDetail(uid), false, new Func1<ApiResponse<CustomerInfo, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<CustomerInfo, Void> response) {
        saveUserObjects(Collections.singletonList(CustomerDetailMapper.toCustomerDetail(response.obj)));
        return Boolean.TRUE;
      }
    });
  }

  /** The customer's discount rate (1 is none), from the percent off the server gives. */
  public Observable<Response2<Double>> fetchCustomerDiscount(long uid) {
    return request(apiService.getCustomerDetail(uid), 1.0, new Func1<ApiResponse<CustomerInfo, Void>, Double>() {
      @Override
      public Double call(ApiResponse<CustomerInfo, Void> response) {
        try {
          // The server gives percent off: "15" gives 1 - 15 / 100 = 0.85.
          return 1 - Double.parseDouble(response.obj.discount) / 100;
        } catch (NullPointerException | NumberFormatException e) {
          // A missing obj or discount, or a value that is not a number, gives 1.0, the same as a
          // failed request.
          return 1.0;
        }
      }
    });
  }

  /** Marks (action "do_attention") or unmarks the customer for special attention, here and on the server. */
  public Observable<Response2<Boolean>> setSpecialAttention(final long uid, final String action) {
    return request(apiService.setSpecialAttention(uid, action), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            for (Customer customer : realm.where(Customer.class).equalTo("uid", uid).findAll()) {
              // Only "do_attention" gives 1; any other action clears it.
              customer.setAttention("do_attention".equals(action) ? 1 : 0);
            }
            com.pribevia.dispatcher.data.model.CustomerInfo info =
                realm.where(com.pribevia.dispatcher.data.model.CustomerInfo.class).equalTo("uid", uid).findFirst();
            // The detail row is updated too, when stored.
            if (info != null) {
              info.realmSet$attention("do_attention".equals(action) ? 1 : 0);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Ends the customer's membership, here too: the members list drops him. */
  public Observable<Response2<Boolean>> cancelCustomerVip(final long uid) {
    return request(apiService.cancelCustomerVip(uid), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Every stored row with this uid is updated.
            for (Customer customer : realm.where(Customer.class).equalTo("uid", uid).findAll()) {
              customer.setMember(false);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Saves the customer's remark info and keeps the remark name on the stored customer. */
  public Observable<Response2<Boolean>> saveCustomerRemarkInfo(final Map<String, Object> params) {
    return request(apiService.editCustomer(params), false, new Func1<ApiResponse<Void, Void>, Boolean>() {
      @Override
      public Boolean call(ApiResponse<Void, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // params must hold user_id as a Long, since the cast throws for an Integer.
            Customer customer = realm.where(Customer.class).equalTo("uid", (Long) params.get("user_id")).findFirst();
            if (customer != null) {
              // remark_name must be a String or null.
              customer.setRemarkName((String) params.get("remark_name"));
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** The store's customer statistics and their rules, replacing the stored ones. */
  public Observable<Response2<Boolean>> fetchCustomerStatisticsRule(long ruleVersion) {
    return request(apiService.getCustomerRule(ruleVersion), false, new Func1<ApiResponse<FansStatistics, Void>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<FansStatistics, Void> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Every rule is deleted before the new ones are built.
            realm.delete(com.pribevia.dispatcher.data.model.SpendingRule.class);
            // The statistics are stored under id 1.
            realm.copyToRealmOrUpdate(FansStatisticsMapper.toFansStatistics(1, response.obj));
            // each rule keeps the number of the stored customers it groups
            List<com.pribevia.dispatcher.data.model.SpendingRule> rules = FansStatisticsMapper.toStatisticsTabs(response.obj);
            // Counted before the copy, so the stored rules already carry their numbers.
            AppUtils.updateCustomerStatistics(rules.listIterator(), realm);
            realm.copyToRealmOrUpdate(rules);
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  /** Stores the shopping tags of the customers and marks the customers as fetched. */
  public Observable<Response2<Boolean>> fetchCustomersShoppingTags(final List<Long> customerIds) {
    return request(apiService.getCustomerTags(customerIds), false, new Func1<ApiResponse<Void, CustomerTag>, Boolean>() {
      @Override
      public Boolean call(final ApiResponse<Void, CustomerTag> response) {
        DataHelper.executeUserTransaction(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            // Realm's in() takes an array.
            Long[] ids = customerIds.toArray(new Long[customerIds.size()]);
            // Only these customers' tags are replaced.
            realm.where(com.pribevia.dispatcher.data.model.CustomerTag.class).in("custId", ids).findAll()
                .deleteAllFromRealm();
            // copyToRealm inserts only; the old tags were deleted just before.
            realm.copyToRealm(CustomerTagMapper.toCustomerTagList(response.list));
            for (Customer customer : realm.where(Customer.class).in("custId", ids).findAll()) {
              // Marks every stored row of these customers as having tags.
              customer.setFetchTag(true);
            }
          }
        });
        return Boolean.TRUE;
      }
    });
  }

  // ---------------------------------------------------------------------------------------
  // Files
  // ---------------------------------------------------------------------------------------

  /**
   * Downloads the URL into the file (replacing it), or into a folder under the URL's last path
   * segment, and emits the file. The listener, when given, is told how many bytes arrived so far.
   */
  public Observable<File> fetchFileTo(final String url, final File to, final ProgressListener listener) {
    // Runs on the subscribing thread and blocks there with execute, so it needs a background
    // scheduler.
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override
      public void call(Subscriber<? super File> subscriber) {
        try {
          // A directory target takes the URL's last path segment as the file name.
          File file = to.isDirectory() ? new File(to, Uri.parse(url).getLastPathSegment()) : to;
          // The download goes through fileDownloadApi, so it carries the user headers.
          retrofit2.Response<ResponseBody> response = fileDownloadApi.fetchFile(url).execute();
          // Checked before the output file is opened, so a failed request leaves the target
          // untouched.
          if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " " + url);
          }
          ResponseBody body = response.body();
          InputStream in = body.byteStream();
          // FileOutputStream replaces an existing file's content.
          OutputStream out = new FileOutputStream(file);
          try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            // read gives -1 at the end of the body, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
              out.write(buffer, 0, n);
              total += n;
              if (listener != null) {
                // Called once per chunk on the downloading thread; the total is -1 when the server
                // sends no length.
                listener.onProgress(total, body.contentLength());
              }
            }
          } finally {
            // Both closed even when a write fails.
            out.close();
            body.close();
          }
          // Emitted only after the file is complete and closed.
          subscriber.onNext(file);
          subscriber.onCompleted();
        } catch (Exception e) {
          // Any failure, network or disk, ends the observable with onError.
          subscriber.onError(e);
        }
      }
    });
  }

  /** Downloads a picture of a web page into the browser's download folder. */
  public Observable<File> downloadBrowserFile(String url, String fileName) {
    // An empty or null name falls back to the URL's last path segment.
    String name = fileName == null || fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName;
    // getName keeps only the last part, so a name with separators lands directly in the download
    // folder.
    name = new File(name).getName();
    // These two names are prefixed: ".." becomes "_..".
    if (".".equals(name) || "..".equals(name)) {
      name = "_" + name;
    }
    // No progress listener is passed for browser downloads.
    return fetchFileTo(url, new File(StorageFiles.getDownloadFile(FileKind.KmBrowser), name), null);
  }

  /** How far a download has come; total is -1 when the server does not say. */
  public interface ProgressListener {
    /**
     * bytes is the running count so far, total the value described above.
     */
    void onProgress(long bytes, long total);
  }
}
