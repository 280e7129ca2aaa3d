/*
 * Turns contact lists into search results for a query string, keeping only entries that matched.
 * fromContacts and fromUsers read the same kinds of values from two contact types and pass them to
 * create. create tries the nickname first, then the pinyin forms, and records which source
 * produced the hit.
 */
package com.pribevia.dispatcher.data.search.builder;

import android.util.Pair;

import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Contact2;
import com.pribevia.dispatcher.data.model.PinyinInfo;
import com.pribevia.dispatcher.data.search.SearchResult;
import com.pribevia.dispatcher.util.SearchHighlighter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFactory {

    /**
     * A null list gives an empty result; otherwise results keep the input order.
     */
    public static List<SearchResult> fromContacts(List<Contact> contacts, String character) {
        List<SearchResult> results = new ArrayList<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                SearchResult result = create(contact.getId(), contact.getNick(), contact.getRemark(),
                        contact.getAvatar(), contact.getVerifyType(), contact.getNickPinyinStorage(), character);
                // Drops entries where neither the nick nor any pinyin form produced a match.
                if (result.matches.size() != 0) {
                    results.add(result);
                }
            }
        }
        return results;
    }

    /**
     * Same steps as fromContacts, but reads the user fields of Contact2.
     */
    public static List<SearchResult> fromUsers(List<Contact2> contacts, String character) {
        List<SearchResult> results = new ArrayList<>();
        if (contacts != null) {
            for (Contact2 contact : contacts) {
                SearchResult result = create(contact.getUserId(), contact.getUserName(), contact.getUserRemark(),
                        contact.getUserAvatar(), contact.getVerifyType(), contact.getNamePinyinStorage(), character);
                if (result.matches.size() != 0) {
                    results.add(result);
                }
            }
        }
        return results;
    }

    public static SearchResult create(long id, String nick, String remark, String avatar,
                                       int verifyType, PinyinInfo pinyinList, String character) {
        SearchResult result = new SearchResult();
        result.id = id;
        result.nick = nick;
        result.avatar = avatar;
        result.remark = remark;
        result.verifyType = verifyType;
        // Pinyin is searched only when the nickname itself has no match.
        List<Pair<Integer, Integer>> matches = SearchHighlighter.findMatches(nick, character);
        // 1 marks a nickname hit; if pinyinList is null and the nick fails, the result keeps 1
        // with an empty match list and is dropped by the callers.
        int priority = 1;
        if (matches.size() == 0 && pinyinList != null) {
            matches = SearchHighlighter.findMatches(pinyinList.getShortPinyin(), character);
            if (matches.size() == 0) {
                // Segment matching over the full pinyin list is the last attempt after the short
                // pinyin form.
                matches = SearchHighlighter.findSegmentMatches(pinyinList.getPinyinList(), character);
            }
            // Set to 0 whether or not either pinyin search succeeded, so a pinyin hit ranks below
            // a nickname hit.
            priority = 0;
        }
        result.priority = priority;
        result.matches = matches;
        return result;
    }

}
