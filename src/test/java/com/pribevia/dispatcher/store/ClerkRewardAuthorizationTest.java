package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.feeds.FeedsTestSupport;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.StoreClerkRewardAuthorizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkRewardAuthorizationTest {

    @Test
    public void theRealNameAndTheIdNumberAreBothNeeded() {
        FeedsTestSupport.server();
        FeedsTestSupport.login("Ann");
        Activity screen = Robolectric.buildActivity(StoreClerkRewardAuthorizationActivity.class,
                ActivityIntents.clerkRewardAuthorizationIntent(RuntimeEnvironment.getApplication(), "http://localhost/reward"))
                .setup().get();
        new ProgramHost().run(500);

        FeedsTestSupport.click(screen.findViewById(R.id.btn_confirm_anthorization));
        assertEquals(screen.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_identity_card_name)).setText("Ann Lee");
        FeedsTestSupport.click(screen.findViewById(R.id.btn_confirm_anthorization));
        assertEquals(screen.getString(R.string.empty_id_number), ShadowToast.getTextOfLatestToast());
        // Nothing was sent for authorization: no wait is shown and the screen stays.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }
}
