package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.businesszone.MakeBusinessFeedCardActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FeedCardTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aFeedCardIsDrawnAndSavedToTheAlbum() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        FeedsTestSupport.publish("Sourdough workshop on Sunday");
        DataRepository.getInstance().fetchHeadlineBusinessFeeds(1, 20, 0).toBlocking().first();
        Realm realm = RealmFactory.getCurrentUserRealm();
        long feedId = realm.where(Feed3.class).equalTo("textDetail", "Sourdough workshop on Sunday").findFirst().getId();
        realm.close();

        final Activity card = Robolectric.buildActivity(MakeBusinessFeedCardActivity.class,
                ActivityIntents.businessFeedCardIntent(feedId)).setup().get();
        new ProgramHost().run(1500);
        AppTestSupport.waitForText(card, "Sourdough workshop on Sunday");
        // the card carries the QR code of the feed's share address
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ((ImageView) card.findViewById(R.id.iv_qrcode_image)).getDrawable() != null;
            }
        });

        AppTestSupport.click(card.findViewById(R.id.view_save));
        final String saved = card.getString(R.string.fmt_save_image_success, "");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(card, saved.trim()) != null;
            }
        });
        assertEquals(1, StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore).listFiles().length);
    }
}
