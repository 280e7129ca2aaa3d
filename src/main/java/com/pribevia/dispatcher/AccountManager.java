package com.pribevia.dispatcher;

import android.content.Context;

/**
 * The account's flags of the other version's screens, kept in the app's preferences.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setShakeGuideShown(Context context) {
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("shake_guide_shown", true).apply();
    }
}
