package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.feeds.FeedsTestSupport;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.serviceprovider.ServiceProvidersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceProvidersTest {

    @Test
    public void aProviderOfACategoryIsListedAndOpens() {
        FeedsTestSupport.server().chats.addApp("Flour Direct", "Wholesale flour", 1);
        FeedsTestSupport.login("Ann");
        ProgramHost host = new ProgramHost();
        Activity providers = Robolectric.buildActivity(ServiceProvidersActivity.class,
                ActivityIntents.serviceProvidersIntent()).setup().get();
        host.run(1500);
        // The first page holds the providers Ann follows; the next ones are the categories.
        ((ViewPager) providers.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.run(500);

        TextView name = FeedsTestSupport.waitForText(providers, "Flour Direct");
        assertNotNull(name);
        FeedsTestSupport.click(FeedsTestSupport.clickable(name));
        Intent next = shadowOf(providers).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().contains("OfficialAccount"));
    }
}
