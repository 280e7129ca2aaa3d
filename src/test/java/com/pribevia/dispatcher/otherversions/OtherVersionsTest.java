/*
 * Builds single screens and one broadcast receiver directly, through Robolectric.buildActivity or
 * AppTestSupport.build, and checks what each does alone: closing on a tap, storing a flag, loading
 * a page, returning a pick, copying a link, paging a calendar and deleting a stored good. Each
 * test acts on one view and reads the outcome from the screen itself, its preferences, its result
 * intent, the clipboard or the database. Screens that need a store log in and open one first; the
 * receiver is reached by sending its action and idling the main looper.
 */
package com.pribevia.dispatcher.otherversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.GetNoRedpacketInRainActivity;
import com.pribevia.dispatcher.activity.IdCategoryChooserActivity;
import com.pribevia.dispatcher.activity.InviteOpenShopActivity;
import com.pribevia.dispatcher.activity.ShakeGuideActivity;
import com.pribevia.dispatcher.busi.calendar.CalendarActivity;
import com.pribevia.dispatcher.busi.mer.VersionIntroduceActivity;
import com.pribevia.dispatcher.db.AppDatabase;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/**
 * The screens and the receiver of other versions that the program builds: each opens from its
 * intent and does its job on its own views; nothing in the program opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void aTapClosesTheNoRedPacketPopup() {
        Activity popup = Robolectric.buildActivity(GetNoRedpacketInRainActivity.class).setup().get();
        AppTestSupport.tap(popup.findViewById(R.id.activity_get_no_redpacket_in_rain));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aTapClosesTheShakeGuideAsSeen() {
        Activity guide = Robolectric.buildActivity(ShakeGuideActivity.class).setup().get();
        AppTestSupport.tap(guide.findViewById(R.id.layout_shake_guide));
        assertTrue(guide.isFinishing());
        // The flag is read from the "account" preferences with a false default, so a missing write
        // fails the check.
        assertTrue(guide.getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("shake_guide_shown", false));
    }

    @Test
    public void theVersionIntroductionShowsTheReleaseNotesUntilBack() {
        VersionIntroduceActivity notes = Robolectric.buildActivity(VersionIntroduceActivity.class).setup().get();
        assertEquals("版本介绍", notes.getTitle().toString());
        WebView page = (WebView) notes.findViewById(R.id.version_info);
        assertEquals("http://shop.example/releasenote/index.html", shadowOf(page).getLastLoadedUrl());
        // Selecting the home item through the options-panel menu path finishes the screen.
        notes.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(notes.isFinishing());
    }

    @Test
    public void aPickedIdCategoryIsReturned() {
        Activity chooser = Robolectric.buildActivity(IdCategoryChooserActivity.class).setup().get();
        // The category is found by its shown text; the result carries both the category constant
        // and that same text.
        AppTestSupport.tap(AppTestSupport.findText(chooser, "Business licence"));
        // The result is read only once the screen is finishing, after it has been set.
        AppTestSupport.waitForFinish(chooser);
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(IdCategoryChooserActivity.ID_CATETORY_BUSINESS_LICENSE, result.getIntExtra(IdCategoryChooserActivity.EXTRA_ID_CATEGORY, -1));
        assertEquals("Business licence", result.getStringExtra(IdCategoryChooserActivity.EXTRA_ID_CATEGORY_VALUE));
    }

    @Test
    public void theInviteScreenShowsTheStoresInviteCodeAndCopiesItsLink() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Inviting seller"));
        AppTestSupport.openStore("Inviting store");
        Activity invite = AppTestSupport.build(InviteOpenShopActivity.class).setup().get();
        // The invite code is shown as an image, so a drawable must be set on the view.
        assertNotNull(((ImageView) invite.findViewById(R.id.two_dimension_code)).getDrawable());
        AppTestSupport.click(invite.findViewById(R.id.share_link));
        String link = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Only the link's start (server URL plus "store/") and its "/invite_openstore" end are
        // checked, not the part between.
        assertTrue(link, link.startsWith(AppTestSupport.server().getUrl() + "store/") && link.endsWith("/invite_openstore"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCalendarsButtonsMoveTheShownMonth() {
        Activity calendar = AppTestSupport.build(CalendarActivity.class).setup().get();
        TextView title = (TextView) calendar.findViewById(R.id.data_top);
        Calendar month = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 in the expected title.
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        AppTestSupport.click(calendar.findViewById(R.id.next));
        // Calendar.add carries into the year, so starting in December the expected title is
        // January of the next year.
        month.add(Calendar.MONTH, 1);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        AppTestSupport.click(calendar.findViewById(R.id.previous));
        AppTestSupport.click(calendar.findViewById(R.id.previous));
        // Next once and previous twice leave the screen one month before the start, so the
        // expected calendar moves back 2 from its advanced month.
        month.add(Calendar.MONTH, -2);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        // The title's tag holds the shown month counted from 1, compared as a boxed int.
        assertEquals(month.get(Calendar.MONTH) + 1, title.getTag());
        // The last day of the shown month, from getActualMaximum (28 to 31), must appear as a text
        // on the screen.
        assertNotNull(AppTestSupport.findText(calendar, String.valueOf(month.getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void theUploadReceivedBroadcastDeletesTheGoodAndItsFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = File.createTempFile("good", ".jpg");
        AppDatabase database = AppDatabase.getInstance(context);
        database.getWritableDatabase().execSQL("INSERT INTO good (id, status) VALUES (?, ?)", new Object[]{7, 1});
        // A good row with id 7 and a file row pointing at a real temp file, so deleting both can
        // be checked.
        database.getWritableDatabase().execSQL("INSERT INTO good_file (good_id, path) VALUES (?, ?)", new Object[]{7, picture.getPath()});

        // The good id goes in as a long under good_id_db, matching the inserted row id 7.
        context.sendBroadcast(new Intent("com.pribevia.dispatcher.UPLOAD_GOOD_RECEIVED_ACTION").putExtra("good_id_db", 7L));
        // Idling the main looper delivers the broadcast to its receiver before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(database.getGoodById(7));
        assertFalse(picture.exists());
    }
}
