package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/**
 * Personal info: the settings screen opens the nickname editor, which saves the new nickname on
 * the server and on the stored user; an empty nickname is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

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
        PersonalSettingActivity settings = AppTestSupport.build(PersonalSettingActivity.class).setup().get();
        assertEquals("Before", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        AppTestSupport.click(settings.findViewById(R.id.view_nickname));
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalNicknameModifyActivity.class.getName(), edit.getComponent().getClassName());

        final PersonalNicknameModifyActivity activity = AppTestSupport.build(PersonalNicknameModifyActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.et_personal_nickname)).setText("After");
        shadowOf(activity).clickMenuItem(R.id.btn_nickname_save);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals("After", storedNickname(uid));
        // Logging in again reads the profile back from the server.
        AppTestSupport.logIn(mobile);
        assertEquals("After", storedNickname(uid));
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        String mobile = AppTestSupport.newAccount("Kept");
        long uid = AppTestSupport.logIn(mobile);
        PersonalNicknameModifyActivity activity = AppTestSupport.build(PersonalNicknameModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_personal_nickname)).setText("");
        shadowOf(activity).clickMenuItem(R.id.btn_nickname_save);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return true;
            }
        });
        assertFalse(activity.isFinishing());
        assertEquals("Kept", storedNickname(uid));
    }
}
