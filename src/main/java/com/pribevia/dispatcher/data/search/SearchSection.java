/*
 * Groups the SearchItem hits of one kind under a title for the contacts search; the fields are
 * final, but the list reference is stored as passed in, so later changes to that list show through
 * getItems.
 */
package com.pribevia.dispatcher.data.search;

import java.util.List;

/**
 * The hits of one kind, under a title, in the contacts search.
 */
public class SearchSection {

    private final int type;
    private final String title;
    private final List<SearchItem> items;

    public SearchSection(int type, String title, String subtitle, List<SearchItem> items) {
        this.type = type;
        this.title = title;
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchItem> getItems() {
        return items;
    }
}
