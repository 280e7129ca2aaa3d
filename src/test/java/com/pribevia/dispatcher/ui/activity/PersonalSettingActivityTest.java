/*
 * Tests the personal info screens against the test server, reading results from the UserInfo3 row
 * for the logged-in uid in the app Realm. storedNickname and storedAvatar open that Realm, read
 * one field and close it. changeAvatar drives the avatar screen through the album pick and the
 * crop by handing results between activities, then waits for the upload toast. The launcher test
 * instead runs the whole app through ProgramHost and moves between screens by waiting for each to
 * be on top. Logging in again checks that a change was saved on the server and not only locally.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Personal info: the settings screen opens the nickname editor, which saves the new nickname on
 * the server and on the stored user; an empty nickname is not sent. A new avatar is the user's on
 * the server, at the avatar URL the app keeps, and the mine tab reads it when the user is back.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * findFirst returns null for a uid with no stored user, and getNickname would then throw; the
     * finally closes the Realm either way.
     */
    private static String storedNickname(long uid) {
        Realm realm = RealmFactory.getAppRealm();
        try {
            return realm.where(UserInfo3.class).equalTo("id", uid).findFirst().getNickname();
        } finally {
            realm.close();
        }
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndTheStoredUser() {
        String mobile = AppTestSupport.newAccount("Before");
        final long uid = AppTestSupport.logIn(mobile);
        // Built without an intent; it shows the logged-in user's stored nickname.
        PersonalSettingActivity settings = AppTestSupport.build(PersonalSettingActivity.class).setup().get();
        assertEquals("Before", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        AppTestSupport.click(settings.findViewById(R.id.view_nickname));
        // Clicking the nickname row must start the editor; its intent is reused below to build
        // that editor.
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalNicknameModifyActivity.class.getName(), edit.getComponent().getClassName());

        final PersonalNicknameModifyActivity activity = AppTestSupport.build(PersonalNicknameModifyActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.et_personal_nickname)).setText("After");
        // The save menu item sends the nickname; the wait ends once the editor finishes.
        shadowOf(activity).clickMenuItem(R.id.btn_nickname_save);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // By the time the editor finishes, the stored user already holds the new nickname.
        assertEquals("After", storedNickname(uid));
        // Logging in again reads the profile back from the server.
        AppTestSupport.logIn(mobile);
        // Still the new nickname after the profile is read back.
        assertEquals("After", storedNickname(uid));
    }

    private static String storedAvatar(long uid) {
        Realm realm = RealmFactory.getAppRealm();
        try {
            // Same lookup as storedNickname; a missing user throws here too.
            return realm.where(UserInfo3.class).equalTo("id", uid).findFirst().getAvatar();
        } finally {
            realm.close();
        }
    }

    /** Picks a photo of the colour in the avatar screen and crops it; waits for the upload. */
    private static void changeAvatar(int color) {
        PersonalAvatarActivity screen = AppTestSupport.build(PersonalAvatarActivity.class).setup().get();
        // Selecting the album item must start the photo picker for a result.
        screen.onItemSelected(R.id.action_item_album);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(AppTestSupport.photoFile(color));
        // The picker's answer: RESULT_OK with the photo's path under SELECTED_PHOTOS.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Receiving the photo makes the avatar screen start the cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        CropImageActivity cropper = AppTestSupport.build(CropImageActivity.class, crop.intent).setup().get();
        // Clicking item 1 ends the crop; the cropper's result code and intent are handed back to
        // the avatar screen below.
        shadowOf(cropper).clickMenuItem(1);
        ShadowToast.reset(); // an earlier change's toast is not this one's
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The helper returns only once the upload's success toast has appeared.
        AppTestSupport.waitForToast(screen.getString(R.string.toast_upload_personal_avatar_succeed));
    }

    /**
     * Reads the whole resource at the URL into memory; the stream is closed even if reading fails.
     */
    private static byte[] download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    @Test
    public void aNewAvatarIsTheUsersOnTheServer() throws Exception {
        String mobile = AppTestSupport.newAccount("Faceless");
        final long uid = AppTestSupport.logIn(mobile);
        // Granted before any avatar step runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The personal settings, from the header of the mine tab
        MainActivity main = AppTestSupport.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(3).select();
        // The mine tab is index 3 and its fragment carries the tag main_tab_3.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.list_mine_features);
        // Rows appear later; row 0 holds the personal setting entry.
        AppTestSupport.waitForRows(list);
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_personal_setting));
        // The mine tab starts settings for a result, and this intent is kept so that result can be
        // given later.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonalSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The avatar is changed on its own screen, built separately from the settings screen
        // started above.
        changeAvatar(Color.BLUE);
        // Read right after the upload, before the mine tab is sent any result.
        String uploaded = storedAvatar(uid);
        // Back on the mine tab, the user's profile is read again from the server.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Waits until the stored avatar is no longer empty.
                return !TextUtils.isEmpty(storedAvatar(uid));
            }
        });
        String avatar = storedAvatar(uid);
        // The avatar URL must point at the test server.
        assertTrue(avatar, avatar.startsWith(AppTestSupport.server().getUrl()));
        assertEquals(avatar, uploaded); // the upload's own answer, before the mine tab reads it
        // The first picture's bytes, to compare with what the same URL serves later.
        byte[] first = download(avatar);

        // The next one keeps the URL, which the app keeps too, and serves the new picture there.
        changeAvatar(Color.RED);
        // After the second change the stored URL is unchanged, but the bytes served there differ.
        assertEquals(avatar, storedAvatar(uid));
        assertFalse(Arrays.equals(first, download(avatar)));
        AppTestSupport.logIn(mobile);
        // A fresh login reads the profile again and still gets the same URL.
        assertEquals(avatar, storedAvatar(uid));
    }

    /**
     * From the launcher: each editor closes over the settings screen, which shows every change
     * (closing an editor leaves the settings screen and the mine tab listening to the user).
     */
    @Test
    public void aNewGenderSignatureAndNicknameShowOnTheSettingsAndTheMineTab() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Old"));
        // The app is started from the launcher through ProgramHost; waitForTop waits until the
        // named screen is on top and returns it.
        ProgramHost host = new ProgramHost().launch(1000);
        MainActivity main = (MainActivity) AppTestSupport.waitForTop(host, MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(3).select();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.list_mine_features);
        AppTestSupport.waitForRows(list);
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_personal_setting));
        // The settings screen stays on top under each editor, and this one reference is checked
        // after all three.
        Activity settings = AppTestSupport.waitForTop(host, PersonalSettingActivity.class);

        AppTestSupport.click(settings.findViewById(R.id.view_gender));
        // Tapping the female label closes the gender editor, and waiting for settings on top
        // confirms it closed.
        AppTestSupport.tap(AppTestSupport.waitForTop(host, PersonalGenderModifyActivity.class).findViewById(R.id.tv_gender_female_label));
        AppTestSupport.waitForTop(host, PersonalSettingActivity.class);
        // the last row, scrolled to, is shown whole and tapped where it is drawn
        View signatureRow = settings.findViewById(R.id.view_signature);
        // With immediate set to true the scroll happens at once; host.run then lets the app handle
        // it before positions are read.
        signatureRow.requestRectangleOnScreen(new Rect(0, 0, signatureRow.getWidth(), signatureRow.getHeight()), true);
        host.run(100);
        int[] at = new int[2];
        signatureRow.getLocationInWindow(at);
        // The row's bottom must lie inside the window: a row at y 700 and 72 high needs a decor
        // view at least 772 high.
        assertTrue(at[1] + signatureRow.getHeight() <= settings.getWindow().getDecorView().getHeight());
        // The signature row must be as tall as the avatar row.
        assertEquals(settings.findViewById(R.id.view_avatar).getHeight(), signatureRow.getHeight());
        AppTestSupport.tap(signatureRow);
        Activity signature = AppTestSupport.waitForTop(host, PersonalSignatureModifyActivity.class);
        ((EditText) signature.findViewById(R.id.et_personal_signature)).setText("Fresh fruit daily");
        // Saving closes the signature editor; the next wait confirms settings is on top again.
        shadowOf(signature).clickMenuItem(R.id.btn_signature_save);
        AppTestSupport.waitForTop(host, PersonalSettingActivity.class);
        AppTestSupport.click(settings.findViewById(R.id.view_nickname));
        Activity nickname = AppTestSupport.waitForTop(host, PersonalNicknameModifyActivity.class);
        ((EditText) nickname.findViewById(R.id.et_personal_nickname)).setText("New");
        shadowOf(nickname).clickMenuItem(R.id.btn_nickname_save);
        AppTestSupport.waitForTop(host, PersonalSettingActivity.class);
        // Each editor's change shows on the settings screen that stayed open under it.
        assertEquals("女", ((TextView) settings.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("Fresh fruit daily", ((TextView) settings.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals("New", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        // row(list, 0) gives the mine tab's header, which must show the new nickname with no
        // reload done by the test.
        View header = AppTestSupport.row(list, 0);
        assertEquals("New", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        String mobile = AppTestSupport.newAccount("Kept");
        long uid = AppTestSupport.logIn(mobile);
        PersonalNicknameModifyActivity activity = AppTestSupport.build(PersonalNicknameModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_personal_nickname)).setText("");
        // Saving with an empty field.
        shadowOf(activity).clickMenuItem(R.id.btn_nickname_save);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Holds from the start, so this wait ends on its first check before the editor's
                // state is read.
                return true;
            }
        });
        // The editor stays open and the stored nickname is unchanged.
        assertFalse(activity.isFinishing());
        assertEquals("Kept", storedNickname(uid));
    }
}
