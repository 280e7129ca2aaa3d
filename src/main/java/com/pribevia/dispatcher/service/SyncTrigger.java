/*
 * Holds process-wide flags for which background sync steps have run, and sends named actions to a
 * business service to start those steps. Each fetch or subscribe method only builds an Intent
 * through ActivityIntents.businessServiceActionIntent and starts it with the application context.
 * It never consults the flags itself: callers read the is-getters to decide whether to trigger a
 * step, and setters record completion. resetFetchStates clears every flag so the steps can run
 * again.
 */
package com.pribevia.dispatcher.service;

import android.content.Context;
import android.os.Bundle;

import com.pribevia.dispatcher.KMApp;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;

@SuppressWarnings("unused")
public class SyncTrigger {
  /**
   * All flags are static and volatile, so a write from a worker thread is seen by reads on other
   * threads. They are not reset by any store and begin false in each new process.
   */
  private static volatile boolean fetchedOnce;

  private static volatile boolean joinedGroupsFetched;

  private static volatile boolean joinedGroupDetailsFetched;

  private static volatile boolean official365Subscribed;

  private static volatile boolean officialAccountsFetched;

  private static volatile boolean defaultOfficialAccountSubscribed;

  private static volatile boolean goodCategoriesFetched;

  private static volatile boolean templateGoodCategoriesFetched;

  private static volatile boolean appVersionFetched;

  private static volatile boolean goodsFetched;

  private static volatile boolean customersFetched;

  private static volatile boolean emLoggedIn;

  private static volatile boolean emAccountFetched;

  /**
   * Clears all thirteen flags; afterwards every is-getter returns false until its setter is called
   * again.
   */
  public static void resetFetchStates() {
    fetchedOnce = false;
    customersFetched = false;
    goodsFetched = false;
    appVersionFetched = false;
    goodCategoriesFetched = false;
    officialAccountsFetched = false;
    defaultOfficialAccountSubscribed = false;
    official365Subscribed = false;
    emLoggedIn = false;
    joinedGroupDetailsFetched = false;
    joinedGroupsFetched = false;
    emAccountFetched = false;
    templateGoodCategoriesFetched = false;
  }

  /**
   * The id travels as the REGISTRATION_ID extra of the upload action; a null id is still put into
   * the Bundle and sent.
   */
  public static void uploadRegistrationId(String registrationId) {
    Bundle extras = new Bundle();
    extras.putString("REGISTRATION_ID", registrationId);
    sendActionWithExtras("com.pribevia.dispatcher.ACTION_UPLOAD_REGISTRATION_ID", extras);
  }

  /**
   * The Bundle's entries are copied onto the Intent through putExtras before the service starts.
   */
  private static void sendActionWithExtras(String action, Bundle bundle) {
    Context context = getContext();
    context.startService(ActivityIntents.businessServiceActionIntent(action).putExtras(bundle));
  }

  /**
   * Package-private, so only classes in this service package can change it. It writes
   * official365Subscribed, the same flag that isFollowingBusinessmenFetched returns.
   */
  static void setFollowingBusinessmenFetched(boolean value) {
    official365Subscribed = value;
  }

  /**
   * Remembers for the current user that the push registration id is on the server.
   */
  public static void markRegistrationIdUploaded() {
    AppPreferences.getInstance().getCurrentUserPrefs().setUploadRegistrationId(true);
  }

  public static void fetchFollowingBusinessmen() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_FOLLOWING_BUSINESSMAN");
  }

  /**
   * No flag is checked or set here, so repeated calls start the same action repeatedly.
   */
  private static void sendAction(String action) {
    Context context = getContext();
    context.startService(ActivityIntents.businessServiceActionIntent(action));
  }

  public static void setFetchedOnce(boolean value) {
    fetchedOnce = value;
  }

  public static void fetchAppVersionInfo() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_APP_VERSION_INFO");
  }

  static void setAppVersionFetched(boolean value) {
    appVersionFetched = value;
  }

  public static void subscribeDefaultOfficialAccount() {
    sendAction("com.pribevia.dispatcher.ACTION_SUBSCRIBE_DEFAULT_OFFICIAL_ACCOUNT");
  }

  static void setTemplateGoodCategoriesFetched(boolean flag) {
    templateGoodCategoriesFetched = flag;
  }

  public static void fetchSubscribeOfficialAccounts() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_SUBSCRIBE_OFFICIAL_ACCOUNTS");
  }

  public static void setGoodsFetched(boolean value) {
    goodsFetched = value;
  }

  public static void fetchTemplateGoodCategories() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_TEMPLATE_GOOD_CATEGORIES");
  }

  public static void setEmAccountFetched(boolean value) {
    emAccountFetched = value;
  }

  public static void fetchGoodCategories() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_GOOD_CATEGORIES");
  }

  public static void setGoodCategoriesFetched(boolean value) {
    goodCategoriesFetched = value;
  }

  public static void fetchGoods() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_GOODS");
  }

  public static void setDefaultOfficialAccountSubscribed(boolean value) {
    defaultOfficialAccountSubscribed = value;
  }

  public static void fetchCustomers() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_CUSTOMERS");
  }

  public static void setOfficialAccountsFetched(boolean value) {
    officialAccountsFetched = value;
  }

  public static void fetchEmJoinedGroups() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_EM_JOINED_GROUPS");
  }

  public static void setJoinedGroupsFetched(boolean value) {
    joinedGroupsFetched = value;
  }

  public static void fetchJoinedGroupDetails() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_JOINED_GROUP_DETAILS");
  }

  public static void setJoinedGroupDetailsFetched(boolean value) {
    joinedGroupDetailsFetched = value;
  }

  public static void fetchEmAccount() {
    sendAction("com.pribevia.dispatcher.ACTION_FETCH_EM_ACCOUNT");
  }

  /**
   * Writes emLoggedIn, which isEmLoggedIn returns; it is separate from emAccountFetched.
   */
  public static void setEmAccountRegistered(boolean value) {
    emLoggedIn = value;
  }

  public static void setCustomersFetched(boolean value) {
    customersFetched = value;
  }

  /**
   * Reads official365Subscribed, the field set by setFollowingBusinessmenFetched.
   */
  public static boolean isFollowingBusinessmenFetched() {
    return official365Subscribed;
  }

  public static boolean isFetchedOnce() {
    return fetchedOnce;
  }

  public static boolean isAppVersionFetched() {
    return appVersionFetched;
  }

  public static boolean isTemplateGoodCategoriesFetched() {
    return templateGoodCategoriesFetched;
  }

  public static boolean isGoodsFetched() {
    return goodsFetched;
  }

  public static boolean isEmAccountFetched() {
    return emAccountFetched;
  }

  public static boolean isGoodCategoriesFetched() {
    return goodCategoriesFetched;
  }

  public static boolean isDefaultOfficialAccountSubscribed() {
    return defaultOfficialAccountSubscribed;
  }

  public static boolean isOfficialAccountsFetched() {
    return officialAccountsFetched;
  }

  public static boolean isJoinedGroupsFetched() {
    return joinedGroupsFetched;
  }

  public static boolean isJoinedGroupDetailsFetched() {
    return joinedGroupDetailsFetched;
  }

  public static boolean isEmLoggedIn() {
    return emLoggedIn;
  }

  public static boolean isCustomersFetched() {
    return customersFetched;
  }

  /**
   * The application singleton serves as the context for every startService call, so triggers do
   * not depend on any Activity being alive.
   */
  private static Context getContext() {
    return KMApp.getInstance();
  }
}
