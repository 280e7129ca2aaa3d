// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent of com.umeng.umsdk:common 9.8.9, whose
// classes fail the desktop JVM's bytecode verifier): sessions, pages, sign-ins and reported errors are written to the
// log under the tag "MobclickAgent" instead of being sent to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
        Log.i(TAG, "scenario " + type);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session resumed in " + context.getClass().getName() + " (" + scenarioType + ")");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session paused in " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onProfileSignIn(String provider, String uid) {
        Log.i(TAG, "sign in " + provider + ":" + uid);
    }

    public static void reportError(Context context, String error) {
        Log.w(TAG, "error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "error", error);
    }
}
