/*
 * Gives subclass fragments a per-user Realm that is opened lazily, plus a cached record of the
 * logged-in user whose changes are forwarded to onUserChanged. getUserRealm opens the realm on
 * first use or after it was closed. getCurrentUser queries getRealm() by the login uid and
 * attaches the listener. cancelRealmQueries detaches listeners, and closeRealm releases the realm
 * and the cached user, so both getters fetch again afterwards.
 */
package com.pribevia.dispatcher.ui.fragment;

import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.prefs.AppPreferences;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public abstract class RealmFragment extends BaseAppFragment {

    private Realm userRealm;
    private UserInfo3 currentUser;

    /**
     * No-op hook that subclasses override; it runs from userListener each time the cached record
     * changes.
     */
    protected void onUserChanged(UserInfo3 currentUser) {
    }

    @Override
    protected void closeRealm() {
        super.closeRealm();
        currentUser = null;
        if (userRealm != null && !userRealm.isClosed()) {
            userRealm.close();
            // Dropped after closing, so getUserRealm fetches a new instance on next use.
            userRealm = null;
        }
    }

    @Override
    protected void cancelRealmQueries() {
        super.cancelRealmQueries();

        if (userRealm != null && !userRealm.isClosed()) {
            userRealm.removeAllChangeListeners();
        }

        // currentUser stays cached here, so getCurrentUser will not re-attach the listener until
        // closeRealm clears the field.
        if (currentUser != null && currentUser.isValid()) {
            currentUser.removeChangeListener(userListener);
        }
    }

    public Realm getUserRealm() {
        if (userRealm == null || userRealm.isClosed()) {
            userRealm = RealmFactory.getCurrentUserRealm();
        }
        return userRealm;
    }

    public UserInfo3 getCurrentUser() {
        // The user is queried from getRealm(), not userRealm. A null result is not cached, so the
        // query runs again on the next call.
        if (currentUser == null) {
            currentUser = getRealm().where(UserInfo3.class)
                    .equalTo("id", Long.valueOf(AppPreferences.getInstance().getCurrentLoginUid()))
                    .findFirst();


            if (currentUser != null) {
                currentUser.addChangeListener(userListener);
            }
        }
        return currentUser;
    }

    /**
     * Kept in a field so cancelRealmQueries can remove the exact instance that getCurrentUser
     * added.
     */
    private RealmChangeListener<UserInfo3> userListener = new RealmChangeListener<UserInfo3>() {
        @Override
        public void onChange(UserInfo3 userInfo) {
            onUserChanged(userInfo);
        }
    };
}
