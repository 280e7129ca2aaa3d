package com.pribevia.dispatcher.contacts;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * For the contacts tests: the services the program starts, run as Android would run them, and
 * lookups of what a screen shows.
 */
final class ContactsTestSupport {

    private ContactsTestSupport() {
    }

    /**
     * Runs every service the program has started since the last call, in order: an IntentService
     * handles its intent, another service gets the start command.
     */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * A group of the logged-in user (who is logged in to the chat server too), made on the chat
     * server and mirrored by the API server as it does for the groups the IM service reports,
     * with the other accounts as members. Gives its chat group id.
     */
    static String ownGroup(String name, long... members) {
        long owner = AppPreferences.getInstance().getCurrentLoginUid();
        AppTestSupport.chatLogIn();
        String[] chatMembers = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            chatMembers[i] = "lq_" + members[i];
        }
        EMGroup group;
        try {
            group = EMClient.getInstance().groupManager().createGroup(name, "", chatMembers, "", new EMGroupOptions());
        } catch (HyphenateException e) {
            throw new AssertionError(e);
        }
        AppTestSupport.server().chats.addGroup(group.getGroupId(), name, owner, 50, 0);
        for (long member : members) {
            Response2<Boolean> joined = DataRepository.getInstance().b(group.getGroupId(), member, "").toBlocking().first();
            if (joined.code != 0) {
                throw new AssertionError(joined.message);
            }
        }
        return group.getGroupId();
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of the list that shows the text, scrolled to (the server stand-in keeps the groups and
     * accounts of earlier tests, so the row may be far down), or null.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            TextView shown = text(list, text);
            if (shown != null) {
                return list.findContainingItemView(shown);
            }
        }
        return null;
    }

    /** Runs the started services and the main looper until the condition holds. */
    static void await(final AppTestSupport.Condition condition) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                runStartedServices();
                return condition.holds();
            }
        });
    }
}
