/*
 * Covers the promotion paths that start from a good's edit page, all against the test server. The
 * poster screen renders the good and its QR code and saves an image into the app's picture folder.
 * A recommendation is published through GoodRecommendPublishActivity, which checks for a good,
 * title, content and photo in turn and reports each missing part in a snackbar. The recommendation
 * is then listed and edited from GoodRecommendListActivity, and the stored Feed is read back from
 * Realm. Screens that return results get them by hand through receiveResult, because the test
 * plays each screen's part itself.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.data.model.Feed;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodEditActivity;
import com.pribevia.dispatcher.ui.activity.GoodPosterActivity;
import com.pribevia.dispatcher.ui.activity.GoodRecommendListActivity;
import com.pribevia.dispatcher.ui.activity.GoodRecommendPublishActivity;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import io.realm.Realm;

/**
 * Promoting a good from its edit page: its poster saved to the album, and recommendations of it
 * published, listed and edited.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodPromotionTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Opens the edit page of the given good as a screen of its own.
     */
    private static GoodEditActivity editPage(long goodId) {
        return (GoodEditActivity) AppTestSupport.open(ActivityIntents.goodEditIntent(RuntimeEnvironment.getApplication(), goodId));
    }

    /**
     * Snackbars appear after the click returns, so this waits until the snackbar's text view has
     * been added and then returns its text.
     */
    private static String snackbar(final Activity activity) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void thePosterOfTheGoodIsSavedToTheAlbum() {
        // The save writes to external storage, so storage is faked as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long shelf = GoodsTestSupport.sellerWithStore("Poster shop");
        long goodId = GoodsTestSupport.publish(shelf, "Honey", "38");
        GoodsTestSupport.sync();

        GoodEditActivity edit = editPage(goodId);
        AppTestSupport.click(edit.findViewById(R.id.iv_good_poster));
        final GoodPosterActivity poster = (GoodPosterActivity) AppTestSupport.open(shadowOf(edit).getNextStartedActivity());
        assertEquals("Honey", ((TextView) poster.findViewById(R.id.tv_good_name)).getText().toString());
        // The QR code image is set after the screen opens, and the test waits for it before saving
        // so the poster is complete.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ((ImageView) poster.findViewById(R.id.iv_good_qr_code)).getDrawable() != null;
            }
        });

        AppTestSupport.click(poster.findViewById(R.id.btn_save_local));
        // Success is reported in a snackbar, and exactly one file lands in the PribeviaStore
        // picture folder.
        assertEquals(poster.getString(R.string.toast_save_good_poster_success), snackbar(poster));
        File[] saved = StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void aRecommendationIsPublishedListedAndEdited() throws IOException {
        long shelf = GoodsTestSupport.sellerWithStore("Recommend shop");
        final long goodId = GoodsTestSupport.publish(shelf, "Tea set", "120");
        GoodsTestSupport.sync();
        // Camera and storage permissions are granted up front, so photo picking runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        GoodEditActivity edit = editPage(goodId);
        AppTestSupport.click(edit.findViewById(R.id.tv_good_like));
        // The like row starts the recommendation list. The list is built through a controller so
        // its lifecycle can be driven again later.
        Intent listIntent = shadowOf(edit).getNextStartedActivity();
        ActivityController<GoodRecommendListActivity> listController =
                AppTestSupport.build(GoodRecommendListActivity.class, listIntent).setup();
        GoodRecommendListActivity list = listController.get();
        final RecyclerView feeds = (RecyclerView) list.findViewById(R.id.rv_good_recommend_feeds);

        // clickMenuItem returns true when the add item is handled.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_add_good_recommend));
        final GoodRecommendPublishActivity publish = (GoodRecommendPublishActivity) AppTestSupport.open(
                shadowOf(list).getNextStartedActivity());
        assertEquals("Tea set", ((TextView) publish.findViewById(R.id.tv_good_name)).getText().toString());
        // Opened for a known good, the publish screen shows that good and hides the button to
        // remove it.
        assertEquals(View.GONE, publish.findViewById(R.id.iv_remove_good).getVisibility());

        // each missing part is asked for in turn: title, content, photo
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        // With nothing entered, the title is asked for first.
        assertEquals(publish.getString(R.string.toast_input_good_feed_title), snackbar(publish));
        ((EditText) publish.findViewById(R.id.edt_feed_title)).setText("Our best tea set");
        ((EditText) publish.findViewById(R.id.edt_feed_content)).setText("Fine porcelain, six cups.");
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        shadowOf(Looper.getMainLooper()).idle();
        // With a title and content, the photo is asked for next. The looper is idled first so the
        // publish attempt completes before the snackbar is read.
        assertEquals(publish.getString(R.string.toast_select_good_feed_photo), snackbar(publish));

        // The photo picker is played by hand: its result carries one red photo file under
        // SELECTED_PHOTOS.
        AppTestSupport.click(publish.findViewById(R.id.view_select_photo));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.RED));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The picked photo goes on to cropping. The crop screen's result is passed back to the
        // publish screen, after which the photo view shows.
        Intent cropIntent = shadowOf(publish).getNextStartedActivity();
        CropImageActivity crop = AppTestSupport.build(CropImageActivity.class, cropIntent).setup().get();
        shadowOf(crop).clickMenuItem(1);
        shadowOf(publish).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.view_feed_photo).getVisibility());

        shadowOf(publish).clickMenuItem(R.id.action_publish);
        // With all parts set, publishing finishes the screen with RESULT_OK.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return publish.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // back on the list, which fetches the good's recommendations again
        listController.pause().resume();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return feeds.getAdapter().getItemCount() == 1 && feeds.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // The one recommendation shows the title it was published with.
        RecyclerView.ViewHolder card = feeds.findViewHolderForAdapterPosition(0);
        assertEquals("Our best tea set", ((TextView) card.itemView.findViewById(R.id.tv_feed_title)).getText().toString());

        // Its edit button reopens the publish screen in edit mode, with the edit title and the
        // stored title filled in.
        AppTestSupport.click(card.itemView.findViewById(R.id.tv_feed_edit));
        final GoodRecommendPublishActivity editing = (GoodRecommendPublishActivity) AppTestSupport.open(
                shadowOf(list).getNextStartedActivity());
        assertEquals(editing.getString(R.string.title_activity_good_recommend_edit), editing.getTitle().toString());
        EditText title = (EditText) editing.findViewById(R.id.edt_feed_title);
        assertEquals("Our best tea set", title.getText().toString());
        title.setText("Our finest tea set");
        // Only the title changes before saving, and the save item must be handled.
        assertTrue(shadowOf(editing).clickMenuItem(R.id.action_save));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return editing.isFinishing();
            }
        });

        // The stored feed for the good has the new title, keeps the content from publishing and
        // has a non-empty image.
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Feed feed = realm.where(Feed.class).equalTo("goodId", goodId).findFirst();
            assertEquals("Our finest tea set", feed.getFeedTitle());
            assertEquals("Fine porcelain, six cups.", feed.getFeedContent());
            assertNotNull(feed.getFeedImg());
            assertFalse(feed.getFeedImg().isEmpty());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aRecommendationStartedWithoutAGoodAsksForOneChosenFromTheGoods() {
        long shelf = GoodsTestSupport.sellerWithStore("Chooser shop");
        final long goodId = GoodsTestSupport.publish(shelf, "Teapot", "60");
        GoodsTestSupport.sync();

        // as the add menu of the main tab opens it
        GoodRecommendPublishActivity publish = (GoodRecommendPublishActivity) AppTestSupport.open(
                ActivityIntents.goodRecommendPublishIntent(RuntimeEnvironment.getApplication()));
        // Opened without a good, the screen hides the good info, and publishing asks for a good
        // before anything else.
        assertEquals(View.GONE, publish.findViewById(R.id.view_good_info).getVisibility());
        shadowOf(publish).clickMenuItem(R.id.action_publish);
        assertEquals(publish.getString(R.string.toast_please_select_good), snackbar(publish));

        AppTestSupport.click(publish.findViewById(R.id.view_select_good));
        // The chooser is opened from the intent that publish started, and its result goes back by
        // hand against that same intent.
        Intent choose = shadowOf(publish).getNextStartedActivity();
        final Activity chooser = AppTestSupport.open(choose);
        final RecyclerView goods = (RecyclerView) chooser.findViewById(R.id.rv_goods);
        // The seller's one good must be listed and laid out before it is tapped.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return goods.getAdapter().getItemCount() == 1 && goods.findViewHolderForAdapterPosition(0) != null;
            }
        });
        AppTestSupport.click(goods.findViewHolderForAdapterPosition(0).itemView);
        // The looper is idled after the tap so the selection is handled before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(chooser).clickMenuItem(R.id.action_confirm));
        shadowOf(publish).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // The chosen good now shows. Removing it hides the good info and brings back the row for
        // selecting a good.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.view_good_info).getVisibility());
        assertEquals("Teapot", ((TextView) publish.findViewById(R.id.tv_good_name)).getText().toString());
        AppTestSupport.click(publish.findViewById(R.id.iv_remove_good));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.view_select_good).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.view_good_info).getVisibility());
    }
}
