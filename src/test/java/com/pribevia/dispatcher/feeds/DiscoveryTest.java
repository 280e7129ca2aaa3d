/*
 * Robolectric tests of the main screen's tab at index 2, which lists feature entries: the clerk
 * reward guide, the chamber and service provider screens, and the toolbar scan action. Each test
 * logs in a new account, launches the app through a ProgramHost, selects that tab and runs the
 * host so the entries load. Entries are found by their visible text and clicked through their
 * parent views. The host's top activity shows which screen opened, and waitForTop polls until the
 * expected one is on top.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.orders.ScanCodeCashierActivityTest;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.JoinedGroupsActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.ScanCodeActivity;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardAuthorizationActivity;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardGuidanceActivity;
import com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theDiscoverTabLeadsAClerkNotYetAuthorizedToTheRewardGuide() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        // launch runs the app for 3000 ms, so the main screen is on top before its tabs are
        // touched.
        ProgramHost host = new ProgramHost().launch(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(2).select();
        host.run(2000);

        // The features come from the server; the clerk reward is one of them.
        TextView clerkReward = AppTestSupport.waitForText(host.top(), "店员奖励");
        assertNotNull(clerkReward);
        // The label is not what takes the click; its parent row does.
        AppTestSupport.click((View) clerkReward.getParent());
        AppTestSupport.waitForTop(host, StoreClerkRewardGuidanceActivity.class);

        AppTestSupport.click(host.top().findViewById(R.id.btn_get_clerk_reward));
        host.run(1000);
        // The account is new, so the guide's button leads to the authorization screen rather than
        // past it.
        assertEquals(StoreClerkRewardAuthorizationActivity.class, host.top().getClass());
    }

    @Test
    public void theChamberAndTheServiceProvidersOpenTheirOwnScreens() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ProgramHost host = new ProgramHost().launch(3000);
        ((TabLayout) host.top().findViewById(R.id.tabs_main)).getTabAt(2).select();
        host.run(2000);
        Activity main = host.top();

        AppTestSupport.click((View) AppTestSupport.waitForText(main, "商会").getParent());
        AppTestSupport.waitForTop(host, JoinedGroupsActivity.class);
        // Finishing the groups screen and running the host brings the same main instance back on
        // top. That is why the second entry can be found on it with findText, since it has already
        // loaded.
        host.top().finish();
        host.run(500);
        assertEquals(main, host.top());

        AppTestSupport.click((View) AppTestSupport.findText(main, "服务商").getParent());
        AppTestSupport.waitForTop(host, ServiceProvidersActivity.class);
    }

    @Test
    public void theScanActionOpensTheCaptureScreenAndTheTabShowsWhatItRead() throws Exception {
        // Camera permission is granted before anything opens the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ProgramHost host = new ProgramHost().launch(3000);
        Activity main = host.top();
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(2).select();
        host.run(500);

        // The toolbar belongs to the fragment tagged for tab 2, not the activity's own layout, so
        // the scan menu action is performed on that fragment's toolbar.
        Toolbar toolbar = (Toolbar) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab_2")
                .getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_qr_code_scan, 0);
        Activity capture = AppTestSupport.waitForTop(host, ScanCodeActivity.class);
        // The scan helper from the cashier test feeds a QR result to the capture screen. The
        // capture screen then closes, and the original main instance shows the text it read.
        ScanCodeCashierActivityTest.scan(capture, BarcodeFormat.QR_CODE, "https://shop.example/qr/7");
        AppTestSupport.waitForTop(host, MainActivity.class);
        AppTestSupport.waitForText(main, "Scanned: https://shop.example/qr/7");
    }
}
