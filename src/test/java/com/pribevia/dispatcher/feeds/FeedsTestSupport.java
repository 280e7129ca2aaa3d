package com.pribevia.dispatcher.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.prefs.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/**
 * Accounts and feeds of the business circle on the server stand-in, made through the program's
 * own DataRepository, and lookups of what a screen shows.
 */
final class FeedsTestSupport {
    private static int lastMobile;

    private FeedsTestSupport() {
    }

    static ApiServer server() {
        ApiServer server = ProgramHost.server();
        // The Application has read the URL before the server existed: read it again.
        DataRepository.getInstance().init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Adds an account on the server and logs the program in with it; gives its uid. */
    static long login(String nickname) {
        String mobile = String.format("1371%07d", ++lastMobile + (int) (System.nanoTime() % 1000) * 1000);
        ProgramHost.server().accounts.addAccount(mobile, "secret", nickname);
        DataRepository repository = DataRepository.getInstance();
        long uid = repository.login(mobile, "secret", "device").toBlocking().first().data;
        AppPreferences.getInstance().setCurrentLoginUid(uid);
        AppPreferences.getInstance().setGuidanceAppVersionCode(73);
        repository.init(RuntimeEnvironment.getApplication());
        return uid;
    }

    /** Publishes a text feed as the logged-in account. */
    static void publish(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("text_detail", text);
        params.put("lng", "113.943500");
        params.put("lat", "22.540500");
        List<String> photos = Collections.emptyList();
        DataRepository.getInstance().removeWithKeys(params, photos).toBlocking().first();
    }

    static void follow(long uid) {
        DataRepository.getInstance().follow(uid, true).toBlocking().first();
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
