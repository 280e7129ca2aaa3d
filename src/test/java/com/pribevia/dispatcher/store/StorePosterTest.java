/*
 * Checks the store poster screen. openPoster logs in a new account, opens its store, builds the
 * poster activity and waits until the store name appears. One test saves the poster to the
 * pictures folder and counts the file written. The other opens, cancels and reopens the share
 * sheet, then picks moments. Each test calls openPoster itself, so a storage state set beforehand
 * is already in place when the screen starts.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.StorePosterActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorePosterTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /** Ann's store poster, drawn. */
    private static Activity openPoster() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        AppTestSupport.openStore("Ann Bakery");
        ProgramHost host = new ProgramHost();
        Activity poster = Robolectric.buildActivity(StorePosterActivity.class,
                ActivityIntents.storePosterIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A long run gives the poster time to load before the text check.
        host.run(1000);
        AppTestSupport.waitForText(poster, "Ann Bakery");
        return poster;
    }

    @Test
    public void thePosterIsSavedToTheAlbum() {
        // A device with its shared storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity poster = openPoster();

        AppTestSupport.click(poster.findViewById(R.id.btn_save_local));
        // The success text is waited for because the save completes asynchronously.
        AppTestSupport.waitForText(poster, poster.getString(R.string.toast_save_stpre_poster_success));
        File[] files = StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore).listFiles();
        // Exactly one file is expected, so the store pictures folder must be empty before this
        // save.
        assertEquals(1, files.length);
    }

    /**
     * Sharing offers a WeChat chat or the moments; a choice closes the sheet and hands the captured
     * poster to the WeChat SDK, where the test stops (no WeChat app here: the SDK takes nothing).
     */
    @Test
    public void thePosterIsOfferedToWechatChatsOrMoments() {
        Activity poster = openPoster();

        AppTestSupport.click(poster.findViewById(R.id.btn_share_poster));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Cancel only hides the sheet. The next tap shows the same dialog object again, which is
        // why the second round still checks sheet.
        AppTestSupport.click(sheet.findViewById(R.id.view_cancel));
        assertFalse(sheet.isShowing());

        AppTestSupport.click(poster.findViewById(R.id.btn_share_poster));
        assertTrue(sheet.isShowing());
        AppTestSupport.click(sheet.findViewById(R.id.view_send_to_wx_timeline));
        assertFalse(sheet.isShowing());
        // Choosing moments closes the sheet but leaves the poster screen open.
        assertFalse(poster.isFinishing());
    }
}
