/*
 * Wraps one private SharedPreferences file per user, named "UserPrefs_<uid>", holding login
 * credentials, printer and notification settings, feed fetch times and data versions. Instances
 * come from forUid, which rejects a uid of zero or below, or from getCurrent, which returns the
 * instance AppPreferences caches for the logged-in uid. Each setter commits synchronously and
 * returns whether the write succeeded, and each getter falls back to a fixed default when its key
 * is absent. The ready flag lives only in memory, so separate instances for the same uid do not
 * share it.
 */
package com.pribevia.dispatcher.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.util.SequenceGenerator;

import java.util.HashSet;
import java.util.Set;

public class UserPreferences {

  /**
   * AppPreferences compares the end of this name with the login uid to decide whether its cached
   * instance is still current.
   */
  private final String fileName;
  private SharedPreferences prefs;

  /**
   * Not persisted; every new instance starts false.
   */
  private boolean ready;

  private UserPreferences(Context context, long uid) {
    // A uid of 42 gives the file name "UserPrefs_42".
    this.fileName = String.format("%1$s_%2$s", "UserPrefs", String.valueOf(uid));
    prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  /**
   * Throws IllegalArgumentException when no user is logged in, because the current uid is then -1.
   */
  public static UserPreferences getCurrent() {
    return AppPreferences.getInstance().getCurrentUserPrefs();
  }

  public static UserPreferences forUid(Context context, long uid) {
    // Rejects 0 and the -1 that AppPreferences reports when no user is logged in.
    if (uid <= 0) {
      throw new IllegalArgumentException("UID must greater than zero!");
    }
    return new UserPreferences(context, uid);
  }

  public boolean setToken(String token) {
    return prefs.edit()
      .putString("token", token)
      .commit();
  }

  public String getToken() {
    // Returns an empty string, not null, when no token has been stored.
    return prefs.getString("token", "");
  }

  /**
   * DataHelper.saveLoginUser sets this to true right after storing a fresh token.
   */
  public boolean setTokenValid(boolean tokenValid) {
    return prefs.edit()
      .putBoolean("token_valid", tokenValid)
      .commit();
  }

  public boolean isTokenValid() {
    return prefs.getBoolean("token_valid", false);
  }

  public boolean setStoreName(String storeName) {
    return prefs.edit()
      .putString("store_name", storeName)
      .commit();
  }

  public String getStoreName() {
    return prefs.getString("store_name", "");
  }

  public boolean setWechatHeadImgUrl(String wechatHeadImgUrl) {
    return prefs.edit()
      .putString("wechat_head_img_url", wechatHeadImgUrl)
      .commit();
  }

  public boolean setWechatNickname(String wechatNickname) {
    return prefs.edit()
      .putString("wechat_nickname", wechatNickname)
      .commit();
  }

  public boolean setWechatOpenId(String wechatOpenId) {
    return prefs.edit()
      .putString("wechat_open_id", wechatOpenId)
      .commit();
  }

  public boolean setWechatUnionId(String wechatUnionId) {
    return prefs.edit()
      .putString("wechat_union_id", wechatUnionId)
      .commit();
  }

  public boolean setLoginType(int type) {
    return prefs.edit()
      .putInt("login_type", type)
      .commit();
  }

  public boolean setLoginAccount(String account) {
    // Stored Base64-encoded with DEFAULT flags, which append a line break, so "abc" is saved as
    // "YWJj\n". A null account throws NullPointerException.
    String encodedAccount = Base64.encodeToString(account.getBytes(), Base64.DEFAULT);
    return prefs.edit()
      .putString("login_account", encodedAccount)
      .commit();
  }

  public boolean clearLoginPassword() {
    return prefs.edit()
      .remove("login_password")
      .remove("login_password")
      .commit();
  }

  public int getLoginType() {
    // Returns -1 when no login type has been stored.
    return prefs.getInt("login_type", -1);
  }

  public String getLoginAccount() {
    String encodedAccount = prefs.getString("login_account", "");
    // An empty stored value is returned as is; anything else is decoded back to the original
    // account text.
    return !TextUtils.isEmpty(encodedAccount)
          ? new String(Base64.decode(encodedAccount, Base64.DEFAULT))
          : encodedAccount;
  }

  public boolean setStoreStatus(int storeStatus) {
    return prefs.edit()
      .putInt("store_status", storeStatus)
      .commit();
  }

  public boolean setUserType(int userType) {
    return prefs.edit()
      .putInt("user_type", userType)
      .commit();
  }

  public int getUserType() {
    // Defaults to 1 when no user type has been stored.
    return prefs.getInt("user_type", 1);
  }

  public boolean setSalesclerk(boolean salesclerk) {
    return prefs.edit()
      .putBoolean("is_salesclerk", salesclerk)
      .commit();
  }

  public boolean setUploadRegistrationId(boolean isUploadRegistrationId) {
    return prefs.edit()
      .putBoolean("upload_registration_id", isUploadRegistrationId)
      .commit();
  }

  public boolean isUploadRegistrationId() {
    return prefs.getBoolean("upload_registration_id", false);
  }

  public boolean setRemindMeGroups(Set<String> remindMeGroups) {
    return prefs.edit()
      .putStringSet("remind_me_groups", remindMeGroups)
      .commit();
  }

  public boolean setNotNotifyGroups(Set<String> notNotifyGroups) {
    return prefs.edit()
      .putStringSet("not_notify_groups", notNotifyGroups)
      .commit();
  }

  public Set<String> getRemindMeGroups() {
    // When the key is absent, a new empty set is returned. A stored set comes from
    // SharedPreferences and must not be modified in place, so callers should copy it and pass the
    // copy to the setter.
    return prefs.getStringSet("remind_me_groups", new HashSet<String>());
  }

  public Set<String> getNotNotifyGroups() {
    return prefs.getStringSet("not_notify_groups", new HashSet<String>());
  }

  public boolean setEnablePosPrinter(boolean enable) {
    return prefs.edit()
      .putBoolean("enable_pos_printer", enable)
      .commit();
  }

  public boolean isEnablePosPrinter() {
    // Without a stored value, the default is worked out on each call: true if CashboxManager
    // reports enabled or DeviceDiagnostics reports a development state. Once a value is stored,
    // that value wins.
    return prefs.getBoolean("enable_pos_printer",
      CashboxManager.getInstance().isEnabled() || DeviceDiagnostics.isDevelopState());
  }

  public boolean setEnableBtPrinter(boolean enable) {
    return prefs.edit()
      .putBoolean("enable_bt_printer", enable)
      .commit();
  }

  public boolean isEnableBtPrinter() {
    return prefs.getBoolean("enable_bt_printer", false);
  }

  public boolean setEnableAutoPrint(boolean enable) {
    return prefs.edit()
      .putBoolean("enable_auto_print", enable)
      .commit();
  }

  public boolean isEnableAutoPrint() {
    return prefs.getBoolean("enable_auto_print", false);
  }

  public boolean setPrintPages(int pages) {
    return prefs.edit()
      .putInt("print_pages", pages)
      .commit();
  }

  public int getPrintPages() {
    // Returns one page unless a count has been stored.
    return prefs.getInt("print_pages", 1);
  }

  public boolean setLastCashierMode(int lastCashierMode) {
    return prefs.edit()
      .putInt("last_cashier_mode", lastCashierMode)
      .commit();
  }

  public int getLastCashierMode() {
    // Returns -1 when no cashier mode has been stored.
    return prefs.getInt("last_cashier_mode", -1);
  }

  public boolean setHaveSuggestedFollow(boolean suggested) {
    return prefs.edit()
      .putBoolean("have_suggested_follow", suggested)
      .commit();
  }

  public boolean hasSuggestedFollow() {
    return prefs.getBoolean("have_suggested_follow", false);
  }

  public boolean setLastFetchBusinessFeedTime(long lastFetchBusinessFeedTime) {
    return prefs.edit()
      .putLong("last_fetch_business_feed_time", lastFetchBusinessFeedTime)
      .commit();
  }

  public long getLastFetchBusinessFeedTime() {
    // Returns zero until a time has been stored; the same holds for the nearby and headline fetch
    // times below.
    return prefs.getLong("last_fetch_business_feed_time", 0L);
  }

  public boolean setLastFetchNearbyBusinessFeedTime(long lastFetchNearbyBusinessFeedTime) {
    return prefs.edit()
      .putLong("last_fetch_nearby_business_feed_time", lastFetchNearbyBusinessFeedTime)
      .commit();
  }

  public long getLastFetchNearbyBusinessFeedTime() {
    return prefs.getLong("last_fetch_nearby_business_feed_time", 0L);
  }

  public boolean setLastFetchHeadlineBusinessFeedTime(long lastFetchHeadlineBusinessFeedTime) {
    return prefs.edit()
      .putLong("last_fetch_headline_business_feed_time", lastFetchHeadlineBusinessFeedTime)
      .commit();
  }

  public long getLastFetchHeadlineBusinessFeedTime() {
    return prefs.getLong("last_fetch_headline_business_feed_time", 0L);
  }

  public boolean setLocalCustomerVersion(long localCustomerVersion) {
    return prefs.edit()
      .putLong("local_customer_version", localCustomerVersion)
      .commit();
  }

  public long getLocalCustomerVersion() {
    // Customer and good versions both read 0 until first stored.
    return prefs.getLong("local_customer_version", 0);
  }

  public boolean setGoodVersion(long goodVersion) {
    return prefs.edit()
      .putLong("good_version", goodVersion)
      .commit();
  }

  public long getGoodVersion() {
    return prefs.getLong("good_version", 0);
  }

  public boolean isHasShoppingTagEntered() {
    return prefs.getBoolean("has_shopping_tag_entered", false);
  }

  /**
   * Only ever sets the flag to true, here and in markPrinterSettingOpened; removePref is the way
   * to clear either flag.
   */
  public boolean markShoppingTagEntered() {
    return prefs.edit()
      .putBoolean("has_shopping_tag_entered", true)
      .commit();
  }

  public boolean isPrinterSettingOpened() {
    return prefs.getBoolean("printer_setting_opened", false);
  }

  public boolean markPrinterSettingOpened() {
    return prefs.edit()
      .putBoolean("printer_setting_opened", true)
      .commit();
  }

  public boolean setLocalLoadCustomerStatisticsTime(long localLoadCustomerStatisticsTime) {
    return prefs.edit()
      .putLong("local_load_customer_statistics_time", localLoadCustomerStatisticsTime)
      .commit();
  }

  public boolean setUploadPrintSettings(boolean isUploadPrintSettings) {
    return prefs.edit()
      .putBoolean("upload_print_settings", isUploadPrintSettings)
      .commit();
  }

  public boolean isUploadPrintSettings() {
    return prefs.getBoolean("upload_print_settings", false);
  }

  public boolean setLastLoginAppVersionCode(int appVersionCode) {
    return prefs.edit()
      .putInt("last_login_app_version_code", appVersionCode)
      .commit();
  }

  public boolean setFirstOpenMain(boolean isFirstOpenMain) {
    return prefs.edit()
      .putBoolean("FIRST_OPEN_MAIN", isFirstOpenMain)
      .commit();
  }

  public boolean isFirstOpenMain() {
    // Reads true until setFirstOpenMain(false) is stored.
    return prefs.getBoolean("FIRST_OPEN_MAIN", true);
  }

  public boolean setFeedShowRelativeUserTimes(int feedShowRelativeUserTimes) {
    return prefs.edit()
      .putInt("feed_show_relative_user_times", feedShowRelativeUserTimes)
      .commit();
  }

  public int getFeedShowRelativeUserTimes() {
    // The counter and last time for the relative-user feed display both default to 0.
    return prefs.getInt("feed_show_relative_user_times", 0);
  }

  public boolean setFeedShowRelativeUserLastTime(long feedShowRelativeUserLastTime) {
    return prefs.edit()
      .putLong("feed_show_relative_user_last_time", feedShowRelativeUserLastTime)
      .commit();
  }

  public long getFeedShowRelativeUserLastTime() {
    return prefs.getLong("feed_show_relative_user_last_time", 0);
  }

  public boolean setLastLoadStoreFeatureListTime(long lastLoadStoreFeatureListTime) {
    return prefs.edit()
      .putLong("last_load_store_feature_list_time", lastLoadStoreFeatureListTime)
      .commit();
  }

  public boolean setLastLoadDiscoveryFeatureListTime(long lastLoadStoreFeatureListTime) {
    return prefs.edit()
      .putLong("last_load_discovery_feature_list_time", lastLoadStoreFeatureListTime)
      .commit();
  }

  public boolean setPrinterMacAddress(String macAddress) {
    return prefs.edit()
      .putString("printer_mac_address", macAddress)
      .commit();
  }

  public String getPrinterMacAddress() {
    // Returns an empty string when no printer address is stored.
    return prefs.getString("printer_mac_address", "");
  }

  // Returns the int stored under the key, generating and storing a new one on first use.
  public int getOrInitInt(String key) {
    int value = prefs.getInt(key, 0);
    // 0 doubles as "not set", so a key holding 0 gets a new id from SequenceGenerator.
    if (value == 0 ) {
      value = SequenceGenerator.getInstance().nextId();
      // apply writes to disk in the background, unlike the commit setters, but the new value is
      // readable from this SharedPreferences right away.
      prefs.edit().putInt(key, value).apply();
    }
    return value;
  }

  public boolean removePref(String key) {
    // After removal, the matching getter returns its default again.
    return prefs.edit().remove(key).commit();
  }

  public String getFileName() {
    return fileName;
  }

  public boolean isReady() {
    return ready;
  }

  public void setReady(boolean ready) {
    // Affects only this instance; the value is lost when AppPreferences builds a new instance for
    // a different uid.
    this.ready = ready;
  }
}
