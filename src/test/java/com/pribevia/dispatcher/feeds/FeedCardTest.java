/*
 * Robolectric test that a feed's card is drawn with its QR code and saved as a picture. Storage is
 * mounted and write permission granted first. The feed is published and found in the business
 * circle, and the card screen is reached through the row's more menu. Saving is confirmed both by
 * the on-screen success text and by exactly one file in the store's picture folder.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.MakeBusinessFeedCardActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedCardTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aFeedCardIsDrawnAndSavedToTheAlbum() {
        // Saving writes a picture file, so mounted external storage and write permission must be
        // in place before the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.publish("Sourdough workshop on Sunday");

        // The feed's more button in the business circle offers its card among the shares.
        ProgramHost host = new ProgramHost().launch(3000);
        View row = FeedsTestSupport.circleRow(host, "Sourdough workshop on Sunday");
        AppTestSupport.click(row.findViewById(R.id.ib_more));
        FeedsTestSupport.chooseAction(host.top().getString(R.string.label_make_business_card));
        final Activity card = AppTestSupport.waitForTop(host, MakeBusinessFeedCardActivity.class);
        // Waiting for the feed text confirms the card screen has loaded its feed.
        AppTestSupport.waitForText(card, "Sourdough workshop on Sunday");
        // the card carries the QR code of the feed's share address
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // A non-null drawable means the QR image has been generated and set.
                return ((ImageView) card.findViewById(R.id.iv_qrcode_image)).getDrawable() != null;
            }
        });

        AppTestSupport.click(card.findViewById(R.id.view_save));
        // Formatted with an empty argument and trimmed, this gives the fixed part of the success
        // text, which matches whatever value the screen puts in the placeholder.
        final String saved = card.getString(R.string.fmt_save_image_success, "");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(card, saved.trim()) != null;
            }
        });
        // Exactly one file in the store's picture folder, so the save wrote the card once.
        assertEquals(1, StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore).listFiles().length);
    }
}
