/*
 * Robolectric tests of the in-app browser, each built from an intent made by webPageIntent.
 * Results are read from the WebView shadow: the last loaded URL and the last evaluated JavaScript.
 * callBridge invokes the JavaScript interface registered as "dispatcher" by reflection, as a page
 * would. A scan starts ScanCodeActivity for a result, and the test feeds a result back with
 * receiveResult.
 */
package com.pribevia.dispatcher.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.google.zxing.client.android.Intents;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ScanCodeActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The in-app browser: it loads the page it is given, and the page's JavaScript bridge can close it
 * or scan a code whose contents go back to the page's callback, and change the store's payment way and
 * phone number. Without a page it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class KMBrowserActivityTest {

    /**
     * A class rule, set up once around all the tests of the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Looks up the public bridge method whose parameter types equal the arguments' runtime
     * classes, so an Integer argument will not match an int parameter, and a null argument throws
     * NullPointerException.
     */
    private static void callBridge(KMBrowserActivity activity, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.wv_browser)).getJavascriptInterface("dispatcher");
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method m = bridge.getClass().getMethod(method, types);
        // getMethod finds only public methods, but the call can still fail if the bridge's class
        // itself is not public; setAccessible lets invoke through. Exceptions thrown by the method
        // arrive wrapped in InvocationTargetException.
        m.setAccessible(true);
        m.invoke(bridge, args);
    }

    @Test
    public void thePageLoadsAndTheBridgeClosesTheScreen() throws Exception {
        final KMBrowserActivity activity = AppTestSupport.build(KMBrowserActivity.class,
                ActivityIntents.webPageIntent("https://pages.example/offer", "Offer", false)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_browser);
        assertEquals("https://pages.example/offer", shadowOf(web).getLastLoadedUrl());
        assertEquals("Offer", activity.getTitle().toString());

        // No arguments give an empty types array, so the no-argument method is called.
        callBridge(activity, "finishWebViewUi");
        // Closing may not happen within the bridge call itself, so the test waits for it.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void aScannedCodeGoesBackToThePageCallback() throws Exception {
        // Camera permission is granted first, so the scan screen is started rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final KMBrowserActivity activity = AppTestSupport.build(KMBrowserActivity.class,
                ActivityIntents.webPageIntent("https://pages.example/scan", "Scan", false)).setup().get();
        // The argument names the page function that later receives the scanned contents.
        callBridge(activity, "scanCode", "onScanned");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        // get removes the request from the queue, so the peek after the second scan sees only the
        // new one.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "PAY-123").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        WebView web = (WebView) activity.findViewById(R.id.wv_browser);
        // The contents are passed as a double-quoted string to the named callback.
        assertEquals("javascript:onScanned(\"PAY-123\")", shadowOf(web).getLastEvaluatedJavascript());

        callBridge(activity, "scanCode", "onScanned");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "Tom's shop").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        // The apostrophe is kept unchanged inside the double quotes.
        assertEquals("javascript:onScanned(\"Tom's shop\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void thePageChangesTheStoresPaymentWayAndPhoneNumber() throws Exception {
        AppTestSupport.logIn(AppTestSupport.newAccount("Phone seller"));
        AppTestSupport.openStore("Phone store");
        final KMBrowserActivity activity = AppTestSupport.build(KMBrowserActivity.class,
                ActivityIntents.webPageIntent("https://pages.example/store", "Store", false)).setup().get();
        // The page passes the payment ways as one string, stored as given.
        callBridge(activity, "onPaymentWayChanged", "2,3");
        // The phone number arrives as JSON, Base64-encoded URL-safe and without line breaks.
        callBridge(activity, "postBackNewPhoneNumber", Base64.encodeToString("{\"phone\":\"13912345678\"}".getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP));
        AppTestSupport.waitForFinish(activity);
        // Both changes are read back from the store that the activity holds.
        assertEquals("2,3", activity.getStore().getPaymentMode());
        assertEquals("13912345678", activity.getStore().getTel());
    }

    @Test
    public void withoutAPageItSaysSo() {
        // An empty URL: the activity shows a toast and loads nothing.
        KMBrowserActivity activity = AppTestSupport.build(KMBrowserActivity.class,
                ActivityIntents.webPageIntent("")).setup().get();
        assertEquals(activity.getString(R.string.toast_webpage_url_empty), ShadowToast.getTextOfLatestToast());
        // No URL was ever loaded into the WebView.
        assertFalse(shadowOf((WebView) activity.findViewById(R.id.wv_browser)).getLastLoadedUrl() != null);
    }
}
