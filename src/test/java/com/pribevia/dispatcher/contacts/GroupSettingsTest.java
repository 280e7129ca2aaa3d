/*
 * Drives the group-management screens reached from a group's profile. Each test logs in a fresh
 * account and creates its own group. Screens are built with Robolectric and menu actions are fired
 * by passing a RoboMenuItem to onOptionsItemSelected. Async work is awaited with
 * ContactsTestSupport.await polling a condition, then checked against the test server's group info
 * or the views. Covered are renaming (an empty name refused, the open chat retitled), describing,
 * publishing and paging notices, the QR code shared and saved, and a member quitting.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GroupDescriptionModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupNameModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupNoticesActivity;
import com.pribevia.dispatcher.ui.activity.PublishGroupNoticeActivity;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.common.StorageFiles;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.GroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.GroupQrCodeActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * What is done from the profile of a group: its name and description, notices, QR code; quitting it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    /**
     * A JUnit class rule: one server for every test in the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theOwnerRenamesTheGroupButNotToNothingAndDescribesIt() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Renaming owner"));
        String groupId = ContactsTestSupport.ownGroup("Old name");
        // the group's chat, titled with the stored group's name
        Activity chat = Robolectric.buildActivity(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(groupId)).setup().get();
        // The chat is built first and kept open so the rename can later be seen changing its title
        // without rebuilding it.
        awaitTitle(chat, "Old name");

        final GroupNameModificationActivity activity = Robolectric.buildActivity(GroupNameModificationActivity.class,
                ActivityIntents.groupNameModificationIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.edt_group_name);
        // The editor opens filled with the group's current name.
        assertEquals("Old name", name.getText().toString());

        name.setText("");
        // An empty name is refused: the finish action leaves the screen open.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        assertFalse(activity.isFinishing());

        name.setText("Night market");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        // Saving goes to the server asynchronously, and the screen finishes only when it is done,
        // so the test polls for that.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server keeps the name under "groupname" and the description under "description".
        assertEquals("Night market", AppTestSupport.server().chats.groupInfo(groupId).get("groupname"));
        awaitTitle(chat, "Night market");

        final GroupDescriptionModificationActivity description = Robolectric.buildActivity(
                GroupDescriptionModificationActivity.class,
                ActivityIntents.groupDescriptionIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        ((EditText) description.findViewById(R.id.edt_group_description)).setText("Stalls open from 6 pm");
        description.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return description.isFinishing();
            }
        });
        assertEquals("Stalls open from 6 pm", AppTestSupport.server().chats.groupInfo(groupId).get("description"));
    }

    /**
     * Polls until the chat's title equals the given text. String.valueOf turns a null title into
     * "null", so the comparison never throws and the wait simply goes on.
     */
    private static void awaitTitle(final Activity chat, final String title) {
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return title.equals(String.valueOf(chat.getTitle()));
            }
        });
    }

    @Test
    public void aNoticeIsPublishedAndListed() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Notice owner"));
        String groupId = ContactsTestSupport.ownGroup("Noticeboard");

        ActivityController<GroupNoticesActivity> controller = Robolectric.buildActivity(GroupNoticesActivity.class,
                ActivityIntents.groupNoticesIntent(RuntimeEnvironment.getApplication(), groupId)).setup();
        final GroupNoticesActivity notices = controller.get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.swipe_target);
        // its first fetch has landed (a refresh asked while one runs is dropped)
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return !notices.isRefreshing();
            }
        });
        // The announcement action starts the publish screen. Its intent is kept so the result can
        // be routed back to the same request later.
        notices.onOptionsItemSelected(new RoboMenuItem(R.id.action_announcement));
        Intent publishIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals(PublishGroupNoticeActivity.class.getName(), publishIntent.getComponent().getClassName());

        final PublishGroupNoticeActivity publish = Robolectric.buildActivity(PublishGroupNoticeActivity.class, publishIntent)
                .setup().get();
        // a notice needs a title
        ((EditText) publish.findViewById(R.id.edt_notice_description)).setText("Closed on Monday");
        // With a description but no title, publishing is refused and the screen stays.
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.edt_notice_title)).setText("Holiday");
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return publish.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The publish result is delivered to the notices screen by hand, as the system would, and
        // the new notice must then appear in the list.
        shadowOf(notices).receiveResult(publishIntent, Activity.RESULT_OK, null);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Holiday") != null;
            }
        });
    }

    @Test
    public void theKeyboardNextKeyOnTheNoticeTitleKeepsTheScreenOpen() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Keyboard owner"));
        String groupId = ContactsTestSupport.ownGroup("Keyboard board");
        PublishGroupNoticeActivity publish = Robolectric.buildActivity(PublishGroupNoticeActivity.class,
                ActivityIntents.publishGroupNoticeIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        // The title field is filled and then given the keyboard's next action.
        EditText title = (EditText) publish.findViewById(R.id.edt_notice_title);
        title.setText("Holiday");
        // the soft keyboard's action key comes with no key event
        title.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Neither publishing nor closing follows, and the typed title is kept.
        assertFalse(publish.isFinishing());
        assertEquals("Holiday", title.getText().toString());
    }

    @Test
    public void oneLoadMoreListsTheNoticesAfterTheFirstPage() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Busy owner"));
        String groupId = ContactsTestSupport.ownGroup("Busy board");
        // Twenty-five notices are published straight through the repository before the screen
        // opens.
        for (int i = 1; i <= 25; i++) {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("groupid", groupId);
            params.put("uid", AppPreferences.getInstance().getCurrentLoginUid());
            params.put("title", "Notice " + i);
            // toBlocking().first() waits for the observable's first value, so each publish
            // completes, and must return code 0, before the next starts.
            assertEquals(0, DataRepository.getInstance().publishGroupNotice(params).toBlocking().first().code);
        }
        final GroupNoticesActivity notices = Robolectric.buildActivity(GroupNoticesActivity.class,
                ActivityIntents.groupNoticesIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.swipe_target);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The first fetch shows 20 of the 25 notices, and no refresh may still be running.
                return !notices.isRefreshing() && list.getAdapter().getItemCount() == 20;
            }
        });
        // the pull at the list's end
        notices.onLoadMore();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The second page brings the remaining 5: 20 + 5 = 25.
                return list.getAdapter().getItemCount() == 25;
            }
        });
    }

    /**
     * Native graphics mode renders real pixels, so the QR bitmap and the captured image contain
     * actual data.
     */
    @Test
    @GraphicsMode(NATIVE)
    public void theGroupQrCodeIsMadeFromItsLogoSharedAndSaved() throws Exception {
        // External storage is reported mounted and the write permission granted, so saving to the
        // picture folder can go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.logIn(AppTestSupport.newAccount("QR owner"));
        String groupId = ContactsTestSupport.ownGroup("Scan us");
        // A red test photo is uploaded, and its returned upload path is set as the group's logo on
        // the server.
        File logo = new File(AppTestSupport.photoFile(Color.RED));
        AppTestSupport.server().chats.setGroupLogo(groupId,
                DataRepository.getInstance().uploadImage(logo, "normal").toBlocking().first().data.upyun_path);
        // the group as the program keeps it (the joined groups refresh)
        assertEquals(0, DataRepository.getInstance().fetchJoinedGroupDetails(AppPreferences.getInstance().getCurrentLoginUid())
                .toBlocking().first().code);

        final GroupQrCodeActivity activity = Robolectric.buildActivity(GroupQrCodeActivity.class,
                ActivityIntents.groupQrCodeIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        final ImageView qrCode = (ImageView) activity.findViewById(R.id.iv_qrcode_image);
        // The QR image is made asynchronously; the test waits until the view holds a drawable.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return qrCode.getDrawable() != null;
            }
        });
        assertEquals("Scan us", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());

        // shared to a WeChat chat: the request handed to WeChat carries the captured code
        AppTestSupport.installWechat();
        TextView share = (TextView) activity.findViewById(R.id.btn_share_qrcode);
        // A button must be laid out tall enough to be tappable before it is tapped.
        assertShown(share);
        AppTestSupport.tap(share);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The started intent's extras are read back into a SendMessageToWX request to inspect what
        // was handed over.
        request.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        // The shared image carries at least one byte, so the captured code was actually encoded.
        assertTrue(((WXImageObject) request.message.mediaObject).imageData.length > 0);

        TextView save = (TextView) activity.findViewById(R.id.btn_save_local);
        assertShown(save);
        AppTestSupport.tap(save);
        // The save must leave exactly one file in the picture directory for
        // FileKind.PribeviaStore.
        final File album = StorageFiles.getPictureFile(StorageFiles.FileKind.PribeviaStore);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                File[] saved = album.listFiles();
                // listFiles returns null while the directory does not exist, which keeps the wait
                // going rather than failing.
                return saved != null && saved.length == 1;
            }
        });
    }

    /** The button is as high as its words and their padding need. */
    private static void assertShown(TextView button) {
        // Compares the view's height with the text layout's height plus the top and bottom
        // compound padding; 40 px of text with 10 px each side needs at least 60.
        assertTrue(button.getHeight() >= button.getLayout().getHeight()
                + button.getCompoundPaddingTop() + button.getCompoundPaddingBottom());
    }

    @Test
    public void aMemberQuitsTheGroupFromItsProfile() {
        // The member account is made and logged into first only to learn its uid. The owner then
        // logs in to create the group, and the member logs back in to be the one who quits.
        String memberMobile = AppTestSupport.newAccount("Leaving Lee");
        long member = AppTestSupport.logIn(memberMobile);
        long owner = AppTestSupport.logIn(AppTestSupport.newAccount("Staying owner"));
        String groupId = ContactsTestSupport.ownGroup("Farewell", member);
        AppTestSupport.logIn(memberMobile);
        // The chat login comes after the switch back, so it is done as the member.
        AppTestSupport.chatLogIn();
        // the profile is opened from the group's chat
        final Activity chat = Robolectric.buildActivity(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(groupId)).setup().get();

        final GroupProfileActivity activity = Robolectric.buildActivity(GroupProfileActivity.class,
                ActivityIntents.groupProfileIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_group_settings);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The quit button appears only once the settings list has loaded.
                return list.findViewById(R.id.btn_quit_and_delete_group) != null;
            }
        });
        AppTestSupport.click(list.findViewById(R.id.btn_quit_and_delete_group));
        // The quit button opens a confirmation dialog; its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Quitting must close both the profile and the group's chat opened beforehand.
                return activity.isFinishing() && chat.isFinishing();
            }
        });
        // Only the owner remains a member on the server.
        assertEquals(Collections.singletonList(owner), AppTestSupport.server().chats.memberUids(groupId));
    }
}
