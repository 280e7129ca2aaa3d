/*
 * An immutable title and logo resource id, fixed by the constructor and only read afterwards
 * through the two getters.
 */
package com.pribevia.dispatcher.data.contact;

/**
 * A row above the customer list (the members entry): its title and logo.
 */
public class ContactsMemberItem {

    private final String title;
    private final int logoResId;

    public ContactsMemberItem(String title, int logoResId) {
        this.title = title;
        this.logoResId = logoResId;
    }

    public String getTitle() {
        return title;
    }

    public int getLogoResId() {
        return logoResId;
    }
}
