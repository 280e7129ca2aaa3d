/*
 * Two contacts are built whose pinyin index holds "|"-separated parts: initials, full pinyin, then
 * each syllable. SearchResultFactory.fromContacts is queried with a nickname fragment, an initials
 * string, a run of syllables, and text that matches nothing. Each result carries the contact id, a
 * priority and a list of matched ranges as Pairs. Results order through compareTo.
 */
package com.pribevia.dispatcher.data.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.search.builder.SearchResultFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The contacts search: a hit on the nickname ranks before a hit on its pinyin (initials, or
 * whole syllables), and contacts matching neither are left out. Nothing of KMApp's set-up is
 * needed, so the plain Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultFactoryTest {

    /**
     * pinyinIndex is stored as the nick pinyin unchanged, so its layout is the one the factory
     * parses.
     */
    private static Contact contact(long id, String nick, String pinyinIndex) {
        Contact contact = new Contact();
        contact.setId(id);
        contact.setNick(nick);
        contact.setNickPinyin(pinyinIndex);
        return contact;
    }

    private final List<Contact> contacts = Arrays.asList(
            contact(1, "王小明", "WXM|wangxiaoming|wang|xiao|ming"),
            contact(2, "李四", "LS|lisi|li|si"));

    @Test
    public void nicknameHitsRankFirstAndPinyinHitsMatchInitialsOrSyllables() {
        List<SearchResult> byNick = SearchResultFactory.fromContacts(contacts, "小明");
        assertEquals(1, byNick.size());
        assertEquals(1, byNick.get(0).id);
        // "小明" is characters 1 and 2 of "王小明", so the range is (1, 3) with an exclusive end, and a
        // nickname hit has priority 1.
        assertEquals(1, byNick.get(0).priority);
        assertEquals(new Pair<>(1, 3), byNick.get(0).matches.get(0));

        List<SearchResult> byInitials = SearchResultFactory.fromContacts(contacts, "wxm");
        assertEquals(1, byInitials.size());
        // An initials hit gets priority 0, lower than a nickname hit.
        assertEquals(0, byInitials.get(0).priority);

        // Syllables 1 to 2 ("xiao", "ming") cover "xiaom".
        List<SearchResult> bySyllables = SearchResultFactory.fromContacts(contacts, "xiaom");
        // A pinyin hit is mapped back onto the nickname's characters, so it gives the same (1, 3)
        // range as the nickname hit.
        assertEquals(new Pair<>(1, 3), bySyllables.get(0).matches.get(0));
        // With equal ranges, the higher priority of the nickname hit is what puts it first.
        assertTrue(byNick.get(0).compareTo(bySyllables.get(0)) < 0);

        // Neither nickname nor pinyin contains "zz", so no contact is returned at all.
        assertTrue(SearchResultFactory.fromContacts(contacts, "zz").isEmpty());
    }
}
