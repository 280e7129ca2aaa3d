/*
 * Holds no fields of its own; clear only resets SyncTrigger's fetch states through one static
 * call.
 */
package com.session.cache;

import com.pribevia.dispatcher.service.SyncTrigger;

/**
 * What the app keeps in memory for the signed-in session. SettingActivity clears it on sign-out,
 * so the next account starts its sync steps afresh.
 */
public class SessionCache {

    public static void clear() {
        SyncTrigger.resetFetchStates();
    }
}
