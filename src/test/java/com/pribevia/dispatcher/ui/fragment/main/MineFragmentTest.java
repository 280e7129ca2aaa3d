/*
 * Robolectric tests of the fourth main tab, fragment "main_tab_3". @Before logs in a fresh
 * account, builds MainActivity, lets ProgramHost run so the start-up fetches land, selects the tab
 * and keeps its fragment. In the features list, adapter position 0 is the header holding
 * view_personal_setting and features start at position 1, so the tests wait for the position they
 * tap.
 */
package com.pribevia.dispatcher.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.MainActivity;
import com.pribevia.dispatcher.ui.activity.PersonalSettingActivity;
import com.pribevia.dispatcher.ui.activity.SettingActivity;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The mine tab: the features the server lists for the store, each opening its page; the header
 * opening the personal settings and the toolbar the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity activity;
    private MineFragment mine;

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Before
    public void openMineTab() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Mine tab user"));
        activity = AppTestSupport.build(MainActivity.class).setup().get();
        // the start's fetches land first: the Realm stand-in shows another thread's rows at once,
        // where Realm shows them with the change it tells the list of
        new ProgramHost().run(100);
        ((TabLayout) activity.findViewById(R.id.tabs_main)).getTabAt(3).select();
        // The fragment is looked up after the select, by the tag the activity gives the fourth
        // tab.
        mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("main_tab_3");
    }

    private RecyclerView list() {
        return (RecyclerView) mine.getView().findViewById(R.id.list_mine_features);
    }

    @Test
    public void featuresOfTheStoreOpenTheirPages() {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // More than one item is required because position 0 is the header and the first
                // feature is at 1.
                return list().getAdapter().getItemCount() > 1 && list().findViewHolderForAdapterPosition(1) != null;
            }
        });
        View feature = list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_feature_item);
        AppTestSupport.click(feature);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(KMBrowserActivity.class.getName(), page.getComponent().getClassName());
        // A feature opens KMBrowserActivity with its address under URL_WEBPAGE, expected to
        // contain "pages/".
        assertTrue(page.getStringExtra("URL_WEBPAGE").contains("pages/"));
    }

    @Test
    public void headerAndToolbarOpenPersonalSettingsAndSettings() {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list().findViewHolderForAdapterPosition(0) != null;
            }
        });
        AppTestSupport.click(list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_personal_setting));
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity consumes the launch it returns, so the later check sees only the
        // start caused by the settings item.
        assertEquals(PersonalSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) mine.getView().findViewById(R.id.toolbar);
        // The boolean result is ignored; the started-activity assertion after it is what shows the
        // item worked.
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
