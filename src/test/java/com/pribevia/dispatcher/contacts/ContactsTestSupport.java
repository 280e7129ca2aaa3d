package com.pribevia.dispatcher.contacts;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

/**
 * For the contacts tests: a group of the user, and a wait that runs the services the contacts
 * screens start (their syncs), as Android would.
 */
final class ContactsTestSupport {

    private ContactsTestSupport() {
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

    /** Runs the started services and the main looper until the condition holds. */
    static void await(final AppTestSupport.Condition condition) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                AppTestSupport.runStartedServices();
                return condition.holds();
            }
        });
    }
}
