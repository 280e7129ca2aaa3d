/*
 * Keeps app-wide settings in the private "AppPrefs" file and caches the UserPreferences of the
 * logged-in user. init must run before any other call, since every getter and setter reads prefs,
 * which stays null until then. Each setter commits synchronously and returns whether the write
 * succeeded.
 */
package com.pribevia.dispatcher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevia.dispatcher.KMApp;

public class AppPreferences {

  private static AppPreferences instance = new AppPreferences();
  private SharedPreferences prefs;
  private UserPreferences userPrefs;

  private AppPreferences() {
  }

  public static AppPreferences getInstance() {
    return instance;
  }

  public void init(Context context) {
    prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    // User settings cached from an earlier init belong to that context's files.
    userPrefs = null;
  }

  public UserPreferences getCurrentUserPrefs() {
    long uid = getCurrentLoginUid();
    // The cached instance is rebuilt whenever the login uid changes (its file name ends in
    // "_<uid>"). With no user logged in the uid is -1, and forUid throws IllegalArgumentException.
    if (userPrefs == null || !userPrefs.getFileName().endsWith("_" + uid)) {
      userPrefs = UserPreferences.forUid(KMApp.getInstance(), uid);
    }
    return userPrefs;
  }

  /**
   * The current uid reuses the cached instance, and any other uid gets a new instance on each
   * call. Either way, a uid of zero or below throws IllegalArgumentException.
   */
  public UserPreferences getUserPrefs(long uid) {
    return (uid == getCurrentLoginUid()) ? getCurrentUserPrefs():
      UserPreferences.forUid(KMApp.getInstance(), uid);
  }

  public boolean setRealmSchemaVersion(long version) {
    return prefs.edit()
      .putLong("app_realm_schema_version", version)
      .commit();
  }

  public long getRealmSchemaVersion() {
    return prefs.getLong("app_realm_schema_version", 0);
  }

  public boolean setGuidanceAppVersionCode(int versionCode) {
    return prefs.edit()
      .putInt("last_show_guidance_app_version_code", versionCode)
      .commit();
  }

  public int getGuidanceAppVersionCode() {
    return prefs.getInt("last_show_guidance_app_version_code", 0);
  }

  public boolean setLastNotificationId(int notificationId) {
    return prefs.edit()
      .putInt("last_notification_id", notificationId)
      .commit();
  }

  public int getLastNotificationId() {
    return prefs.getInt("last_notification_id", 0);
  }

  public boolean setCurrentLoginUid(long uid) {
    boolean stored = prefs.edit()
      .putLong("current_login_uid", uid)
      .commit();
    // Only a positive uid is copied to last_login_uid, so storing 0 or -1 clears the current login
    // but keeps the last one.
    if (stored && uid > 0) {
      saveLastLoginUid(uid);
    }
    return stored;
  }

  public long getCurrentLoginUid() {
    return prefs.getLong("current_login_uid", -1);
  }

  private boolean saveLastLoginUid(long uid) {
    return prefs.edit()
      .putLong("last_login_uid", uid)
      .commit();
  }

  public long getLastLoginUid() {
    return prefs.getLong("last_login_uid", -1L);
  }

  /**
   * A fresh install has no stored uid and reads -1, so it counts as logged out.
   */
  public boolean isLoggedIn() {
    return getCurrentLoginUid() > 0;
  }
}
