/*
 * Tests the store avatar, backdrop and address screens opened from the store settings list. setUp
 * creates an account with a store, grants location, camera and storage permissions and builds the
 * settings screen, so every test starts from the same list and server state. Screens started for a
 * result are built from their recorded intents, and their results are passed back by hand with
 * receiveResult, because Robolectric does not carry results back itself. The server's store map
 * for the user id is read after each save.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AddressInputActivity;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.StoreAddressSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreAvatarSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreDefaultBackdropChooseActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ApiServer;

/** Setting up a store's avatar, backdrop and address from the store settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreSetupTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private ApiServer server;
    private long uid;
    private ProgramHost host;
    /**
     * Built new in setUp. Each test opens its first screen from this list.
     */
    private Activity settings;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        uid = AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        AppTestSupport.openStore("Ann Bakery");
        StoreTestSupport.grantPermissions();
        host = new ProgramHost();
        settings = Robolectric.buildActivity(com.pribevia.dispatcher.ui.activity.StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        host.run(300);
    }

    /**
     * Scrolls to the row first so it is bound, then reads its summary. Position 2 is the address
     * row.
     */
    private String rowText(int position) {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_store_settings);
        list.scrollToPosition(position);
        host.run(100);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_name))
                .getText().toString();
    }

    @Test
    @GraphicsMode(NATIVE)
    public void theAvatarIsSeenOnTheDefaultBackdropAndATapThereOpensThePicker() {
        Activity avatar = AppTestSupport.openRow(settings, R.id.rv_store_settings, 0);
        View screen = avatar.getWindow().getDecorView();
        // The NATIVE graphics mode on this test makes draw produce real pixels, which the color
        // comparison below needs.
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        View logo = avatar.findViewById(R.id.iv_store_avatar);
        int[] at = new int[2];
        logo.getLocationInWindow(at);
        // One sample is 8 pixels left of the avatar, at its vertical middle, on the backdrop. The
        // other is the avatar's center. Differing colors show the avatar stands out against the
        // backdrop.
        assertNotEquals("the avatar stands out from the backdrop around it",
                drawn.getPixel(at[0] - 8, at[1] + logo.getHeight() / 2),
                drawn.getPixel(at[0] + logo.getWidth() / 2, at[1] + logo.getHeight() / 2));

        AppTestSupport.tap(logo);
        assertNotNull("the photo picker opens", shadowOf(avatar).getNextStartedActivityForResult());
    }

    @Test
    public void anAvatarOfOnesOwnAndADefaultBackdropAreSaved() {
        Activity avatar = AppTestSupport.openRow(settings, R.id.rv_store_settings, 0);
        assertTrue(avatar instanceof StoreAvatarSettingActivity);
        // Save starts disabled because nothing has changed yet.
        assertFalse(AppTestSupport.menuEnabled(avatar, R.id.action_save));

        StoreTestSupport.addPhoto(avatar, avatar.findViewById(R.id.iv_store_avatar));
        assertTrue(AppTestSupport.menuEnabled(avatar, R.id.action_save));
        AppTestSupport.click(avatar.findViewById(R.id.tv_change_store_bg));
        Dialog choices = ShadowDialog.getLatestDialog();
        AppTestSupport.click(AppTestSupport.findText(choices.getWindow().getDecorView(),
                avatar.getString(R.string.label_default_backdrop)));
        // The chooser is started for a result. Its intent is kept so the result can be passed back
        // to the avatar screen later.
        ShadowActivity.IntentForResult toBackdrops = shadowOf(avatar).getNextStartedActivityForResult();
        Activity backdrops = AppTestSupport.open(toBackdrops.intent);
        assertTrue(backdrops instanceof StoreDefaultBackdropChooseActivity);
        RecyclerView list = (RecyclerView) backdrops.findViewById(R.id.rv_backdrops);
        // Backdrops load asynchronously, and confirm stays disabled until one is picked.
        AppTestSupport.waitForRows(list);
        assertFalse(AppTestSupport.menuEnabled(backdrops, R.id.action_confirm));
        AppTestSupport.click(list.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(backdrops).clickMenuItem(R.id.action_confirm);
        AppTestSupport.waitForFinish(backdrops);
        // The URL from the chooser's result is what the server's store_banner must equal after
        // saving.
        String backdropUrl = shadowOf(backdrops).getResultIntent().getStringExtra("BACKDROP_URL");
        shadowOf(avatar).receiveResult(toBackdrops.intent, shadowOf(backdrops).getResultCode(),
                shadowOf(backdrops).getResultIntent());

        AppTestSupport.save(avatar);
        Map<String, Object> store = server.stores.storeOf(uid);
        assertEquals(backdropUrl, store.get("store_banner"));
        // The address of the uploaded logo contains /files/.
        assertTrue(((String) store.get("store_logo")).contains("/files/"));
    }

    @Test
    public void aBackdropFromThePhonesPhotosIsUploadedAndSaved() {
        Activity avatar = AppTestSupport.openRow(settings, R.id.rv_store_settings, 0);
        AppTestSupport.click(avatar.findViewById(R.id.tv_change_store_bg));
        AppTestSupport.click(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                avatar.getString(R.string.label_local_photo)));
        ShadowActivity.IntentForResult pick = shadowOf(avatar).getNextStartedActivityForResult();
        // The local-photo path has no cropper step here. The picker's result, one blue photo, is
        // delivered directly.
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(AppTestSupport.photoFile(Color.BLUE));
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        final Activity screen = avatar;
        // Waits for save to become enabled once the picked photo has been handled.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.menuEnabled(screen, R.id.action_save);
            }
        });
        // The logo is read before saving to show that changing only the backdrop leaves it
        // unchanged.
        String logo = (String) server.stores.storeOf(uid).get("store_logo");
        AppTestSupport.save(avatar);
        Map<String, Object> store = server.stores.storeOf(uid);
        assertTrue(((String) store.get("store_banner")).contains("/files/"));
        assertEquals(logo, store.get("store_logo"));
    }

    @Test
    public void anAddressPickedByRegionAndStreetIsSavedWithItsPlaceOnTheMap() {
        // A new store's address as the list shows it before any change.
        assertEquals("广东省深圳市南山区科技园", rowText(2));
        Activity address = AppTestSupport.openRow(settings, R.id.rv_store_settings, 2);
        assertTrue(address instanceof StoreAddressSettingActivity);
        host.run(300);
        AppTestSupport.click(address.findViewById(R.id.view_input_detail_address));
        ShadowActivity.IntentForResult toInput = shadowOf(address).getNextStartedActivityForResult();
        // The address screen passes its current district to the input screen.
        assertEquals("南山区", toInput.intent.getStringExtra("DISTRICT_NAME"));
        Activity input = AppTestSupport.open(toInput.intent);
        assertTrue(input instanceof AddressInputActivity);
        host.run(300);
        assertEquals("广东省深圳市南山区", ((TextView) input.findViewById(R.id.tv_district)).getText().toString());

        // the region picker: one province down (Zhejiang, its first city), then one district down
        AppTestSupport.click(input.findViewById(R.id.view_district));
        host.run(200);
        Dialog picker = StoreTestSupport.shownDialog();
        StoreTestSupport.spin(picker, R.id.wp_province, 1);
        StoreTestSupport.spin(picker, R.id.wp_district, 1);
        AppTestSupport.click(picker.findViewById(R.id.btn_confirm));
        assertEquals("浙江省杭州市西湖区", ((TextView) input.findViewById(R.id.tv_district)).getText().toString());
        ((EditText) input.findViewById(R.id.edit_street)).setText("  ");
        assertFalse(AppTestSupport.menuEnabled(input, R.id.action_confirm));
        ((EditText) input.findViewById(R.id.edit_street)).setText("文三路90号");
        shadowOf(input).clickMenuItem(R.id.action_confirm);
        assertTrue(input.isFinishing());
        // The input screen's result is passed back by hand. The address screen then shows region
        // and street together.
        shadowOf(address).receiveResult(toInput.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppTestSupport.waitForText(address, "浙江省杭州市西湖区文三路90号");
        host.run(300);

        AppTestSupport.save(address);
        Map<String, Object> store = server.stores.storeOf(uid);
        assertEquals("浙江省", store.get("province"));
        assertEquals("杭州市", store.get("city"));
        assertEquals("西湖区", store.get("area"));
        assertEquals("文三路90号", store.get("address"));
        // Latitude is checked to within 1e-6.
        assertEquals(22.543099, (Double) store.get("lat"), 1e-6);
        host.run(300);
        // After the host run the list's address row shows the new full address.
        assertEquals("浙江省杭州市西湖区文三路90号", rowText(2));
    }
}
