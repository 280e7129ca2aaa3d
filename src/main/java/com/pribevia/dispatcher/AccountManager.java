/*
 * Gives the screens the stored record of the logged-in user and keeps one account flag. getAccount
 * looks up the UserInfo3 whose id is the current login uid in the app realm and hands back a
 * detached copy, opening and closing its own realm for the call. setShakeGuideShown writes a
 * boolean into the private "account" preferences file.
 */
package com.pribevia.dispatcher;

import android.content.Context;

import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;

import io.realm.Realm;

/**
 * The account of the other version's screens: the current user as the program stores him, and
 * the account's flags, kept in the app's preferences.
 */
public class AccountManager {

    /**
     * Created eagerly when the class loads; the class holds no other state, so every caller shares
     * this one.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the logged-in user with his store, as the program stores them. */
    public UserInfo3 getAccount(Context context) {
        Realm realm = RealmFactory.getAppRealm();
        try {
            UserInfo3 user = realm.where(UserInfo3.class).equalTo("id", AppPreferences.getInstance().getCurrentLoginUid()).findFirst();
            // copyFromRealm detaches the user, because a managed object stops being readable once
            // the realm is closed below; no matching user gives null.
            return user == null ? null : realm.copyFromRealm(user);
        } finally {
            // Closed in finally so the realm instance is released even when the query throws.
            realm.close();
        }
    }

    public void setShakeGuideShown(Context context) {
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("shake_guide_shown", true).apply();
    }
}
