/*
 * Holds one contacts-search hit as public fields that the constructor sets once; type uses the
 * kind codes listed on the class, and SearchSection holds lists of these under a title.
 */
package com.pribevia.dispatcher.data.search;

/**
 * One hit of the contacts search: its id, name and avatar, and its kind (1 businessman, 2
 * customer, 3 group, 5 official account).
 */
public class SearchItem {

    public long id;
    public String name;
    public String avatar;
    public int type;

    public SearchItem(long id, String name, String avatar, int type) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }
}
