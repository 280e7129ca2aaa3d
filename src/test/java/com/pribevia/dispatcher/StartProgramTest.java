package com.pribevia.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;

import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.ui.activity.AppGuidanceActivity2;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.LoginOrRegisterActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.dialog.ScreenAdDialogFragment;
import com.pribevia.dispatcher.R;

import server.ApiServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

    /**
     * Set up once for the whole class by AppTestSupport, before any test runs.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void newUserGetsLoginOrRegisterWithTheGuidanceOnTop() {
        ProgramHost host = new ProgramHost().launch(3000);
        // Order matters: the guidance must be on top and login-or-register directly below it.
        assertEquals(AppGuidanceActivity2.class, host.top().getClass());
        assertEquals(LoginOrRegisterActivity.class, host.under().getClass());
    }

    @Test
    public void loggedInUserReachesMainWithFourTabs() {
        // Logging in before the launch is what sends the start route to MainActivity instead of
        // the guidance.
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        ProgramHost host = new ProgramHost().launch(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        TabLayout tabs = (TabLayout) host.top().findViewById(R.id.tabs_main);
        assertEquals(4, tabs.getTabCount());
        // The fragment tagged "main_tab_0" must be visible, not just added.
        assertTrue(((MainActivity) host.top()).getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());
    }

    @Test
    public void aScreenAdOfTheServerShowsOverMainAndItsTapOpensItsPage() {
        ApiServer server = ProgramHost.server();
        server.configs.addSplashAd("新品上架", server.getUrl() + "ads/new.png", server.getUrl() + "pages/new", 5, 1);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ben"));
        // A shorter launch is used here. The queued BusinessIntentService is then run by hand, and
        // host.run(500) gives the main looper time to show the ad.
        ProgramHost host = new ProgramHost().launch(1000);
        AppTestSupport.runStartedServices(BusinessIntentService.class);
        host.run(500);

        MainActivity main = (MainActivity) host.top();
        // The ad is found by its fragment tag "screen_ad" in main's fragment manager.
        ScreenAdDialogFragment ad = (ScreenAdDialogFragment) main.getSupportFragmentManager().findFragmentByTag("screen_ad");
        AppTestSupport.click(ad.getDialog().findViewById(R.id.iv_photo));
        // The tap must start an activity whose URL_WEBPAGE extra is the ad's page URL.
        assertEquals(server.getUrl() + "pages/new", shadowOf(main).getNextStartedActivity().getStringExtra("URL_WEBPAGE"));
        // After the tap the ad dialog must no longer be added.
        assertFalse(ad.isAdded());
    }
}
